/*
 * Shows a pageable list of news articles and reacts to taps, long presses and follow actions on
 * it. The factory methods put a flag, and optionally an owner id or search keyword, into the
 * arguments; initData reads them and builds the NewsAdapter, and loadData passes them with the
 * page offset and the focus filter to NewsPresenter. The presenter answers through the NewsView
 * callbacks: list and error results feed the adapter, a loaded detail opens a floating reading
 * window, and subscribe or delete results update the row picked earlier. Between a request and its
 * callback, that row is held in userAdapter and selectedPosition.
 */
package com.lorromex.aijiyuan._activity._news;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._news._rank.RankActivity;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._witget.DraggableFloatWindow;
import com.umeng.socialize.utils.ContextUtil;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class NewsFragment extends BaseRefreshFragment<NewsArticle, NewsPresenter> implements NewsView
        , BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener
        , View.OnClickListener
        , CompoundButton.OnCheckedChangeListener
        , BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView rvNews;

    /**
     * 0 from newHomeInstance, 4 from newSearchInstance, any value from newOtherInstance; with 0
     * the first page gets the focus header.
     */
    private int flag;
    /**
     * Null for home and search instances, which never store it.
     */
    private String otherId;
    private String keyword;

    /**
     * State of the header's focus checkbox; it is passed to every loadNews call and restores the
     * checkbox whenever the header is rebuilt.
     */
    private boolean focusChecked = false;
    private NewsAdapter newsAdapter;
    /**
     * Set on each child click: the recommended-user adapter that was tapped, or null for a tap in
     * the news list.
     */
    private RecommendUserAdapter userAdapter;

    /**
     * The edit dialog and its edit option and divider are built once, on the first long press, and
     * reused.
     */
    private AlertDialog editDialog;
    private TextView editText;
    private View editLine;
    /**
     * -1 until the first long press; the delete, edit and onDeleteSuccess paths all read the row
     * stored here.
     */
    private int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefreshLayout(R.id.refreshLayout);

        // Each factory sets arguments, so the bundle is present; missing keys give null strings
        // and a 0 flag.
        Bundle bundle = getArguments();
        otherId = bundle.getString("otherID");
        flag = bundle.getInt("flag");
        keyword = bundle.getString("keyword");

        // Must come after otherId is read, since setupAdapter compares it with the login id.
        setupAdapter();
    }

    @Override
    public void initView() {
        presenter = new NewsPresenter();
    }

    private void setupAdapter() {
        // The adapter starts empty; pages arrive through onListLoaded.
        ArrayList<NewsArticle> data = new ArrayList<>();
        newsAdapter = new NewsAdapter(data, false);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setOnItemChildClickListener(this);
        rvNews.setAdapter(newsAdapter);
        // only the owner of the list may edit or delete its articles
        if (BaseApplication.getInstance().getLoginId().equals(otherId)) {
            // Home and search instances have a null otherId, and equals(null) is false, so their
            // lists get no long press.
            newsAdapter.setOnItemLongClickListener(this);
        }
    }

    @Override
    protected void loadData() {
        presenter.loadNews(pageOffset, flag, focusChecked, otherId, keyword);
    }

    @Override
    public void onListLoaded(List<NewsArticle> data) {
        // On the first page of the home list the header is rebuilt; removing the old one first
        // keeps refreshes from stacking headers.
        if (pageOffset == 1 && flag == 0) {
            newsAdapter.removeAllHeaderView();
            newsAdapter.addHeaderView(createFocusHeader());
        }
        bindAdapterData(newsAdapter, data);
    }

    private View createFocusHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_news_focus_header, rvNews, false);
        header.findViewById(R.id.tv_add_focus).setOnClickListener(this);
        header.findViewById(R.id.tv_auth).setOnClickListener(this);
        header.findViewById(R.id.tv_rank).setOnClickListener(this);
        CheckBox cbFocus = header.findViewById(R.id.cb_focus);
        // The checkbox state comes from focusChecked before the listener is attached, so restoring
        // it doesn't fire onCheckedChanged.
        cbFocus.setChecked(focusChecked);
        cbFocus.setOnCheckedChangeListener(this);
        return header;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stays null when the adapter is neither kind.
        String userId = null;
        if (adapter instanceof NewsAdapter) {
            NewsArticle item = newsAdapter.getItem(position);
            userId = item.getUserId();
            // Records which adapter a follow request came from. onSubscribeSuccess reads it to update
            // the right list.
            userAdapter = null;
        } else if (adapter instanceof RecommendUserAdapter) {
            RecommendUserAdapter recommendUserAdapter = ((RecommendUserAdapter) adapter);
            FocusUser item = recommendUserAdapter.getItem(position);
            userId = item.getPersonId();
            userAdapter = recommendUserAdapter;
        }
        switch (view.getId()) {
            case R.id.iv_read:
                // The detail request uses the outer news list's item at this position; the result
                // arrives in onDetailLoaded.
                presenter.loadDetail(newsAdapter.getItem(position).getArticleId());
                break;
            case R.id.iv_remove:
                // The library reports a data-list index, not an adapter position, and the row is
                // removed only locally.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                break;
            case R.id.iv_avatar:
                UserHomepageActivity.startUserHomepage(view.getContext(), userId);
                break;
            case R.id.tv_focus:
                // An empty login token means no user is signed in, so the login screen opens
                // instead of the follow request.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                } else {
                    showActivityLoading();
                    // The position is handed back through onSubscribeSuccess to update that row.
                    presenter.subscribe(userId, position);
                }
                break;
            case R.id.tv_look_more_user:
                AddFocusActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onDetailError(int code, String error) {
        showError(error);
    }

    @Override
    public void onListError(int code, String error) {
        showAdapterError(newsAdapter, code, error);
    }

    @Override
    public void onClick(View v) {
        // Handles both the focus header's buttons and the edit dialog's buttons, told apart by
        // view id.
        switch (v.getId()) {
            case R.id.tv_add_focus:
                AddFocusActivity.start(getContext());
                break;
            case R.id.tv_auth:
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                } else {
                    InfluencerActivity.start(getContext());
                }
                break;
            case R.id.tv_rank:
                RankActivity.start(getContext());
                break;
            case R.id.tv_cancel:
                editDialog.dismiss();
                break;
            case R.id.tv_delete:
                // Example: a long press at index 3 stores 3, and delete sends the id of the item
                // at index 3.
                editDialog.dismiss();
                // selectedPosition is the row from the last long press. The row leaves the list
                // only once onDeleteSuccess is called.
                NewsArticle article = newsAdapter.getItem(selectedPosition);
                showActivityLoading();
                presenter.deleteArticle(article.getArticleId());
                break;
            case R.id.tv_edit:
                editDialog.dismiss();
                // Opens the publisher on the long-pressed article, for its owner to edit.
                PublishTextActivity.startPublishWithArticleId(getContext(), newsAdapter.getItem(selectedPosition).getArticleId());
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Removes whatever sits at selectedPosition when the server confirms, so the index must
        // still point to the deleted row.
        newsAdapter.getData().remove(selectedPosition);
        newsAdapter.notifyItemRemoved(selectedPosition);
    }

    @Override
    public void onDetailLoaded(ArticleDetail data) {
        // Settings.canDrawOverlays exists only from API 23; below that the window is shown without
        // a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
            } else {
                DraggableFloatWindow.show(getContext(), data.getArticleTitle(), data.getTextContent(), 1, true);
            }
        } else {
            DraggableFloatWindow.show(getContext(), data.getArticleTitle(), data.getTextContent(), 1, true);
        }
    }

    private void showOverlayPermissionDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setCancelable(true)
                .setNegativeButton("暂不开启", null).setPositiveButton("现在去开启", (dialog, which) -> {
            // Opens the system overlay-permission screen for this app's package, with request code
            // 1.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ContextUtil.getPackageName()));
            startActivityForResult(intent, 1);
        }).create().show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // Routes the tap by the article's numeric module id.
        NewsArticle article = (NewsArticle) adapter.getItem(pos);
        int id = Integer.valueOf(article.getModuleId());
        switch (id) {
            // Module 7 opens a web page with the article's content and title; module 6 opens the
            // special area; module 5 ignores taps; all others open the article detail.
            case 7:
                WebActivity.launchWithTitle(getContext(), article.getContent(), article.getArticleTitle());
                break;
            case 6:
                SpecialAreaActivity.startSpecialArea(getContext(), article.getArticleId());
                break;
            case 5:
                break;
            default:
                NewsDetailsActivity.start(view.getContext(), article.getArticleId());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press so the ordinary click doesn't fire as well.
        selectedPosition = position;
        // The edit option is offered only for articles whose origin is 1; delete is always
        // offered.
        showEditDialog(newsAdapter.getItem(position).getOrigin() == 1);
        return true;
    }

    private void showEditDialog(boolean editEnable) {
        if (editDialog == null) {
            editDialog = new AlertDialog.Builder(getContext(), R.style.MatchParentDialog).create();
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null, false);
            editText = inflate.findViewById(R.id.tv_edit);
            editText.setOnClickListener(this);
            editLine = inflate.findViewById(R.id.line_edit);
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
            inflate.findViewById(R.id.tv_delete).setOnClickListener(this);
            // The dialog's window sits at the bottom of the screen.
            editDialog.getWindow().setGravity(Gravity.BOTTOM);
            editDialog.setView(inflate);
        }
        editText.setVisibility(editEnable ? View.VISIBLE : View.GONE);
        editLine.setVisibility(editEnable ? View.VISIBLE : View.GONE);
        editDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_focus) {
            // Checking the box while signed out opens login and unchecks it. setChecked(false)
            // calls this listener again with false, which stores false and triggers a refresh
            // before this return runs.
            if (isChecked && BaseApplication.getInstance().getLoginToken().length() == 0) {
                LoginActivity.start(getContext());
                buttonView.setChecked(false);
                return;
            }
            // Stored before the refresh starts because loadData reads it.
            focusChecked = isChecked;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSubscribeSuccess(int pos) {
        // A non-null userAdapter means the last child click came from a recommended-user list.
        if (userAdapter != null) {
            FocusUser item = userAdapter.getItem(pos);
            // Toggles the follow flag: 0 becomes 1, any other value becomes 0.
            item.setIsAttention(item.getIsAttention() == 0 ? 1 : 0);
            userAdapter.notifyItemChanged(pos);
        } else {
            NewsArticle item = newsAdapter.getItem(pos);
            item.setIsAttention(item.getIsAttention() == 0 ? 1 : 0);
            // pos is a data index, so header rows are added to get the adapter position; with one
            // header, index 2 is adapter position 3.
            newsAdapter.notifyItemChanged(pos + newsAdapter.getHeaderLayoutCount());
        }
    }

    /**
     * Home list: flag 0, no owner or keyword.
     */
    public static Fragment newHomeInstance() {
        Fragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search list: flag 4 plus the keyword passed to loadNews.
     */
    public static Fragment newSearchInstance(String keyWord) {
        Fragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 4);
        bundle.putString("keyword", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A list for the given user id and caller-chosen flag; when the id matches the logged-in user,
     * long press allows edit and delete.
     */
    public static Fragment newOtherInstance(String otherId, int flag) {
        Fragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otherID", otherId);
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
}
