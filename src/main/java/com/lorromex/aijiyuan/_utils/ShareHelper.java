/*
 * Builds web-link shares with the Umeng share SDK, plus a font-size dialog reached from the share
 * board. Every share path first rewrites the in-app marker parameter. It then makes a thumbnail
 * from the app icon, cropped and flattened onto white by lightenBitmap, and wraps it with the
 * title and description in a UMWeb. That goes to a ShareAction with the shared logging listener.
 * The passed context must be an Activity, since each share casts it.
 */
package com.lorromex.aijiyuan._utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ShareHelper {

    /**
     * One listener instance serves every share and only logs the outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //这里可回调分享的结果
            Logger2.log("share","分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger2.log("share","分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger2.log("share","分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 分享链接,仅包含默认选项
     *
     * @param context      分享时所需的activity
     * @param shareUrl     包含参数的分享链接
     * @param title        分享号标题
     * @param description  描述
     */
    public void shareWebLink(Context context, String shareUrl, String title, String description) {
        Logger2.log("shareMultiple",shareUrl);
        // ShareUrlUtil.buildAppUrl appends this marker to in-app links, so a link taken from the
        // app is relabelled before it is shared; links without the marker pass unchanged.
        if (shareUrl.contains("cloud_source=dxrm_avtivity_from_app")){
            shareUrl = shareUrl.replace("cloud_source=dxrm_avtivity_from_app","replace_sou=web_share");
        }
        Uri.parse(shareUrl).getQueryParameterNames();
        UMImage thumb = new UMImage(context, lightenBitmap(getAppIcon(context)));
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);

        // open() shows the share board limited to QQ, WeChat, Qzone and WeChat Moments and lets
        // the user pick one.
        new ShareAction((Activity) context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 分到指定平台
     */
    public void shareWebLinkTo(Context context, SHARE_MEDIA shareMedia, String shareUrl, String title, String description) {
        if (shareUrl.contains("cloud_source=dxrm_avtivity_from_app")){
            shareUrl = shareUrl.replace("cloud_source=dxrm_avtivity_from_app","replace_sou=web_share");
        }
        UMImage thumb = new UMImage(context, lightenBitmap(getAppIcon(context)));
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);

        // share() goes straight to the given platform without showing a board.
        new ShareAction((Activity) context)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }


    /**
     * 分享链接
     * @param context      分享时所需的activity
     * @param shareUrl     包含参数的分享链接
     * @param title        分享号标题
     * @param description  分享号描述
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void shareWithFontSetting(Context context, String shareUrl, String title, String description) {
        // The rewritten URL is kept in its own effectively final variable so the board callback
        // below can capture it. Because it is already rewritten, the replace step in
        // shareWebLinkTo finds nothing to change.
        String webUrl = shareUrl.contains("cloud_source=dxrm_avtivity_from_app")
                ? shareUrl.replace("cloud_source=dxrm_avtivity_from_app","replace_sou=web_share") : shareUrl;

        UMImage thumb = new UMImage(context, lightenBitmap(getAppIcon(context)));
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);

        new ShareAction((Activity) context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("字号调整", "字号调整", "font_setting_square", "font_setting_square")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        //KEYWORD中新增的字号调整
                        Logger2.log("shareWithFont",JsonUtils.toJson(snsPlatform));
                        // The custom font button is told apart by its keyword and opens the font
                        // dialog. Every platform tap is shared through shareWebLinkTo with the
                        // already rewritten URL.
                        if (snsPlatform.mKeyword.equals("字号调整")) {
                            showFontSettingDialog(context);
                        } else {
                            shareWebLinkTo(context, share_media, webUrl, title, description);
                        }
                    }
                })
                .setCallback(shareListener)
                .open();
    }

    /**
     * 字号调整的
     */
    AlertDialog fontDialog;

    public void showFontSettingDialog(Context context) {
        // The dialog is built once per ShareHelper and then reused, so later calls show it with
        // the first context and with the slider where it was left.
        if (fontDialog == null) {
            fontDialog = new AlertDialog.Builder(context, R.style.MatchParentDialog).create();
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_font_setting, null, false);
            TextView tvSample = dialogView.findViewById(R.id.tv_sample);
            SeekBar seekBar = dialogView.findViewById(R.id.seekBar);
            int currentFontSize = PrefsUtils.get("FONT_SIZE", 16).intValue();
            // Progress and size map as size = 14 + 2 × progress. The default 16 gives progress 1,
            // and progress 3 gives size 20. An odd stored size rounds down, so 17 also gives
            // progress 1.
            seekBar.setProgress((currentFontSize - 14) / 2);
            tvSample.setTextSize(currentFontSize);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    int fontSize = 14 + i * 2;
                    tvSample.setTextSize(fontSize);
                    PrefsUtils.put("FONT_SIZE", fontSize);
                    // Each slider step saves the size and posts an event at once, so subscribers
                    // see every step and not just the final one.
                    EventBus.getDefault().post(new FontSizeEvent(fontSize));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            Window window = fontDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            fontDialog.setView(dialogView);
        }
        fontDialog.show();
    }

    /**
     * Returns null for a null input. Otherwise it drops a 10-pixel border on every side and blends
     * each remaining pixel onto white, so a 100 by 100 icon becomes 80 by 80. Source row i, column
     * j lands at index (i − 10) × (width − 20) + (j − 10); for example, row 11, column 10 goes to
     * index 80.
     */
    public static Bitmap lightenBitmap(Bitmap image) {

        if (null == image) {
            return null;
        }
        int bitmapHeight = image.getHeight();
        int bitmapWidth = image.getWidth();
        Logger2.log("changeColor", bitmapWidth + "--" + bitmapHeight);
        int[] changedColor = new int[bitmapWidth * bitmapHeight];
        int nowColor = 0;
        // 去掉四周各 10 像素，并把透明度混合到白色背景上
        for (int i = 10; i < bitmapHeight - 10; i++) {
            for (int j = 10; j < bitmapWidth - 10; j++) {
                nowColor = image.getPixel(j, i);
                changedColor[(i - 10) * (bitmapWidth - 20) + j - 10] = blendPixel(nowColor);
            }
        }
        Bitmap resultImg = Bitmap.createBitmap(changedColor, bitmapWidth - 20,
                bitmapHeight - 20, Bitmap.Config.ARGB_8888);

        return resultImg;
    }

    /**
     * loadUnbadgedIcon needs API 22, hence the annotation. A missing package returns null, which
     * lightenBitmap passes on as null.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private Bitmap getAppIcon(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Drawable drawable = packageInfo.applicationInfo.loadUnbadgedIcon(context.getPackageManager());
            return ImageLoader.drawableToBitmap(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int blendPixel(int color) {
        int alpha = Color.alpha(color);
        int r, g, b, result;
        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);
        r = blendChannel(r, alpha);
        g = blendChannel(g, alpha);
        b = blendChannel(b, alpha);
        result = Color.rgb(r, g, b);
        return result;
    }

    private static int blendChannel(int channel, int alpha) {
        // Blends over white with integer maths: channel × alpha / 255 + 255 − alpha. For channel
        // 100 and alpha 128 this gives 50 + 127 = 177. Alpha 0 gives 255 (white), and alpha 255
        // keeps the channel unchanged.
        int temp = channel * alpha / 255 + 255 - alpha;
        if (temp <= 255) {
            channel = temp;
        } else {
            channel = 255;
        }
        return channel;
    }

    /**
     * Type 0 is the home page and 1 the interact page; other values are neither. As a static
     * nested class, an instance needs no enclosing ShareHelper.
     */
    @ModuleAnnotation("APP")
    public static class TypePosition implements Serializable {
        private int type;
        private int position;

        public TypePosition(int type, int position) {
            this.type = type;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        public boolean isHomePage() {
            return type == 0;
        }

        public boolean isInteract() {
            return type == 1;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Posted on EventBus by the font dialog; fontSize is the same number the dialog passes to
     * setTextSize, which reads it as sp.
     */
    @ModuleAnnotation("APP")
    public static class FontSizeEvent implements Serializable {
        private int fontSize;

        public FontSizeEvent(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }
    }

}
