/*
 * Looks up the refresh layout, the like-animation view and the RecyclerView in VideoPlayActivity's
 * layout and assigns them to its fields; each lookup throws if the id is missing or has another
 * type. unbind() nulls the fields and throws IllegalStateException on a second call.
 */
package com.lorromex.aijiyuan._activity._video._player;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorromex.aijiyuan._utils.LikeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.likeview = Utils.findRequiredViewAsType(source, R.id.likeview, "field 'likeview'", LikeView.class);
    target.rvVideoplay = Utils.findRequiredViewAsType(source, R.id.rv_videoplay, "field 'rvVideoplay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.likeview = null;
    target.rvVideoplay = null;
  }
}
