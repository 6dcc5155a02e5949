package com.lorromex.aijiyuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Backend;
import stubserver.StubServer;

/** What the tests of the people and community jobs do on a screen: wait, find, tap, and read what the stand-in received. */
public final class Ui {
    private Ui() {
    }

    /** Lets the main looper and the network run until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A user's tap: on a view on screen, landing on its nearest clickable ancestor. */
    public static void tap(View view) {
        assertTrue(view.isShown());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (a RecyclerView's child) that shows text. */
    public static View row(Activity activity, String text) {
        View view = find(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity, text) != null;
    }

    /** The TextView on the screen (not on a page scrolled aside) that shows text, null if none. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(new Rect())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The next request the stand-in received for path (those before it are passed over). */
    public static StubServer.Received request(Backend backend, String path) throws InterruptedException {
        for (StubServer.Received r = backend.server.take(5000); r != null; r = backend.server.take(5000)) {
            if (r.path.equals(path)) return r;
        }
        throw new AssertionError("no request for " + path);
    }
}
