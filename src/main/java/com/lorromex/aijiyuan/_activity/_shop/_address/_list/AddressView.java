/*
 * Callbacks that AddressPresenter uses to return fetched lists, save and delete successes, and
 * list-fetch errors to the address list screen.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
public interface AddressView extends BaseView {
  void showAddressList(List<AddressInfo> list);

  void showError(int code, String msg);

  void onAddressSelected(FollowEvent event);

  void onDeleteSuccess(FollowEvent event);
}
