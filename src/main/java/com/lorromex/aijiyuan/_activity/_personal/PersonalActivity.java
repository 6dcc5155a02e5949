/*
 * Shows the user's profile and edits it. PersonalPresenter fetches the profile, and showUserInfo
 * fills the bound views and keeps the latest copy in userInfo. Taps in onViewClicked either open
 * ModificationActivity for text fields or call presenter.updateUserInfo directly for sex and for
 * WeChat or QQ binding. A new avatar goes through the photo picker, onActivityResult and
 * presenter.uploadAvatar. Each successful update reloads the profile and posts the "getUserInfo"
 * string on EventBus, which receiveMessage answers with another reload, so the activity stays
 * registered from initData until onDestroy.
 */
package com.lorromex.aijiyuan._activity._personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._personal._modification.ModificationActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.luck.picture.lib.config.PictureConfig;

@ModuleAnnotation("APP")
public class PersonalActivity extends BaseActivity<PersonalPresenter> implements PersonalView {

    @BindView(R.id.iv_avatar)
    RoundImageView ivAvater;
    @BindView(R.id.rl_avater)
    RelativeLayout rlAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    /**
     * The checked state mirrors sex: sex 2 is unchecked and any other value is checked, and a tap
     * sends the opposite value.
     */
    @BindView(R.id.iv_select)
    CheckedTextView ivSelect;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.rl_mail)
    RelativeLayout rlMail;
    @BindView(R.id.tv_residence)
    TextView tvResidence;
    @BindView(R.id.rl_residence)
    RelativeLayout rlResidence;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * The last profile passed to showUserInfo. It is null before the first load or after a
     * response with no data, and the WeChat and QQ taps return early while it is null because they
     * read its binding fields.
     */
    UserProfile userInfo;

    /**
     * Launches this screen with a plain Intent that carries no extras, so everything shown comes
     * from loadUserInfo.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, PersonalActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        // Every presenter call in this class dereferences this instance, so it must exist before
        // lazyLoad or any click.
        presenter = new PersonalPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so this check stops a repeated
        // initData from failing. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolbarTitle("个人资料");
        // tvEmail only holds a fixed label ("邮箱", email). The address itself goes into tvMail in
        // showUserInfo.
        tvEmail.setText("邮箱");
    }

    @Override
    public void lazyLoad() {
        // Starts the profile request; the result arrives in showUserInfo or onLoadError.
        presenter.loadUserInfo();
    }

    @Override
    public void showUserInfo(UserProfile userProfile) {
        // The profile is stored even when null, so a response with no data drops the previous copy
        // and disables the WeChat and QQ taps.
        userInfo = userProfile;
        if (userProfile != null) {
            ImageLoader.loadAvatar(userProfile.getHeadPath(), ivAvater);
            tvName.setText(userProfile.getUserName());
            tvNickname.setText(userProfile.getNickName());
            tvSign.setText(userProfile.getSignature());
            tvMail.setText(userProfile.getEmail());
            tvResidence.setText(userProfile.getResidence());
            tvTel.setText(userProfile.getTelphone());
            // tvWechat first gets the raw binding value, which the branch just below overwrites
            // with a label: an empty string shows not bound (未绑定) and anything else shows bound
            // (已绑定). QQ follows the same rule.
            tvWechat.setText(userProfile.getWechart());
            tvNum.setText(userProfile.getInviteCode());
            if (userProfile.getWechart().equals("")) {
                tvWechat.setText("未绑定");
            } else {
                tvWechat.setText("已绑定");
            }
            if (userProfile.getQq().equals("")) {
                tvQq.setText("未绑定");
            } else {
                tvQq.setText("已绑定");
            }
            // Sex 2 leaves the box unchecked and every other value checks it. For example, a
            // profile with sex 2 shows unchecked, and tapping the box then sends sex 1.
            if (userProfile.getSex() == 2) {
                ivSelect.setChecked(false);
            } else {
                ivSelect.setChecked(true);
            }
            // Caches the avatar path under the "userAvatar" key after each load that returned
            // data, including the reload after an avatar upload.
            PrefsUtils.put("userAvatar", userProfile.getHeadPath());
        }
    }

    @Override
    public void onUpdateError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void onUpdateSuccess(FollowEvent event) {
        // Hides the spinner shown before each update call, then reloads so the screen shows the
        // server state. The posted "getUserInfo" string reaches every EventBus subscriber for that
        // event, including receiveMessage here, which starts one more loadUserInfo.
        hideLoading();
        presenter.loadUserInfo();
        EventBus.getDefault().post("getUserInfo");
    }

    @Override
    public void onLoadError(int code, String msg) {
        showError(msg);
    }


    /**
     * Receives the Umeng platform-info result started by the WeChat and QQ taps and turns a
     * non-empty uid into a binding update.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Logger2.log("onComplete", JsonUtils.toJson(map));
            //SDK获取用户信息成功回调
            String uid = map.get("uid");//第三方平台提供用户信息的唯一标识
            Logger2.log("uid", share_media.getName() + "---" + uid);
            // A null or empty uid leaves the profile unchanged. The platform name picks the update
            // type: "qq" sends type 4 (the qq key) and "wxsession" sends type 3 (the wechart key).
            // Any other name does nothing and shows no spinner.
            if (uid != null && uid.length() != 0) {
                if (share_media.getName().equals("qq")) {
                    showLoading();
                    presenter.updateUserInfo(null, -1, uid, 4);
                } else if (share_media.getName().equals("wxsession")) {
                    showLoading();
                    presenter.updateUserInfo(null, -1, uid, 3);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Logger2.logDebug("失败：" + throwable.getMessage());

            // Only the error message is shown. This listener calls showLoading only in onComplete,
            // so there is no spinner to hide on this path.
            showError(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Logger2.logDebug("取消了");
        }
    };

    /**
     * Asks for confirmation before clearing a binding. text must be exactly "微信" (WeChat) or "QQ",
     * because it both fills the message and picks the update type. Confirming sends an empty
     * string as the uid: for example, "QQ" leads to updateUserInfo(null, -1, "", 4), which sets qq
     * to "". Cancelling does nothing.
     */
    private void showUnbindDialog(String text) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setCancelable(true).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The monitor's enter and exit calls bracket the whole click body and must stay
                // paired.
                WsActionMonitor.dialogOnClickEventEnter(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity$1", dialog, which);
                showLoading();
                if (text.equals("微信")) {
                    presenter.updateUserInfo(null, -1, "", 3);
                } else if (text.equals("QQ")) {
                    presenter.updateUserInfo(null, -1, "", 4);
                    dialog.cancel();
                }
                WsActionMonitor.dialogOnClickEventExit(this);
            }
        }).create();
        dialog.setMessage("是否确定解除" + text + "绑定？");
        dialog.show();
    }

    /**
     * One handler for every bound click view, chosen by view id. Text fields open
     * ModificationActivity with a type code and the current trimmed text: 2 nickname, 3 signature,
     * 4 mail, 5 residence, 6 tv_num. Ids with no case here, such as rl_name, fall to default and
     * do nothing.
     */
    @OnClick({R.id.rl_avater, R.id.rl_name, R.id.iv_select, R.id.rl_sign, R.id.rl_mail, R.id.rl_residence, R.id.rl_wechat, R.id.rl_qq, R.id.rl_nickname, R.id.rl_num})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_avater:
                PictureHelper.openAlbum(this);
                break;
            case R.id.iv_select:
                // Sends the opposite of the current state: unchecked sends sex 1 and checked sends
                // sex 2. The box itself is not toggled here; it changes only when the reload after
                // a successful update reaches showUserInfo.
                if (!ivSelect.isChecked()) {
                    showLoading();
                    presenter.updateUserInfo(null, 1, null, 1);
                } else {
                    showLoading();
                    presenter.updateUserInfo(null, 2, null, 1);
                }
                break;
            case R.id.rl_sign:
                ModificationActivity.start(this, 3, tvSign.getText().toString().trim());
                break;
            case R.id.rl_mail:
                ModificationActivity.start(this, 4, tvMail.getText().toString().trim());
                break;
            case R.id.rl_residence:
                ModificationActivity.start(this, 5, tvResidence.getText().toString().trim());
                break;
            case R.id.rl_wechat: {
                if (userInfo == null) return;
                // An empty wechart means not bound, so the tap starts Umeng authorization and the
                // uid comes back through authListener. A bound account gets the unbind dialog
                // instead.
                if (userInfo.getWechart().equals("")) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    showUnbindDialog("微信");
                }
                break;
            }
            case R.id.rl_qq: {
                if (userInfo == null) return;
                if (userInfo.getQq().equals("")) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    showUnbindDialog("QQ");
                }
                break;
            }
            case R.id.rl_nickname:
                ModificationActivity.start(this, 2, tvNickname.getText().toString().trim());
                break;
            case R.id.rl_num:
                ModificationActivity.start(this, 6, tvNum.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    /**
     * Receives any object posted on the default bus, on the main thread. Only the exact string
     * "getUserInfo" starts a reload; every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object event) {
        if (event.equals("getUserInfo")) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择头像返回
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectMedia = PictureSelector.obtainMultipleResult(data);
            presenter.uploadAvatar(selectMedia);
        }
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity");
        super.onDestroy();
        // Unregisters here so that a later "getUserInfo" post cannot reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    /**
     * Each lifecycle override from here down, like onDestroy above, wraps its super call between a
     * begin and an end monitor call that name this class. Keep that pairing around the super call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._personal.PersonalActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
