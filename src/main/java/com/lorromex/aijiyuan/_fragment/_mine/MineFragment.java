/*
 * Builds the "mine" tab: it shows the signed-in user's profile and sends taps to other screens.
 * Login state is read from the application's login token; an empty token means no user is signed
 * in. In that case onResume shows placeholder texts and any tap in the @OnClick list opens the
 * login screen. When a user is signed in, lazyLoad, onResume, the "getUserInfo" event and
 * updateHead ask MinePresenter to load the profile. The presenter returns its result through
 * showUserInfo or an error method. EventBus registration starts in initData and ends in
 * onDestroyView. A picture chosen in the picker returns through onActivityResult and is passed to
 * the presenter for upload.
 */
package com.lorromex.aijiyuan._fragment._mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._about.AboutActivity;
import com.lorromex.aijiyuan._activity._auth._certification.CertificationActivity;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._center.CenterActivity;
import com.lorromex.aijiyuan._activity._collect.CollectActivity;
import com.lorromex.aijiyuan._activity._feedback.FeedBackActivity;
import com.lorromex.aijiyuan._activity._focus.FocusActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._main.PoliticsParentActivity;
import com.lorromex.aijiyuan._activity._message.MessageActivity;
import com.lorromex.aijiyuan._activity._personal.PersonalActivity;
import com.lorromex.aijiyuan._activity._personal._modification.ModificationActivity;
import com.lorromex.aijiyuan._activity._setting.SettingActivity;
import com.lorromex.aijiyuan._activity._shop.ShopActivity;
import com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.luck.picture.lib.config.PictureConfig;

/**
 * The presenter is created in initView. Every path that calls it, such as lazyLoad, onResume and
 * receiveMessage, assumes initView has already run.
 */
@ModuleAnnotation("APP")
public class MineFragment extends BaseFragment<MinePresenter> implements MineView {

    @BindView(R.id.bt_out)
    Button btOut;

    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;

    @BindView(R.id.iv_red)
    ImageView ivRed;

    @BindView(R.id.view_title)
    ImageView ivTitle;

    /**
     * Bound to the influencer divider, despite its name.
     */
    @BindView(R.id.v_influencer)
    View line3;

    /**
     * Bound to the subscribe divider, which initData hides.
     */
    @BindView(R.id.v_subscribe)
    View line4;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.tv_certification)
    TextView tvCertification;

    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.tv_contact)
    TextView tvContact;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_fabulous)
    TextView tvFabulous;

    @BindView(R.id.tv_fans)
    TextView tvFans;

    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    @BindView(R.id.tv_focus)
    TextView tvFocus;

    @BindView(R.id.tv_influencer)
    TextView tvInfluencer;

    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_personal)
    TextView tvPersonal;

    @BindView(R.id.tv_politics)
    TextView tvPolitics;

    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.tv_shop)
    TextView tvShop;

    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;

    @BindView(R.id.tv_test)
    TextView tvTest;

    @BindView(R.id.v_certification)
    View vCertification;

    @BindView(R.id.v_politics)
    View vPolitics;

    @BindView(R.id.v_center)
    View viewCenter;

    public MineFragment() {}

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle bundle) {
        // EventBus throws when the same subscriber registers twice, so the check lets initData run
        // again after the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImageLoader.loadResource(R.drawable.home_gradient, ivTitle);
        // The subscribe entry, its divider and the test entry are hidden.
        tvSubscribe.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        tvTest.setVisibility(View.GONE);
        // The center entry and its divider are shown explicitly, whatever visibility the layout
        // gives them.
        tvCenter.setVisibility(View.VISIBLE);
        viewCenter.setVisibility(View.VISIBLE);
        // tv_contact is not in the @OnClick list, so this separate listener opens the about screen
        // without the login check.
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._fragment._mine.MineFragment$1", view);
                AboutActivity.start(getContext());
                WsActionMonitor.onClickEventExit(this);
            }
        });
    }

    @Override
    public void initView() {
        presenter = new MinePresenter();
    }

    @Override
    public void lazyLoad() {
        // A user who is not signed in is never asked to load a profile.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            return;
        }
        presenter.loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picture picker is handled. Cancelled results and other
        // request codes are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        presenter.uploadSelectedImages(list);
    }

    @OnClick({R.id.tv_personal, R.id.tv_focus, R.id.tv_shop, R.id.bt_out, R.id.tv_integral, R.id.iv_avatar, R.id.tv_name, R.id.tv_des, R.id.tv_feedback, R.id.tv_influencer, R.id.tv_collect, R.id.tv_subscribe, R.id.tv_address, R.id.tv_share, R.id.tv_invite, R.id.tv_setting, R.id.tv_test, R.id.tv_certification, R.id.tv_center, R.id.tv_politics, R.id.tv_message})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._fragment._mine.MineFragment", view);
        // A user who is not signed in is sent to login whatever was tapped, and the monitor exit
        // is recorded before the early return.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(getContext());
            WsActionMonitor.onClickEventExit(this);
            return;
        }
        switch (view.getId()) {
            // The sign-out button also just opens the login screen.
            case R.id.bt_out:
                LoginActivity.start(getContext());
                break;
            case R.id.iv_avatar:
                UserHomepageActivity.startUserHomepage(getContext(), BaseApplication.getInstance().getLoginId());
                break;
            case R.id.tv_address:
                AddressListActivity.start(getContext());
                break;
            case R.id.tv_center:
                CenterActivity.start(getContext());
                break;
            case R.id.tv_certification:
                CertificationActivity.launch(getContext());
                break;
            case R.id.tv_collect:
                CollectActivity.start(getContext());
                break;
            case R.id.tv_des:
                // Opens the edit screen with mode 3 and the title text for the signature field.
                ModificationActivity.start(getContext(), 3, "个性签名");
                break;
            case R.id.tv_feedback:
                FeedBackActivity.start(getContext());
                break;
            case R.id.tv_focus:
                // The same screen as the tv_subscribe case, but with mode 0 where that case passes
                // 1. Both pass the signed-in user's id.
                FocusActivity.open(getContext(), 0, BaseApplication.getInstance().getLoginId());
                break;
            case R.id.tv_influencer:
                InfluencerActivity.start(getContext());
                break;
            // The points entry and the shop entry open the same shop screen.
            case R.id.tv_integral:
                ShopActivity.start(getContext());
                break;
            case R.id.tv_invite:
                // The invite entry only shows a message through showError.
                showError("正在开发中...");
                break;
            case R.id.tv_message:
                MessageActivity.start(getContext());
                break;
            case R.id.tv_personal:
                PersonalActivity.start(getContext());
                break;
            case R.id.tv_politics:
                PoliticsParentActivity.start(getContext());
                break;
            case R.id.tv_setting:
                SettingActivity.start(getContext());
                break;
            case R.id.tv_shop:
                ShopActivity.start(getContext());
                break;
            case R.id.tv_subscribe:
                FocusActivity.open(getContext(), 1, BaseApplication.getInstance().getLoginId());
                break;
            // Sends an ACTION_VIEW intent for a custom-scheme URI instead of starting an activity
            // class directly.
            case R.id.tv_test: {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("cloudnews://YOUR_APP_ID/main"));
                intent.setFlags(268435456);
                startActivity(intent);
                break;
            }
            // Listed ids with no case, such as tv_name and tv_share, do nothing beyond the monitor
            // calls.
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so no events reach this fragment while it has
        // no view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user who is not signed in gets placeholder name and signature texts and the default
        // avatar, and no load is started.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            tvName.setText("未登录");
            tvDes.setText("登录内容更丰富");
            ivAvatar.setImageResource(R.drawable.default_avatar);
            return;
        }
        presenter.loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object event) {
        // Only the string "getUserInfo" starts a reload. Any other posted object is ignored.
        if (event.equals("getUserInfo")) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void showHeadError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void showUserInfo(UserProfile userProfile) {
        tvName.setText(userProfile.getNickName());
        // A null or empty signature shows a prompt to edit it instead of a blank line.
        if (userProfile.getSignature() == null || userProfile.getSignature().length() == 0) {
            tvDes.setText("编辑个性签名~");
        } else {
            tvDes.setText(userProfile.getSignature());
        }
        // Turning the number into a string keeps setText from reading an int as a string resource
        // id.
        tvIntegral.setText("" + userProfile.getIntegralNum());
        ImageLoader.loadAvatar(userProfile.getHeadPath(), ivAvatar);
        // The red dot is shown only when the read count is above 0.
        ivRed.setVisibility(userProfile.getReadCount() > 0 ? View.VISIBLE : View.GONE);
        // The nickname and the avatar path are also cached in preferences, so other code can read
        // them without a new request.
        PrefsUtils.put("nickName", userProfile.getNickName());
        PrefsUtils.put("userAvatar", userProfile.getHeadPath());
    }

    @Override
    public void showUserInfoError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void updateHead(FollowEvent followEvent) {
        // Any follow event simply reloads the whole profile.
        presenter.loadUserInfo();
    }
}
