/*
 * Callbacks the TV list presenter makes into its screen with list results, load errors and vote
 * results.
 */
package com.lorromex.aijiyuan._activity._politics._tv;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PoliticsTvView extends BaseView {
    void showList(List<PoliticsTvBean> list);

    void showError(int code, String msg);

    /**
     * position is the data index of the item that was voted on.
     */
    void updateVoteState(int type, int position);
}
