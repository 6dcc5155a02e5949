/*
 * Callbacks the rank presenter uses to deliver one page of teams, or a load error with its code
 * and message.
 */
package com.lorromex.aijiyuan._activity._center._rank;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface CenterRankView extends BaseView {
    void showRankList(List<CenterRankTeam> teams);

    void showLoadError(int code, String error);
}
