/*
 * Shows the home screen as a row of category tabs over a ViewPager of child pages, both built from
 * a server-supplied list of page descriptors. lazyLoad asks HomepagePresenter for the categories
 * and a popup, and the presenter answers through the HomepageView callbacks. The fragment turns
 * each supported descriptor into a page, hands the same filtered list to NewsCategoryAdapter, and
 * keeps tab selection and the current page in step in both directions. It also runs the publish
 * menu, in which login, permission checks and storage/camera permissions must be passed before a
 * publish or recording screen opens. A home-page event on EventBus can also move the pager to a
 * given page.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._atlas.AtlasFragment;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._celebrity.CelebrityFragment;
import com.lorromex.aijiyuan._activity._community._activity.ActivityFragment;
import com.lorromex.aijiyuan._activity._community._content.ContentFragment;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news.NewsFragment;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsFragment;
import com.lorromex.aijiyuan._activity._news._recommend.RecommendUserFragment;
import com.lorromex.aijiyuan._activity._news._type.FuseTypeFragment;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._search._input.SearchInputActivity;
import com.lorromex.aijiyuan._activity._video._all.ShortVideoFragment;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._record.VideoRecordActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._fragment._goods.GoodsListFragment;
import com.lorromex.aijiyuan._fragment._province.ProvinceNewsFragment;
import com.lorromex.aijiyuan._fragment._visual.VisualFragment;
import com.lorromex.aijiyuan._fragment._web.WebFragment;
import com.lorromex.aijiyuan._utils.AppConfig;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class HomepageFragment extends BaseFragment<HomepagePresenter> implements HomepageView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.rl_title)
    View rlTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_error)
    View viewError;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_float)
    ImageView ivFloat;

    /**
     * Requested together before recording video; the result arrives in onPermissionResult.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * The tab strip; its positions match the ViewPager pages one to one.
     */
    private NewsCategoryAdapter categoryAdapter;
    /**
     * Created anew on each tap of the publish icon and dismissed by each menu item and in
     * onDestroy.
     */
    private AlertDialog publishDialog;
    /**
     * The filtered category list, index-aligned with the pages. It stays null until the first
     * successful load, which the popup tap lookup guards against.
     */
    private List<HomepagePageInfo> categories;
    /**
     * The promotional popup from showPopup, closed by its close button or its image.
     */
    AlertDialog jumpDialog;

    private void initAdapter() {
        categoryAdapter = new NewsCategoryAdapter();
        categoryAdapter.setOnItemClickListener(this);
        rvCategory.setAdapter(categoryAdapter);
    }

    /**
     * Unsupported page classes are removed from the list itself, so the list and the fragment list
     * stay the same length and keep the same order. For example, with classes [1, 5, 2], index 0
     * yields FuseNewsFragment(id, 0); class 5 is removed and i is stepped back, so index 1 now
     * reads the former class-2 entry and yields ShortVideoFragment. The index passed to
     * FuseNewsFragment is the position after earlier removals.
     */
    private void setupPages(List<HomepagePageInfo> list) {
        this.categories = list;
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HomepagePageInfo homepagePageInfo = list.get(i);
            if (homepagePageInfo.getPageClass() == 1) {
                //融媒体
                fragments.add(FuseNewsFragment.newInstance(homepagePageInfo.getPageId(), i));
            } else if (homepagePageInfo.getPageClass() == 2) {
                //视频
                fragments.add(ShortVideoFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 3) {
                //部门
                fragments.add(PoliticsDepartmentFragment.newAllInstance());
            } else if (homepagePageInfo.getPageClass() == 6) {
                //新闻
                fragments.add(NewsFragment.newHomeInstance());
            } else if (homepagePageInfo.getPageClass() == 7) {
                fragments.add(RecommendUserFragment.newInstance(homepagePageInfo.getPageId(), false));
            } else if (homepagePageInfo.getPageClass() == 8) {
                //图集
                fragments.add(AtlasFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 9) {
                //视觉
                fragments.add(VisualFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 10) {
                //活动
                fragments.add(ActivityFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 11) {
                //内容
                fragments.add(ContentFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 12) {
                //明星
                fragments.add(CelebrityFragment.newInstance(homepagePageInfo.getPageId()));
            } else if (homepagePageInfo.getPageClass() == 13) {
                //新闻专题
                fragments.add(FuseTypeFragment.newInstance(homepagePageInfo.getPageId()));
            } else if (homepagePageInfo.getPageClass() == 15) {
                fragments.add(ProvinceNewsFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 16) {
                fragments.add(FuseNewsFragment.newInstanceWithPageClass(homepagePageInfo.getPageClass(), homepagePageInfo.getPageId(), i));
            } else if (homepagePageInfo.getPageClass() == 18) {
                //商城
                fragments.add(GoodsListFragment.newInstance());
            } else if (homepagePageInfo.getPageClass() == 20) {
                //web链接
                fragments.add(WebFragment.newInstance(homepagePageInfo.getUrl()));
            } else {
                // Post-decrement makes the next pass read the element that just shifted into slot
                // i.
                list.remove(i--);
            }
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen, so switching tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Only creates the presenter; views are bound and set up in initData.
     */
    @Override
    public void initView() {
        presenter = new HomepagePresenter();
    }

    @Override
    public void lazyLoad() {
        // The two requests run independently, so the popup can arrive before the categories.
        presenter.loadCategories();
        //加载弹窗
        presenter.loadPopup();
    }

    /**
     * The error view stays visible until a later showCategories hides it; tapping it retries via
     * onClick.
     */
    @Override
    public void showError(int code, String message) {
        viewError.setVisibility(View.VISIBLE);
        showError(message);
    }

    /**
     * The jump dialog appears only when both the image URL and the page id are non-empty. The page
     * id is stored as the image's tag and later matched against category page ids. The floating
     * icon is shown whenever it has an image, but it opens a web page only when floatUrl is also
     * set.
     */
    @Override
    public void showPopup(final PopupInfo popupInfo) {
        if (!TextUtils.isEmpty(popupInfo.getImgUrl()) && !TextUtils.isEmpty(popupInfo.getPageId())) {
            jumpDialog = new AlertDialog.Builder(getContext(), R.style.ParentDialog1).create();
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jump_menu, null, false);
            popupView.findViewById(R.id.iv_close).setOnClickListener(this);
            ImageView imageView = popupView.findViewById(R.id.iv_activity);
            imageView.setTag(popupInfo.getPageId());
            imageView.setOnClickListener(this);
            ImageLoader.loadWithPlaceholder(popupInfo.getImgUrl(), R.drawable.trans_image, imageView);
            jumpDialog.setView(popupView);
            jumpDialog.show();
        }
        if (!TextUtils.isEmpty(popupInfo.getFloatImgUrl())) {
            ivFloat.setVisibility(View.VISIBLE);
            ImageLoader.loadPhoto(popupInfo.getFloatImgUrl(), ivFloat);
            if (!TextUtils.isEmpty(popupInfo.getFloatUrl())) {
                ivFloat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.launch(getContext(), popupInfo.getFloatUrl());
                    }
                });
            }
        }
    }

    /**
     * The list is copied first, because setupPages removes unsupported entries and the caller's
     * list must not change.
     */
    @Override
    public void showCategories(List<HomepagePageInfo> list) {
        viewError.setVisibility(View.GONE);
        list = new ArrayList<>(list);
        setupPages(list);
        // With 1 to 4 tabs they share the width in one grid row (3 tabs give 3 columns), and the
        // adapter stretches each item to fill its cell. An empty list or 5 or more tabs keeps the
        // existing layout manager.
        if (list.size() != 0 && list.size() < 5) {
            rvCategory.setLayoutManager(new GridLayoutManager(getContext(), list.size()));
        }
        categoryAdapter.setNewData(list);
    }

    /**
     * Only these four ids are bound here. The menu and popup ids reach this method because
     * showPublishMenu and showPopup set this fragment as their click listener.
     */
    @OnClick({R.id.iv_icon, R.id.view_error, R.id.iv_publish, R.id.tv_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //发布
            case R.id.iv_publish:
                // An empty login token counts as logged out, and the user is sent to log in
                // instead.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    return;
                }
                showPublishMenu(view);
                break;
            case R.id.tv_text:
                //发布图文
                publishDialog.dismiss();
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    return;
                }
                // If the local config already allows publishing, the server check is skipped;
                // otherwise the answer comes back through onPublishChecked.
                if (AppConfig.canPublish()) {
                    onPublishChecked(true);
                } else {
                    presenter.checkPublishPermission();
                }
                break;
            case R.id.tv_video:
                publishDialog.dismiss();
                // Storage permission is checked before login here, unlike the other menu items.
                if (!hasStoragePermission()) {
                    showStoragePermissionDialog();
                    return;
                }
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Requests the full permissions array; the outcome continues in
                // onPermissionResult.
                requestStoragePermission(permissions);
                break;
            case R.id.tv_politics:
                //发布政务
                publishDialog.dismiss();
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    return;
                }
                PublishTextActivity.startPublish(getActivity(), 2);
                break;
            case R.id.iv_close:
                jumpDialog.dismiss();
                break;
            case R.id.iv_activity:
                jumpDialog.dismiss();
                // Moves to the first page whose id equals the popup's tag. If there is no match or
                // no categories have loaded, the pager stays where it is.
                for (int i = 0; categories != null && i < categories.size(); i++) {
                    HomepagePageInfo homepagePageInfo = categories.get(i);
                    if (homepagePageInfo.getPageId().equals(view.getTag())) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            case R.id.tv_search:
                SearchInputActivity.start(getContext());
                break;
            case R.id.view_error:
                presenter.loadCategories();
                break;
        }
    }

    /**
     * Dismisses the publish menu so it does not outlive the fragment, then drops the EventBus
     * subscription made in initData.
     */
    @Override
    public void onDestroy() {
        if (publishDialog != null) {
            publishDialog.dismiss();
            publishDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The menu is pinned to the top-right corner. Its vertical offset is the anchor's bottom edge
     * minus 12dp in pixels, so with a bottom of 150px and 12dp at 36px, y is 114. The video item
     * and its divider are always made visible.
     */
    private void showPublishMenu(View anchorView) {
        publishDialog = new AlertDialog.Builder(getContext(), R.style.TransParentDialog).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_publish, null, false);
        view.findViewById(R.id.tv_text).setOnClickListener(this);
        view.findViewById(R.id.tv_video).setOnClickListener(this);
        view.findViewById(R.id.tv_politics).setOnClickListener(this);
        view.findViewById(R.id.tv_video).setVisibility(View.VISIBLE);
        view.findViewById(com.luck.picture.lib.R.id.video_line).setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.publish_bg3);
        Window window = publishDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.y = anchorView.getBottom() - DisplayUtils.dpToPx(12f);
        window.setAttributes(params);
        publishDialog.setView(view, 0, 0, DisplayUtils.dpToPx(12f), 0);
        publishDialog.show();
    }

    /**
     * Switches without animation. The pager's page-selected callback then also runs onPageSelected
     * to scroll the tab strip.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        categoryAdapter.setSelectedPosition(position);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Covers swipes as well as tab taps, keeping the highlighted tab and the visible page in step.
     */
    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        categoryAdapter.setSelectedPosition(position);
        rvCategory.smoothScrollToPosition(position);
    }

    /**
     * Header images come from the stored "topNav" and "topLeft" preferences, and the configured
     * home icon is the placeholder for the left icon. The isRegistered check prevents a second
     * EventBus registration if this runs again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ImageLoader.loadWithPlaceholder(PrefsUtils.get("topNav", ""), 0, ivBg);
        AppConfig appConfig = ((AjyApplication) BaseApplication.getInstance()).appConfig;
        ImageLoader.loadWithPlaceholder(PrefsUtils.get("topLeft", ""), appConfig.homeIcon, ivIcon);
        initAdapter();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Only events flagged for the home page move the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(ShareHelper.TypePosition typePosition) {
        if (typePosition != null && typePosition.isHomePage()) {
            viewPager.setCurrentItem(typePosition.getPosition());
        }
    }

    /**
     * The request code 992 is passed to whichever recorder opens; the VIP config flag decides
     * between VideoRecordActivity and CameraActivity.
     */
    @Override
    public void onPermissionResult(boolean success, List<String> failList) {
        super.onPermissionResult(success, failList);
        if (success) {
            if (AppConfig.isVipVideo()) {
                VideoRecordActivity.launch(getContext(), 992);
            } else {
                CameraActivity.launch(getContext(), 992);
            }
        } else {
            showError("拍摄视频需要相机和音频权限，请允许！");
        }
    }

    /**
     * On success the text publisher opens in mode 1. On failure a non-cancelable dialog offers to
     * open InfluencerActivity.
     */
    @Override
    public void onPublishChecked(boolean success) {
        if (success) {
            PublishTextActivity.startPublish(getContext(), 1);
        } else {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("暂无权限，\n去进行大V认证？")
                    .setCancelable(false).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InfluencerActivity.start(getContext());
                }
            }).create().show();
        }
    }
}
