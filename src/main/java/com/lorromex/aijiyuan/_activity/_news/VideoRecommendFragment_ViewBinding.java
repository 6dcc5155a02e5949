/*
 * Binds VideoRecommendFragment's videoPlayer to the JzvdStd with id videoPlayer in the given root
 * view; unbind clears the field. The constructor fails if that view is missing or has another
 * type.
 */
package com.lorromex.aijiyuan._activity._news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoRecommendFragment_ViewBinding implements Unbinder {
    private VideoRecommendFragment target;

    @UiThread
    public VideoRecommendFragment_ViewBinding(VideoRecommendFragment target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JzvdStd.class);
    }

    @Override
    @CallSuper
    public void unbind()  {
        VideoRecommendFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
    }
}
