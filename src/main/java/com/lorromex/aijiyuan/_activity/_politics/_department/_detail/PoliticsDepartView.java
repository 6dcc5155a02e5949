/*
 * Callbacks a politics detail presenter uses to hand results back to its screen: the loaded
 * detail, a submitted score, a finished praise, and failures by code and message.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

@ModuleAnnotation("APP")
public interface PoliticsDepartView extends BaseView {
    void showDetail(PoliticsDepartDetail detail);

    void onScoreSubmitted(FollowEvent event);

    /**
     * type 1 is a like, 2 a stamp.
     */
    void onPraiseSuccess(int type);

    void onError(int code, String message);
}
