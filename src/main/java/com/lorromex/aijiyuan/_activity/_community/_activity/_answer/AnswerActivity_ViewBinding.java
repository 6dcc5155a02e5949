/*
 * Wires AnswerActivity's layout to its fields. The constructor looks up each required view by id
 * in the source view, casts it to the field's type and assigns it, and attaches a click listener
 * to four of them. All four listeners call the same target.onClick, so the activity tells the
 * clicks apart by the view passed in. The clickable views are kept in fields so unbind can detach
 * their listeners; unbind then clears every field it set, and a second unbind throws.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AnswerActivity_ViewBinding implements Unbinder {
    private AnswerActivity target;

    private View view;
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
        this.target = target;

        // This local shadows the field of the same name, so the first clickable view has to be
        // stored with this.view; view2 to view4 are not shadowed and need no qualifier.
        View view;
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
        // Clickable views are looked up once as a plain View and then cast for the field, so one
        // instance both fills the field and holds the listener.
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
        target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
        this.view = view;
        // The debouncing base class passes accepted clicks to doClick, which forwards them to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The iv_right view fills the ivShare field.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_right, "field 'ivShare'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llEditAnswer = Utils.findRequiredViewAsType(source, R.id.ll_edit_answer, "field 'llEditAnswer'", LinearLayout.class);
        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        // This view is kept as a plain View with no cast.
        target.lineRightAnswer = Utils.findRequiredView(source, R.id.line_right_answer, "field 'lineRightAnswer'");
        view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onClick'");
        target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped before the fields are cleared, so afterwards the
            // binding holds nothing of the activity.
            this.target = null;
            target.ivCover = null;
            target.tvSubject = null;
            target.rvAnswer = null;
            target.tvTips = null;
            target.tvNext = null;
            target.ivShare = null;
            target.tvType = null;
            target.tvTitle = null;
            target.llEditAnswer = null;
            target.etAnswer = null;
            target.tvAnswer = null;
            target.lineRightAnswer = null;
            target.tvOver = null;
            // Here view means the field, not the constructor's local. Each listener is removed
            // before its reference is dropped.
            view.setOnClickListener(null);
            view = null;
            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
            view4.setOnClickListener(null);
            view4 = null;
        }
    }
}
