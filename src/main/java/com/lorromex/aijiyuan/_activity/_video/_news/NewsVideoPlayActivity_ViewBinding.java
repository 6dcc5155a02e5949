/*
 * Connects NewsVideoPlayActivity to its layout. The constructor looks up the required player view
 * and the back button, assigns the player field and routes back-button taps to target.onClick.
 * unbind() reverses this and may run only once; a second call throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._video._news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.aijiyuan._witget.TransparentJzvdStd;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class NewsVideoPlayActivity_ViewBinding implements Unbinder {
  private NewsVideoPlayActivity target;

  private View backView;

  @UiThread
  public NewsVideoPlayActivity_ViewBinding(final NewsVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", TransparentJzvdStd.class);
    // The description string names the method in the exception thrown when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // finish() is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
