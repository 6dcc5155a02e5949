/*
 * Holds one open ActionData at a time in static fields shared by every Enter/Exit hook pair. Each
 * Enter hook passes enter its host, its target (view, dialog, menu item or none), the callback
 * name and an optional extra such as the checked state, the dialog choice or the page position.
 * Each Exit hook calls exit. The action id is published on EventRecorder as soon as the action
 * opens, where ActionIdGenerator reads it for HTTP transactions.
 */
package com.alberio.apm.core.monitor;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.cub.EventRecorder;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Turns the user-action hooks (main thread) into ActionData: an Enter opens the action and makes
 * it the last action, its Exit sets how long the handler took and records it. A nested Enter
 * replaces the open action. Nothing is built while recording is off.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ResetHelper {
    /**
     * The action between an Enter and its Exit; it is null when none is open, so an Exit without
     * an Enter records nothing.
     */
    private static ActionData pending;
    /**
     * Enter time in ms, used by exit to compute how long the handler took.
     */
    private static long enterTime;

    private ResetHelper() {
    }

    /**
     * Drops an open action without recording it.
     */
    public static void reset() {
        pending = null;
    }

    public static void onClickEnter(Object host, View view) {
        enter(host, view, "onClick", null);
    }

    public static void onClickExit() {
        exit();
    }

    public static void onLongClickEnter(Object host, View view) {
        enter(host, view, "onLongClick", null);
    }

    public static void onLongClickExit() {
        exit();
    }

    public static void onItemClickEnter(Object host, View view) {
        enter(host, view, "onItemClick", null);
    }

    public static void onItemClickExit() {
        exit();
    }

    public static void onItemSelectedEnter(Object host, View view) {
        enter(host, view, "onItemSelected", null);
    }

    public static void onItemSelectedExit() {
        exit();
    }

    public static void onCheckedChangedEnter(Object host, CompoundButton view, boolean isChecked) {
        enter(host, view, "onCheckedChanged", isChecked);
    }

    public static void onCheckedChangedExit() {
        exit();
    }

    public static void onDialogClickEnter(Object host, DialogInterface dialog, int which) {
        enter(host, dialog, "onClick", which);
    }

    public static void onDialogClickExit() {
        exit();
    }

    public static void onAnnotationClickEnter(Object host, View view) {
        enter(host, view, "onClick", null);
    }

    public static void onAnnotationClickExit() {
        exit();
    }

    public static void onMenuItemClickEnter(Object host, Object item) {
        enter(host, item, "onMenuItemClick", null);
    }

    public static void onMenuItemClickExit() {
        exit();
    }

    public static void onOptionsItemSelectedEnter(Object host, Object item) {
        enter(host, item, "onOptionsItemSelected", null);
    }

    public static void onOptionsItemSelectedExit() {
        exit();
    }

    public static void onNavigationItemSelectedEnter(Object host, MenuItem item) {
        enter(host, item, "onNavigationItemSelected", null);
    }

    public static void onNavigationItemSelectedExit() {
        exit();
    }

    public static void onPageSelectedEnter(Object host, int position) {
        // A page change has no target object; the position is passed as the extra.
        enter(host, null, "onPageSelected", position);
    }

    public static void onPageSelectedExit() {
        exit();
    }

    /**
     * A touch handler runs for every move of the finger and its hook names no view: touches are
     * not recorded as actions.
     */
    public static void onTouchEnter() {
    }

    public static void onTouchExit() {
    }

    private static void enter(Object host, Object target, String funcName, Object extra) {
        EventRecorder recorder = EventRecorder.getInstance();
        if (!recorder.isRunning()) {
            return;
        }
        enterTime = System.currentTimeMillis();
        // The timestamp is in whole seconds, truncated to int: e.g. 1234567890123 ms becomes
        // 1234567890.
        pending = new ActionData(host, target, "", funcName, (int) (enterTime / 1000), extra);
        // Set at Enter rather than at Exit, so HTTP calls made inside the handler already carry
        // this action's id; the id stays the last action after Exit.
        recorder.lastActionId = pending.actionId;
    }

    private static void exit() {
        ActionData action = pending;
        if (action == null) {
            return;
        }
        // Cleared before recording: with nested hooks, Enter A, Enter B, Exit B, Exit A records
        // only B, because B replaced A and the outer Exit finds nothing.
        pending = null;
        // Handler time: e.g. Enter at 2000 ms and Exit at 2045 ms gives 45.
        action.actionConsuming = System.currentTimeMillis() - enterTime;
        EventRecorder.getInstance().record(action);
    }
}
