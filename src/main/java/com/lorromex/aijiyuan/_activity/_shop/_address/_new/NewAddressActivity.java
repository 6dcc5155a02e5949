/*
 * Collects a new shipping address (name, phone, address, postal code) from four text fields,
 * checks each field's length, and hands the values to NewAddressPresenter.saveAddress. A
 * successful save comes back through onSaveSuccess, which shows a message and closes the screen.
 * Failed checks show a message and send nothing. The views are bound by
 * NewAddressActivity_ViewBinding, which also routes save taps to onViewClicked. Each lifecycle
 * override wraps its super call in matching begin/end monitoring hooks.
 */
package com.lorromex.aijiyuan._activity._shop._address._new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class NewAddressActivity extends BaseActivity<NewAddressPresenter> implements NewAddressView {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_mail)
    EditText etMail;

    /**
     * Starts the screen with no extras, because it needs no input and always begins with empty
     * fields.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewAddressActivity.class));
    }

    @Override
    public void initView() {
        // The presenter must exist before a save tap reaches onViewClicked, which calls it without
        // a null check.
        presenter = new NewAddressPresenter();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onSaveSuccess(FollowEvent followEvent) {
        // Success is reported through the base showError message channel. finish then returns to
        // the launching screen, so a ConvertActivity underneath gets onRestart and reloads its
        // addresses.
        showError("已保存");
        finish();
    }

    @OnClick({R.id.tv_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_save) {
            // Trimming means a field holding only spaces counts as empty, so "   " fails the name
            // and address checks.
            String name = etName.getText().toString().trim();
            String tel = etTel.getText().toString().trim();
            String address = etAddress.getText().toString().trim();
            String mail = etMail.getText().toString().trim();
            // The checks run in the order phone, name, address, postal code, and only the first
            // failure is shown. The phone check looks at length only: "1380013800" (10 characters)
            // is rejected, and any 11 characters pass.
            if (tel.length() != 11) {
                showError("请输入正确手机号");
                return;
            }
            if (name.length() == 0) {
                showError("请输入姓名");
                return;
            }
            if (address.length() == 0) {
                showError("请输入住址");
                return;
            }
            // The postal code must be exactly 6 characters after trimming, so "10001" is rejected.
            if (mail.length() != 6) {
                showError("请输入正确邮编");
                return;
            }
            // Always passes 1 as defaultType, the value ConvertActivity.showAddresses treats as
            // the default address. An address added here can therefore be picked up there at once.
            presenter.saveAddress(name, tel, address, mail, 1);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("新增地址");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_address;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle method below calls its begin hook before super and its end hook after it,
        // so the hooks bracket the base class's work.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
