/*
 * Butter Knife binding for PoliticsTvDetailsActivity: the constructor finds the video player and
 * the recommendation RecyclerView in the given view and stores them in the activity, and unbind
 * clears both fields and drops the target.
 */
package com.lorromex.aijiyuan._activity._politics._tv._detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsTvDetailsActivity_ViewBinding implements Unbinder {
    private PoliticsTvDetailsActivity target;

    @UiThread
    public PoliticsTvDetailsActivity_ViewBinding(PoliticsTvDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so both IDs must exist in
        // the activity layout.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoliticsTvDetailsActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.rvRecommend = null;
    }
}
