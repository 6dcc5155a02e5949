/*
 * Connects SearchResultActivity's four bound fields to views under the given root. The back and
 * delete views are found, cast, stored and given debouncing listeners that both forward to
 * onViewClicked, which tells them apart by id. The search field and the list are bound as fields
 * only. A missing or wrongly typed view fails at lookup. unbind clears the fields and listeners,
 * and a second call throws.
 */
package com.lorromex.aijiyuan._activity._search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * This view and the one below are kept only so unbind can detach the listeners attached to them.
   */
  private View viewIvBack;

  private View viewIvDelete;

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, for the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The etSearch field is bound to the view with id R.id.tv_search.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing makes a repeated unbind throw instead of clearing
    // twice.
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.rvRecommend = null;

    // Detaching the listeners stops late taps from reaching an activity that has been unbound.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
  }
}
