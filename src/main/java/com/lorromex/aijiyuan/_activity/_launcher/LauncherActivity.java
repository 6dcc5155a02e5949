/*
 * Shows a splash screen while launch settings load through LauncherPresenter, then takes the user
 * through a privacy prompt and a permission request, counts down, and opens the main screen.
 * Control runs lazyLoad, then the presenter, then showLauncherInfo and showPrivacyDialog (or
 * onLauncherError), then requestPermissions, then onPermissionResult, which starts the countdown
 * in LauncherHandler. The handler, onViewClicked and onRestart share the remaining time i, the
 * move flag and isCanUse, and move stops the main screen from opening twice. If the signing check
 * in initData fails, the handler drops every message, so neither the countdown nor the skip label
 * leaves this screen.
 */
package com.lorromex.aijiyuan._activity._launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.LinkedSpan;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.util.SignatureVerifier;
import com.xsrm.news.mianchi.R;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@ModuleAnnotation("APP")
public class LauncherActivity extends BaseActivity<LauncherPresenter> implements LauncherView {
    @BindView(R.id.iv_launcher)
    AppCompatImageView ivLauncher;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    /**
     * Countdown time left, in milliseconds. Each message 1 takes 1000 off it, so starting from
     * 3000 the label reads 3s, then 2s, then 1s, and the third tick (i reaching 0) opens the main
     * screen. It is never reset, so a resumed countdown carries on from whatever was left.
     */
    private int i = 3000;
    /**
     * Set true once the activity has left for the main screen, or when a non-root copy is
     * finishing. Both navigation paths check it first, so a late tick or a skip tap cannot open
     * the main screen a second time. onRestart clears it.
     */
    private boolean move = false;
    /**
     * Receives message 1 (a countdown tick) and message 2 (skip now). It is set to null when this
     * activity is not the task root, which is why each use outside the handler checks for null.
     */
    LauncherHandler mHandler = new LauncherHandler();
    /**
     * Result of the signing check in initData; while it is false, LauncherHandler returns before
     * acting on any message.
     */
    private boolean isCheckSignature = false;//签名校验
    /**
     * Requested as one set after the privacy prompt and after a failed config load;
     * hasStoragePermissions is true only when every entry is granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Set by showLauncherInfo once the server replies. It stays null when the load fails, and then
     * a tap on the image does nothing.
     */
    private LaunchConfig launchConfig;

    /**
     * A tap on the image opens the ad's jump URL in WebActivity and removes pending messages, so
     * the countdown pauses while the page is open and onRestart starts it again. A tap on the skip
     * label posts message 2, which opens the main screen at once.
     */
    @OnClick({R.id.iv_launcher, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_launcher:
                if (launchConfig != null && !launchConfig.getJumpUrl().isEmpty()) {
                    if (!move) {
                        move = false;
                        mHandler.removeMessages(1);
                        mHandler.removeMessages(2);
                        //Jump to ad page
                        WebActivity.launch(this, launchConfig.getJumpUrl());
                    }
                }
                break;
            case R.id.tv_skip:
                mHandler.sendEmptyMessage(2);
                break;
        }
    }

    /**
     * Runs before the config is loaded. If another activity already sits below this one in the
     * task, this copy finishes straight away and skips the rest of the setup.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        lightStatusBar = false;
        if (!isTaskRoot()) {
            mHandler = null;
            move = true;
            finish();
            return;
        }
        // The skip label stays hidden until the permission step is settled; its text starts at the
        // full count, for example "跳过|3s" for 3000.
        tvSkip.setVisibility(View.GONE);
        tvSkip.setText("跳过" + "|" + i / 1000 + "s");
        // Shows the image cached by the last successful showLauncherInfo, so the splash has a
        // picture before the network reply arrives.
        String imgUrl = PrefsUtils.get("launcherImg", "");
        if (imgUrl.length() != 0) {
            ImageLoader.loadUrl(imgUrl, ivLauncher);
        }

        // Checks the app's signature against the sha1 in the application's config. The result
        // gates LauncherHandler, and on a mismatch a dialog is shown whose button closes the
        // launcher and ends the process.
        SignatureVerifier signatureVerifier = new SignatureVerifier(this, ((AjyApplication) BaseApplication.getInstance()).appConfig.sha1);
        isCheckSignature = signatureVerifier.verify();

        if (signatureVerifier.verify()) {
            Logger2.logDebug("\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u7b7e\u540d\u6b63\u786e\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
        } else {
            Logger2.logDebug("\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u7b7e\u540d\u4e0d\u6b63\u786e\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("此APP已被篡改，\n请前往官方渠道下载正版app")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WsActionMonitor.dialogOnClickEventEnter(this,
                                    "com.lorromex.aijiyuan._activity._launcher.LauncherActivity$1", dialog, which);
                            dialog.dismiss();
                            BaseApplication.getInstance().finishActivityBySimpleName(LauncherActivity.class.getSimpleName());
                            System.exit(0);
                            WsActionMonitor.dialogOnClickEventExit(this);
                        }
                    })
                    .create();
            alertDialog.show();
        }

    }


    /**
     * True only if every entry of permissions is already granted.
     */
    @Override
    public boolean hasStoragePermissions() {
        boolean hasStoragePermissions = AndPermission.hasPermissions(this, permissions);
        Logger2.log("有权限：", hasStoragePermissions + "");
        return hasStoragePermissions;
    }

    /**
     * 监听权限申请结果
     */
    private boolean isCanUse = false;

    /**
     * Receives the outcome of requestPermissions. If granted, the first tick is posted one second
     * later and the skip label appears; if denied, the settings dialog is shown instead. The
     * outcome is kept in isCanUse so that onRestart knows whether to resume the countdown.
     */
    @Override
    protected void onPermissionResult(boolean isCanUse, List deniedPermissions) {
        super.onPermissionResult(isCanUse, deniedPermissions);
        this.isCanUse = isCanUse;
        Logger2.log("applyPermissionResult", String.valueOf(isCanUse));
        //开始倒计时
        if (isCanUse) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            showStoragePermissionDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        setGestureEnabled(false);
        // lazyLoad casts and uses this presenter, so it has to be created here first.
        presenter = new LauncherPresenter();
    }

    @Override
    public void lazyLoad() {
        ((LauncherPresenter) presenter).loadLauncher();
    }

    /**
     * Called after a successful config load with the server's privacy version. The stored value
     * defaults to -1, which never matches, so the first launch always shows the dialog; after the
     * user agrees, it appears again only when the server sends a different version. Both branches
     * continue with requestPermissions.
     */
    @Override
    public void showPrivacyDialog(int versionCode) {
        //初次进入显示隐私政策或者隐私版本更新
        int privacyVersion = PrefsUtils.get("PRIVACY111222333444", -1);     //隐私版本
        Logger2.log("privacyVersion", privacyVersion+"--"+versionCode);
        if (privacyVersion != versionCode) {
            AlertDialog privacyDialog = new AlertDialog.Builder(this)
                    .create();
            // Back presses and outside taps cannot dismiss the dialog; the user has to agree or
            // refuse.
            privacyDialog.setCancelable(false);
            privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null, false);

            String msg = "1.在浏览使用时，为了让账号能够在安全的环境中登录，以及确保接收到的图片、视频等内容能被正常浏览，我们需要申请手机号码、设备标识码及手机存储权限。\n"
                    + "2.我们可能会申请位置权限，用于帮助丰富信息推荐维度。\n"
                    + "3.您可以查看完整版" + "《用户协议》"
                    + "和" + "《隐私政策》"
                    + "以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n\n如果您同意请点击下面的“同意”按钮以接受我们的服务，拒绝将退出应用。";
            SpannableString spannableString = new SpannableString(msg);
            // Each bracketed title is 6 characters including both brackets, so start plus 6 covers
            // exactly the title, and the span opens the matching page under AppConfig.baseUrl.
            int start = msg.indexOf("《用户协议》");
            int end = start + 6;
            spannableString.setSpan(new LinkedSpan(AppConfig.baseUrl + "/api/page/service", "用户协议"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = msg.indexOf("《隐私政策》");
            end = start + 6;
            spannableString.setSpan(new LinkedSpan(AppConfig.baseUrl + "/api/page/yinsi", "隐私政策"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView notice = contentView.findViewById(R.id.tv_notice);
            notice.setText(spannableString);
            notice.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WsActionMonitor.onClickEventEnter(this,
                            "com.lorromex.aijiyuan._activity._launcher.LauncherActivity$2", v);
                    // The version is saved before permissions are requested, so the prompt is not
                    // shown again for this version even if the user then denies the permissions.
                    PrefsUtils.put("PRIVACY111222333444", versionCode);
                    privacyDialog.dismiss();
                    requestPermissions(permissions);
                    WsActionMonitor.onClickEventExit(this);
                }
            });
            contentView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WsActionMonitor.onClickEventEnter(this,
                            "com.lorromex.aijiyuan._activity._launcher.LauncherActivity$3", v);
                    // Refusing sends the task to the background but leaves the dialog open, so the
                    // prompt is still waiting when the user comes back.
                    moveTaskToBack(true);
                    WsActionMonitor.onClickEventExit(this);
                }
            });
            // Insets the dialog content by 40dp on the left and right.
            privacyDialog.setView(contentView, DisplayUtils.dpToPx(40.0F), 0, DisplayUtils.dpToPx(40.0F), 0);
            privacyDialog.show();
        } else {
            requestPermissions(permissions);
        }
    }

    @Override
    public void showStoragePermissionDialog() {
        // Shown when permissions are denied. "设置" opens this app's system details page and
        // finishes the launcher. "取消" starts the countdown anyway, so the app goes on without the
        // permissions.
        AlertDialog privacyDialog = new AlertDialog.Builder(this)
                .setMessage("请开启存储、电话权限，\n以便更好的为您服务！")
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._launcher.LauncherActivity$5", dialog, which);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._launcher.LauncherActivity$4", dialog, which);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                        tvSkip.setVisibility(View.VISIBLE);
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .create();
        privacyDialog.show();
    }


    /**
     * Keeps the config for onViewClicked and caches its image URL under launcherImg for the next
     * launch. An empty URL clears the cache so that an old image is not shown again.
     */
    @Override
    public void showLauncherInfo(LaunchConfig launchConfig) {
        this.launchConfig = launchConfig;
        if (launchConfig.getImgUrl().isEmpty()) {
            PrefsUtils.put("launcherImg", "");
        } else {
            PrefsUtils.put("launcherImg", launchConfig.getImgUrl());
            ImageLoader.loadUrl(launchConfig.getImgUrl(), ivLauncher);
        }
    }

    /**
     * When the load fails, this falls back to the cached image and still requests permissions, so
     * the countdown can start without a config.
     */
    @Override
    public void onLauncherError(int code, String msg) {
        String imgUrl2 = PrefsUtils.get("launcherImg", "");
        if (imgUrl2.length() != 0) {
            ImageLoader.loadUrl(imgUrl2, ivLauncher);
        }
        requestPermissions(permissions);
    }

    /**
     * Coming back, for example from the ad page, clears move and, if permissions were granted,
     * resumes ticking from the remaining i. If i had already reached 0, the next tick goes
     * straight to the main screen.
     */
    @Override
    protected void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity");
        super.onRestart();
        move = false;
        //重启开始倒计时
        if (mHandler != null && isCanUse) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
        WsAppMonitor.activityOnRestartEnd(this);
    }

    /**
     * Back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * This and each lifecycle override below only wrap the super call between WsAppMonitor begin
     * and end calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._launcher.LauncherActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    /**
     * A non-static inner handler, so it reads and writes the activity's fields directly. Both
     * messages end in BaseMainActivity.start followed by removing this activity from
     * BaseApplication's list.
     */
    @ModuleAnnotation("APP")
    @SuppressLint("HandlerLeak")
    private class LauncherHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int next = msg.what;
            if (!isCheckSignature) {
                return;
            }
            switch (next) {
                case 1: {
                    i = i - 1000;
                    // Either the final tick or message 2 navigates, and each removes both pending
                    // message kinds so that nothing fires after leaving.
                    if (i <= 0) {
                        if (!move) {
                            move = true;
                            mHandler.removeMessages(1);
                            mHandler.removeMessages(2);
                            //Jump to home page
                            BaseMainActivity.start(LauncherActivity.this);
                            BaseApplication.getInstance().removeActivity(LauncherActivity.this);
                        }
                    } else {
                        // tvSkip becomes null once unbind has cleared it, so a tick that arrives
                        // late must not touch it.
                        if (tvSkip != null) {
                            tvSkip.setText("跳过" + "|" + i / 1000 + "s");
                        }
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
                case 2: {
                    if (!move) {
                        move = true;
                        mHandler.removeMessages(1);
                        mHandler.removeMessages(2);
                        //Jump to home page
                        BaseMainActivity.start(LauncherActivity.this);
                        BaseApplication.getInstance().removeActivity(LauncherActivity.this);
                    }
                }
                break;
            }
        }
    }
}
