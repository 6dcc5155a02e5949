/*
 * Lets the user search one vote activity's entries by keyword and vote for a result, either
 * directly or after a captcha. start packs the activity id and a VoteData into the Intent, and
 * initData unpacks them and wires the search box, the clear icon and a two-column grid. The IME
 * search key stores the trimmed keyword and starts a refresh; loadData sends that keyword to
 * VoteSearchPresenter.searchVotes, which answers through the VoteSearchView callbacks. A vote
 * passes the item's position to presenter.vote, and showVoteSuccess uses that position to update
 * the item in place.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteAdapter;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteData;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteItem;
import com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity;
import com.lorromex.aijiyuan._utils.CaptchaDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The activity is its own listener for editor actions, text changes, item clicks and child clicks,
 * so each of these callbacks can read the shared fields adapter, voteDetails, activityId and
 * keyword.
 */
@ModuleAnnotation("APP")
public class VoteSearchActivity extends BaseRefreshActivity<VoteItem, VoteSearchPresenter> implements VoteSearchView, TextView.OnEditorActionListener, TextWatcher, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initData, so any callback that touches it depends on initData having run first.
     */
    VoteAdapter adapter;

    /**
     * activityId and voteDetails are read from the Intent extras in initData, and loadData, voting
     * and item clicks read both of them.
     */
    String activityId;
    VoteData voteDetails;
    /**
     * Holds the last keyword submitted with the search key, and is what loadData sends; it is null
     * until the first search.
     */
    String keyword;

    /**
     * The extra keys here must match the keys initData reads; the VoteData is read back with
     * getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void start(Context context, String activityId, VoteData voteDetailsBean) {
        Intent starter = new Intent(context, VoteSearchActivity.class);
        starter.putExtra("activityId", activityId);
        starter.putExtra("voteDetailsBean", voteDetailsBean);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        presenter = new VoteSearchPresenter();
    }

    @Override
    protected void loadData() {
        // Sends the stored keyword together with the vote type of the activity carried in
        // voteDetails.
        presenter.searchVotes(activityId, keyword, voteDetails.getActivity().getVoteType());
    }

    @Override
    public void showSearchResult(List<VoteItem> list) {
        // The activity status is given to the adapter before the list is bound.
        adapter.setStatus(voteDetails.getActivity().getStatus());
        bindAdapterData(adapter, list);
        // Results come as one page, so pull-to-refresh and load-more are turned off again until
        // the next search turns them back on.
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }

    @Override
    public void showListError(int code, String error) {
        showAdapterError(adapter, code, error);
    }

    @Override
    public void showVoteSuccess(FollowEvent followEvent, int position) {
        hideLoading();
        showError("投票成功！");
        // The position is the one captured when the vote started, and the count is raised locally
        // without a new request, for example 12 votes become 13.
        adapter.getItem(position).setIsVote(1);
        adapter.getItem(position).setVoteNum(adapter.getItem(position).getVoteNum() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVoteError(int code, String error) {
        hideLoading();
        showError(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activityId = getIntent().getStringExtra("activityId");
        voteDetails = (VoteData) getIntent().getSerializableExtra("voteDetailsBean");

        // Both flags are cleared before initRefreshLayout, so the list starts with refresh and
        // load-more off; onEditorAction enables them once a keyword exists.
        enableRefresh = false;
        enableLoadMore = false;
        initRefreshLayout(R.id.refreshLayout);
        // Starts hidden because the box starts empty; afterTextChanged shows or hides it from then
        // on.
        ivDelete.setVisibility(View.GONE);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoteAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; any other action returns false, so it is left
        // unconsumed for the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etSearch.getText().toString().trim();
            // Input made only of spaces trims to empty and is rejected without a request;
            // returning true still consumes the key.
            if (TextUtils.isEmpty(keyword)) {
                showError("");
                return true;
            }
            // Refresh is re-enabled before autoRefresh so the refresh it starts can run; loadData
            // then reads the keyword stored above.
            setEnableRefresh(true);
            setEnableLoadMore(true);
            refreshLayout.autoRefresh();

            Logger2.logDebug("关键字是---------------" + keyword);
            hideKeyboard();
            return true;
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, typing one letter shows the clear icon and deleting it hides the icon
        // again.
        ivDelete.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the vote button is handled. The method parameter named adapter hides the field, so
        // this.adapter is used to reach the VoteAdapter and its items.
        if (view.getId() == R.id.tv_vote) {
            //调用投票api
            if (voteDetails.getActivity().getVoteModel() == 2) {
                //验证码投票
                String requestUrl = AppConfig.BASE_URL + "api/common/getCodeImgPersonObject?time=" + System.currentTimeMillis() + "&objectId=" + BaseApplication.getInstance().getLoginId() + this.adapter.getItem(position).getVoteId();
                Logger2.logDebug(requestUrl);
                // Vote model 2 needs a captcha: the URL handed to the dialog carries the current
                // time in milliseconds plus the login id joined to the vote id, so each opening
                // builds a new URL.
                CaptchaDialog captchaDialog = new CaptchaDialog();
                captchaDialog.showCaptcha(this, requestUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside the anonymous listener, this is the listener itself, which is why
                        // the outer adapter is reached through VoteSearchActivity.this.
                        WsActionMonitor.onClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity$1",
                                v);
                        String inputCode = captchaDialog.getInputCode();
                        // With an empty code the dialog stays open and shows a prompt; otherwise
                        // it closes and the vote is sent with the entered code.
                        if (inputCode.isEmpty()) {
                            showError("请输入图形验证码！");
                        } else {
                            captchaDialog.dismiss();
                            showLoading();
                            presenter.vote(VoteSearchActivity.this.adapter.getItem(position).getVoteId(), activityId, position, inputCode);
                        }
                        WsActionMonitor.onClickEventExit(this);
                    }
                });
            } else {
                //普通投票
                showLoading();
                // Other vote models send the vote directly, with an empty captcha code.
                presenter.vote(this.adapter.getItem(position).getVoteId(), activityId, position, "");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen for the tapped item and passes the activity and its status.
        VoteDetailActivity.start(this, this.adapter.getItem(position), voteDetails.getActivity(), voteDetails.getActivity().getStatus());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call between a monitor begin call and a monitor
        // end call, and passes the class name.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    /**
     * VoteSearchActivity_ViewBinding routes clicks on both icons to this method.
     */
    @OnClick({R.id.iv_delete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which hides the delete icon again.
                etSearch.setText("");
                break;
        }
    }
}
