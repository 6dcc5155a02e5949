/*
 * Owns one SwipeBackLayout for one activity. onActivityCreate must run before onPostCreate and
 * getSwipeBackLayout, which otherwise find the field null. onPostCreate must come after the
 * content has been set, because the layout moves whatever content view it finds in the decor view.
 */
package com.veldazo.library.base._back;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Gives an activity swipe-back: the layout is made when the activity is created and takes over
 * its content once the content is set.
 */
@ModuleAnnotation("library")
public class SwipeBackHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
