/*
 * Connects SceneDetailsActivity's annotated fields and handlers to the views in its inflated
 * layout. The constructor finds each required view by id and casts it into the activity's field.
 * It then adds listeners that forward check changes, page selections and share clicks to the
 * activity, wrapping the check and page callbacks in monitor enter and exit calls. The views that
 * got listeners are also kept here, so unbind can detach those listeners later. unbind clears the
 * activity's fields and listeners and can run only once.
 */
package com.lorromex.aijiyuan._activity._live._scene._details;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SceneDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private SceneDetailsActivity target;

    /**
     * These view references let unbind reach the same view objects after the activity's fields
     * have been nulled.
     */
    private View rbLiveView;

    private View rbChatView;

    private View viewPagerView;

    private View ivShareView;

    @UiThread
    public SceneDetailsActivity_ViewBinding(final SceneDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail with the quoted description, so every one of
        // these views must exist in activity_scene_detail.
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
        // Both radio buttons forward to the same onCheckChanged, which ignores the event from the
        // button losing its check.
        view = Utils.findRequiredView(source, R.id.rb_live, "field 'rbLive' and method 'onCheckChanged'");
        target.rbLive = Utils.castView(view, R.id.rb_live, "field 'rbLive'", AppCompatRadioButton.class);
        rbLiveView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity_ViewBinding$1", button, checked);
                target.onCheckChanged(button, checked);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_chat, "field 'rbChat' and method 'onCheckChanged'");
        target.rbChat = Utils.castView(view, R.id.rb_chat, "field 'rbChat'", AppCompatRadioButton.class);
        rbChatView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity_ViewBinding$2", button, checked);
                target.onCheckChanged(button, checked);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        // Only onPageSelected is forwarded; scroll offsets and scroll-state changes are ignored.
        // The instance is stored so unbind removes exactly this listener.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity_ViewBinding$3", position);
                target.onPageSelected(position);
                WsActionMonitor.onPageSelectedEventExit(this);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        // DebouncingOnClickListener suppresses clicks that come in quick succession, so rapid taps
        // on share reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneDetailsActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so that it holds no views after unbinding.
        target.jzvdStd = null;
        target.rbLive = null;
        target.rbChat = null;
        target.rgType = null;
        target.viewPager = null;
        target.ivShare = null;

        ((CompoundButton) rbLiveView).setOnCheckedChangeListener(null);
        rbLiveView = null;
        ((CompoundButton) rbChatView).setOnCheckedChangeListener(null);
        rbChatView = null;
        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        // Cleared only after removeOnPageChangeListener has used this stored instance.
        pageChangeListener = null;
        viewPagerView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }

    /**
     * Declared after the methods, but set in the constructor and cleared in unbind.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
}
