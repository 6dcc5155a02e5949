/*
 * A link span that opens its URL with the given title in the app's WebActivity, in place of the
 * default URLSpan click handling. It also draws the link red with no underline.
 */
package com.lorromex.aijiyuan._utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
@SuppressLint("ParcelCreator")
public class LinkedSpan extends URLSpan {

    String title;
    public LinkedSpan(String url, String title) {
        super(url);
        this.title = title;
    }
    @Override
    public void onClick(View widget) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._utils.LinkedSpan", widget);
        WebActivity.launchWithTitleAndShare(widget.getContext(), getURL(), title, false);
        WsActionMonitor.onClickEventExit(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // These run after super.updateDrawState, so the colour and the missing underline override
        // the link styling that super applies.
        ds.setColor(Color.parseColor("#FF6057"));
    }
}
