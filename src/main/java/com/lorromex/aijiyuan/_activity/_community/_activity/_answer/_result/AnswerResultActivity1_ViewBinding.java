/*
 * Binds AnswerResultActivity1's views and click handlers. The constructor finds each required view
 * by id, casts and assigns the fields, and attaches a debouncing listener to tv_again, iv_back1
 * and tv_rank that forwards to target.onClick. The clickable views are kept in view, view2 and
 * view3 so unbind can detach their listeners after clearing the fields. A second unbind throws.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import android.view.View;
import android.widget.RelativeLayout;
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
public class AnswerResultActivity1_ViewBinding implements Unbinder {
    private AnswerResultActivity1 target;

    private View view;
    private View view2;
    private View view3;

    @UiThread
    public AnswerResultActivity1_ViewBinding(final AnswerResultActivity1 target, View source) {
        this.target = target;

        // This local shadows the field view, so the tv_again view is stored with this.view.
        View view;
        target.rvReview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvReview'", RecyclerView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
        target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlResultInfo = Utils.findRequiredViewAsType(source, R.id.rl_result_info, "field 'rlResultInfo'", RelativeLayout.class);
        target.rlResultInfoShangCheng = Utils.findRequiredViewAsType(source, R.id.rl_result_info_shangcheng, "field 'rlResultInfoShangCheng'", RelativeLayout.class);
        target.tvResultShangCheng = Utils.findRequiredViewAsType(source, R.id.tv_result_shangcheng, "field 'tvResultShangCheng'", TextView.class);
        // iv_back1 and tv_rank have only a click method and no field, so they are looked up
        // without a cast and kept only for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank, "method 'onClick'");
        view3 = view;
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
        AnswerResultActivity1 target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a later unbind finds null and throws instead of
            // touching the fields again.
            this.target = null;
            target.rvReview = null;
            target.tvIntegral = null;
            target.tvTotal = null;
            target.tvTime = null;
            target.tvAgain = null;
            target.rlResultInfo = null;
            target.rlResultInfoShangCheng = null;
            target.tvResultShangCheng = null;
            // In unbind, view means the field. Every listener is removed before its reference is
            // dropped.
            view.setOnClickListener(null);
            view = null;
            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
        }
    }
}
