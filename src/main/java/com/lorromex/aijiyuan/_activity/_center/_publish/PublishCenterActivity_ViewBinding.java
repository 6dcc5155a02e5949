/*
 * Wires the publish form's widgets into a PublishCenterActivity and takes them back out again. The
 * constructor looks up each view by id in `source`, casts it and stores it on the target's fields.
 * Clickable views get a click listener that forwards to `onViewClicked`, and the content field
 * gets a text watcher that forwards to `afterTextChanged`. Each view that has a listener is also
 * kept in a private field here, because `unbind` nulls the target's fields first and still needs
 * those views to detach the listeners. `unbind` can be called once per instance.
 */
package com.lorromex.aijiyuan._activity._center._publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PublishCenterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound until `unbind`, which sets it to null. A null value therefore
     * means the bindings have already been cleared.
     */
    private PublishCenterActivity target;

    /**
     * Must run on the UI thread, since it touches views and sets listeners. ButterKnife's
     * `findRequiredView` fails with the given description text if an id is absent from `source`,
     * so each bound id must exist in the inflated layout.
     */
    @UiThread
    public PublishCenterActivity_ViewBinding(PublishCenterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // Kept separately because `unbind` clears `target.tvLeft` before it removes this view's
        // click listener.
        viewTvLeft = view;
        // The debouncing listener drops rapid repeat clicks. All clickable views here forward to
        // the same `onViewClicked`, so the activity tells them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Has no listener, so it is only stored on the target and needs no extra field here.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onViewClicked'");
        target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        viewTvBeginTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only `afterTextChanged` is forwarded; the other two watcher callbacks are empty.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'afterTextChanged'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
        viewEtContent = view;
        // Stored in a field because `removeTextChangedListener` needs this exact watcher instance
        // to take it off again in `unbind`.
        contentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(contentTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The mobile, status, photo-list, hint, video container and player views get no listener,
        // so they are only assigned.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rgStatus'", RadioGroup.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage' and method 'onViewClicked'");
        target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", TextView.class);
        viewTvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
        target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
        viewTvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.rlVideo = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
        // This delete button has no field on the activity, so `viewIvVideoDelete` is the only
        // reference to it. Its clicks still go to `onViewClicked`.
        view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onViewClicked'");
        viewIvVideoDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears everything the constructor set up. A second call throws instead of silently doing
     * nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublishCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields, so it stops holding the views after unbinding.
        target.tvLeft = null;
        target.tvRight = null;
        target.etTitle = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.etContent = null;
        target.tvAddress = null;
        target.etMobile = null;
        target.rgStatus = null;
        target.rvPhoto = null;
        target.tvImage = null;
        target.tvVideo = null;
        target.tvHint = null;
        target.rlVideo = null;
        target.jzvdStd = null;

        // Each anonymous listener captures `target`, so listeners are detached as well as the view
        // references being dropped.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvBeginTime.setOnClickListener(null);
        viewTvBeginTime = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        ((TextView) viewEtContent).removeTextChangedListener(contentTextWatcher);
        // The watcher is removed before its reference is cleared; nulling it first would leave it
        // attached to the content field.
        contentTextWatcher = null;
        viewEtContent = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewTvImage.setOnClickListener(null);
        viewTvImage = null;
        viewTvVideo.setOnClickListener(null);
        viewTvVideo = null;
        viewIvVideoDelete.setOnClickListener(null);
        viewIvVideoDelete = null;
    }

    /**
     * Views and a watcher retained only so `unbind` can detach their listeners.
     */
    private View viewTvLeft;

    private View viewTvRight;

    private View viewTvBeginTime;

    private View viewTvEndTime;

    private View viewEtContent;

    private TextWatcher contentTextWatcher;

    private View viewTvAddress;

    private View viewTvImage;

    private View viewTvVideo;

    private View viewIvVideoDelete;
}
