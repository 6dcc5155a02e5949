/*
 * Real-name verification screen. lazyLoad fetches the existing verification info, and showInfo
 * fills the form and locks or unlocks it according to the info's state. Each of the three ID
 * images is picked through the picture selector: a click sets pictureType, the selected file is
 * uploaded with that type as its index, and onUploadSuccess writes the returned URL into info.
 * submit checks the name, the ID number and the three URLs held in info, then sends them through
 * the presenter. When destroyed, the screen posts a string event on EventBus.
 */
package com.lorromex.aijiyuan._activity._auth._certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import com.luck.picture.lib.config.PictureConfig;

/**
 * <p>描述：实名认证界面<p>
 */
@ModuleAnnotation("APP")
public class CertificationActivity extends BaseActivity<CertificationPresenter> implements CertificationView {

  @BindView(R.id.et_apply_name)
  EditText etApplyName;
  @BindView(R.id.et_idcrad)
  EditText etIdcrad;
  @BindView(R.id.iv_idCardPositive)
  ImageView ivIdCardPositive;
  @BindView(R.id.iv_idCardNegative)
  ImageView ivIdCardNegative;
  @BindView(R.id.iv_idCardHand)
  ImageView ivIdCardHand;
  @BindView(R.id.tv_commit)
  TextView tvCommit;
  @BindView(R.id.tv_reason)
  TextView tvReason;
  /**
   * Null until showInfo runs; submit and onUploadSuccess both refuse to act without it, and
   * uploaded URLs are kept only in this object.
   */
  CertificationInfo info;
  /**
   * 照片类型（1:身份证正面照，2:身份证反面照，3:手持身份照）
   */
  int pictureType;

  /**
   * Holds the latest selection; onUploadSuccess reads its first entry to preview the local file.
   */
  List<LocalMedia> selectedMedia = new ArrayList<>();
  String idNumber;
  String applyName;
  String positivePhoto;
  String obversePhoto;
  String handPhoto;

  /**
   * 描述：提交数据至服务器
   */
  private void submit() {
    // Without loaded info, nothing is checked and a fill-in prompt is shown.
    if (info != null) {
      idNumber = etIdcrad.getText().toString().trim();
      applyName = etApplyName.getText().toString().trim();
      positivePhoto = info.getIdcardPositive();
      obversePhoto = info.getIdcardObverse();
      handPhoto = info.getIdcardHand();
      if (applyName.length() == 0) {
        showError("请输入姓名");
      } else if (idNumber.length() != 18) {
        showError("请输入正确身份证号");
      } else if (info.getIdcardPositive() == null || info.getIdcardPositive().equals("")) {
        showError("请选择身份证正面照片");
      } else if (info.getIdcardObverse() == null || info.getIdcardObverse().equals("")) {
        showError("请选择身份证反面照片");
      } else if (info.getIdcardHand() == null || info.getIdcardHand().equals("")) {
        showError("请选择头像");
      } else {
        presenter.submitAuth(idNumber, applyName, positivePhoto, obversePhoto, handPhoto);
      }
    } else {
      showError("请完善信息");
    }
  }

  /**
   * 描述：设置表单可编辑
   */
  private void setFormEnabled(boolean enabled) {
    // The commit button and the three image views are switched as well, so a locked form also
    // blocks picking new photos.
    tvCommit.setEnabled(enabled);
    etIdcrad.setEnabled(enabled);
    etApplyName.setEnabled(enabled);
    ivIdCardPositive.setEnabled(enabled);
    ivIdCardNegative.setEnabled(enabled);
    ivIdCardHand.setEnabled(enabled);
  }

  private void fillForm() {
    etIdcrad.setText(info.getIdcardNo());
    etApplyName.setText(info.getUserName());
    // These are server-side URLs, while onUploadSuccess previews the local file instead.
    ImageLoader.loadUrl(info.getIdcardPositive(), ivIdCardPositive);
    ImageLoader.loadUrl(info.getIdcardObverse(), ivIdCardNegative);
    ImageLoader.loadUrl(info.getIdcardHand(), ivIdCardHand);
  }

  public static void launch(Context context) {
    context.startActivity(new Intent(context, CertificationActivity.class));
  }

  @Override
  public void initView() {
    presenter = new CertificationPresenter();
  }

  @Override
  public void lazyLoad() {
    presenter.loadAuthInfo();
  }

  @Override
  public void onSubmitSuccess(FollowEvent followEvent) {
    // After the message the screen closes, and onDestroy then posts the EventBus string.
    showError("已提交");
    finish();
  }

  /**
   * 描述：照片上传成功
   */
  @Override
  public void onUploadSuccess(List<String> result, int index) {
    // index is the pictureType passed to uploadImages: 1 front, 2 back, 3 hand-held. Only the
    // first returned URL is kept, and the preview shows the local file, not that URL. Nothing is
    // kept until showInfo has set info.
    if (info == null) {
      hideLoading();
      return;
    }
    switch (index) {
      case 1:
        info.setIdcardPositive(result.get(0));
        // selectedMedia was replaced with this selection in onActivityResult just before the
        // upload started.
        ImageLoader.loadImage(selectedMedia.get(0).getPath(), ivIdCardPositive);
        hideLoading();
        break;
      case 2:
        info.setIdcardObverse(result.get(0));
        ImageLoader.loadImage(selectedMedia.get(0).getPath(), ivIdCardNegative);
        hideLoading();
        break;
      case 3:
        info.setIdcardHand(result.get(0));
        ImageLoader.loadImage(selectedMedia.get(0).getPath(), ivIdCardHand);
        hideLoading();
        break;
    }
  }

  @Override
  public void showInfo(CertificationInfo info) {
    this.info = info;
    // States 0 and 1 lock the form and gray the button; 2 unlocks it and shows the rejection
    // reason; 3 unlocks it without changing the button text. Any other value neither fills nor
    // changes the form.
    switch (info.getState()) {
      case 0:
        //等待认证（不可提交）
        fillForm();
        setFormEnabled(false);
        tvCommit.setText("认证中");
        tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_99));
        break;
      case 1:
        //认证通过（不可提交）
        fillForm();
        setFormEnabled(false);
        tvCommit.setText("已认证");
        tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_99));
        break;
      case 2:
        //认证失败（可提交）
        fillForm();
        setFormEnabled(true);
        tvCommit.setText("重新提交");
        tvReason.setVisibility(View.VISIBLE);
        tvReason.setText(info.getReason());
        break;
      case 3:
        //无认证（可提交）
        fillForm();
        setFormEnabled(true);
        break;
    }
  }

  @Override
  public void onSubmitFailed(int code, String msg) {
    showError(msg);
  }

  @Override
  public void onLoadFailed(int code, String msg) {
    showError(msg);
  }

  @Override
  public void onUploadFailed(int code, String msg) {
    showError(msg);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The selection is checked before resultCode, so an empty result shows the no-photo message
    // whatever the result code is.
    if (PictureSelector.obtainMultipleResult(data).size() != 0) {
      switch (resultCode) {
        case RESULT_OK:
          switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // 选择图片的请求码
              // pictureType comes from the last image tapped in onViewClicked; only type 1 shows
              // the loading indicator before uploading, while onUploadSuccess hides it for all
              // three types.
              switch (pictureType) {
                case 1:
                  // clear empties the previous selection list before the field is pointed at the
                  // new result.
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
              }
              break;
          }
          break;
      }
    } else {
      showError("没有选择照片");
    }
  }

  @OnClick({R.id.iv_idCardPositive, R.id.iv_idCardNegative, R.id.iv_idCardHand, R.id.tv_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_idCardPositive:
        // The type is stored before opening the picker because the result arrives later in
        // onActivityResult, which has no other way to tell which image was tapped.
        pictureType = 1;
        PictureHelper.choosePicture(this);
        break;
      case R.id.iv_idCardNegative:
        pictureType = 2;
        PictureHelper.choosePicture(this);
        break;
      case R.id.iv_idCardHand:
        pictureType = 3;
        PictureHelper.choosePicture(this);
        break;
      case R.id.tv_commit:
        submit();
        break;
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setToolbarTitle("实名认证");
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_certification;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This plain string event is posted on every destroy, whether or not a submission succeeded.
    EventBus.getDefault().post("freshConvenient");
  }
}
