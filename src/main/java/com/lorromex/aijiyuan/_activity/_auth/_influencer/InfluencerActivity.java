/*
 * Screen for applying for influencer authentication. lazyLoad asks InfluencerAuthPresenter for the
 * current application. showInfo stores it in info and sets the button text, form lock and
 * prefilled values by its state. Tapping one of the three images records uploadType and opens the
 * picture picker; onActivityResult uploads the picked files under that type, and onUploadSuccess
 * writes the returned URL into info. submitApply validates the text fields plus the three URLs
 * held in info and then submits, so info is the shared state every step depends on: until showInfo
 * has run, upload results are dropped and submission is refused.
 */
package com.lorromex.aijiyuan._activity._auth._influencer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class InfluencerActivity extends BaseActivity<InfluencerAuthPresenter> implements InfluencerView {

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.et_apply_name)
    EditText etApplyName;
    @BindView(R.id.et_apply_tel)
    EditText etApplyTel;
    @BindView(R.id.et_apply_field)
    EditText etApplyField;
    @BindView(R.id.et_idcrad)
    EditText etIdcard;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_id)
    ImageView tvId;
    @BindView(R.id.tv_idback)
    ImageView tvIdback;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Replaced by each picker result; onUploadSuccess reads its first element for the local
     * preview, so it must still hold the files of the upload that just finished.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Must be set before the picker opens, because the picker result itself carries nothing saying
     * which image it is for.
     */
    int uploadType = 1; // 1 = 身份证正面,2 = 身份证反面, 3 = 头像
    /**
     * Snapshot taken by submitApply right before it sends; nothing else reads these.
     */
    String idCard, idCardNegative, idCardPositive, applyName, applyField, headPath;
    int state;
    /**
     * Null until showInfo runs.
     */
    InfluencerInfo info;

    public static void start(Context context) {
        Intent starter = new Intent(context, InfluencerActivity.class);
        // Needed when start is called with a context that is not an Activity, which Android
        // otherwise rejects.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        // The only place presenter is assigned, so lazyLoad and every click path rely on initView
        // having run first.
        presenter = new InfluencerAuthPresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadAuthInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
    }

    @Override
    public void onUploadFailed(int code, String msg) {
        showError(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_influencer;
    }

    @Override
    public void onUploadSuccess(List<String> data, int type) {
        // Does nothing until showInfo has set info, and requires the server to return at least one
        // URL. An empty list throws on get(0). The preview shows the local path of the first picked
        // file, not the uploaded URL.
        if (info == null) {
            hideLoading();
            return;
        }
        switch (type) {
            case 1:
                // The first returned URL becomes the image reference that submitApply later
                // requires; any further URLs are ignored.
                info.setIdCardPositive(data.get(0));
                ImageLoader.loadImage(selectedMedia.get(0).getPath(), tvId);
                hideLoading();
                break;
            case 2:
                info.setIdCardNegative(data.get(0));
                ImageLoader.loadImage(selectedMedia.get(0).getPath(), tvIdback);
                hideLoading();
                break;
            case 3:
                info.setHeadPath(data.get(0));
                ImageLoader.loadImage(selectedMedia.get(0).getPath(), ivAvatar);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubmitSuccess(FollowEvent followEvent) {
        // The confirmation is shown through showError, then the screen closes.
        showError("已提交");
        onBackPressed();
    }


    @Override
    public void showInfo(InfluencerInfo info) {
        this.info = info;
        // Example: state 3 keeps the form editable, shows info.getReason() and prefills the
        // previous values. State 0 leaves the fields empty, and states 1 and 2 lock the form. Any
        // other value leaves the screen as it was.
        switch (info.getState()) {
            case 0:
                tvApply.setText("立即申请");
                setFormEnabled(true);
                break;
            case 1:
                tvApply.setText("审核中");
                setFormEnabled(false);
                // Applies only to state 1, after setFormEnabled has already disabled the button.
                tvApply.setBackgroundColor(getResources().getColor(R.color.gray_99));
                fillForm();
                break;
            case 2:
                tvApply.setText("申请成功");
                setFormEnabled(false);
                fillForm();
                break;
            case 3:
                tvApply.setText("重新申请");
                setFormEnabled(true);
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(info.getReason());
                fillForm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before resultCode is checked, so any result with an empty selection shows the
        // message.
        List<LocalMedia> newList = PictureSelector.obtainMultipleResult(data);
        if (newList.size() == 0) {
            showError("没有选择照片");
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only case 1 shows the loading indicator before uploading; onUploadSuccess
                    // hides it in every case.
                    switch (uploadType) {
                        case 1:
                            // clear empties the previous list before the field is pointed at the
                            // new one.
                            selectedMedia.clear();
                            selectedMedia = PictureSelector.obtainMultipleResult(data);
                            showLoading();
                            presenter.uploadImages(selectedMedia, 1);
                            break;
                        case 2:
                            selectedMedia.clear();
                            selectedMedia = PictureSelector.obtainMultipleResult(data);
                            presenter.uploadImages(selectedMedia, 2);
                            break;
                        case 3:
                            selectedMedia.clear();
                            selectedMedia = PictureSelector.obtainMultipleResult(data);
                            presenter.uploadImages(selectedMedia, 3);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Besides enabling or disabling inputs, this always copies the phone number from info, so it
     * needs info set; the phone field itself is never disabled.
     */
    private void setFormEnabled(boolean b) {
        tvApply.setEnabled(b);
        etApplyField.setEnabled(b);
        etIdcard.setEnabled(b);
        etApplyName.setEnabled(b);
        tvId.setEnabled(b);
        tvIdback.setEnabled(b);
        ivAvatar.setEnabled(b);
        etApplyTel.setText(info.getTelphone());
    }

    /**
     * Images load from the stored remote references, not from local files.
     */
    private void fillForm() {
        etIdcard.setText(info.getIdCard());
        etApplyName.setText(info.getUserName());
        etApplyField.setText(info.getField());
        ImageLoader.loadAvatar(info.getHeadPath(), ivAvatar);
        ImageLoader.loadPhoto(info.getIdCardPositive(), tvId);
        ImageLoader.loadPhoto(info.getIdCardNegative(), tvIdback);
    }

    @OnClick({R.id.tv_apply, R.id.tv_id, R.id.tv_idback, R.id.iv_avatar})
    public void onViewClicked(View view) {
        // Image clicks set uploadType before opening the picker so onActivityResult can route the
        // result; the button submits.
        switch (view.getId()) {
            case R.id.iv_avatar:
                uploadType = 3;
                PictureHelper.choosePicture(InfluencerActivity.this);
                break;
            case R.id.tv_apply:
                submitApply();
                break;
            case R.id.tv_id:
                uploadType = 1;
                PictureHelper.choosePicture(InfluencerActivity.this);
                break;
            case R.id.tv_idback:
                uploadType = 2;
                PictureHelper.choosePicture(InfluencerActivity.this);
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its message and stops. Example: an ID field
     * of "12345" has length 5, not 18, so the ID message appears and nothing is sent. Only the
     * length of the ID is checked, not its characters.
     */
    private void submitApply() {
        if (info == null) {
            showError("请完善信息");
            return;
        }
        state = info.getState();
        applyField = etApplyField.getText().toString().trim();
        idCard = etIdcard.getText().toString().trim();
        applyName = etApplyName.getText().toString().trim();
        // These come from info, which holds either the server values from showInfo or URLs written
        // by onUploadSuccess.
        idCardPositive = info.getIdCardPositive();
        idCardNegative = info.getIdCardNegative();
        headPath = info.getHeadPath();
        if (applyName.length() == 0) {
            showError("请输入姓名");
            return;
        }
        if (applyField.length() == 0) {
            showError("请输入领域");
            return;
        }
        if (idCard.length() != 18) {
            showError("请输入正确身份证号");
            return;
        }
        // An empty string or a null reference counts as missing here.
        if (info.getIdCardPositive() == null || info.getIdCardPositive().equals("")) {
            showError("请选择身份证正面照片");
            return;
        }
        if (info.getIdCardNegative() == null || info.getIdCardNegative().equals("")) {
            showError("请选择身份证反面照片");
            return;
        }
        if (info.getHeadPath() == null || info.getHeadPath().equals("")) {
            showError("请选择头像");
            return;
        }
        // Arguments go in the order state, field, ID number, name, front image, back image,
        // avatar.
        presenter.submitAuth(state, applyField, idCard, applyName, idCardPositive, idCardNegative, headPath);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its super call with matching WsAppMonitor begin and end
        // calls, passing the class name to the begin call.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
