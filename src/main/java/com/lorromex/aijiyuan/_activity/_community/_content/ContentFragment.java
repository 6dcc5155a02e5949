/*
 * Hosts a paged, pull-to-refresh list of content posts and passes user actions on it to
 * ContentPresenter. The flag and otherId arguments choose the mode. With flag 0, the publish
 * button shows and the first page adds a header with reporter and content-type strips. Long-press
 * editing works only when otherId equals the logged-in user's id. Presenter callbacks update rows
 * in place after a collect or a delete, an EventBus string message triggers a refresh, and video
 * playback is released whenever the fragment pauses or is hidden.
 */
package com.lorromex.aijiyuan._activity._community._content;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishContentActivity;
import com.lorromex.aijiyuan._activity._community._content._type.ContentTypeListActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class ContentFragment extends BaseRefreshFragment<ContentInfo, ContentPresenter>
        implements ContentView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener,
        BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    private ContentAdapter contentAdapter;
    private ContentReporterAdapter reporterAdapter;
    private ContentTypeAdapter typeAdapter;
    /**
     * 0 is main-feed mode: header on the first page and a visible publish button.
     */
    private int flag = 0;
    private String otherId;
    /**
     * Created on the first long press and reused after that.
     */
    AlertDialog editDialog;

    public static Fragment newInstance() {
        Fragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        // Main-feed instance: flag 0 and no otherId, so the id comparison in initAdapter does not
        // match and long-press editing stays off.
        bundle.putInt("flag", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstanceWithOtherId(String otherId, int flag) {
        Fragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("otherId", otherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    public void onCollectDone(int position) {
        // position is a data index, so the item is read directly. The header count is added when
        // notifying because the adapter's layout positions include the header.
        ContentInfo item = contentAdapter.getItem(position);
        // Toggles the collected state locally and moves the count by one in the same direction: 0
        // with 7 collects becomes 1 with 8, and 1 with 8 becomes 0 with 7.
        item.setIsCollection(item.getIsCollection() == 1 ? 0 : 1);
        int change = item.getIsCollection() == 1 ? 1 : -1;
        item.setCollectionNum(item.getCollectionNum() + change);
        contentAdapter.notifyItemChanged(position + contentAdapter.getHeaderLayoutCount());
    }

    @Override
    public void initView() {
        presenter = new ContentPresenter();
    }

    @Override
    protected void loadData() {
        presenter.loadInfos(pageOffset, null, flag, otherId);
    }

    @Override
    public void onListError(int code, String msg) {
        showAdapterError(contentAdapter, code, msg);
    }

    @Override
    public void onListLoaded(ContentListResult result) {
        // The header exists only in main-feed mode and changes only when the first page arrives,
        // so loading later pages leaves it alone.
        if (pageOffset == 1 && flag == 0) {
            // Rebuilds the header when it is missing or when either strip adapter was never
            // created. Otherwise only the two strips get new data, so the header is not inflated
            // again on every refresh.
            if (contentAdapter.getHeaderLayoutCount() == 0 || reporterAdapter == null || typeAdapter == null) {
                View headerView = createHeaderView(result.getReporterList(), result.getTypeList());
                contentAdapter.addHeaderView(headerView);
            } else {
                reporterAdapter.setNewData(result.getReporterList());
                typeAdapter.setNewData(result.getTypeList());
            }
        }
        bindAdapterData(contentAdapter, result.getInfoList());
    }

    @OnClick(R.id.iv_publish)
    @Override
    public void onClick(View v) {
        // Every path through this method must reach onClickEventExit, which is why the early
        // return calls it before leaving.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._community._content.ContentFragment", v);
        switch (v.getId()) {
            case R.id.iv_publish:
                // An empty login token sends the user to login instead of the publish screen.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                PublishContentActivity.launch(getContext());
                break;
            case R.id.tv_edit:
                break;
            case R.id.tv_cancel:
                editDialog.dismiss();
                break;
            case R.id.tv_delete:
                editDialog.dismiss();
                // longClickPosition was recorded by onItemLongClick just before the dialog opened.
                // A loading indicator covers the wait for the presenter.
                ContentInfo item = contentAdapter.getItem(longClickPosition);
                showActivityLoading();
                presenter.deleteInfo(item.getInfoId());
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    /**
     * -1 until the first long press; the delete action and onDeleteDone read it later.
     */
    private int longClickPosition = -1;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both child actions need a signed-in user, so this check runs before the item is looked
        // up.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(getContext());
            return;
        }
        ContentInfo item = contentAdapter.getItem(position);
        int id = view.getId();
        switch (id) {
            case R.id.tv_collect:
                presenter.collectInfo(item.getInfoId(), position);
                break;
            case R.id.tv_share:
                // The share link is built from this path plus the post id. The post text is used
                // as both the title and the description.
                String path = "/api/page/shareInfo?infoId=" + item.getInfoId();
                String url = ShareUrlUtil.buildShareUrl(path);
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.shareWebLink(getContext(), url, item.getContent(), item.getContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One listener serves all three adapters, so the adapter's type decides whether to open a
        // post, a reporter's homepage or a content-type list.
        if (adapter instanceof ContentAdapter) {
            ContentDetailsActivity.start(getContext(), contentAdapter.getItem(position).getInfoId());
        } else if (adapter instanceof ContentReporterAdapter) {
            UserHomepageActivity.startUserHomepage(getContext(), reporterAdapter.getItem(position).getPersonId());
        } else if (adapter instanceof ContentTypeAdapter) {
            ContentTypeListActivity.start(getContext(), typeAdapter.getItem(position));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press, so it is not also handled as a normal click.
        longClickPosition = position;
        showEditDialog();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // flag is 0 when absent, and otherId is null for the main feed. initAdapter reads otherId,
        // so these must be read first.
        flag = bundle.getInt("flag");
        otherId = bundle.getString("otherId");
        // The isRegistered check avoids a second registration, which EventBus rejects, if initData
        // runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout(R.id.refreshLayout);
        initAdapter();
        ivPublish.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(String message) {
        // Only the exact string hasContentFresh reacts, by starting the refresh layout's auto
        // refresh.
        if (message.equals("hasContentFresh")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, leaving the screen does not pause the fragment, so playback is released here
        // as well.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onDeleteDone() {
        contentAdapter.getData().remove(longClickPosition);
        contentAdapter.notifyItemRemoved(longClickPosition);
    }

    private View createHeaderView(List<ReporterInfo> reporterList, List<ContentTypeInfo> typeList) {
        // Clears any earlier header first, so calling this again never stacks a second header.
        contentAdapter.removeAllHeaderView();
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_has_content_header, recyclerView, false);
        // Only the reporter marker image hides when the reporter list is empty; the strip itself
        // is still set up.
        if (reporterList.size() == 0) {
            headerView.findViewById(R.id.iv_aite_reporter).setVisibility(View.GONE);
        }
        RecyclerView rvReporter = headerView.findViewById(R.id.rv_reporter);
        // Assigning the fields inside setAdapter keeps them pointing at the strips on screen,
        // which onListLoaded relies on for later refreshes.
        rvReporter.setAdapter(reporterAdapter = new ContentReporterAdapter());
        reporterAdapter.setNewData(reporterList);
        reporterAdapter.setOnItemClickListener(this);
        RecyclerView rvContentType = headerView.findViewById(R.id.rv_content_type);
        rvContentType.setAdapter(typeAdapter = new ContentTypeAdapter());
        typeAdapter.setNewData(typeList);
        typeAdapter.setOnItemClickListener(this);
        return headerView;
    }

    private void initAdapter() {
        contentAdapter = new ContentAdapter();
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this);
        contentAdapter.setOnItemChildClickListener(this);
        // Long-press editing is enabled only on a list whose otherId is the current user's own id.
        if (BaseApplication.getInstance().getLoginId().equals(otherId)){
            contentAdapter.setOnItemLongClickListener(this);
        }
    }

    private void showEditDialog() {
        // Built once with a window anchored to the bottom, and with its edit, cancel and delete
        // actions all routed to onClick.
        if(editDialog == null) {
            editDialog = new AlertDialog.Builder(getContext(), R.style.MatchParentDialog).create();
            View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null, false);
            v.findViewById(R.id.tv_edit).setOnClickListener(this);
            v.findViewById(R.id.tv_cancel).setOnClickListener(this);
            v.findViewById(R.id.tv_delete).setOnClickListener(this);
            editDialog.getWindow().setGravity(Gravity.BOTTOM);
            editDialog.setView(v);
        }
        editDialog.show();
    }
}
