/*
 * Connects the MineFragment layout to the fragment: the constructor finds each required view in
 * the inflated root by resource id, stores it in the matching fragment field, and gives the
 * clickable ones a debouncing listener that forwards every tap to the fragment's single onClick.
 * Each lookup is the required variant, so a missing id or a view of the wrong class throws during
 * binding rather than leaving a null field. The clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind clears the fragment's fields and
 * those listeners and works once; a second call throws.
 */
package com.lorromex.aijiyuan._fragment._mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private MineFragment target;

    /**
     * These fields hold the views that received a click listener, so unbind can remove the
     * listeners after the fragment's own fields have been cleared.
     */
    private View personalView;
    private View focusView;
    private View shopView;
    private View outView;
    private View integralView;
    private View avatarView;
    private View nameView;
    private View desView;
    private View feedbackView;
    private View influencerView;
    private View collectView;
    private View subscribeView;
    private View addressView;
    private View shareView;
    private View inviteView;
    private View settingView;
    private View testView;
    private View certificationView;
    private View centerView;
    private View politicsView;
    /**
     * Unlike the others, this view has no matching fragment field, so this reference is the only
     * place it is kept.
     */
    private View messageView;

    /**
     * Must run on the main thread with a source that already contains every listed id; the order
     * of lookups does not matter, but the first missing or mismatched view stops binding with an
     * exception.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment fragment, View source) {
        this.target = fragment;

        // Field-only binding: the view is located and cast in one call, and no listener is
        // attached.
        fragment.ivTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'ivTitle'", ImageView.class);

        // Views that are both a field and a click source are fetched untyped first, so the same
        // View can be cast for the field and also stored for listener removal; the description
        // string appears only in the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onClick'");
        fragment.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
        // Kept so unbind can later call setOnClickListener(null) on exactly this view.
        this.personalView = view;
        // The debouncing listener drops a tap that arrives while another debounced tap is still
        // waiting to be re-enabled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls the same handler; the View argument is the only thing
                // that tells the sources apart.
                fragment.onClick(v);
            }
        });

        // tvPublish, like tvFans and tvFabulous below, is display-only here and gets no listener.
        fragment.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onClick'");
        fragment.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        this.focusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        fragment.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);

        fragment.tvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'tvFabulous'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onClick'");
        fragment.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
        this.shopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // This element is cast to Button, so the layout entry must be a Button or a subclass, or
        // castView throws.
        view = Utils.findRequiredView(source, R.id.bt_out, "field 'btOut' and method 'onClick'");
        fragment.btOut = Utils.castView(view, R.id.bt_out, "field 'btOut'", Button.class);
        this.outView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral' and method 'onClick'");
        fragment.tvIntegral = Utils.castView(view, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        this.integralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // The avatar must be a RoundImageView in the layout; it is clickable like the text rows.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        fragment.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
        fragment.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        this.nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_des, "field 'tvDes' and method 'onClick'");
        fragment.tvDes = Utils.castView(view, R.id.tv_des, "field 'tvDes'", TextView.class);
        this.desView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // tvContact is bound for display only, so tapping it does not reach onClick through this
        // binding.
        fragment.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
        fragment.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        this.feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_influencer, "field 'tvInfluencer' and method 'onClick'");
        fragment.tvInfluencer = Utils.castView(view, R.id.tv_influencer, "field 'tvInfluencer'", TextView.class);
        this.influencerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
        fragment.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        this.collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
        fragment.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
        this.subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        fragment.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        this.addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // ivRed is display-only and gets no listener.
        fragment.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        fragment.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
        fragment.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        this.inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
        fragment.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        this.settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'onClick'");
        fragment.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
        this.testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // line3 and line4 are taken as plain View with no cast, so any view class at these ids is
        // accepted.
        fragment.line3 = Utils.findRequiredView(source, R.id.v_influencer, "field 'line3'");

        fragment.line4 = Utils.findRequiredView(source, R.id.v_subscribe, "field 'line4'");

        view = Utils.findRequiredView(source, R.id.tv_certification, "field 'tvCertification' and method 'onClick'");
        fragment.tvCertification = Utils.castView(view, R.id.tv_certification, "field 'tvCertification'", TextView.class);
        this.certificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // vCertification, viewCenter and vPolitics are plain View fields with no listener, unlike
        // the tv_certification, tv_center and tv_politics rows that sit beside them.
        fragment.vCertification = Utils.findRequiredView(source, R.id.v_certification, "field 'vCertification'");

        view = Utils.findRequiredView(source, R.id.tv_center, "field 'tvCenter' and method 'onClick'");
        fragment.tvCenter = Utils.castView(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
        this.centerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        fragment.viewCenter = Utils.findRequiredView(source, R.id.v_center, "field 'viewCenter'");

        fragment.vPolitics = Utils.findRequiredView(source, R.id.v_politics, "field 'vPolitics'");

        view = Utils.findRequiredView(source, R.id.tv_politics, "field 'tvPolitics' and method 'onClick'");
        fragment.tvPolitics = Utils.castView(view, R.id.tv_politics, "field 'tvPolitics'", TextView.class);
        this.politicsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        // This view is bound for its click only: no fragment field receives it, and the
        // description names the method alone.
        view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
        this.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, otherwise the fields and
     * listeners below stay set.
     */
    @CallSuper
    @Override
    public void unbind() {
        MineFragment fragment = this.target;
        // A null target means unbind already ran; the exception makes a second call fail loudly
        // instead of touching views that are already cleared.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call fails at the check above, even though the rest of
        // this method still uses the local copy.
        this.target = null;
        // Nulling the fragment's fields lets the old views be collected while the fragment
        // instance itself lives on, for example when its view is destroyed and recreated.
        fragment.ivTitle = null;
        fragment.tvPersonal = null;
        fragment.tvPublish = null;
        fragment.tvFocus = null;
        fragment.tvFans = null;
        fragment.tvFabulous = null;
        fragment.tvShop = null;
        fragment.btOut = null;
        fragment.tvIntegral = null;
        fragment.ivAvatar = null;
        fragment.tvName = null;
        fragment.tvDes = null;
        fragment.tvContact = null;
        fragment.tvFeedback = null;
        fragment.tvInfluencer = null;
        fragment.tvCollect = null;
        fragment.tvSubscribe = null;
        fragment.tvAddress = null;
        fragment.ivRed = null;
        fragment.tvShare = null;
        fragment.tvInvite = null;
        fragment.tvSetting = null;
        fragment.tvTest = null;
        fragment.line3 = null;
        fragment.line4 = null;
        fragment.tvCertification = null;
        fragment.vCertification = null;
        fragment.tvCenter = null;
        fragment.viewCenter = null;
        fragment.vPolitics = null;
        fragment.tvPolitics = null;

        // Each anonymous listener captures the fragment, so removing it from the view breaks the
        // link from the view tree back to the fragment before the reference is dropped.
        this.personalView.setOnClickListener(null);
        this.personalView = null;

        this.focusView.setOnClickListener(null);
        this.focusView = null;

        this.shopView.setOnClickListener(null);
        this.shopView = null;

        this.outView.setOnClickListener(null);
        this.outView = null;

        this.integralView.setOnClickListener(null);
        this.integralView = null;

        this.avatarView.setOnClickListener(null);
        this.avatarView = null;

        this.nameView.setOnClickListener(null);
        this.nameView = null;

        this.desView.setOnClickListener(null);
        this.desView = null;

        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;

        this.influencerView.setOnClickListener(null);
        this.influencerView = null;

        this.collectView.setOnClickListener(null);
        this.collectView = null;

        this.subscribeView.setOnClickListener(null);
        this.subscribeView = null;

        this.addressView.setOnClickListener(null);
        this.addressView = null;

        this.shareView.setOnClickListener(null);
        this.shareView = null;

        this.inviteView.setOnClickListener(null);
        this.inviteView = null;

        this.settingView.setOnClickListener(null);
        this.settingView = null;

        this.testView.setOnClickListener(null);
        this.testView = null;

        this.certificationView.setOnClickListener(null);
        this.certificationView = null;

        this.centerView.setOnClickListener(null);
        this.centerView = null;

        this.politicsView.setOnClickListener(null);
        this.politicsView = null;

        // messageView is handled like the other clickable views even though it never had a
        // fragment field to clear.
        this.messageView.setOnClickListener(null);
        this.messageView = null;
    }
}
