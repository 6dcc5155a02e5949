/*
 * Lists the vote entries for one category of a vote activity and submits votes. newInstance packs
 * the activity id, the type id and the ActivityBean into the fragment arguments. initData unpacks
 * them and sets up the adapter, and lazyLoad asks VotePresenter for the list using the bean's vote
 * type. Tapping an entry's vote button submits directly, unless the vote model is 2; then a
 * captcha dialog comes first and the typed code is sent with the vote. A successful vote updates
 * that row in place, and tapping a row opens VoteDetailActivity.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._activity.ActivityBean;
import com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity;
import com.lorromex.aijiyuan._utils.CaptchaDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseLazyFragment;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation(value = "APP")
public class VoteFragment extends BaseLazyFragment<VotePresenter> implements VoteView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_vote)
    RecyclerView rvVote;
    VoteAdapter voteAdapter;
    String activityId;
    String typeId;
    ActivityBean activityBean;

    /**
     * These argument keys must match the ones initData reads. The bean is stored as a
     * Serializable.
     */
    public static VoteFragment newInstance(String activityId, String typeId, ActivityBean voteData) {
        VoteFragment fragment = new VoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        bundle.putString("typeId", typeId);
        bundle.putSerializable("ActivityBean", voteData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activityId = getArguments().getString("activityId");
        typeId = getArguments().getString("typeId");
        activityBean = (ActivityBean) getArguments().getSerializable("ActivityBean");
        initAdapter();
    }

    @Override
    public void initView() {
        // lazyLoad and the vote clicks both use this presenter2 field.
        presenter2 = new VotePresenter();
    }

    @Override
    public void lazyLoad() {
        // activityBean comes from the arguments, so newInstance must have received a non-null
        // bean.
        presenter2.loadVoteList(activityId, typeId, activityBean.getVoteType());
    }

    @Override
    public void showVoteList(List<VoteItem> list) {
        // The status is set before the data so each row is bound with the right button state.
        voteAdapter.setStatus(activityBean.getStatus());
        voteAdapter.setNewData(list);
    }

    @Override
    public void showVoteListError(int errorCode, String error) {
        showError(error);
    }

    @Override
    public void showVoteDetailError(int errorCode, String error) {

    }

    @Override
    public void showVoteDetail(VoteData activityDetail) {

    }

    @Override
    public void onVoteSuccess(FollowEvent voteBean, int position) {
        hideLoading();
        // showError also serves to display the success message.
        showError("投票成功！");
        // Updates the row locally instead of reloading: it marks the item voted and adds one to
        // its count, so 41 becomes 42. The position is the one originally passed to submitVote.
        voteAdapter.getItem(position).setIsVote(1);
        voteAdapter.getItem(position).setVoteNum(voteAdapter.getItem(position).getVoteNum() + 1);
        voteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVoteError(int errorCode, String error) {
        hideLoading();
        showError(error);
    }

    private void initAdapter() {
        voteAdapter = new VoteAdapter();
        rvVote.setAdapter(voteAdapter);
        // Row clicks open the detail screen. Child clicks arrive only from the tv_vote button in
        // rows where VoteAdapter registered it.
        voteAdapter.setOnItemClickListener(this);
        voteAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_vote:
                // Vote model 2 requires a captcha, and any other value submits with an empty code.
                // The captcha URL carries the current time and an object id made by joining the
                // login id and the vote id, so each request URL differs.
                if (activityBean.getVoteModel() == 2) {
                    /*加载图形验证码*/
                    String url = AppConfig.BASE_URL + "api/common/getCodeImgPersonObject?time=" + System.currentTimeMillis() +
                            "&objectId=" + BaseApplication.getInstance().getLoginId() + voteAdapter.getItem(position).getVoteId();
                    Logger2.logDebug(url);
                    CaptchaDialog captchaDialog = new CaptchaDialog();
                    captchaDialog.showCaptcha(getContext(), url, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WsActionMonitor.onClickEventEnter(this,
                                    "com.lorromex.aijiyuan._activity._community._activity._vote.VoteFragment$1", v);
                            String code = captchaDialog.getInputCode();
                            // An empty code keeps the dialog open and shows a prompt. Otherwise
                            // the dialog closes and the loading indicator shows before the vote is
                            // submitted.
                            if (code.isEmpty()) {
                                showError("请输入图形验证码！");
                            } else {
                                captchaDialog.dismiss();
                                showActivityLoading();
                                // position is final so this callback, and later onVoteSuccess,
                                // refer to the same row.
                                presenter2.submitVote(voteAdapter.getItem(position).getVoteId(), activityId, position, code);
                            }
                            WsActionMonitor.onClickEventExit(this);
                        }
                    });
                } else {
                    showActivityLoading();
                    presenter2.submitVote(voteAdapter.getItem(position).getVoteId(), activityId, position, "");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the item, the activity bean and the bean's status to the detail screen.
        VoteDetailActivity.start(getContext(), voteAdapter.getItem(position), activityBean, activityBean.getStatus());
    }
}
