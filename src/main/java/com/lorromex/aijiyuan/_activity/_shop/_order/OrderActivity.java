/*
 * Shows a paged list of exchange orders, loaded through OrderPresenter and drawn by OrderAdapter.
 * loadData asks the presenter for one page, and the answer comes back through onOrdersLoaded or
 * onLoadFailed, which hand it to the base-class adapter helpers. Tapping a row's write-off button
 * opens one reused dialog and stores that row's position. The dialog's confirm button sends that
 * row's order and goods ids with the two typed texts to presenter.writeOff. On success the dialog
 * closes and the current page reloads. Each lifecycle override wraps its super call in
 * WsAppMonitor begin and end calls.
 */
package com.lorromex.aijiyuan._activity._shop._order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseRefreshActivity;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 兑换记录
 */
@ModuleAnnotation("APP")
public class OrderActivity extends BaseRefreshActivity<OrderBean, OrderPresenter> implements OrderView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Filled by OrderActivity_ViewBinding from R.id.iv_back; rvOrder below is filled the same way.
     */
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * Created in initRecyclerView; onClick reads the tapped row's OrderBean from it by position.
     */
    OrderAdapter adapter;

    /**
     * Both stay null until showWriteOffDialog first builds the dialog; onClick reads them only
     * from the dialog's confirm button, so they exist by then.
     */
    EditText codeInput,msgInput;
    /**
     * Built once on first use and then reused, so the two inputs keep their text between openings.
     */
    AlertDialog dialog;

    /**
     * Opens this screen from any Context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent=new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        // pageOffset and pageSize come from BaseRefreshActivity and are passed as the request's
        // pageNum and pageSize.
        presenter.loadOrders(pageOffset,pageSize);
    }

    @Override
    public void onOrdersLoaded(List<OrderBean> data) {
        bindAdapterData(adapter,data);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        showAdapterError(adapter,code,message);
    }

    @Override
    public void onWriteOffSuccess(FollowEvent event) {
        // Reached only after a write-off sent from the dialog, so dialog is non-null here.
        dialog.dismiss();
        //当前页面刷新
        presenter.loadOrders(pageOffset,pageSize);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit monitor calls bracket the switch, so the exit call runs after either
        // case and after clicks with other ids.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity", v);
        switch (v.getId()){
            case R.id.tv_confirm:
                // position is the row index that onItemChildClick saved; the long order id is
                // turned into a string for the request map.
                String orderId = String.valueOf(adapter.getItem(position).getOrderId());
                String goodsId = adapter.getItem(position).getGoodsId();
                // Surrounding spaces are trimmed from both inputs, so a code typed as " 1234 " is
                // sent as "1234".
                String codeStr = codeInput.getText().toString().trim();
                String msgStr = msgInput.getText().toString().trim();
                presenter.writeOff(orderId,goodsId,codeStr,msgStr);
                break;
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    /**
     * Index of the row whose write-off button was last tapped; for example, tapping the third row
     * stores 2.
     */
    private int position;
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_writeOff:
                // The dialog is shown before position is set, but both steps run in this one
                // callback, so the index is stored before the user can press confirm.
                showWriteOffDialog();
                this.position=position;
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("兑换记录");
        // The refresh layout is set up before the adapter exists; it triggers loadData through the
        // base class.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void initView() {
       // loadData calls into this presenter, so it must be created here before any load runs.
       presenter= new OrderPresenter();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    private void initRecyclerView() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // A custom divider drawable replaces the default one between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.devider_line));
        rvOrder.addItemDecoration(itemDecoration);
        rvOrder.setLayoutManager(layout);
        adapter=new OrderAdapter();
        // Attaching the adapter to the RecyclerView lets it reach row views; child clicks
        // registered in OrderAdapter.convert then arrive at onItemChildClick.
        adapter.bindToRecyclerView(rvOrder);
        adapter.setOnItemChildClickListener(this);
    }

    private void showWriteOffDialog(){
        // Build the dialog and look up its inputs only on the first call; later calls just show it
        // again.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.TransParentDialog);
            dialog=builder.create();
            // The layout is inflated without a parent because the dialog takes it through setView.
            View layout= LayoutInflater.from(this).inflate(R.layout.dialog_writeoff,null,false);
            // Confirm and close both go to this activity's onClick, which tells them apart by view
            // id.
            layout.findViewById(R.id.tv_confirm).setOnClickListener(this);
            layout.findViewById(R.id.iv_close).setOnClickListener(this);
            codeInput=layout.findViewById(R.id.et_writeoff_code);
            msgInput=layout.findViewById(R.id.et_msg);
            dialog.setView(layout);
        }
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitor begin and end calls wrap super, so the timing covers the base-class work;
        // the lifecycle overrides below follow the same pattern.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._order.OrderActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
