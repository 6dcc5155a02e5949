/*
 * Callbacks through which ConvenientPresenter hands the fragment either the loaded data or an
 * error code and message.
 */
package com.lorromex.aijiyuan._fragment._convenient;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface ConvenientView extends BaseView {
  void showData(ConvenientData convenientData);

  void showError(int errorCode, String msg);
}
