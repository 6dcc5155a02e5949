/*
 * Binds PersonalActivity's views by resource id and routes their clicks to onViewClicked; unbind
 * undoes both. The constructor looks up each view in the inflated source and writes it into the
 * activity's package-private fields. For clickable views it also installs a debouncing listener
 * and keeps the view in a field of its own. unbind may run only once: it drops the activity
 * reference, nulls every bound field and removes each listener through those saved views.
 */
package com.lorromex.aijiyuan._activity._personal;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and unbind checks it to reject a second call.
     */
    private PersonalActivity target;

    /**
     * This field and the nine below keep the clickable views so unbind can detach their listeners.
     * They include rl_num, which has no field on the activity.
     */
    private View viewAvater;

    private View viewNickname;

    private View viewSelect;

    private View viewWechat;

    private View viewQq;

    private View viewName;

    private View viewMail;

    private View viewNum;

    private View viewSign;

    private View viewResidence;

    @UiThread
    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        // Reused for each clickable element: it is looked up once, cast into the activity field,
        // saved in its own field and then given a listener.
        View view;
        target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvater'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_avater, "field 'rlAvater' and method 'onViewClicked'");
        target.rlAvater = Utils.castView(view, R.id.rl_avater, "field 'rlAvater'", RelativeLayout.class);
        viewAvater = view;
        // Every listener forwards to the same onViewClicked, which tells the views apart by id.
        // DebouncingOnClickListener suppresses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_select is both a field and a click target, so onViewClicked can read its checked
        // state.
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", CheckedTextView.class);
        viewSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlSex is bound for access only and gets no listener; the sex toggle is the iv_select
        // view above.
        target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'onViewClicked'");
        target.rlSign = Utils.castView(view, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        viewSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mail, "field 'rlMail' and method 'onViewClicked'");
        target.rlMail = Utils.castView(view, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
        viewMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvResidence = Utils.findRequiredViewAsType(source, R.id.tv_residence, "field 'tvResidence'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_residence, "field 'rlResidence' and method 'onViewClicked'");
        target.rlResidence = Utils.castView(view, R.id.rl_residence, "field 'rlResidence'", RelativeLayout.class);
        viewResidence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        // tvTel, tvWechat and tvEmail get no listener. showUserInfo later replaces tvWechat's text
        // with a binding label.
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
        target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onViewClicked'");
        target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
        target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // rl_num gets only a listener. The activity has no matching field, so the view is kept
        // solely in viewNum.
        view = Utils.findRequiredView(source, R.id.rl_num, "method 'onViewClicked'");
        viewNum = view;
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
        // Copies target locally before clearing it, so the rest of the method can still null the
        // activity's fields; a second call finds null and throws.
        PersonalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each of the 21 bound fields so the activity no longer holds the views.
        target.ivAvater = null;
        target.rlAvater = null;
        target.tvName = null;
        target.rlName = null;
        target.ivSelect = null;
        target.rlSex = null;
        target.tvSign = null;
        target.rlSign = null;
        target.tvMail = null;
        target.rlMail = null;
        target.tvResidence = null;
        target.rlResidence = null;
        target.tvTel = null;
        target.tvWechat = null;
        target.tvEmail = null;
        target.rlWechat = null;
        target.tvQq = null;
        target.rlQq = null;
        target.tvNickname = null;
        target.rlNickname = null;
        target.tvNum = null;

        // Removes each listener, since every anonymous listener holds the activity, and drops the
        // saved view.
        viewAvater.setOnClickListener(null);
        viewAvater = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewMail.setOnClickListener(null);
        viewMail = null;
        viewResidence.setOnClickListener(null);
        viewResidence = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewNum.setOnClickListener(null);
        viewNum = null;
    }
}
