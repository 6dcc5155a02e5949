/*
 * Captures one user interaction (a menu item, a dialog button, a third-party menu item or a plain
 * view) as a flat record of strings and numbers for reporting. The constructor stores the type,
 * then init fills the action id, time and function name and resolves the target view, falling back
 * to the last recorded touch event; setOtherProperty then derives id, component and type. Any
 * throwable inside init is caught and logged, so a partly filled object can still be returned.
 * toString renders the fields as a bracketed, quoted list, and clone makes the copies WsCub hands
 * to listeners.
 */
package com.alberio.apm.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alberio.apm.core.monitor.ActivityTracker;
import com.alberio.apm.core.monitor.CoreLog;
import com.alberio.apm.core.cub.EventRecorder;
import com.alberio.apm.core.cub.TouchViewFinder;
import com.alberio.apm.core.util.ViewUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.UUID;

/**
 * 动作数据
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class ActionData implements Cloneable {
    /**
     * 数据所在的组件：Activity或Fragment
     */
    public String component = "";
    /**
     * 动作id
     */
    public String id = "";
    /**
     * 动作所在的函数名
     */
    public String func = "";
    /**
     * 动作显示文本
     */
    public String text = "";
    /**
     * 动作控件类型：Button、Menu等
     */
    public String type = "";
    /**
     * 动作时间戳
     */
    public int time;
    /**
     * 该操作产生的行为耗时
     */
    public long actionConsuming;

    /**
     * 动作唯一标识
     */
    public String actionId;

    /**
     * type is assigned before init so that setOtherProperty can tell whether the caller supplied
     * one, and only then fill it from the target's class name.
     */
    public ActionData(Object activityOrFragment, Object menuItemOrDialogOrView, String type, String funcName, int timestamp, Object extra) {
        this.type = type;
        try {
            init(activityOrFragment, menuItemOrDialogOrView, funcName, timestamp, extra);
        } catch (Throwable e) {
            // Catching Throwable means a failed lookup leaves the remaining fields at their
            // defaults (empty strings, zero) instead of propagating to the caller.
            CoreLog.log("ActionData init error: ", e);
        }
    }

    /**
     * Resolves a resource id to its entry name. If the lookup throws (including when resources is
     * null) or returns empty, it falls back to the decimal id, e.g. a view with no id (-1) yields
     * "-1".
     */
    private String getIdOrName(int menuId, Resources resources) {
        String name = null;
        try {
            name = resources.getResourceEntryName(menuId);
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(menuId);
        }
        return name;
    }


    void init(Object activityOrFragment, Object menuItemOrDialogOrView, String funcName, int timestamp, Object extra) {
        // 设置 actionId
        this.actionId = UUID.randomUUID().toString().toUpperCase();

        // Negative timestamps are clamped to 0.
        this.time = Math.max(timestamp, 0);
        this.func = funcName;

        // Resources come from the tracked current activity, not the passed component; when there
        // is none, getIdOrName falls back to numeric ids.
        final Activity activity = ActivityTracker.getCurrentActivity();
        Resources resources = null;
        if (activity != null) {
            resources = activity.getResources();
        }

        View view = null;

        // Branches are checked in order, so MenuItem and DialogInterface targets are matched
        // before the general View case. Only the menu branch sets id here; the others leave it to
        // setOtherProperty. The dialog and third-party branches cast extra to int, so a null or
        // non-Integer extra throws and the constructor's catch stops the rest of init.
        if (menuItemOrDialogOrView instanceof MenuItem) {
            //原生菜单
            MenuItem menuItem = (MenuItem) menuItemOrDialogOrView;
            view = ViewUtils.findMenuItemView(menuItem);
            CharSequence title = menuItem.getTitle();
            if (!TextUtils.isEmpty(title)) {
                this.text = title.toString();
            }
            int menuId = menuItem.getItemId();
            this.id = getIdOrName(menuId, resources);
        } else if (menuItemOrDialogOrView instanceof DialogInterface) {
            //对话框按钮
            view = ViewUtils.findDialogButton((DialogInterface) menuItemOrDialogOrView, (int) extra);
            this.text = ViewUtils.getViewText(view);
        } else if (ViewUtils.sherlockMenuItemClass.isInstance(menuItemOrDialogOrView)) {
            //第三方兼容库菜单
            view = (View) menuItemOrDialogOrView;
            this.text = ViewUtils.getTextFromObject(menuItemOrDialogOrView, (int) extra);
        } else if (menuItemOrDialogOrView instanceof View) {
            //普通静态控件
            view = (View) menuItemOrDialogOrView;
            this.text = ViewUtils.getViewText(view);
        }

        // If no view was resolved, the last recorded MotionEvent is hit-tested against the current
        // activity's decor view, and the first non-null hit is taken.
        if (view == null) {
            // 从上一次触摸事件所在位置查找控件
            EventRecorder eventRecorder = EventRecorder.getInstance();
            CoreLog.log("tryGetViewFromPerEvent");
            MotionEvent event = eventRecorder.getLastMotionEvent();
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (event != null && currentActivity != null) {
                for (View touchedView : TouchViewFinder.findTouchedViews((ViewGroup) currentActivity.getWindow().getDecorView(), event)) {
                    if (touchedView != null) {
                        CoreLog.log("tryGetViewFromPerEvent Success." + touchedView.toString());
                        view = touchedView;
                        break;
                    }
                }
            }
        }

        // Runs even when view is still null; in that case component falls back to class names.
        setOtherProperty(view, activityOrFragment, menuItemOrDialogOrView, resources);

    }


    /**
     * With a view, id (if still empty) comes from the view's id. component is the view name plus
     * "#" and the activity name, where the activity is the passed Activity, else the view's own
     * activity, else the tracked one. Without a view, component is the class name of the passed
     * fragment or window object, else of the activity. For example, if getActivityName returns
     * "Main", a fragment of class com.x.HomeFragment gives "com.x.HomeFragment#Main".
     */
    private void setOtherProperty(View view, Object activityOrFragment, Object menuItemOrDialogOrView, Resources resources) {
        Activity activity = null;
        if (activityOrFragment instanceof Activity) {
            activity = (Activity) activityOrFragment;
        }
        if (view != null) {
            if (TextUtils.isEmpty(this.id)) {
                this.id = getIdOrName(view.getId(), resources);
            }

            if (activity == null) {
                activity = ViewUtils.findActivity(view);
                if (activity == null) {
                    activity = ActivityTracker.getCurrentActivity();//最后从当前Activity获取
                }
            }

            if (activity != null) {
                String activityName = ViewUtils.getActivityName(activity);
                this.component = ViewUtils.getViewName(view, activity);
                if (!TextUtils.isEmpty(activityName)) {
                    this.component = this.component + "#" + activityName;
                }
            }
        } else {
            //如果没有拿到点击控件，则取当前Activity的名字
            if (activity == null) {
                activity = ActivityTracker.getCurrentActivity();
            }
            if (activity != null) {
                Class<?> parent;
                if (ViewUtils.isFragmentObject(activityOrFragment) || ViewUtils.isWindowObject(activityOrFragment)) {
                    parent = activityOrFragment.getClass();
                } else {
                    parent = activity.getClass();
                }
                this.component = parent.getName();
                String activityName = ViewUtils.getActivityName(activity);
                if (!TextUtils.isEmpty(activityName)) {
                    this.component = this.component + "#" + activityName;
                }
            }
        }
        // A caller-supplied type wins. Otherwise the target's class name is used, and type stays
        // empty only when the target is null.
        if (TextUtils.isEmpty(type) && menuItemOrDialogOrView != null) {
            Class<?> menuItemOrDialogClass = menuItemOrDialogOrView.getClass();
            type = menuItemOrDialogClass.getName();
        }
    }

    /**
     * Checks reflectively so the third-party menu class need not be on the classpath; returns
     * false when that class is absent.
     */
    static boolean instanceOfActionBarSherlockMenuItem(Object object) {
        try {
            Class<?> sherlockMenuItem = Class.forName("com.actionbarsherlock.view.MenuItem");
            return sherlockMenuItem.isInstance(object);
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        // Strings are quoted and numbers left bare, giving e.g.
        // ["A#Main","btn","onClick","OK","Button",12,0,"3F2A…"].
        return "[" +
                //父Activity
                "\"" + component + "\"," +
                //控件id
                "\"" + id + "\"," +
                //函数名
                "\"" + func + "\"," +
                //内容
                "\"" + text + "\"," +
                //控件类型
                "\"" + type + "\"," +
                //时间戳
                time + "," +
                //实际耗时
                actionConsuming + "," +
                // actionId
                "\"" + actionId + "\"" +
                "]";
    }

    /**
     * A shallow copy is enough here, because every field is a primitive or an immutable String, so
     * copies never share mutable state.
     */
    @Override
    public ActionData clone() throws CloneNotSupportedException {
        return (ActionData) super.clone();
    }
}
