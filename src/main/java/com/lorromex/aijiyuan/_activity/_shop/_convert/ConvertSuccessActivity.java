/*
 * Shows the result after a successful redemption. It writes a fixed notice into the message view
 * and offers a back-to-shop button. That button closes the goods detail screen and then this
 * screen, and each click is bracketed by click-monitoring hooks. There is no presenter, because
 * the screen makes no requests. Each lifecycle override wraps its super call in matching begin/end
 * monitoring hooks.
 */
package com.lorromex.aijiyuan._activity._shop._convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetailActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ConvertSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_back_shop)
    TextView tvBackShop;
    @BindView(R.id.tv_get_message)
    TextView tvGetMessage;

    /**
     * Starts the screen with no extras, because everything it shows is fixed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ConvertSuccessActivity.class));
    }

    /**
     * Left empty because the screen extends the raw BaseActivity and creates no presenter.
     */
    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    @OnClick(R.id.tv_back_shop)
    public void onClick(View view) {
        // The enter and exit hooks bracket the handler. Since the handler never returns early, the
        // exit hook runs on every path.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity",
                view);
        if (view.getId() == R.id.tv_back_shop) {
            //返回
            BaseApplication.getInstance().finishActivityBySimpleName(GoodsDetailActivity.class.getSimpleName());
            finish();
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The notice is a fixed string, not text from the order response.
        tvGetMessage.setText("您的兑换申请平台已收到，请耐心等待发货");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_convert_success;
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._shop._convert.ConvertSuccessActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
