/*
 * Turns an app bar's scroll offsets into three states and calls onStateChanged only when the state
 * changes, not on every offset.
 */
package com.lorromex.aijiyuan._witget;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when an AppBarLayout becomes fully expanded, fully collapsed or in between.
 */
@ModuleAnnotation("APP")
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts at IDLE, so a first offset that lands in between reports nothing.
     */
    private AppBarState current = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means expanded. With a 300-pixel scroll range, -300 or beyond gives
        // COLLAPSED and -120 gives IDLE.
        AppBarState state = verticalOffset == 0 ? AppBarState.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? AppBarState.COLLAPSED
                : AppBarState.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
