/*
 * Base fragment that inflates its layout once and reuses that tree each time the view is
 * recreated. It binds views with ButterKnife and attaches an optional presenter after the
 * subclass's initData and initView have run. The hidden flag is saved in onSaveInstanceState and
 * replayed as a hide or show transaction in onCreate after restoration. Storage permission helpers
 * check and request access, and report results through the overridable onPermissionResult hook.
 * Loading calls go to the host activity when it is a BaseActivity, and each lifecycle callback is
 * wrapped in begin and end monitor calls around super.
 */
package com.veldazo.library.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsFragmentMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ToastUtils;
import com.veldazo.library.helper.picture.permission.PermissionRationale;
import com.veldazo.library.util.Logger2;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("library")
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Optional. If a subclass sets it before onViewCreated, it is attached and initialised there
     * and detached in onDestroyView.
     */
    protected P presenter;

    /**
     * Set to the host activity in onViewCreated, so it is null before then.
     */
    protected Context context;

    /**
     * Kept after onDestroyView so the same inflated tree is reused when the fragment's view is
     * created again.
     */
    protected View rootView;

    /**
     * Replaced by each onCreateView binding and released in onDestroyView.
     */
    protected Unbinder unbinder;

    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private String hiddenStateKey = "STATE_SAVE_IS_HIDDEN";

    /**
     * hasStoragePermission checks read and write access together against this array.
     */
    private String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WsFragmentMonitor.fragmentOnCreateBegin(this, "com.veldazo.library.base.BaseFragment", savedInstanceState);
        super.onCreate(savedInstanceState);
        // Runs only on recreation from saved state; a missing key reads as false, so the fragment
        // is shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(hiddenStateKey);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        WsFragmentMonitor.fragmentOnCreateEnd(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WsFragmentMonitor.fragmentOnCreateViewBegin(this, "com.veldazo.library.base.BaseFragment", inflater, container, savedInstanceState);
        // A View can have only one parent, so a reused rootView is first detached from its old
        // container; the fragment manager then adds it to the new one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        Logger2.log("Fragment", this.getClass().getName());
        // Bound on every view creation, including reuse, so bound fields point at rootView's
        // children.
        unbinder = ButterKnife.bind(this, rootView);
        WsFragmentMonitor.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        WsFragmentMonitor.fragmentOnDestroyViewBegin(this, "com.veldazo.library.base.BaseFragment");
        // Detaching here lets onCreateView hand the same tree to a new container later.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (presenter != null) {
            // Disposes the presenter's subscriptions and clears its view reference before the view
            // goes away.
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroyView();
        WsFragmentMonitor.fragmentOnDestroyViewEnd(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {//保存隐藏状态，重建时在onCreate中恢复
        super.onSaveInstanceState(outState);

        outState.putBoolean(hiddenStateKey, isHidden());

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initData and initView so subclasses can use it there.
        context = (AppCompatActivity) getActivity();
        initData(savedInstanceState);
        initView();
        // Attached only after initData and initView, so the views those set up exist before the
        // presenter's init runs.
        if (presenter != null) {
            presenter.attachView(this);
            presenter.init(getActivity());
        }
        // Runs on every view creation here; BaseLazyFragment overrides this method without calling
        // super and defers lazyLoad to onResume.
        lazyLoad();
    }

    /**
     * Shows a non-cancellable prompt. Its positive button opens this app's system settings page
     * via a package URI, and its negative button only dismisses.
     */
    public void showStoragePermissionDialog() {
        AlertDialog dialog;
        dialog = new AlertDialog.Builder(getContext()).setMessage("请开启存储权限使用此功能")
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WsActionMonitor.dialogOnClickEventEnter(this, "com.veldazo.library.base.BaseFragment$3", dialog, which);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivity(intent);
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                }).setNegativeButton("取消", null).create();
        dialog.show();
    }

    /**
     * True only when both storage permissions are granted; the result is also logged.
     */
    public boolean hasStoragePermission() {
        boolean flag = com.yanzhenjie.permission.AndPermission.hasPermissions(this, storagePermissions);
        Logger2.log("有权限：", String.valueOf(flag));
        return flag;
    }

    /**
     * Each argument is a group of permission names. When all are already granted,
     * onPermissionResult(true, ...) is called at once with the first group, or with an empty list
     * when no group is passed. Otherwise a runtime request with a rationale starts, and its
     * granted or denied list is reported to onPermissionResult later.
     */
    public void requestStoragePermission(String[]... permissions) {
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, permissions)) {
            onPermissionResult(true, permissions.length != 0 ? Arrays.asList(permissions[0]) : new ArrayList<String>());
        } else {
            PermissionRationale r = new PermissionRationale();

            PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(this)
                    .runtime()
                    .permission(permissions);

            request.rationale(r);

            request.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> strings) {
                    //同意
                    onPermissionResult(true, strings);
                }
            });
            request.onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> strings) {
                    onPermissionResult(false, strings);

                }
            });
            request.start();
        }


    }

    /**
     * Empty hook; subclasses override it to react to requestStoragePermission outcomes.
     */
    public void onPermissionResult(boolean success, List<String> permissions) {
    }

    @Override
    public void hideLoading() {
        // Does nothing when the fragment is detached or the host is not a BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    /**
     * Counterpart of hideLoading: shows the host BaseActivity's loading indicator and otherwise
     * does nothing.
     */
    protected void showActivityLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    @Override
    public void onDestroy() {
        // The lifecycle overrides from here on only bracket super with begin and end monitor
        // calls.
        WsFragmentMonitor.fragmentOnDestroyBegin(this, "com.veldazo.library.base.BaseFragment");
        super.onDestroy();
        WsFragmentMonitor.fragmentOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsFragmentMonitor.fragmentOnPauseBegin(this, "com.veldazo.library.base.BaseFragment");
        super.onPause();
        WsFragmentMonitor.fragmentOnPauseEnd(this);
    }

    @Override
    public void onResume() {
        WsFragmentMonitor.fragmentOnResumeBegin(this, "com.veldazo.library.base.BaseFragment");
        super.onResume();
        WsFragmentMonitor.fragmentOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsFragmentMonitor.fragmentOnStartBegin(this, "com.veldazo.library.base.BaseFragment");
        super.onStart();
        WsFragmentMonitor.fragmentOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsFragmentMonitor.fragmentOnStopBegin(this, "com.veldazo.library.base.BaseFragment");
        super.onStop();
        WsFragmentMonitor.fragmentOnStopEnd(this);
    }
}
