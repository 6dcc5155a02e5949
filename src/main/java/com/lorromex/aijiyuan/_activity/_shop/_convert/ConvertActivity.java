/*
 * Confirmation screen for redeeming goods with points. It reads a goods id and count from the
 * intent, asks the presenter for the goods detail and the address list, and shows the total points
 * and the first default address. showAddresses fills the shared fields addressState and addressId,
 * and onViewClicked reads them to decide where a tap goes and whether an order may be submitted.
 * On each return to this screen, onRestart clears addressId and reloads the addresses. A
 * successful submit opens ConvertSuccessActivity and closes this screen.
 */
package com.lorromex.aijiyuan._activity._shop._convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._shop._address._list.AddressInfo;
import com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity;
import com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity;
import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetail;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class ConvertActivity extends BaseActivity<ConvertPresenter> implements ConvertView {

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.rl_no_address)
    RelativeLayout rlNoAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mail_num)
    TextView tvMailNum;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.tv_convert)
    TextView tvConvert;

    private String goodsId;
    /**
     * Kept as the string from the intent. It is parsed only to compute the total and is passed to
     * submitOrder unchanged.
     */
    private String goodsNum;
    /**
     * Unit price from the goods detail. It stays 0 until showGoodsDetail runs.
     */
    private int goodsPrice;
    private String goodsType;
    /**
     * showAddresses sets 1 when there are no addresses and 2 when none is marked default. The
     * field is read only when the no-address row is tapped.
     */
    private int addressState;
    /**
     * Null means no default address is loaded, and the convert tap refuses to submit.
     */
    private String addressId;

    /**
     * Both extras are strings. goodsNum must parse as an int, or Integer.parseInt in
     * showGoodsDetail throws.
     */
    public static void launch(Context context, String goodsId, String goodsNum) {
        Intent intent = new Intent(context, ConvertActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsNum", goodsNum);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new ConvertPresenter();
    }

    @Override
    public void lazyLoad() {
        // Both requests are sent back to back, and their results arrive independently in
        // showGoodsDetail and showAddresses. goodsId must already have been stored by initData.
        presenter.loadGoodsDetail(goodsId);
        presenter.loadAddresses();
    }

    @Override
    public void showAddresses(List<AddressInfo> addressInfos) {
        // Collects only the addresses whose defaultType is 1. The first one found is the one shown
        // and submitted.
        List<AddressInfo> addressInfoList = new ArrayList<>();
        // An empty list gives state 1. Both this branch and the no-default branch hide the address
        // row and show the no-address row.
        if (addressInfos.size() == 0) {
            // 无地址
            addressState = 1;
            rlAddress.setVisibility(View.GONE);
            rlNoAddress.setVisibility(View.VISIBLE);
        } else {
            for (AddressInfo addressInfo : addressInfos) {
                // For input defaultTypes [0, 1, 1] the list holds the second and third entries,
                // and the second input entry is displayed.
                if (addressInfo.getDefaultType() == 1) {
                    addressInfoList.add(addressInfo);
                }
            }
            if (addressInfoList.size() == 0) {
                // 无默认地址
                addressState = 2;
                rlAddress.setVisibility(View.GONE);
                rlNoAddress.setVisibility(View.VISIBLE);
            } else {
                rlAddress.setVisibility(View.VISIBLE);
                rlNoAddress.setVisibility(View.GONE);

                tvName.setText(addressInfoList.get(0).getPersonName());
                tvAddress.setText(addressInfoList.get(0).getAddress());
                tvTel.setText(addressInfoList.get(0).getPersonTel());
                tvMailNum.setText(addressInfoList.get(0).getZipCode());
                // addressId is set only on this path. Because onRestart clears it before
                // reloading, a reload that finds no default leaves it null.
                addressId = addressInfoList.get(0).getAddressId();
            }

        }
    }

    @Override
    public void showGoodsDetail(GoodsDetail goodsDetail) {
        tvGoodsName.setText(goodsDetail.getGoodsTitle());
        // Example: a unit price of 50 and goodsNum "3" shows a quantity of 3 and a total of 150
        // points.
        int num = goodsDetail.getGoodsPrice() * Integer.parseInt(goodsNum);
        tvGoodsPrice.setText("数量:" + goodsNum + "\n消耗积分:" + num);
        goodsPrice = goodsDetail.getGoodsPrice();
        // The numeric type is turned into a string by concatenation, because submitOrder takes it
        // as a string.
        goodsType = goodsDetail.getType() + "";
        ImageLoader.loadPhoto(goodsDetail.getImgUrl(), ivGoods);
    }

    @Override
    public void onConvertSuccess(FollowEvent followEvent) {
        // The success screen is launched before finish, so this confirmation screen leaves the
        // back stack.
        ConvertSuccessActivity.launch(this);
        finish();
    }

    @Override
    protected void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity");
        super.onRestart();
        // Cleared before the reload so an id from an address that is no longer the default cannot
        // be submitted. This runs whenever the user comes back from NewAddressActivity or
        // AddressListActivity.
        addressId = null;
        presenter.loadAddresses();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @OnClick({R.id.rl_address, R.id.rl_no_address, R.id.tv_convert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                AddressListActivity.start(this);
                break;
            case R.id.rl_no_address:
                // State 1 opens the new-address form, which saves the address as default. State 2
                // opens the list so an existing address can be chosen. Any other state does
                // nothing.
                if (addressState == 1) {
                    NewAddressActivity.launch(this);
                } else if (addressState == 2) {
                    AddressListActivity.start(this);
                }
                break;
            case R.id.tv_convert:
                // Blocks the submit until showAddresses has loaded a default address.
                if (addressId == null) {
                    showError("请选择收货地址");
                    return;
                }
                showLoading();
                presenter.submitOrder(goodsId, goodsNum, goodsPrice, addressId, goodsType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("确认兑换");
        // The extras are read here, so lazyLoad can use goodsId.
        goodsId = getIntent().getStringExtra("goodsId");
        goodsNum = getIntent().getStringExtra("goodsNum");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_convert;
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
