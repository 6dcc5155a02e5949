/*
 * Connects AddressListActivity's two view fields and its onClick handler to views in its layout,
 * and undoes this in unbind. The constructor looks up both views by id and sets a debouncing
 * listener that forwards clicks to onClick. unbind clears the fields and the listener, and a
 * second call throws.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View newAddressView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws using the quoted description if the id is absent from source.
    // newAddressView is kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_new_address, "field 'tvNewAddress' and method 'onClick'");
    target.tvNewAddress = Utils.castView(view, R.id.tv_new_address, "field 'tvNewAddress'", TextView.class);
    newAddressView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvNewAddress = null;
    target.rvAddress = null;

    newAddressView.setOnClickListener(null);
    newAddressView = null;
  }
}
