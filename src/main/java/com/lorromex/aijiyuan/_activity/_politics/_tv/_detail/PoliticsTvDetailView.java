/*
 * Callbacks the detail presenter makes into its screen with detail data, vote results and load
 * errors.
 */
package com.lorromex.aijiyuan._activity._politics._tv._detail;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface PoliticsTvDetailView extends BaseView {
    void showDetail(PoliticsTvDetailBean t);

    void updateVoteState(int type, int position);

    void showError(int code, String msg);
}
