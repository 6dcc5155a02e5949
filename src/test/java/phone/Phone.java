package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import com.alberio.muf.core.Constants;
import com.veldazo.library.http.AppConfig;
import com.yanzhenjie.permission.bridge.BridgeService;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import io.reactivex.plugins.RxJavaPlugins;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.*;
import java.util.function.Predicate;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import stubserver.Backend;

/**
 * A scripted phone: mvn test -Dtest=Phone -Dphone.script=FILE [-Dapp.baseUrl=URL] [-Dphone.timeout=MS]
 * One command per line (# = comment): start [ACTIVITY] | tap ID|"text" | type ID text | ime ID | back | wait | sleep MS
 * | grant | screen | shot NAME. The driver plays the activity manager: a started activity is built and becomes
 * current; a finished one is destroyed, and the one below gets its result and resumes. Without -Dapp.baseUrl
 * it starts the backend stand-in on 127.0.0.1 and a free port. The package carries a signing certificate of
 * its own, as an installed app does; "start" opens the launcher, "start MainActivity" a named screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {
    static final long TIMEOUT_MS = Long.getLong("phone.timeout", 10_000);
    final Application app = RuntimeEnvironment.getApplication();
    final Deque<Screen> stack = new ArrayDeque<>(); // first = current activity
    final AtomicInteger busy = new AtomicInteger(); // Rx tasks scheduled and not yet run (requests in flight)
    Toast lastToast;

    record Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
        Activity activity() { return controller.get(); }
    }

    @Test
    public void run() throws Exception {
        installCertificate(app);
        bindPermissionBridge(app);
        Backend backend = System.getProperty("app.baseUrl") == null ? new Backend() : null;
        if (backend != null) {
            AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
            Constants.CRASH_REPORT_URL = backend.server.url("/muf/report");
            System.out.println("  (backend stand-in at " + backend.url() + ")");
        }
        RxJavaPlugins.setScheduleHandler(task -> {
            busy.incrementAndGet();
            AtomicBoolean done = new AtomicBoolean();
            return () -> {
                try { task.run(); } finally { if (done.compareAndSet(false, true)) busy.decrementAndGet(); }
            };
        });
        String path = System.getProperty("phone.script", "");
        List<String> script = path.isEmpty() ? List.of("start", "screen") : Files.readAllLines(Paths.get(path));
        try {
            for (String raw : script) {
                String line = raw.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String cmd = line.split("\\s+")[0], rest = line.substring(cmd.length()).strip();
                switch (cmd) {
                    case "start" -> start(rest);
                    case "tap" -> clickable(find(rest)).performClick();
                    case "type" -> {
                        String id = rest.split("\\s+")[0];
                        TextView field = (TextView) find(id);
                        field.requestFocus();
                        field.setText(unquote(rest.substring(id.length()).strip()));
                    }
                    case "ime" -> ime(rest);
                    case "back" -> { if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed(); }
                    case "wait" -> pass(TIMEOUT_MS, true);
                    case "sleep" -> pass(Long.parseLong(rest), false);
                    case "grant" -> grant(top());
                    case "screen" -> screen();
                    case "shot" -> System.out.println("  saved " + Screens.shot(top(), dialog(), rest));
                    default -> throw new IllegalArgumentException("unknown command: " + line);
                }
                settle();
            }
        } finally {
            RxJavaPlugins.reset();
            if (backend != null) backend.close();
        }
    }

    /** The package's signing certificate: the driver's own (self-signed), which no setting of the app names. */
    public static void installCertificate(Application app) throws java.io.IOException {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (var in = Phone.class.getResourceAsStream("certificate.der")) {
            info.signatures = new Signature[] {new Signature(in.readAllBytes())};
        }
    }

    /** The system's part for AndPermission: its bridge service answers the app's bind. */
    public static void bindPermissionBridge(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                Robolectric.setupService(BridgeService.class).onBind(null));
    }

    /** The user allows all that the activity asked for. */
    public static void grant(Activity activity) {
        var asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** The keyboard's action key on field ID: its IME action (search, send, done...). */
    void ime(String id) {
        TextView field = (TextView) find(id);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    void start(String name) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
        ActivityInfo ai = found.get(0).activityInfo;
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.endsWith("." + name)) ai = a;
        }
        if (!name.isEmpty() && !ai.name.endsWith("." + name)) throw new AssertionError("no activity " + name + " in the manifest");
        launch(main.setClassName(ai.packageName, ai.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    }

    /** After each command: run due main-thread work, open started activities, close finished ones. */
    void settle() throws Exception {
        for (int guard = 0; guard < 50; guard++) {
            shadowOf(Looper.getMainLooper()).idle();
            var started = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            Screen finished = stack.stream().filter(s -> s.activity().isFinishing()).findFirst().orElse(null);
            if (started != null) launch(started.intent, started.requestCode);
            else if (finished != null) close(finished);
            else break;
        }
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != lastToast) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = t;
    }

    void launch(Intent intent, int requestCode) throws Exception {
        ComponentName cn = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("  (intent leaves the app, not followed: " + intent + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) stack.forEach(s -> s.activity().finish());
        Screen prev = stack.peek();
        if (prev != null) prev.controller().pause();
        Class<? extends Activity> type = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        // build from a copy: Robolectric keys a started intent (for its result) by its filter fields
        stack.push(new Screen(Robolectric.buildActivity(type, new Intent(intent).setComponent(cn)).setup(), intent, requestCode));
        if (prev != null) prev.controller().stop();
        System.out.println("  -> " + type.getSimpleName());
    }

    void close(Screen s) {
        boolean wasTop = s == stack.peek();
        stack.remove(s);
        Screen below = stack.peek();
        if (wasTop) s.controller().pause();
        if (wasTop && below != null) {
            if (s.requestCode() >= 0) {
                var shadow = shadowOf(s.activity());
                shadowOf(below.activity()).receiveResult(s.intent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            below.controller().restart().resume();
        }
        if (wasTop) s.controller().stop();
        s.controller().destroy();
        System.out.println("  <- " + s.activity().getClass().getSimpleName() + " finished"
                + (stack.isEmpty() ? "; app closed" : wasTop ? ", back to " + top().getClass().getSimpleName() : ""));
    }

    /** Lets ms of real and looper time pass; with untilIdle, stops once nothing is in flight or due. */
    void pass(long ms, boolean untilIdle) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (untilIdle && busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                System.out.println("  (idle after " + t + " ms)");
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (untilIdle) System.out.println("  (still busy after " + ms + " ms: " + busy.get() + " task(s))");
    }

    Activity top() {
        if (stack.isEmpty()) throw new AssertionError("no activity: use start first");
        return stack.peek().activity();
    }

    List<Dialog> dialogs() { // the dialogs still showing over the current activity, oldest first
        List<Dialog> open = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper w && !(c instanceof Activity)) c = w.getBaseContext();
            if (!stack.isEmpty() && d.isShowing() && (!(c instanceof Activity) || c == top())) open.add(d);
        }
        return open;
    }

    Dialog dialog() { // the newest of them
        List<Dialog> open = dialogs();
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /** ID = resource entry name (app, then android:id); "text" = visible text, exact first, then contained. */
    View find(String target) {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView(), v;
        if (target.startsWith("\"")) {
            String text = unquote(target).toLowerCase();
            v = first(root, x -> x instanceof TextView && x.isShown() && text(x).toLowerCase().equals(text));
            if (v == null) v = first(root, x -> x instanceof TextView && x.isShown() && text(x).toLowerCase().contains(text));
        } else {
            int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
            int want = id != 0 ? id : app.getResources().getIdentifier(target, "id", "android");
            v = want == 0 ? null : first(root, x -> x.getId() == want && x.isShown());
        }
        if (v == null) { screen(); throw new AssertionError("not on screen: " + target); }
        return v;
    }

    static View clickable(View v) { // a tap lands on the nearest clickable ancestor
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c.isClickable()) return c;
        return v;
    }

    static View first(View v, Predicate<View> p) { // depth-first, in drawing order
        if (p.test(v)) return v;
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = first(g.getChildAt(i), p);
                if (r != null) return r;
            }
        }
        return null;
    }

    void screen() {
        System.out.println("  [" + top().getClass().getSimpleName() + "] " + top().getTitle());
        print(top().getWindow().getDecorView());
        for (Dialog d : dialogs()) {
            System.out.println("  [dialog " + d.getClass().getSimpleName() + "]");
            print(d.getWindow().getDecorView());
        }
    }

    static void print(View root) {
        first(root, v -> {
            if (v instanceof TextView t && v.getGlobalVisibleRect(new Rect()) && (t.length() > 0 || t.getHint() != null)) {
                String id = "";
                try { if (v.getId() != View.NO_ID) id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
                System.out.println("    " + v.getClass().getSimpleName() + id + " \"" + text(v).replace("\n", "\\n") + "\""
                        + (t.length() == 0 ? " hint=\"" + t.getHint() + "\"" : "")
                        + (v instanceof CompoundButton c && c.isChecked() ? " [checked]" : ""));
            }
            return false; // visit everything
        });
    }

    static String text(View v) { return String.valueOf(((TextView) v).getText()); }

    static String unquote(String s) { return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s; }
}
