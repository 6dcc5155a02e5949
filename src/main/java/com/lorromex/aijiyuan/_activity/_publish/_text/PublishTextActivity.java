/*
 * Screen for composing a post with a title, a body and up to nine pictures. It runs in one of two
 * modes: an article (flag 1, which may edit an existing article when an id is given) or a question
 * sent to a chosen department (flag 2). initData reads the intent, sets up the views for the mode,
 * sets the body length limit, builds the photo grid and registers on EventBus; lazyLoad then asks
 * the presenter for the article when editing. The selectedMedia list is used by the grid, the
 * picker and the publish click, and every change to it is followed by a hint refresh showing how
 * many picture slots and characters remain. Publishing goes through the presenter, which answers
 * via onPublishSuccess or onPublishError.
 */
package com.lorromex.aijiyuan._activity._publish._text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.luck.picture.lib.config.PictureConfig;

@ModuleAnnotation("APP")
public class PublishTextActivity extends BaseActivity<PublishTextPresenter> implements PublishTextView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.cb_comment)
    CheckBox cbComment;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Created in initPhotoList with a cap of nine items; deletions go through its getData() list,
     * while the picker and the publish click read selectedMedia.
     */
    EditPhotoAdapter photoAdapter;
    /**
     * Pictures shown in the grid: local picks from the picker, or remote paths taken from an
     * article being edited. At publish time an empty list sends the post directly, and a non-empty
     * one uploads first.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * With no articleID extra, an article-mode launch starts an empty new post.
     */
    public static void startPublish(Context context, int flag) {
        Intent intent = new Intent(context, PublishTextActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * The department is read back in initData with getSerializableExtra, and only when flag is 2.
     */
    public static void startPublishWithBean(Context context, int flag, DepartmentInfo departmentInfo) {
        Intent intent = new Intent(context, PublishTextActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("bean", departmentInfo);
        context.startActivity(intent);
    }

    /**
     * The flag is forced to 1 because initData reads articleID only in article mode.
     */
    public static void startPublishWithArticleId(Context context, String articleID) {
        Intent intent = new Intent(context, PublishTextActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("articleID", articleID);
        context.startActivity(intent);
    }

    private int flag = 1; //1 发布图文；2 发布问政
    /**
     * Replaced in initData with 5000 for articles or 500 for department posts; it drives both the
     * input length filter and the hint arithmetic.
     */
    private int maxContentLength = 5000;
    private String articleId; //编辑资讯，资讯id
    /**
     * Stays null until a department is given by intent or event, and the publish click refuses a
     * department post while it is null.
     */
    private String personId; //问政，所选部门的人员id

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_text;
    }

    @Override
    public void initView() {
        presenter = new PublishTextPresenter();
    }

    @Override
    public void lazyLoad() {
        // Only edit mode loads anything; a new post starts with an empty form.
        if (articleId != null)
            presenter.loadArticle(articleId);
    }

    /**
     * Must run after flag is read, since the article-mode switch on the adapter depends on it. The
     * grid has three columns and the adapter is capped at nine pictures.
     */
    private void initPhotoList() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(manager);
        rvPhoto.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
        photoAdapter = new EditPhotoAdapter(selectedMedia, 9);
        photoAdapter.setArticleMode(flag == 1);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    @OnTextChanged(value = {R.id.et_content}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Remaining slots are 9 minus the picture count, and remaining characters are the limit
        // minus the body length; for example, 2 pictures and 120 characters in article mode give 7
        // and 4880.
        tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (maxContentLength - s.length()) + "字");
    }

    @Override
    public void onPublishSuccess() {
        // Broadcasts a plain string event, then calls the superclass back handler directly so the
        // discard confirmation dialog is skipped.
        EventBus.getDefault().post("FRESHFRESH");
        super.onBackPressed();
    }

    @Override
    public void onPublishError(int code, String message) {
        showError(message);
    }

    @Override
    public void showArticleDetail(ArticleDetail data) {
        if (data != null) {
            etTitle.setText(data.getArticleTitle());
            etContent.setText(data.getContent());
            Logger2.log("covers", JsonUtils.toJson(data.getResources()));
            // Each server resource path becomes a LocalMedia; because these paths start with http,
            // uploadThenPublishArticle reuses them without uploading again. The paths are
            // appended, not replacing the current list.
            for (String s : data.getResources()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(s);
                selectedMedia.add(localMedia);
            }
            photoAdapter.notifyDataSetChanged();
            tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (maxContentLength - etContent.getText().toString().length()) + "字");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // The picker result replaces the whole selection instead of being added to it.
                selectedMedia.clear();
                selectedMedia.addAll(result);
                photoAdapter.notifyDataSetChanged();
                tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (maxContentLength - etContent.getText().toString().length()) + "字");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the cancel text, asks for confirmation first; the negative
        // button only closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认放弃发布？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> {
                    try {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity", dialog, which);
                        // Calling super here bypasses this override, so confirming does not open
                        // the dialog again; the finally block keeps the monitor exit call paired
                        // even if finishing throws.
                        super.onBackPressed();
                    } finally {
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .create().show();
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_department})
    public void onClick(View view) {
        // Each early return below calls onClickEventExit itself, so every path out of this method
        // pairs it with this enter call.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity", view);
        switch (view.getId()) {
            case R.id.tv_department:
                SelectDepartmentActivity.start(this);
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Both fields are trimmed, so a title or body made only of whitespace counts as
                // empty.
                String title = etTitle.getText().toString().trim();
                String textInput = etContent.getText().toString().trim();
                if (title.length() == 0) {
                    showError("请输入标题！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (textInput.length() == 0) {
                    showError("请输入内容！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (flag == 2 && personId == null) {
                    showError("请选择问政部门！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The presenter hides the loading view on publish success or failure, and also on
                // upload failure.
                showLoading();
                hideKeyboard();
                // Four routes: with no pictures the post is sent directly with an empty URL list;
                // otherwise the pictures are uploaded first. articleId is null for a new article.
                if (flag == 1) {
                    if (selectedMedia.size() == 0) {
                        presenter.publishArticle(articleId, title, textInput, cbComment.isChecked(), new ArrayList<>());
                    } else {
                        presenter.uploadThenPublishArticle(articleId, title, textInput, cbComment.isChecked(), selectedMedia);
                    }
                } else {
                    if (selectedMedia.size() == 0) {
                        presenter.publishToDepartment(title, textInput, personId, new ArrayList<>());
                    } else {
                        presenter.uploadThenPublishToDepartment(title, textInput, personId, selectedMedia);
                    }
                }
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        flag = getIntent().getIntExtra("flag", 1);
        // articleID is honoured only in article mode.
        if (flag == 1) {
            articleId = getIntent().getStringExtra("articleID");
        }
        // The back icon is hidden; the left text acts as cancel and goes through the confirmation
        // dialog.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        tvDepartment.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);
        tvRight.setText("发布");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        setToolbarTitle(flag == 1 ? "发图文" : "发布问政");
        etContent.setHint(flag == 1 ? "记录这一刻，晒给懂你的人......" : "添加正文");
        lineTop.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);
        cbComment.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        initPhotoList();
        maxContentLength = flag == 1 ? 5000 : 500;
        // Caps typed input at the mode's limit.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        // The guard avoids a double registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // A department passed by startPublishWithBean fills the person id and the label up front.
        if (flag == 2) {
            DepartmentInfo departmentInfo = (DepartmentInfo) getIntent().getSerializableExtra("bean");
            if (departmentInfo != null) {
                this.personId = departmentInfo.getPersonId();
                tvDepartment.setText(departmentInfo.getField());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object message) {
        if (message instanceof DepartmentInfo) {
            tvDepartment.setText(((DepartmentInfo) message).getField());
            personId = ((DepartmentInfo) message).getPersonId();
        }
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity");
        super.onDestroy();
        // Pairs with the registration in initData, so the destroyed screen stops receiving
        // department events.
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        if (i == R.id.iv_delete) {
            // The tapped item is removed from the adapter's data, and the hint is computed from
            // that same list before the grid is redrawn.
            photoAdapter.getData().remove(position);
            tvHint.setText("可添加" + (9 - photoAdapter.getData().size()) + "图" + (maxContentLength - etContent.getText().toString().length()) + "字");
            photoAdapter.notifyDataSetChanged();
        } else if (i == com.luck.picture.lib.R.id.iv_photo) {
            int type = photoAdapter.getItemViewType(position);
            // 1: the "add photo" item
            if (type == 1) {
                hideKeyboard();
                // The picker opens with a limit of nine and the current selection; its result
                // replaces selectedMedia in onActivityResult.
                com.veldazo.library.helper.picture.PictureHelper.selectPictures(this, 9, selectedMedia);
            } else {
                // Previews the tapped picture among all of the adapter's items; the view's context
                // is cast to BaseActivity.
                com.veldazo.library.helper.picture.PictureHelper.previewPictures((BaseActivity) view.getContext(), photoAdapter.getData(), position);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This override and the other lifecycle overrides below each wrap the super call in
        // matching monitor begin and end calls.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
