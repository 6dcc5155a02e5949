/*
 * Opens with a field number and that field's current value, lets the user edit it, and sends the
 * trimmed text to PersonalPresenter.updateField under the server key for that field. KEYS and
 * TITLES are indexed by the same field number, so the two tables must stay aligned. Loading stays
 * shown until onUpdateSuccess or onUpdateError hides it. The profile-loading callbacks of
 * PersonalView are left empty because this screen only calls updateField.
 */
package com.lorromex.aijiyuan._activity._personal._modification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorromex.aijiyuan._activity._personal.PersonalPresenter;
import com.lorromex.aijiyuan._activity._personal.PersonalView;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one text field of the user's profile: 2 nickname, 3 signature, 4 mail, 5 residence,
 * 6 invite code. A save updates the profile, has the profile screens reload ("getUserInfo") and
 * closes.
 */
@ModuleAnnotation("APP")
public class ModificationActivity extends BaseActivity<PersonalPresenter> implements PersonalView, View.OnClickListener {
    /**
     * Entries 0 and 1 hold null, and the field numbers in use start at 2. For example, field 4
     * sends the text under email and takes its title from TITLES[4].
     */
    private static final String[] KEYS = {null, null, "nickName", "signature", "email", "residence", "inviteCode"};
    private static final String[] TITLES = {null, null, "昵称", "个性签名", "邮箱", "居住地", "邀请码"};
    EditText etContent;
    /**
     * Read once from the intent in initData, then used as the index into both tables.
     */
    int field;

    public static void start(Context context, int field, String current) {
        context.startActivity(new Intent(context, ModificationActivity.class).putExtra("field", field).putExtra("value", current));
    }

    @Override
    public void initView() {
        presenter = new PersonalPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no field extra, the screen edits the nickname, index 2.
        field = getIntent().getIntExtra("field", 2);
        setToolbarTitle(TITLES[field]);
        etContent = findViewById(R.id.et_content);
        etContent.setText(getIntent().getStringExtra("value"));
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showLoading();
        // trim removes surrounding spaces before sending, so "  abc " goes out as "abc".
        presenter.updateField(KEYS[field], etContent.getText().toString().trim());
    }

    @Override
    public void onUpdateSuccess(FollowEvent response) {
        hideLoading();
        // The event is posted before finish, so subscribers listening for getUserInfo start
        // reloading while this screen closes.
        EventBus.getDefault().post("getUserInfo");
        finish();
    }

    @Override
    public void onUpdateError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void showUserInfo(UserProfile userProfile) {
    }

    @Override
    public void onLoadError(int code, String msg) {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modification;
    }
}
