/*
 * Stateless helpers that read from UI objects what an action record needs. They return the view
 * behind a menu item or dialog choice, a view's text, the Activity a view lives in and its title,
 * and the owning fragment's or Activity's class name. They also tell whether an object is a
 * fragment or a window. Each handles both platform and androidx types, and the optional
 * ActionBarSherlock class is probed once when the class loads.
 */
package com.alberio.apm.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What ActionData reads from views, menus and dialogs.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ViewUtils {

    /**
     * ActionBarSherlock's MenuItem, or Void (of which nothing is an instance) without it.
     */
    public static Class<?> sherlockMenuItemClass = sherlockMenuItemClass();

    private ViewUtils() {
    }

    /**
     * Resolved by name at run time, so this class loads without the library present.
     */
    private static Class<?> sherlockMenuItemClass() {
        try {
            return Class.forName("com.actionbarsherlock.view.MenuItem");
        } catch (ClassNotFoundException e) {
            return Void.class;
        }
    }

    public static View findMenuItemView(MenuItem menuItem) {
        // Only a menu item with an action view yields a view; for the others this is null.
        return menuItem.getActionView();
    }

    /**
     * The button (which < 0) or list row (which >= 0) of an AlertDialog, platform or AppCompat.
     */
    public static View findDialogButton(DialogInterface dialog, int which) {
        ListView list = null;
        if (dialog instanceof AlertDialog) {
            if (which < 0) {
                // Negative which values are the dialog button constants such as BUTTON_POSITIVE,
                // which getButton takes directly.
                return ((AlertDialog) dialog).getButton(which);
            }
            list = ((AlertDialog) dialog).getListView();
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            if (which < 0) {
                return ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
            }
            list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        }
        // A ListView has children only for visible rows: e.g. which 12 with first visible position
        // 10 gives child 2, while a row scrolled off screen gives null. Any other dialog type also
        // gives null.
        return list != null ? list.getChildAt(which - list.getFirstVisiblePosition()) : null;
    }

    /**
     * A TextView's text, else the content description; "" for none.
     */
    public static String getViewText(View view) {
        if (view == null) {
            return "";
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Empty text counts as none, so a TextView without text falls back to its content
        // description.
        if (text == null || text.length() == 0) {
            text = view.getContentDescription();
        }
        return text == null ? "" : text.toString();
    }

    /**
     * The title of a menu item of another menu library, read by its getTitle().
     */
    public static String getTextFromObject(Object item, int extra) {
        try {
            // getTitle is looked up on the item's runtime class. Any failure (no such method, not
            // public, or thrown) gives "", and a null title gives "null".
            return String.valueOf(item.getClass().getMethod("getTitle").invoke(item));
        } catch (Exception e) {
            return "";
        }
    }

    public static Activity findActivity(View view) {
        Context context = view.getContext();
        // Unwraps contexts until an Activity is found; reaching a context that is not a
        // ContextWrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The Activity's title as shown to the user; "" for none.
     */
    public static String getActivityName(Activity activity) {
        CharSequence title = activity.getTitle();
        return title == null ? "" : title.toString();
    }

    /**
     * The component the view belongs to: the class of the (top level) fragment whose view holds
     * it, else the Activity's class.
     */
    public static String getViewName(View view, Activity activity) {
        if (activity instanceof FragmentActivity) {
            // Only the Activity's top-level support fragments are checked, and each chain is
            // walked from the view's parent, so a view that is itself a fragment's root view does
            // not match that fragment.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                for (ViewParent v = view.getParent(); v != null && fragment.getView() != null; v = v.getParent()) {
                    if (v == fragment.getView()) {
                        return fragment.getClass().getName();
                    }
                }
            }
        }
        // Also reached for Activities that are not FragmentActivity, and when no fragment's view
        // holds the view.
        return activity.getClass().getName();
    }

    public static boolean isFragmentObject(Object object) {
        // Covers both the androidx and the platform fragment classes.
        return object instanceof Fragment || object instanceof android.app.Fragment;
    }

    public static boolean isWindowObject(Object object) {
        return object instanceof Dialog || object instanceof PopupWindow || object instanceof Window;
    }
}
