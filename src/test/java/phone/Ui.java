/*
 * Static helpers that let Robolectric screen tests act as the user and the system: tap and read
 * views, answer the image picker with generated PNG files, check which activity was started, and
 * drain the requests the stub backend received. Each action that changes state then runs the main
 * looper. click and pick run it fully with idle. tap and until run it in 10 ms steps with real
 * sleeps between them, so work on other threads, such as network calls, can finish and post back.
 * row, find and shows search the view tree through first and visit.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;
import stubserver.StubServer;

/** What the screen tests do as the user and the gallery: taps, reads, picked pictures, waiting for answers. */
public final class Ui {
    private Ui() {
    }

    /** Answers the picker that activity opened with these files, as the gallery does. */
    public static void pick(Activity activity, File... files) throws InterruptedException {
        Thread.sleep(800); // the user's time in the gallery: the picker refuses to open again within 800 ms
        // Consumes the pending startActivityForResult record, so a second pick needs a second
        // launch; with none pending the call returns null and reading .intent throws a
        // NullPointerException.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only the package prefix is checked, so any activity of that picker library passes.
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // The paths keep the order the files were given in.
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        // Passing the same intent the picker was started with lets Robolectric match the request
        // code, and the activity's onActivityResult gets RESULT_OK; idle then runs what that
        // posted.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Phone.picked(paths));
        idle();
    }

    /** A picture of one colour. */
    public static File png(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Each call makes a new temp file in the app's cache dir, so two calls with the same
        // colour give two distinct files.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * performClick runs the listener at once; idle then runs whatever it posted to the main
     * looper. An id missing from the layout gives a NullPointerException.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * An id whose view is not a TextView (Buttons and EditTexts are TextViews) gives a
     * ClassCastException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view id in row; "" while there is no row. */
    public static String text(View row, int id) {
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap: on the view or its nearest clickable ancestor, then the main looper and the network run a moment. */
    public static void tap(View view) throws InterruptedException {
        // The climb stops at the first clickable view or at the top of the hierarchy, so tapping a
        // label inside a clickable row clicks the row, and with no clickable ancestor the top view
        // is clicked.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        // Five rounds of 10 ms sleep plus 10 ms of looper time give background threads about 50 ms
        // to answer, and run main-looper tasks due within those 50 ms.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The list row (a RecyclerView's child) that shows text on screen, the last one drawn (past headers); null if none. */
    public static View row(Activity activity, String text) {
        // A one-element array, because the lambda may only change an effectively final variable.
        View[] label = {null};
        // The predicate always returns false, so first walks the whole tree and label ends as the
        // last shown match. For example, a header "Today" drawn before a row "Today" gives the
        // row.
        first(activity.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) label[0] = v;
            return false;
        });
        View row = label[0];
        while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The first view under v, in drawing order, that p accepts. */
    public static View first(View v, Predicate<View> p) {
        // Pre-order depth first: v is tested before its children, children in index order, and the
        // search stops at the first match.
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    /** The activity that from started last, which must be of type. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        // The returned record is removed, so asking twice for one start fails the second time with
        // the message below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), intent);
        // Full class names are compared, so a subclass of type does not match.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The last request on path among those the stand-in received since the last look, null if none. */
    public static StubServer.Received lastRequest(Backend backend, String path) {
        StubServer.Received last = null;
        try {
            // Drains everything received so far: the loop ends when take(100) returns null.
            // Requests on other paths are dropped as well, so later calls never see them.
            for (StubServer.Received r = backend.server.take(100); r != null; r = backend.server.take(100)) {
                // path is given without its leading slash: "login" matches a request on "/login".
                if (r.path.equals("/" + path)) last = r;
            }
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than reaching the caller.
            throw new AssertionError(e);
        }
        return last;
    }

    /**
     * Runs every main-looper task due now without moving the clock; delayed tasks stay queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network run until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 checks, each followed by 10 ms of sleep and 10 ms of looper time, so about 5
        // s of real and looper time before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The last check fails the test when the condition is still false after the limit.
        assertTrue(done.getAsBoolean());
    }

    /** The activity started last, created as the system would. */
    public static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        // Waits for any start recorded on the application, because the start may come from work
        // that finishes only after a few looper rounds.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in that order, and the
        // intent's extras reach the activity.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The TextView on screen (not on a page scrolled aside) that shows text, null if none. */
    public static View find(View root, String text) {
        View[] found = new View[1];
        // visit walks the whole tree even after a match; the found[0] == null test keeps the first
        // match in pre-order.
        visit(root, v -> {
            // getGlobalVisibleRect is false for a view with no visible area, such as one on a
            // pager page scrolled off screen.
            if (found[0] == null && v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && v.getGlobalVisibleRect(new Rect())) found[0] = v;
        });
        return found[0];
    }

    public static boolean shows(Activity activity, String text) {
        // Searches from the decor view, so the whole window counts, including the action bar.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    public static void visit(View v, Consumer<View> each) {
        each.accept(v);
        // Same pre-order as first, but it never stops early.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) visit(((ViewGroup) v).getChildAt(i), each);
    }
}
