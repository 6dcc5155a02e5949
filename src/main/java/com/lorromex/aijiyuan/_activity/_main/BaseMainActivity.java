package com.lorromex.aijiyuan._activity._main;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.lorromex.aijiyuan._push.PushMessageReceiver;
import com.lorromex.aijiyuan._utils.DownLoadReceiver;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.util.BadgeUtil;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.MsgRadioButton;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public abstract class BaseMainActivity extends BaseActivity<VersionPresenter> implements VersionView {
    @BindView(R.id.rb_homepage)
    MsgRadioButton rbHomepage;
    @BindView(R.id.rb_visual)
    MsgRadioButton rbVisual;
    @BindView(R.id.rb_convenient)
    RadioButton rb_convenient;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    public static ViewPager getViewPager() {
        return viewPager;
    }

    private Drawable loadDrawable(String str, int w) {
        Drawable drawable = null;
        try {
            drawable = Glide.with(BaseApplication.getInstance()).load(str).submit(w, w).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        return drawable;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                rbHomepage.setShowDot(false);
            }
        }
    };

    private AlertDialog dialog;

    public static ViewPager viewPager;

    ExecutorService executor = Executors.newSingleThreadExecutor();

    // Loads both tab icons in the background and applies them as a checked/unchecked selector.
    public void setTabIcons(RadioButton rb, String name_normal, String name_pressed, int width) {
        if (!TextUtils.isEmpty(name_normal) && !TextUtils.isEmpty(name_pressed)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Drawable normalIcon = loadDrawable(name_normal, width);
                    Drawable pressedIcon = loadDrawable(name_pressed, width);

                    if (normalIcon == null || pressedIcon == null) {
                        return;
                    }
                    final StateListDrawable stateList = new StateListDrawable();
                    stateList.addState(new int[]{android.R.attr.state_checked}, pressedIcon);
                    stateList.addState(new int[]{}, normalIcon);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rb.setCompoundDrawablesWithIntrinsicBounds(null, stateList, null, null);
                        }
                    });
                }
            };
            executor.execute(runnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(String code) {
        if (code == null) return;
        if (code.equals("showHomeDot")) {
            rbHomepage.setShowDot(true);
        } else if (code.equals("showVisualDot")) {
            rbVisual.setShowDot(true);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    long lastBackPressTime;

    @Override
    public void initView() {
        setGestureEnabled(false);
        presenter = new VersionPresenter();
        rgMain.check(R.id.rb_homepage);
    }

    @Override
    public void lazyLoad() {
        presenter.checkVersion();
    }

    @Override
    public void initData(Bundle data) {
        translucentStatusBar = true;
        lightStatusBar = false;
        viewPager = findViewById(R.id.view_pager);
        for (int i = 0; i < rgMain.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rgMain.getChildAt(i);
            setTabIcons(rb, PrefsUtils.get("bottom" + (i + 1), ""),
                    PrefsUtils.get("bottom" + (i + 1) + "_check", ""), 66);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String conversation = PrefsUtils.get("pushMessageDot", "");
        EventBus.getDefault().post(conversation);
        if (conversation.equals("showHomeDot")) {
            handler.sendEmptyMessageDelayed(101, 5000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PushMessageReceiver.badgeCount = 0;
        BadgeUtil.setBadgeCount(0, this);
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // 两次按压间隔大于 2 秒, 不执行
            showError("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 2 秒内执行
            moveTaskToBack(true);
        }
    }

    @Override
    public void showUpdate(VersionBean bean) {
        if (!hasStoragePermissions()) {
            showStoragePermissionDialog();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("检测到新版本~")
                .setMessage(bean.getAndroidInfo())
                .setCancelable(false)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._main.BaseMainActivity$1", dialog, which);
                        if (bean.getIsWebDownload()) {
                            openBrowser(bean.getUrl());
                        } else {
                            showError("开始下载~");

                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()));
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    "mianChi-2.5.2-" + System.currentTimeMillis() + ".apk");
                            request.setTitle(getAppName());
                            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                            long enqueue = downloadManager.enqueue(request);
                            DownLoadReceiver receiver = new DownLoadReceiver(BaseMainActivity.this, downloadManager, enqueue);
                            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        }
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                });
        if (!bean.getIsForceUpdate()) {
            builder.setNegativeButton("放弃", null);
        }
        dialog = builder.create();
        dialog.show();
    }

    public String getAppName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.applicationInfo.loadLabel(getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "APP下载";
    }

    private void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");    //打开浏览器
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(getPackageManager()) != null) {
            Logger2.logDebug("componentName = " + intent.resolveActivity(getPackageManager()).getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick({R.id.rb_homepage, R.id.rb_visual})
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._main.BaseMainActivity", v);
        int id = v.getId();
        if (id == R.id.rb_homepage) {
            rbHomepage.setShowDot(false);

        } else if (id == R.id.rb_visual) {
            rbVisual.setShowDot(false);

        }
        WsActionMonitor.onClickEventExit(this);
    }
}
