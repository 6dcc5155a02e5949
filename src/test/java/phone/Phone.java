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
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import com.alberio.muf.core.Constants;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import stubserver.AccountApi;
import stubserver.Backend;

/**
 * A scripted phone: mvn test -Dtest=Phone -Dphone.script=FILE [-Dapp.baseUrl=URL] [-Dphone.timeout=MS]
 * One command per line (# = comment): start [ACTIVITY [KEY=VALUE...]] | tap ID|"text" [N] | hold ID|"text" | swipe ID up|down|left|right
 * | seek ID N | rate ID N | type ID text ({captcha}, {sms}: the codes last issued) | ime ID | back | wait | sleep MS
 * | grant [overlay] | pick FILE... | location LAT LNG | screen | shot NAME | push JSON | notify JSON | scan TEXT
 * | js NAME METHOD [ARGS] (the web page's bridge; {host}: the stand-in's address) | version N (the stand-in's version code).
 * The driver plays the activity manager: a started activity is built and becomes
 * current; a finished one is destroyed, and the one below gets its result and resumes. Without -Dapp.baseUrl
 * it starts the backend stand-in on 127.0.0.1 and a free port. The package carries a signing certificate of
 * its own, as an installed app does; "start" opens the launcher, "start MainActivity" a named screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {
    static final long TIMEOUT_MS = Long.getLong("phone.timeout", 10_000);
    /** A target with the number of the match to take: tap "去完成" 3 */
    static final java.util.regex.Pattern NTH = java.util.regex.Pattern.compile("(\".*\"|\\S+)\\s+(\\d+)");
    final Application app = RuntimeEnvironment.getApplication();
    final Deque<Screen> stack = new ArrayDeque<>(); // first = current activity
    final AtomicInteger busy = new AtomicInteger(); // Rx tasks scheduled and not yet run (requests in flight)
    Toast lastToast;
    final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    Backend backend;

    record Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
        Activity activity() { return controller.get(); }
    }

    @Test
    public void run() throws Exception {
        installCertificate(app);
        bindPermissionBridge(app);
        backend = System.getProperty("app.baseUrl") == null ? new Backend() : null;
        if (backend != null) {
            AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
            Constants.CRASH_REPORT_URL = backend.server.url("/muf/report");
            System.out.println("  (backend stand-in at " + backend.url() + ")");
        }
        playMedia();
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
                    case "tap" -> tap(find(rest), rest);
                    case "hold" -> held(find(rest)).performLongClick();
                    case "swipe" -> swipe(find(rest.substring(0, rest.lastIndexOf(' '))), rest.substring(rest.lastIndexOf(' ') + 1));
                    case "seek", "rate" -> slide((AbsSeekBar) find(rest.substring(0, rest.lastIndexOf(' '))), cmd, Float.parseFloat(rest.substring(rest.lastIndexOf(' ') + 1)));
                    case "type" -> {
                        String id = rest.split("\\s+")[0];
                        TextView field = (TextView) find(id);
                        field.requestFocus();
                        field.setText(codes(unquote(rest.substring(id.length()).strip())));
                    }
                    case "ime" -> ime(rest);
                    case "back" -> { if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed(); }
                    case "wait" -> pass(TIMEOUT_MS, true);
                    case "sleep" -> pass(Long.parseLong(rest), false);
                    case "grant" -> {
                        if (rest.equals("overlay")) ShadowSettings.setCanDrawOverlays(true);
                        else { // the request reaches the screen through the permission bridge, a moment after the tap
                            for (long t = 0; shadowOf(top()).getLastRequestedPermission() == null && t < TIMEOUT_MS; t += 10) { pass(10, false); settle(); }
                            grant(top());
                        }
                    }
                    case "pick" -> pick(top(), rest.split("\\s+"));
                    case "location" -> location(app, rest.split("\\s+"));
                    case "screen" -> screen();
                    case "shot" -> System.out.println("  saved " + Screens.shot(top(), dialog(), rest));
                    case "push" -> push("MESSAGE_RECEIVED", rest);
                    case "notify" -> push("NOTIFICATION_OPENED", rest);
                    case "scan" -> scan(rest);
                    case "js" -> js(rest);
                    case "version" -> backend.setVersion(Integer.parseInt(rest), rest, false); // the stand-in offers version code N
                    default -> throw new IllegalArgumentException("unknown command: " + line);
                }
                settle();
            }
        } finally {
            RxJavaPlugins.reset();
            if (backend != null) backend.close();
        }
    }

    /**
     * The phone plays the stand-in's media: each stream the app opens plays ten minutes, its first frame drawn as it
     * starts. Screens show a player's surface as soon as it is laid out (see settle).
     */
    public static void playMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(600_000, 0);
            media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return media;
        });
    }

    /** Gives each video view on screen its surface once, as the display does. */
    void showSurfaces(View root) {
        for (View v = first(root, x -> x instanceof TextureView t && t.getSurfaceTextureListener() != null && surfaced.add(t));
             v != null; v = first(root, x -> x instanceof TextureView t && t.getSurfaceTextureListener() != null && surfaced.add(t))) {
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), v.getWidth(), v.getHeight());
        }
    }

    /** {captcha} and {sms} in a typed text: the last captcha or SMS code the stand-in issued, as the user reads it. */
    String codes(String text) throws InterruptedException {
        for (String kind : new String[] {"captcha", "sms"}) {
            if (!text.contains("{" + kind + "}")) continue;
            for (long t = 0; AccountApi.lastCode(backend, kind) == null && t < TIMEOUT_MS; t += 10) pass(10, false);
            text = text.replace("{" + kind + "}", String.valueOf(AccountApi.lastCode(backend, kind)));
        }
        return text;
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

    /** The gallery's part: the open picture picker returns these files (photos, or a video) as the user's pick. */
    public static void pick(Activity picker, String... files) throws InterruptedException {
        if (!picker.getClass().getName().startsWith("com.luck.picture.lib.")) throw new AssertionError("no picture picker open");
        Thread.sleep(800); // the user's time in the gallery: the picker refuses to open again within 800 ms
        picker.setResult(Activity.RESULT_OK, picked(files));
        picker.finish();
    }

    /** The device's position, LAT LNG: the system's last known (GPS) location, which location clients read. */
    public static void location(Application app, String... latLng) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng[0]));
        fix.setLongitude(Double.parseDouble(latLng[1]));
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        var manager = app.getSystemService(android.location.LocationManager.class);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The picker's answer for these files: each one as picked, compressed in place, its type by its name. */
    public static Intent picked(String... files) {
        List<LocalMedia> media = new ArrayList<>();
        for (String name : files) {
            java.io.File file = new java.io.File(name).getAbsoluteFile();
            if (!file.isFile()) throw new AssertionError("no file " + name);
            String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
            LocalMedia item = new LocalMedia();
            item.setPath(file.getPath());
            item.setRealPath(file.getPath());
            item.setFileName(file.getName());
            item.setSize(file.length());
            item.setMimeType(type != null ? type : file.getName().matches("(?i).*\\.(mp4|3gp|mov|mkv)") ? "video/mp4" : "image/jpeg");
            if (item.getMimeType().startsWith("image/")) {
                item.setCompressPath(file.getPath());
                item.setCompressed(true);
            } else { // the device's media framework knows the picked video's length
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(new com.qiniu.pili.droid.shortvideo.PLMediaFile(file.getPath()).getDurationMs()));
            }
            media.add(item);
        }
        return PictureSelector.putIntentResult(media);
    }

    /** JPush delivers a push (a received message or an opened notification) with the JSON extras to the app's receivers. */
    void push(String action, String json) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", json));
    }

    /** The camera sees a QR code that decodes to text, on the scanner view of the current screen. */
    void scan(String text) {
        var scanner = (cn.bingoogolapple.qrcode.core.QRCodeView) first(top().getWindow().getDecorView(),
                v -> v instanceof cn.bingoogolapple.qrcode.core.QRCodeView);
        if (scanner == null) throw new AssertionError("no scanner on screen");
        scanner.decoded(unquote(text));
        System.out.println("  vibrating: " + shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** The keyboard's action key on field ID: its IME action (search, send, done...). */
    void ime(String id) {
        TextView field = (TextView) find(id);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    void start(String command) throws Exception {
        String[] words = command.isEmpty() ? new String[] {""} : command.split("\\s+");
        String name = words[0];
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
        ActivityInfo ai = found.get(0).activityInfo;
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.endsWith("." + name)) ai = a;
        }
        if (!name.isEmpty() && !ai.name.endsWith("." + name)) throw new AssertionError("no activity " + name + " in the manifest");
        for (int i = 1; i < words.length; i++) main.putExtra(words[i].split("=", 2)[0], words[i].split("=", 2)[1]); // KEY=VALUE, as am start --es
        launch(main.setClassName(ai.packageName, ai.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    }

    /** After each command: run due main-thread work, open started activities, close finished ones. */
    void settle() throws Exception {
        for (int guard = 0; guard < 50; guard++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!stack.isEmpty()) showSurfaces(top().getWindow().getDecorView());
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
            if (untilIdle && busy.get() == 0 && images() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                System.out.println("  (idle after " + t + " ms)");
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (untilIdle) System.out.println("  (still busy after " + ms + " ms: " + busy.get() + " task(s), " + images() + " image(s))");
    }

    /** Images Glide is still loading: its engine's jobs (Glide 4.11 keeps them in Engine.jobs, a Jobs of two maps). */
    int images() {
        try {
            Object jobs = field(field(com.bumptech.glide.Glide.get(app), "engine"), "jobs");
            return ((Map<?, ?>) field(jobs, "jobs")).size() + ((Map<?, ?>) field(jobs, "onlyCacheJobs")).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        var f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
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

    /** ID = resource entry name (app, then android:id); "text" = visible text, exact first, then contained; a number after
     * it picks the Nth match. A floating window is over all, then a dialog over its activity. */
    View find(String target) {
        var which = NTH.matcher(target);
        int n = which.matches() ? Integer.parseInt(which.group(2)) : 1;
        if (which.matches()) target = which.group(1);
        View v = null;
        for (View w : floating()) if (v == null) v = find(target, n, w);
        if (v == null) v = find(target, n, dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView());
        if (v == null) { screen(); throw new AssertionError("not on screen: " + target); }
        return v;
    }

    View find(String target, int n, View root) {
        View v = null;
        // what the user sees first; a view laid out off screen on the shown pages (scrolled away) only when nothing on screen matches
        for (Predicate<View> shown : List.<Predicate<View>>of(x -> x.isShown() && x.getGlobalVisibleRect(new Rect()), x -> x.isShown() && pages(x) >= 0)) {
            if (v != null) break;
            if (target.startsWith("\"")) {
                String text = unquote(target).toLowerCase();
                v = nth(root, x -> x instanceof TextView && shown.test(x) && text(x).toLowerCase().equals(text), n);
                if (v == null) v = nth(root, x -> x instanceof TextView && shown.test(x) && text(x).toLowerCase().contains(text), n);
            } else {
                int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
                int want = id != 0 ? id : app.getResources().getIdentifier(target, "id", "android");
                v = want == 0 ? null : nth(root, x -> x.getId() == want && shown.test(x), n);
            }
        }
        if (v == null && target.startsWith("\"")) v = scrolledTo(root, unquote(target).toLowerCase());
        return v;
    }

    /** As a user scrolls the strips and lists on screen, each to its end and back, to bring text into view: the view
     * showing it, null if none does. */
    View scrolledTo(View root, String text) {
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        Ui.visit(root, x -> { if (x instanceof androidx.recyclerview.widget.RecyclerView r && r.isShown()) lists.add(r); });
        for (var list : lists) {
            for (int way : new int[] {1, -1}) {
                for (int i = 0; i < 50 && (list.canScrollHorizontally(way) || list.canScrollVertically(way)); i++) {
                    if (list.canScrollHorizontally(way)) list.scrollBy(way * list.getWidth() / 2, 0); else list.scrollBy(0, way * list.getHeight() / 2);
                    shadowOf(Looper.getMainLooper()).idle();
                    View v = first(root, x -> x instanceof TextView && x.isShown() && text(x).toLowerCase().equals(text));
                    if (v != null) return v;
                }
            }
        }
        return null;
    }

    final Map<android.webkit.WebView, String> startedPages = new WeakHashMap<>();

    /** The page's part: calls NAME.METHOD(ARGS) on the bridge object the web view on screen holds, as its script does
     * ({host} in an argument: the stand-in's address, as the seed's links have it). Prints what the call returns. */
    void js(String command) throws ReflectiveOperationException {
        String[] words = command.split("\\s+");
        var web = (android.webkit.WebView) first(dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView(),
                x -> x instanceof android.webkit.WebView && x.isShown());
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface(words[0]);
        if (bridge == null) throw new AssertionError("no bridge " + words[0] + " on a web page on screen");
        String page = shadowOf(web).getLastLoadedUrl(); // the engine starts a loaded page before its script runs
        if (page != null && !page.equals(startedPages.put(web, page))) shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        Object[] args = Arrays.stream(words, 2, words.length).map(a -> a.replace("{host}", AppConfig.BASE_URL.replaceAll("/$", ""))).toArray();
        for (var method : bridge.getClass().getMethods()) {
            if (method.getName().equals(words[1]) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                Object result = method.invoke(bridge, args);
                if (method.getReturnType() != void.class) System.out.println("  returns \"" + result + "\"");
                return;
            }
        }
        throw new AssertionError("no method " + words[1] + " of " + args.length + " argument(s) on " + words[0]);
    }

    /** The nth (from 1) of the views matching p, those on the current page of the most pagers (the innermost page or fragment in view) first. */
    static View nth(View root, Predicate<View> p, int n) {
        List<View> all = new ArrayList<>();
        first(root, x -> p.test(x) && !all.add(x)); // visit everything
        all.sort(Comparator.comparingInt(x -> -pages(x)));
        return all.size() < n ? null : all.get(n - 1);
    }

    /** How many pagers v lies on the current page of; -1 on another page of one (a pager lays those out beside it, a page's width apart). */
    static int pages(View v) {
        int depth = 0;
        for (View c = v; c.getParent() instanceof View p; c = p) {
            if (!(p instanceof androidx.viewpager.widget.ViewPager pager) || ((androidx.viewpager.widget.ViewPager.LayoutParams) c.getLayoutParams()).isDecor) continue;
            int page = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
            if (page > 0 && Math.round((c.getLeft() - pager.getPaddingLeft()) / (float) page) != pager.getCurrentItem()) return -1;
            depth++;
        }
        return depth;
    }

    /** A tap: on a link in the text (a ClickableSpan under the tapped "text"), the link; on a banner (a pager, or a view
     * holding one) the page at its centre, the one on show; else the nearest clickable ancestor, or the row of a list (a
     * dialog's items); where nothing on the way up takes a click (the floating window's icon), a touch at the view's centre. */
    static void tap(View v, String target) {
        var which = NTH.matcher(target);
        String text = target.startsWith("\"") ? unquote(which.matches() ? which.group(1) : target).toLowerCase() : null;
        int at = text != null && v instanceof TextView t && t.getText() instanceof android.text.Spanned ? text(t).toLowerCase().indexOf(text) : -1;
        var links = at < 0 ? null : ((android.text.Spanned) ((TextView) v).getText()).getSpans(at, at + text.length(), android.text.style.ClickableSpan.class);
        if (links != null && links.length > 0) { links[0].onClick(v); return; }
        View held = v instanceof ViewGroup g && g.getChildCount() > 0 ? g.getChildAt(0) : null;
        if (!v.isClickable() && (v instanceof androidx.viewpager.widget.ViewPager || held instanceof androidx.viewpager.widget.ViewPager)) {
            var pager = (androidx.viewpager.widget.ViewPager) (held instanceof androidx.viewpager.widget.ViewPager ? held : v);
            int width = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight(); // where the current page lies, even mid-turn
            int centre = pager.getPaddingLeft() + pager.getCurrentItem() * (width + pager.getPageMargin()) + width / 2;
            View page = first(pager, x -> x.getParent() == pager && x.getLeft() <= centre && centre < x.getRight());
            if (page != null) v = page;
        }
        for (View c = v; c != null; c = c.getParent() instanceof View p ? p : null) {
            if (c.isClickable()) { c.performClick(); return; }
            if (c.getParent() instanceof AdapterView<?> list) { list.performItemClick(c, list.getPositionForView(c), list.getItemIdAtPosition(list.getPositionForView(c))); return; }
        }
        int[] spot = new int[2];
        v.getLocationInWindow(spot);
        float x = spot[0] + v.getWidth() / 2f, y = spot[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A long press lands on the nearest long-clickable ancestor, or a list's row (its list hears the item's long click). */
    static View held(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View p ? p : null) if (c.isLongClickable() || c.getParent() instanceof AdapterView) return c;
        return v;
    }

    /**
     * A swipe on v, the finger moving up|down|left|right: a pager (a banner's) turns to the next or previous page, a list
     * flings (a snapping one turns a page), anything else (a refresh layout) is dragged across; then the animation runs.
     */
    static void swipe(View v, String way) {
        int fx = way.equals("left") ? -1 : way.equals("right") ? 1 : 0, fy = way.equals("up") ? -1 : way.equals("down") ? 1 : 0;
        if (fx == fy) throw new IllegalArgumentException("swipe ID up|down|left|right");
        View pager = v instanceof com.youth.banner.Banner b ? b.getChildAt(0) : v;
        if (pager instanceof androidx.viewpager.widget.ViewPager p) p.setCurrentItem(p.getCurrentItem() - fx - fy, false);
        else if (pager instanceof androidx.recyclerview.widget.RecyclerView r) { // dragged a quarter of its size, then let go
            r.scrollBy(-fx * r.getWidth() / 4, -fy * r.getHeight() / 4);
            r.fling(-fx * 5000, -fy * 5000);
        } else {
            long t = android.os.SystemClock.uptimeMillis();
            float w = v.getWidth(), h = v.getHeight();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, w / 2 + fx * w * (i / 15f - 1 / 3f), h / 2 + fy * h * (i / 15f - 1 / 3f), 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The finger sets a slider to progress N (seek) or a rating bar to N stars (rate, on the Nth star's middle): pressed and lifted there, as a drag ends. */
    static void slide(AbsSeekBar bar, String how, float n) {
        float progress = how.equals("rate") ? (n - 0.5f) * bar.getMax() / ((RatingBar) bar).getNumStars() : n, y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (progress - bar.getMin()) / (bar.getMax() - bar.getMin()) * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public static View clickable(View v) { // a tap lands on the nearest clickable ancestor
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c.isClickable()) return c;
        return v;
    }

    public static View first(View v, Predicate<View> p) { // depth-first, in drawing order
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
        for (View w : floating()) {
            System.out.println("  [floating window " + w.getWidth() + "x" + w.getHeight() + "]");
            print(w);
        }
    }

    /** The windows the app lays over other apps (the floating player). */
    List<View> floating() {
        var windows = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(WindowManager.class));
        return windows.getViews().stream().filter(w -> ((WindowManager.LayoutParams) w.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).toList();
    }

    static void print(View root) {
        first(root, v -> {
            String state = playerState(v);
            boolean seen = (state != null || v instanceof TextView) && v.isShown() && v.getGlobalVisibleRect(new Rect());
            if (state != null && seen) System.out.println("    " + name(v) + " [" + state + "]");
            if (v instanceof TextView t && seen && (t.length() > 0 || t.getHint() != null)) {
                System.out.println("    " + name(v) + " \"" + text(v).replace("\n", "\\n") + "\""
                        + (t.length() == 0 ? " hint=\"" + t.getHint() + "\"" : "")
                        + (v instanceof CompoundButton c && c.isChecked() ? " [checked]" : ""));
            }
            return false; // visit everything
        });
    }

    /** The view's class and, where it has one, its id: AppCompatTextView#tv_title. */
    static String name(View v) {
        String id = "";
        try { if (v.getId() != View.NO_ID) id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
        return v.getClass().getSimpleName() + id;
    }

    /** A player's state: JZVideo's and GSYVideoPlayer's, which the app's own players extend; null for other views. */
    static String playerState(View v) {
        if (v instanceof cn.jzvd.Jzvd j) return j.state < -1 || j.state > 8 ? "state " + j.state
                : new String[] {"idle", "normal", "preparing", "preparing", "preparing", "prepared", "playing", "paused", "complete", "error"}[j.state + 1];
        if (v instanceof com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer g) return switch (g.getCurrentState()) {
            case 0 -> "normal"; case 1 -> "preparing"; case 2 -> "playing"; case 5 -> "paused"; default -> "state " + g.getCurrentState(); };
        return null;
    }

    static String text(View v) { return String.valueOf(((TextView) v).getText()); }

    static String unquote(String s) { return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s; }
}
