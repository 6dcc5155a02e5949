/*
 * Item detail screen with a quantity stepper and an exchange button. initData reads the item id
 * and userIntegral from the launching intent, lazyLoad asks the presenter for the item, and
 * showGoodsDetail fills the text, banner and web description and picks the button state. The
 * quantity lives only as the text of tvNum: the stepper edits it, the exchange click parses it for
 * convertGoods, and onConvertSuccess passes it on to ConvertActivity. Each lifecycle override
 * wraps its super call between begin and end monitor calls.
 */
package com.lorromex.aijiyuan._activity._shop._detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._shop._convert.ConvertActivity;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.widget.BannerImageLoader;
import com.xsrm.news.mianchi.R;
import com.youth.banner.Banner;

import java.util.List;

@ModuleAnnotation("APP")
public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements GoodsDetailView, com.youth.banner.listener.OnBannerListener {

    @BindView(R.id.tv_convert)
    TextView tvConvert;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_rest)
    TextView tvGoodsRest;
    @BindView(R.id.tv_goods_sponsor)
    TextView tvGoodsSponsor;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Read from the "goodsId" extra in initData. It is used for loading, the exchange check, the
     * description page and the next screen.
     */
    private String goodsId;
    /**
     * Defaults to 0 when the extra is absent, so any item priced above 0 then gets the
     * price-blocked state.
     */
    private int userIntegral;

    /**
     * The extra keys here must match the ones initData reads, or the screen gets a null id and a
     * userIntegral of 0.
     */
    public static void start(Context context, String id, int integralNum) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", id);
        intent.putExtra("integralNum", integralNum);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new GoodsDetailPresenter();
    }

    @Override
    public void lazyLoad() {
        // Uses goodsId set in initData and the presenter assigned in initView.
        presenter.loadGoodsDetail(goodsId);
    }

    @Override
    public void showGoodsDetail(GoodsDetail goodsDetail) {
        tvGoodsName.setText(goodsDetail.getGoodsTitle());
        tvGoodsPrice.setText(goodsDetail.getGoodsPrice() + "积分");
        tvGoodsRest.setText("剩余:" + goodsDetail.getRemaindNum());
        tvGoodsSponsor.setText("提供商:" + goodsDetail.getSponsorName());
        // The checks run in a fixed order (stock, then price, then personNum), and the first one
        // that fails picks the disabled label. With 5 left, price 100 and userIntegral 80, the
        // price check fails. With 0 left, the stock label wins whatever userIntegral is.
        if (goodsDetail.getRemaindNum() <= 0) {
            tvNum.setText("0");
            tvConvert.setEnabled(false);
            tvAdd.setEnabled(false);
            tvSubtract.setEnabled(false);
            tvConvert.setText("已兑完");
            tvConvert.setBackground(getResources().getDrawable(R.drawable.grey_round_3));
        } else {
            // Only one unit's price is compared here. Raising the quantity afterwards is not
            // checked against userIntegral in this class.
            if (goodsDetail.getGoodsPrice() > userIntegral) {
                tvNum.setText("0");
                tvConvert.setEnabled(false);
                tvAdd.setEnabled(false);
                tvSubtract.setEnabled(false);
                tvConvert.setText("积分不足");
                tvConvert.setBackground(getResources().getDrawable(R.drawable.grey_round_3));
            } else {
                if (goodsDetail.getPersonNum() <= 0) {
                    tvNum.setText("0");
                    tvConvert.setEnabled(false);
                    tvAdd.setEnabled(false);
                    tvSubtract.setEnabled(false);
                    tvConvert.setText("达到上限");
                    tvConvert.setBackground(getResources().getDrawable(R.drawable.grey_round_3));
                } else {
                    // The quantity starts at 1, the lowest value the subtract button allows.
                    tvNum.setText("1");
                    tvConvert.setEnabled(true);
                    tvAdd.setEnabled(true);
                    tvSubtract.setEnabled(true);
                    tvConvert.setText("立即兑换");
                    tvConvert.setBackground(getResources().getDrawable(R.drawable.red_round_3));
                }
            }
        }
        // The banner is rebuilt on every call with the item's images, and this activity is set as
        // its click listener.
        BannerImageLoader loader = new BannerImageLoader();
        banner.setImageLoader(loader);
        List<String> images = goodsDetail.getImgList();
        banner.setImages(images);
        banner.setOnBannerListener(this);
        banner.start();
        // The description page is loaded from the base URL, with goodsId inserted as it is and
        // type fixed at 1.
        String url = AppConfig.BASE_URL + "api/page/goPage?objectId="+goodsId+"&type="+ 1;
        webView.loadUrl(url);
    }

    @OnClick({R.id.tv_convert, R.id.tv_subtract, R.id.tv_add})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity", view);
        // tvNum only ever holds digits written by this class, which lets the cases below parse it.
        switch (view.getId()) {
            case R.id.tv_convert:
                // Loading is shown before the check, and the presenter hides it on both success
                // and failure.
                showLoading();
                presenter.convertGoods(goodsId, Integer.parseInt(tvNum.getText().toString()));
                break;
            case R.id.tv_add:
                // Adds one to the shown quantity, e.g. "2" becomes "3".
                tvNum.setText("" + (Integer.parseInt(tvNum.getText().toString()) + 1));
                break;
            case R.id.tv_subtract:
                // At 1, the subtract button reports an error instead of dropping to 0, so an
                // enabled stepper never goes below 1.
                if (tvNum.getText().equals("1")) {
                    showError("兑换数量不能为0");
                } else {
                    tvNum.setText("" + (Integer.parseInt(tvNum.getText().toString()) - 1));
                }
                break;
        }
        // This is reached after every case, so each enter call gets its matching exit.
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("商品兑换");
        goodsId = getIntent().getStringExtra("goodsId");
        userIntegral = getIntent().getIntExtra("integralNum", 0);
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.setupWebView(webView);

        // Banner height keeps a 16:9 ratio to the screen width.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Dividing before multiplying truncates: a 1080 px width gives 1080 / 16 = 67, then 67 * 9
        // = 603 px rather than 607.5.
        layoutParams.height = DisplayUtils.getScreenWidth() / 16 * 9;
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public void onConvertSuccess(FollowEvent followEvent) {
        // Passes the quantity text as it is shown at the moment the check succeeds.
        ConvertActivity.launch(this, goodsId, tvNum.getText().toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Monitor begin and end calls bracket the super call here and in each lifecycle override
     * below, so the monitor sees both sides of the base class work.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
