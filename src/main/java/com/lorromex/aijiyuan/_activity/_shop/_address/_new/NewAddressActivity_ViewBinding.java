/*
 * Binds the activity's save button and four input fields by id, and wires the button to
 * onViewClicked through a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.lorromex.aijiyuan._activity._shop._address._new;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class NewAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether unbinding has already happened.
   */
  private NewAddressActivity target;

  /**
   * The save button is kept separately so unbind can detach its listener after the activity's
   * fields are cleared.
   */
  private View tvSaveView;

  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target, View viewSource) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description names the field and
    // method that needed it.
    view = Utils.findRequiredView(viewSource, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap does not send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(viewSource, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(viewSource, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(viewSource, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(viewSource, R.id.et_mail, "field 'etMail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddressActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.etName = null;
    target.etTel = null;
    target.etAddress = null;
    target.etMail = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
