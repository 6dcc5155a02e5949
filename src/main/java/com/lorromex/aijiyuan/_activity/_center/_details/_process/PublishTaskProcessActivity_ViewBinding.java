/*
 * Connects PublishTaskProcessActivity's layout to its fields and handlers. The constructor looks
 * up each required view, casts it to the field's type, and installs debounced click listeners that
 * all forward to onViewClicked, plus a text watcher on the content field that forwards
 * afterTextChanged. The views that carry listeners are kept in fields so unbind can detach exactly
 * those listeners and clear the target's view references.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
public class PublishTaskProcessActivity_ViewBinding implements Unbinder {

    /**
     * target becomes null after unbind, and a second unbind then throws.
     */
    private PublishTaskProcessActivity target;
    private View viewTvLeft;
    private View viewTvRight;
    private View viewEtContent;
    private TextWatcher viewEtContentTextWatcher;
    private View viewTvImage;
    private View viewTvVideo;
    private View viewIvVideoDelete;

    @UiThread
    public PublishTaskProcessActivity_ViewBinding(final PublishTaskProcessActivity target,
                                                  View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // goes into that error message.
        View view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'afterTextChanged'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
        viewEtContent = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are empty
        // because the activity binds only that callback.
        viewEtContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewEtContentTextWatcher);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage' and method 'onViewClicked'");
        target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", TextView.class);
        viewTvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
        target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
        viewTvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rlVideo = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
        // The video delete button has no field, only a click listener, so its lookup description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onViewClicked'");
        viewIvVideoDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishTaskProcessActivity target = this.target;
        // Clearing target first makes any second call fail fast with the exception above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.tvLeft = null;
        target.tvRight = null;
        target.etTitle = null;
        target.etContent = null;
        target.rvPhoto = null;
        target.tvImage = null;
        target.tvVideo = null;
        target.tvHint = null;
        target.rlVideo = null;
        target.jzvdStd = null;

        // Each listener is removed from the view it was attached to before that view reference is
        // dropped.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        ((TextView) viewEtContent).removeTextChangedListener(viewEtContentTextWatcher);
        viewEtContentTextWatcher = null;
        viewEtContent = null;
        viewTvImage.setOnClickListener(null);
        viewTvImage = null;
        viewTvVideo.setOnClickListener(null);
        viewTvVideo = null;
        viewIvVideoDelete.setOnClickListener(null);
        viewIvVideoDelete = null;
    }
}
