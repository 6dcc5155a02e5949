package com.lorromex.aijiyuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xsrm.news.mianchi.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;
import stubserver.StubServer;

/** What the tests do on a screen: wait, find, tap, a list's row, write in the comment dialog, and read what the stand-in received. */
public final class Ui {
    private Ui() {
    }

    /** Lets the main looper and the network run until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus 10 ms of looper time, about 5 s of real time;
        // the final assert fails the test if done still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A user's tap: on a view on screen, landing on its nearest clickable ancestor. */
    public static void tap(View view) {
        // Only views on screen can be tapped; the parent walk below stops at the first clickable
        // ancestor, which may be the view itself.
        assertTrue(view.isShown());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Runs what the click posted, such as a started fetch or an opened dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (a RecyclerView's child) that shows text. */
    public static View row(Activity activity, String text) {
        return item(find(activity, text));
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity, text) != null;
    }

    /** The TextView on the screen (not on a page scrolled aside) that shows text (trimmed), null if none. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static TextView find(View v, String text) {
        // A match needs the exact trimmed text, every ancestor visible, and some part inside the
        // window: getGlobalVisibleRect is false for a view clipped wholly away, such as one on a
        // pager page scrolled aside. The first match in depth-first child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && v.isShown()
            && v.getGlobalVisibleRect(new Rect())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds view. */
    public static View item(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The row of the list that holds text, scrolled into view; null if none does. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to, then measured and laid out at the list's current size,
            // so its children are rebound now rather than on a later frame; the text is sought
            // among all attached children, not only the one at i.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), text) != null) return list.getChildAt(c);
            }
        }
        return null;
    }

    /** Types text into the open comment dialog and sends it. */
    public static void comment(String text) {
        // Idling first lets a dialog opened by an earlier click be created; getLatestDialog is the
        // most recent one. No idle follows the send, so callers wait for its effects.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    /** The next request the stand-in received for path (those before it are passed over), while the app runs. */
    public static StubServer.Received request(Backend backend, String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // A null means nothing arrived during the wait, and only then is the looper advanced;
            // requests for other paths are taken off the queue and dropped.
            StubServer.Received r = backend.server.take(10);
            if (r != null && r.path.equals(path)) return r;
            if (r == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        throw new AssertionError("no request for " + path);
    }
}
