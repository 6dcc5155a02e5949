package com.alberio.apm.agent.impl.instrumentation.cub;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.alberio.apm.core.monitor.CoreLog;
import com.alberio.apm.core.monitor.ResetHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * <p>The Action is triggered by the user.</p>
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsActionMonitor {

    private static final String TAG = "WsActionMonitor";

    /**
     * Called just before the beginning of the method.
     */
    public static void dialogOnClickEventEnter(Object host, String hostViewName, DialogInterface dialog, int which) {

        // Enter runs at the start of the instrumented handler and Exit before it ends. host is the
        // object whose method was instrumented. hostViewName is not forwarded.
        CoreLog.debug(TAG, "dialogOnClickEventEnter: ");
        ResetHelper.onDialogClickEnter(host, dialog, which);
    }

    /**
     * Called just before the end of the method.
     */
    public static void dialogOnClickEventExit(Object host) {
        // Exit hooks forward no event data. Pairing with the preceding Enter is left to
        // ResetHelper.
        ResetHelper.onDialogClickExit();
        CoreLog.debug(TAG, "dialogOnClickEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onAnnotationClickEventEnter(Object host, String methodName, String hostViewName, View view) {

        CoreLog.debug(TAG, "onAnnotationClickEventEnter: ");
        // Hook for methods marked with ClickEvent. The method name is received but not forwarded.
        ResetHelper.onAnnotationClickEnter(host, view);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onAnnotationClickEventExit(Object host) {
        ResetHelper.onAnnotationClickExit();
        CoreLog.debug(TAG, "onAnnotationClickEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onCheckedChangedEventEnter(Object host, String hostViewName, CompoundButton view, boolean isChecked) {

        "onCheckedChangedEventEnter: isChecked ".concat(String.valueOf(isChecked));
        // The checked state is forwarded together with the button.
        ResetHelper.onCheckedChangedEnter(host, view, isChecked);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onCheckedChangedEventExit(Object host) {
        ResetHelper.onCheckedChangedExit();
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onClickEventEnter(Object host, String hostViewName, View view) {

        CoreLog.debug(TAG, "onClickEventEnter: ");
        // The clicked view is forwarded so the action can be tied to it.
        ResetHelper.onClickEnter(host, view);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onClickEventExit(Object host) {
        ResetHelper.onClickExit();
        CoreLog.debug(TAG, "onClickEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onItemClickEventEnter(Object host, String hostViewName,
                                             AdapterView<?> parent, View view, int position, long id) {

        CoreLog.debug(TAG, "onItemClickEventEnter: ");
        // Only the row view is forwarded. parent, position and id are dropped.
        ResetHelper.onItemClickEnter(host, view);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onItemClickEventExit(Object host) {
        ResetHelper.onItemClickExit();
        CoreLog.debug(TAG, "onItemClickEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onItemSelectedEventEnter(Object host, String hostViewName,
                                                AdapterView<?> parent, View view, int position, long id) {

        CoreLog.debug(TAG, "onItemSelectedEventEnter: ");
        // As with item clicks, only the selected row view is forwarded.
        ResetHelper.onItemSelectedEnter(host, view);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onItemSelectedEventExit(Object host) {
        ResetHelper.onItemSelectedExit();
        CoreLog.debug(TAG, "onItemSelectedEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onLongClickEventEnter(Object host, String hostViewName, View view) {

        CoreLog.debug(TAG, "onLongClickEventEnter: ");
        ResetHelper.onLongClickEnter(host, view);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onLongClickEventExit(Object host) {
        ResetHelper.onLongClickExit();
        CoreLog.debug(TAG, "onLongClickEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onMenuItemClickEventEnter(Object host, String hostViewName, Object item) {

        CoreLog.debug(TAG, "onMenuItemClickEventEnter: ");
        // item is typed Object, so any menu item class can be passed. ResetHelper receives it
        // untyped.
        ResetHelper.onMenuItemClickEnter(host, item);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onMenuItemClickEventExit(Object host) {
        ResetHelper.onMenuItemClickExit();
        CoreLog.debug(TAG, "onMenuItemClickEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onNavigationItemSelectedEventEnter(Object host, String hostViewName, MenuItem item) {

        CoreLog.debug(TAG, "onNavigationItemSelectedEventEnter: ");
        // Navigation items arrive typed as MenuItem, unlike the Object used for menu and options
        // items.
        ResetHelper.onNavigationItemSelectedEnter(host, item);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onNavigationItemSelectedEventExit(Object host) {
        ResetHelper.onNavigationItemSelectedExit();
        CoreLog.debug(TAG, "onNavigationItemSelectedEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onOptionsItemSelectedEventEnter(Object host, String hostViewName, Object item) {

        CoreLog.debug(TAG, "onOptionsItemSelectedEventEnter: ");
        ResetHelper.onOptionsItemSelectedEnter(host, item);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onOptionsItemSelectedEventExit(Object host) {
        ResetHelper.onOptionsItemSelectedExit();
        CoreLog.debug(TAG, "onOptionsItemSelectedEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onPageSelectedEventEnter(Object host, String hostViewName, int position) {

        CoreLog.debug(TAG, "onPageSelectedEventEnter: ");
        // Only the page position is forwarded; no view is involved.
        ResetHelper.onPageSelectedEnter(host, position);
    }

    /**
     * Called just before the end of the method.
     */
    public static void onPageSelectedEventExit(Object host) {
        ResetHelper.onPageSelectedExit();
        CoreLog.debug(TAG, "onPageSelectedEventExit...");
    }

    /**
     * Called just before the beginning of the method.
     */
    public static void onTouchEventEnter(Object host, String hostViewName, View view, MotionEvent motionEvent) {

        CoreLog.debug(TAG, "onTouchEventEnter: ");
        // ResetHelper gets no arguments, so the view and MotionEvent are not passed on.
        ResetHelper.onTouchEnter();
    }

    /**
     * Called just before the end of the method.
     */
    public static void onTouchEventExit(Object host) {
        ResetHelper.onTouchExit();
        CoreLog.debug(TAG, "onTouchEventExit...");
    }
}
