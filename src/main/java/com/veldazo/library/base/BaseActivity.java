/*
 * Base for the app's screens: onCreate runs a fixed setup sequence of optional TextView font
 * factory, layout, swipe-back helper, view binding, subclass initData and initView, presenter
 * attach, registration in the application's activity stack, lazyLoad, back-button wiring and edge
 * swipe. onDestroy undoes the presenter, stack and binding parts. Subclasses supply the layout and
 * init hooks, and may set presenter, translucentStatusBar and lightStatusBar before onCreate reads
 * them, for example in initData. Runtime permission requests go through AndPermission and report
 * back through onPermissionResult. Umeng analytics pause and resume, and share-result forwarding,
 * are hooked into the matching lifecycle callbacks.
 */
package com.veldazo.library.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;
import com.veldazo.library.base._back.SwipeBackHelper;
import com.veldazo.library.base._back.SwipeBackLayout;
import com.veldazo.library.helper.LoadingHelper;
import com.veldazo.library.helper.ToastUtils;
import com.veldazo.library.helper.picture.permission.PermissionRationale;
import com.veldazo.library.util.Logger2;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Generic in the presenter type so subclasses get a typed presenter field; implements BaseView so
 * the presenter attached in onCreate can call back into showError and hideLoading.
 */
@ModuleAnnotation("library")
public abstract class BaseActivity<P extends BasePresenter>
        extends AppCompatActivity implements BaseView {

    /**
     * Overwritten in every onCreate with the simple class name, so it holds the name of the most
     * recently created BaseActivity, not necessarily the visible one.
     */
    public static String activitySimpleName;
    /**
     * Static flags read when an activity is created: the font factory is installed only when both
     * this and legacyFactoryEnabled are true, and BaseApplication loads appTypeface only when this
     * one is true; changing them affects activities created afterwards.
     */
    public static boolean customFontEnabled = true;
    public static boolean legacyFactoryEnabled = true;
    /**
     * Left null here; a subclass must assign it before the presenter check in onCreate, which runs
     * after initView, for attachView and init to run, and onDestroy detaches it only if it is set.
     */
    protected P presenter;
    Unbinder unbinder;
    /**
     * Filled in the constructor and checked as a pair by hasStoragePermissions.
     */
    private String[] storagePermissions;
    /**
     * Holds the last dialog from showLoading so that the next showLoading or hideLoading can
     * dismiss it.
     */
    private AlertDialog loadingDialog;

    //进行设置是否开启沉浸式模式
    public boolean translucentStatusBar = false;
    /**
     * Read only when translucentStatusBar is true; on API 23 and up a false value makes
     * setupStatusBar request dark status-bar icons.
     */
    public boolean lightStatusBar = false;

    /**
     * Created in onCreate; getSwipeBackLayout, setGestureEnabled and onPostCreate dereference it,
     * so they work only after onCreate has run.
     */
    private SwipeBackHelper swipeBackHelper;
    private SwipeBackLayout swipeBackLayout;

    public BaseActivity() {
        storagePermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public abstract void initView();

    /**
     * Must run before super.onCreate: AppCompat installs its own inflater factory there only if
     * none is set, and a LayoutInflater accepts one factory. Delegating to
     * getDelegate().createView keeps AppCompat's widget substitution while the result is
     * post-processed here.
     */
    private void installFontFactory() {
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

                // This returns the inflated view
                View v = getDelegate().createView(parent, name, context, attrs);

                // If this view is an TextView
                if (v != null && v instanceof TextView) {
                    // Also matches subclasses such as Button and EditText, since they extend
                    // TextView; when AppCompat returns null the inflater falls back to its own
                    // creation, so such views keep their default font.
                    TextView tv = (TextView) v;


                    // Apply the app typeface without font padding
                    tv.setTypeface(BaseApplication.appTypeface);
                    tv.setIncludeFontPadding(false);

                }
                return v;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The four-argument variant above handles creation; returning null here defers to
                // the inflater's default behaviour.
                return null;
            }
        });
    }

    /**
     * Lets the layout draw behind a transparent status bar: on API 21 and up the translucent flags
     * are cleared and the window paints the bar background itself in transparent, on API 19 and 20
     * the translucent-status flag is used instead, and below 19 nothing changes.
     */
    private void setupStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (!lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces the visibility flags set above rather than adding to them, so
            // LAYOUT_STABLE is no longer set after this call; LAYOUT_FULLSCREEN is repeated to
            // keep content under the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so the keyboard is hidden regardless of which child
            // view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected void bindBackButton() {
        // Layouts without an iv_back view simply get no listener.
        View backButton = findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through the overridden onBackPressed so the activity also leaves the
                    // application's stack.
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Each argument is a group of permission names. When all are already held the result is
     * reported synchronously with only the first group, or an empty list when called with no
     * groups; otherwise AndPermission shows PermissionRationale when needed and reports the
     * granted or denied names asynchronously.
     */
    public void requestPermissions(String[]... permissions) {
        PermissionRationale mRationale = new PermissionRationale();
        if (AndPermission.hasPermissions(this, permissions)) {
            //已拥有权限
            onPermissionResult(true, permissions.length == 0 ? new ArrayList<>() : Arrays.asList(permissions[0]));
        } else {
            PermissionRequest granted = AndPermission.with(this).runtime().permission(permissions);
            granted.rationale(mRationale);
            granted.onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    onPermissionResult(true, data);
                }
            });
            granted.onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    onPermissionResult(false, data);
                }
            });
            granted.start();
        }
    }

    /**
     * Does nothing by default; subclasses override it to react, with isGranted true on both the
     * already-held path and the onGranted path.
     */
    protected void onPermissionResult(boolean isGranted, List<String> permissions) {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showText(msg);
    }

    public void setGestureEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    /**
     * The layout must contain tv_title; without it findViewById returns null and setText throws.
     */
    public void setToolbarTitle(String title) {
        TextView tvTitle = this.findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    protected void showLoading() {
        // Dismissing first keeps at most one tracked dialog; without it a second call would
        // overwrite the field and leave the first dialog with no reference to close it.
        LoadingHelper.dismissDialog(loadingDialog);
        loadingDialog = LoadingHelper.showLoadingDialog(BaseActivity.this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismissDialog(loadingDialog);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * Not cancelable, so it closes only via a button; the positive button opens this app's system
     * details screen, where the user can grant storage access.
     */
    public void showStoragePermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("请开启存储权限使用此功能")
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    public boolean hasStoragePermissions() {
        boolean hasPermission = AndPermission.hasPermissions(this, storagePermissions);
        Logger2.log("有权限：", String.valueOf(hasPermission));
        return hasPermission;
    }

    /**
     * Each call applies a Configuration reset to defaults, whose font scale is 1, so dimensions
     * resolve as if the system font size were at its default.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so share or login flows started from this
        // activity receive their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Removes and finishes through the application stack before the default handling; the
        // later finishActivity call in onDestroy then finds it gone and does nothing.
        BaseApplication.getInstance().finishActivity(this);
        super.onBackPressed();

    }

    /**
     * 设置布局,实例化Butterknife,
     * 初始化View,Data等
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        activitySimpleName = getClass().getSimpleName();
        if (customFontEnabled && legacyFactoryEnabled) {
            // with appcompat
            installFontFactory();
        }
        super.onCreate(savedInstanceState);
        Logger2.log("Activity", getClass().getName());
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());

        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();

        unbinder = ButterKnife.bind(this);
        // Runs before the status-bar step, initView and the presenter check, so subclasses can set
        // translucentStatusBar, lightStatusBar or presenter here.
        initData(savedInstanceState);
        if (translucentStatusBar) {
            setupStatusBar();
        }
        initView();
        // Attached only after initView, so presenter init sees a bound view.
        if (presenter != null) {
            presenter.attachView(this);
            presenter.init(this);
        }
        // Registered in the application's stack so finishActivity, hasActivity and
        // finishActivityBySimpleName can find it.
        BaseApplication.getInstance().addActivity(this);
        lazyLoad();

        //监听返回键
        bindBackButton();

        // 开启边缘滑动返回
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, then the stack entry is removed, which does nothing if
        // onBackPressed already did it, and ButterKnife unbinds only after super.onDestroy.
        if (presenter != null) {
            presenter.detachView();
        }
        BaseApplication.getInstance().finishActivity(this);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page statistics rely on paired onResume and onPause calls, so every subclass gets
        // both here.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Needs swipeBackHelper, which onCreate created earlier in the lifecycle.
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
