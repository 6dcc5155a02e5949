/*
 * Receives JPush broadcasts and acts on the JSON payload in the cn.jpush.android.EXTRA extra.
 * Custom messages set a home-screen dot and raise the launcher badge, received notifications raise
 * the badge, and opened notifications navigate to a screen. onReceive logs the intent, parses the
 * payload into PushPayload and passes it with the action to dispatchPushMessage. routeByPushType
 * is static and also called by HWPushOpenActivity, so both entry points share one
 * pushType-to-screen mapping. badgeCount is a static counter shared by every receiver instance in
 * the process.
 */
package com.lorromex.aijiyuan._push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity;
import com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity;
import com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity;
import com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity;
import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.util.BadgeUtil;
import com.veldazo.library.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收
 */
@ModuleAnnotation("APP")
public class PushMessageReceiver extends BroadcastReceiver {
    //角标数量
    public static int badgeCount = 0;

    /**
     * The broadcast is expected to carry extras, as the bundle is read directly; each key and
     * value is logged before the payload is parsed and dispatched.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Runs for every action, not only opened notifications; it only logs and has no effect on
        // dispatch.
        logOpenedMessage(intent);
        Logger2.log("EXTRAS", extras);
        for (String key : bundle.keySet()) {
            Logger2.log("receiver---:" + key, bundle.get(key).toString());
        }
        Logger2.log("ACTION", intent.getAction());
        PushPayload pushBean = JsonUtils.fromJson(extras, PushPayload.class);
        dispatchPushMessage(context, intent.getAction(), pushBean);
    }

    /**
     * 打印通知点击的消息内容
     *
     * @param intent 相关intent
     */
    private void logOpenedMessage(Intent intent) {
        // Same lookup as HWPushOpenActivity, data URI first and then JMessageExtra, but here the
        // parsed fields are only logged and a parse failure is only logged too.
        Logger2.log("PushMessageReceiver", "用户点击打开了通知");
        //消息内容是json格式的字符串，自己按需解析处理
        String extra = null;
        if (intent.getData() != null) {
            extra = intent.getData().toString();
        }
        if (TextUtils.isEmpty(extra) && intent.getExtras() != null) {
            extra = intent.getExtras().getString("JMessageExtra");
        }
        Logger2.log("PushMessageReceiver", "msg content is " + extra);
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String msg_id = jsonObject.optString("msg_id");
            byte rom_type = (byte) jsonObject.optInt("rom_type");
            String n_title = jsonObject.optString("n_title");
            String n_content = jsonObject.optString("n_content");
            String n_extras = jsonObject.optString("n_extras");
            Logger2.logDebug("msgId:" + msg_id + "\n" + "title:" + n_title + "\n" + "content:" + n_content + "\n" + "extras:" + n_extras + "\n" + "platform:" + getPlatformName(rom_type));
        } catch (JSONException e) {
            Logger2.log("PushMessageReceiver", "parse notification error");
        }
    }

    /**
     * Chooses the branch by the JPush action string and ignores any other action. pushBean may be
     * null: badge work is then skipped, but an opened notification still routes, to the main page.
     */
    public void dispatchPushMessage(Context context, String action, PushPayload pushBean) {
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            //自定义消息：主页打点和角标数量
            Logger2.log("pushBean", JsonUtils.toJson(pushBean));
            if (pushBean != null) {
                // -1 is PushPayload's default and means no dot. Of the other values only 0 (home)
                // and 1 (visual) do anything: each posts a String event on the default EventBus
                // and stores the same key under pushMessageDot, which the next such message
                // overwrites.
                if (pushBean.getBadgeIndex() != -1) {
                    switch (pushBean.getBadgeIndex()) {
                        case 0:
                            EventBus.getDefault().post("showHomeDot");
                            PrefsUtils.put("pushMessageDot", "showHomeDot");
                            break;
                        case 1:
                            EventBus.getDefault().post("showVisualDot");
                            PrefsUtils.put("pushMessageDot", "showVisualDot");
                            break;
                    }
                }
                // badgeCount is only ever added to in this class and, being static, lasts only as
                // long as the process. For example, with badgeCount 2 an increase of 3 sets the
                // launcher badge to 5, and a negative increase lowers it.
                if (pushBean.getBadgeIncrease() != 0) {
                    Logger2.logDebug("-------------------------------------------------");
                    badgeCount = badgeCount + pushBean.getBadgeIncrease();
                    BadgeUtil.setBadgeCount(badgeCount, context);
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            //跳转
            routeByPushType(context, pushBean);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            // Displayed notifications only change the badge; no dot is set on this path.
            if (pushBean != null) {
                if (pushBean.getBadgeIncrease() != 0) {
                    Logger2.logDebug("1111111111111111111");
                    badgeCount = badgeCount + pushBean.getBadgeIncrease();
                    BadgeUtil.setBadgeCount(badgeCount, context);
                }
            }
        }
    }

    /**
     * Same code-to-label mapping as in HWPushOpenActivity, used only for the debug log.
     */
    private String getPlatformName(byte rom_platform_code) {
        String rom_platform_str = "jpush";
        switch (rom_platform_code) {
            case 2: {
                rom_platform_str = "huawei";
                break;
            }
            case 1: {
                rom_platform_str = "xiaomi";
                break;
            }
            case 4: {
                rom_platform_str = "oppo";
                break;
            }
            case 5: {
                rom_platform_str = "vivo";
                break;
            }
            case 3: {
                rom_platform_str = "meizu";
                break;
            }

            case 8: {
                rom_platform_str = "fcm";
                break;
            }
        }

        return rom_platform_str;
    }

    /**
     * Starts the screen matching pushType; a null payload or an unlisted type, including 0 from a
     * missing pushType, opens the main page. Types 2, 4 and 5 open the logged-in user's homepage
     * using the id from BaseApplication, not an id from the payload, and types 1, 11 and 12 all
     * open the same article screen.
     */
    public static void routeByPushType(Context context, PushPayload pushBean) {
        if (pushBean == null) {
            //程序主页
            BaseMainActivity.start(context);
            return;
        }
        switch (pushBean.getPushType()) {
            case 1:
                //文章详情
                NewsDetailsActivity.start(context, pushBean.getArticleId());
                break;
            case 2:
                //个人主页
                UserHomepageActivity.startUserHomepage(context,BaseApplication.getInstance().getLoginId());
                break;
            case 3:
                //影响力
                InfluencerActivity.start(context);
                break;
            case 4:
            case 5:
                //个人资料
                UserHomepageActivity.startUserHomepage(context,BaseApplication.getInstance().getLoginId());
                break;
            case 6:
                //直播详情
                SceneDetailsActivity.start(context,pushBean.getLiveId(),pushBean.getLiveType());
                break;
            case 7:
                // Only activityType 1, a web page built from linkUrl by ShareUrlUtil, and 2, a
                // vote by activityId, start anything. Other values, including 0 when unset, open
                // no screen.
                switch (pushBean.getActivityType()) {
                    case 1:
                        //系统活动
                        WebActivity.launch(context, ShareUrlUtil.buildAppUrl(pushBean.getLinkUrl()));
                        break;
                    case 2:
                        //投票活动
                        VoteActivity.start(context, pushBean.getActivityId());
                        break;
                }
                break;
            case 8:
                //问吧详情
                AskBarDetailsActivity.start(context, pushBean.getAskId());
                break;
            // These types start nothing, so the tap opens no screen from this method.
            case 9:
            case 14:
            case 19:
                //不跳转
                break;
            // content is passed straight to WebActivity as the page address, unlike type 7, which
            // goes through ShareUrlUtil.
            case 10:
                //h5页面
                WebActivity.launch(context, pushBean.getContent());
                break;
            case 11:
                NewsDetailsActivity.start(context, pushBean.getArticleId());
                break;
            case 12:
                NewsDetailsActivity.start(context, pushBean.getArticleId());
                break;
            case 13:
                //政务详情
                PoliticsDepartDetailActivity.start(context, pushBean.getProliticsId());
                break;
            case 15:
                //专栏活动
                SpecialAreaActivity.startSpecialArea(context, pushBean.getArticleId());
                break;
            case 16:
                //资讯详情
                ContentDetailsActivity.start(context, pushBean.getInfoId());
                break;
            default:
                //程序主页
                BaseMainActivity.start(context);
                break;
        }

    }

}
