/*
 * Binds each AddressInfo to one item_address row, writing its name, phone, address and zip code
 * into the row's four text views.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
  AddressAdapter() {
    super(R.layout.item_address);
  }

  @Override
  protected void convert(BaseViewHolder helper, AddressInfo item) {
    helper.setText(R.id.tv_name, item.getPersonName());
    helper.setText(R.id.tv_tel, item.getPersonTel());
    helper.setText(R.id.tv_address, item.getAddress());
    helper.setText(R.id.tv_mail, item.getZipCode());
  }
}
