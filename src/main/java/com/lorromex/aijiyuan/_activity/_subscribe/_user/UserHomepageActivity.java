/*
 * Shows a user's profile page: a header with avatar, follow button, description and four counters,
 * plus one tab and one pager page for each content section the user has published in. initData
 * reads the user id from the launch intent, zeroes the counters and builds the tab grid; lazyLoad
 * asks the presenter for the profile, which comes back through showUserInfo or showError. Tabs and
 * pager stay in step in both directions: tab clicks move the pager and page swipes move the
 * highlight. Follow taps go to the presenter, and onFocusToggled flips the cached profile when the
 * request succeeds.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasTypeFragment;
import com.lorromex.aijiyuan._activity._community._content.ContentFragment;
import com.lorromex.aijiyuan._activity._focus.FocusActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news.NewsFragment;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._video._all.ShortVideoFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class UserHomepageActivity extends BaseActivity<UserHomepagePresenter> implements UserHomepageView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_fabulous)
    TextView tvFabulous;
    @BindView(R.id.tv_politics)
    TextView tvPolitics;
    @BindView(R.id.ctv_focus)
    CheckedTextView ctvFocus;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * Id of the profile shown, read from the "userID" extra; it is both the request key and the
     * argument passed to every child page.
     */
    private String userId;
    /**
     * Created in initRecyclerView and resized in showUserInfo, so showUserInfo needs
     * initRecyclerView to have run first.
     */
    GridLayoutManager gridLayoutManager;
    private PlateCategoryAdapter categoryAdapter;
    /**
     * Null until the profile arrives; onClick checks it for the avatar preview and onFocusToggled
     * changes it.
     */
    private UserProfile userInfo;
    /**
     * Page to open once the pager exists, read from the optional "page" extra with a default of 0.
     */
    private int pageIndex = 0;

    /**
     * Four columns is only the starting span count; showUserInfo replaces it with the number of
     * categories.
     */
    private void initRecyclerView() {
        gridLayoutManager = new GridLayoutManager(this, 4);
        rvCategory.setLayoutManager(gridLayoutManager);
        categoryAdapter = new PlateCategoryAdapter();
        rvCategory.setAdapter(categoryAdapter);
        // The activity itself handles tab clicks, in onItemClick.
        categoryAdapter.setOnItemClickListener(this);
    }

    @SuppressLint("Range")
    private void setStatText(TextView textView, int stat, String label) {
        String disturbValue = stat + "\n" + label;
        SpannableString spannableString = new SpannableString(disturbValue);
        //设置字体大小 RelativeSizeSpan
        spannableString.setSpan(new RelativeSizeSpan(Float.parseFloat("1.5")), 0,
                String.valueOf(stat).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置字体样式正常 正常-BOLD（粗体） BOLD_ITALIC（又粗又斜） ITALIC（斜体）
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(stat).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(stat).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置字体前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                String.valueOf(stat).length() + 1, disturbValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Entry point from any context; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     * No "page" extra is set here, so the pager opens on its first page.
     */
    public static void startUserHomepage(Context context, String userId) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("userID", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Only creates the presenter; lazyLoad depends on it being set.
        presenter = new UserHomepagePresenter();
    }

    @Override
    public void lazyLoad() {
        // The presenter hides this indicator in both its success and its failure callback.
        showLoading();
        presenter.loadUserInfo(userId);
    }

    @Override
    public void showUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
        // 头像
        ImageLoader.loadAvatar(userInfo.getHeadPath(), ivAvatar);
        // 是否关注
        ctvFocus.setText(userInfo.isIsSub() ? "已关注" : "关注");
        // Checked means not followed, the inverse of the subscription flag; onFocusToggled keeps
        // the same pairing.
        ctvFocus.setChecked(!userInfo.isIsSub());
        // 昵称
        setToolbarTitle(userInfo.getNickName());
        // Parts are joined with newlines; when the certification field is empty, a present
        // signature or introduction starts the text with a leading newline, for example "\n签名：hi".
        String des = TextUtils.isEmpty(userInfo.getField()) ? "" : "认证：" + userInfo.getField();
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            des = des + "\n签名：" + userInfo.getSignature();
        }
        if (!TextUtils.isEmpty(userInfo.getIntroduction())) {
            des = des + "\n简介：" + userInfo.getIntroduction();
        }
        // Hidden only when all three parts are empty.
        if (TextUtils.isEmpty(des)) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setText(des);
        }
        // The politics shortcut shows only for profiles whose getIsPol is true; its click handler
        // reads userInfo.
        tvPolitics.setVisibility(userInfo.getIsPol() ? View.VISIBLE : View.GONE);
        // 发布数
        setStatText(tvPublish, userInfo.getArticleNum(), "发布");
        // 关注数
        setStatText(tvFocus, userInfo.getAttNum(), "关注");
        // 粉丝数
        setStatText(tvFans, userInfo.getSubNum(), "粉丝");
        // 获赞数
        setStatText(tvFabulous, userInfo.getPraiseNum(), "获赞");
        ImageLoader.loadAvatar(userInfo.getHeadPath(), ivAvatar);
        List<Fragment> fragments = new ArrayList<>();
        List<PlateCategory> categories = userInfo.getReleaseList();
        if (categories.size() == 0) {
            return;
        }
        // One column per category puts every tab on a single row.
        gridLayoutManager.setSpanCount(categories.size());
        categoryAdapter.setNewData(categories);
        // Pages are added in category order so tab position i maps to page i; a flag outside 1 to
        // 5 adds no page, which moves every later page one slot earlier than its tab. Each child
        // page gets the shown user's id and the same second argument, 1.
        for (PlateCategory category : categories) {
            if (category.getSysFlag() == 1) {
                fragments.add(NewsFragment.newOtherInstance(userId, 1));
            } else if (category.getSysFlag() == 2) {
                fragments.add(PoliticsDepartmentFragment.newInstance(userId, 1));
            } else if (category.getSysFlag() == 3) {
                ShortVideoFragment.newInstanceWithOtherId(userId, 1);
                fragments.add(ShortVideoFragment.newInstanceWithOtherId(userId, 1));
            } else if (category.getSysFlag() == 4) {
                fragments.add(ContentFragment.newInstanceWithOtherId(userId, 1));
            } else if (category.getSysFlag() == 5) {
                fragments.add(AtlasTypeFragment.newOtherIdInstance(userId, 1));
            }
        }
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(baseFragmentAdapter);
        // Keeping every page alive stops the child pages being destroyed and recreated as the user
        // moves between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Applies the requested start page; when it differs from 0 the pager fires onPageSelected,
        // which moves the highlight, and when it is 0 the adapter's default selection already
        // matches.
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void showError(int code, String errorInfo) {
        // Drops the code and shows only the message.
        showError(errorInfo);
    }

    @Override
    public void onFocusToggled() {
        userInfo.setIsSub(!userInfo.isIsSub());
        ctvFocus.setText(userInfo.isIsSub() ? "已关注" : "关注");
        ctvFocus.setChecked(!userInfo.isIsSub());
    }

    @OnClick({R.id.tv_focus, R.id.tv_politics, R.id.tv_fans, R.id.iv_avatar, R.id.ctv_focus})
    public void onClick(View view) {
        // Each exit path must call onClickEventExit to pair with this enter call, which is why the
        // login branch calls it before returning.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity",
                view);
        switch (view.getId()) {
            case R.id.tv_focus:
                // The same page serves both counters, opened with mode 1 from the follow counter
                // and mode 2 from the fans counter.
                FocusActivity.open(this, 1, userId);
                break;
            case R.id.tv_fans:
                FocusActivity.open(this, 2, userId);
                break;
            case R.id.iv_avatar:
                // Before the profile loads there is no avatar path, so the tap does nothing.
                if (userInfo != null) {
                    List<String> photos = new ArrayList<>();
                    photos.add(userInfo.getHeadPath());
                    PictureHelper.preview(this, photos, 0);
                }
                break;
            case R.id.ctv_focus:
                // With an empty login token the tap opens login instead of sending the toggle
                // request.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                presenter.toggleSubscribe(userId);
                break;
            case R.id.tv_politics:
                // Prefills a publish page with this user's field and id, passing 2 as its mode.
                DepartmentInfo departmentInfo = new DepartmentInfo();
                departmentInfo.setField(userInfo.getField());
                departmentInfo.setPersonId(userId);
                PublishTextActivity.startPublishWithBean(this, 2, departmentInfo);
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_homepage;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        categoryAdapter.setSelectedPosition(position);
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra must be present, since the id is dereferenced on the lines below.
        userId = intent.getStringExtra("userID");
        pageIndex = intent.getIntExtra("page", 0);
        Logger2.log("equals", userId.equals(BaseApplication.getInstance().getLoginId()) + userId + " " + BaseApplication.getInstance().getLoginId());
        // No follow button on the signed-in user's own profile.
        if (userId.equals(BaseApplication.getInstance().getLoginId())) {
            ctvFocus.setVisibility(View.GONE);
        }
        // Zero placeholders until showUserInfo fills in the real counts.
        setStatText(tvPublish, 0, "发布");
        setStatText(tvFocus, 0, "关注");
        setStatText(tvFans, 0, "粉丝");
        setStatText(tvFabulous, 0, "获赞");
        // Must run here because showUserInfo uses the layout manager and the adapter it creates.
        initRecyclerView();
    }

    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity", position);
        categoryAdapter.setSelectedPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity",
                savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
