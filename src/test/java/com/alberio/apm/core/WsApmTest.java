/*
 * Drives the process-wide WsApm through its public calls and checks acceleration, ANR reporting,
 * network diagnosis, and the kit's key check and log reporting. Each test uses its own local
 * StubServer as the receiver of reports. Every test builds its APM through create, which points
 * Constants.CRASH_REPORT_URL at that test's server and registers WSAPMKit. Each test then reads
 * back what the server received with take, or what reached Logcat through ShadowLog. The APM, its
 * context and its watchers keep state across tests, so tests run in name order, set the context
 * fields they depend on, and sometimes reset a field a later test expects off.
 */
package com.alberio.apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.core.accelerate.AccelerateOption;
import com.alberio.apm.core.anr.AnrWatcher;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.diagnosis.DiagnosisConfig;
import com.alberio.apm.core.diagnosis.DiagnosisManager;
import com.alberio.apm.core.diagnosis.widget.DiagnosisShowActivity;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.apm.core.trace.ActionIdGenerator;
import com.alberio.muf.core.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** The APM is one per process: the acceleration test runs first, before anything starts it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WsApmTest {

    /**
     * Runs first by name, so enableAccelerate is still refused here. After start, turning
     * acceleration off while it is off reports false, and each real change reports true.
     */
    @Test
    public void accelerationRefusedBeforeStartThenTheProxyRunsAndSharesItsLog() throws Exception {
        try (StubServer server = new StubServer()) {
            WsApm apm = create(server);
            // Before start the call returns false and only logs the refusal matched on the next
            // line.
            assertFalse(apm.enableAccelerate(true));
            assertTrue(logged("must call APM start first."));
            apm.start();
            // Acceleration is not running yet, so there is nothing to turn off and the call
            // returns false.
            assertFalse(apm.enableAccelerate(false));
            assertTrue(apm.enableAccelerate(true));
            assertTrue(ApmContext.getInstance().accelerateStarted);
            // Turning it off after it started succeeds; the entries the proxy logged during these
            // calls are what gets shared further down.
            assertTrue(apm.enableAccelerate(false));

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // the configuration server's answer: diagnosis goes through the proxy
            ApmContext.getInstance().diagnosisEnabled = true;
            // With diagnosisEnabled set, the diagnosis is handed to the proxy and returns true
            // without opening the diagnosis screen, as the null next activity confirms.
            assertTrue(apm.networkDiagnosis(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Reset so the later diagnosis test starts with the flag off and meets the refusal it
            // expects.
            ApmContext.getInstance().diagnosisEnabled = false;

            // The share starts a chooser, and the send intent it offers is wrapped inside it under
            // Intent.EXTRA_INTENT.
            assertTrue(apm.shareAccelerateLog(activity));
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text holds one line per entry the proxy logged, in order, and the
            // diagnosis line names the activity's class.
            assertEquals("start\nvia proxy false\ndiagnosis android.app.Activity\n", send.getStringExtra(Intent.EXTRA_TEXT));
            // The same entries also reach Logcat, carrying the markKey "news" that create set.
            assertTrue(logged("accelerate news: via proxy false"));
        }
    }

    /**
     * Watches the main thread with a 200 ms limit while the test itself blocks that thread. It
     * checks that the report names the last action and the blocked method, then that the crash
     * kit's message stops both the watcher and the action ids.
     */
    @Test
    public void anrIsReportedAndTheCrashKitsMessageStopsTheWatcherAndActionIds() throws Exception {
        try (StubServer server = new StubServer()) {
            WsApm apm = create(server).start();
            // the user actions, recorded while a listener (the crash kit's) is there
            WsCub.getInstance().start(RuntimeEnvironment.getApplication(), new Cubable() {
                @Override
                public void onAction(ActionData action) {
                }

                @Override
                public void onPageChange(PageData page) {
                }
            });
            Button send = new Button(RuntimeEnvironment.getApplication());
            // The same enter and exit calls the instrumented click handlers make, so this counts
            // as a user click and sets the action id.
            WsActionMonitor.onClickEventEnter(this, "com.alberio.apm.core.WsApmTest", send);
            WsActionMonitor.onClickEventExit(this);
            String actionId = ActionIdGenerator.getActionId();
            assertFalse(actionId.isEmpty());

            // the configuration server's answer: watch, with a short limit
            apm.stop();
            AnrWatcher.getInstance().enabled = true;
            AnrWatcher.getInstance().limitMs = 200;
            apm.start();
            // the test runs on the main thread, which runs none of its queue while the test waits
            StubServer.Received received = server.take(10000);
            assertNotNull(received);
            JSONObject anr = new JSONObject(received.body);
            assertEquals("apm-anr", anr.getString("type"));
            // By the time it is reported, the stall has lasted at least the 200 ms limit.
            assertTrue(anr.getLong("duration") >= 200);
            assertEquals(actionId, anr.getString("actionId"));
            // The stack is the main thread's, captured while it waits inside this test method.
            assertTrue(anr.getString("stack").contains("WsApmTest.anrIsReported"));
            // Lets the main looper run what queued up while it was blocked, before the crash kit's
            // message comes in.
            shadowOf(Looper.getMainLooper()).idle();

            // A message from MUFCrashKit with state "1" makes the kit stop the watcher and clear
            // the action id.
            WSAPMKit.getKit().recvMsg("{\"fromKit\":\"MUFCrashKit\",\"toKit\":\"WSAPMKit\",\"data\":{\"state\":\"1\"}}");
            assertEquals("", ActionIdGenerator.getActionId());
            // This second one-second wait is far past the 200 ms limit, so a null shows that no
            // watcher report is sent any more.
            assertNull(server.take(1000));
        }
    }

    /**
     * The diagnosis is refused while off. Once switched on, it probes every configured target with
     * HEAD and shows each status on DiagnosisShowActivity; given a WebView, it probes that page's
     * URL.
     */
    @Test
    public void diagnosisProbesEachTargetAndTheWebViewsPageOnlyWhenSwitchedOn() throws Exception {
        try (StubServer server = new StubServer()) {
            WsApm apm = create(server).start();
            // Only /api/ping is routed, so the second target, /missing, answers 404.
            server.route("/api/ping", request -> "{}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The first test left diagnosisEnabled off and DiagnosisManager has no config yet, so
            // the call fails and logs why.
            assertFalse(apm.networkDiagnosis(activity));
            assertTrue(logged("Manual Diagnosis start failed as APM closed or not config, please open it or config first"));

            // the configuration server's answer: on, with the targets to probe
            DiagnosisManager diagnosis = DiagnosisManager.Holder.get();
            // Set directly on the DiagnosisManager singleton, as a fetched configuration would
            // leave it.
            diagnosis.config = new DiagnosisConfig();
            diagnosis.config.targets = Arrays.asList(server.url("/api/ping"), server.url("/missing"));
            diagnosis.enabled = true;
            assertTrue(apm.networkDiagnosis(activity));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DiagnosisShowActivity.class.getName(), next.getComponent().getClassName());
            // The screen is built from the intent the diagnosis started, so it gets the same
            // extras.
            Activity screen = Robolectric.buildActivity(DiagnosisShowActivity.class, next).setup().get();
            // The screen's content is a single TextView, the first child of android.R.id.content.
            TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            // Results arrive after the screen is built. Up to 500 rounds of 20 ms, about 10 s,
            // wait for three lines, idling the looper each round so posted lines get shown.
            for (int i = 0; i < 500 && text.getLineCount() < 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(text.getText().toString(), text.getText().toString().contains(server.url("/api/ping") + ": HTTP 200"));
            assertTrue(text.getText().toString(), text.getText().toString().contains(server.url("/missing") + ": HTTP 404"));
            // The probes' order is not fixed, so both are collected and compared with containsAll.
            List<String> probes = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                StubServer.Received received = server.take(10000);
                probes.add(received.method + " " + received.path);
            }
            assertTrue(probes.toString(), probes.containsAll(Arrays.asList("HEAD /api/ping", "HEAD /missing")));

            WebView webView = new WebView(activity);
            // The page URL carries a query so the probe can be checked to keep it, separate from
            // the path.
            webView.loadUrl(server.url("/api/ping?article=3"));
            assertTrue(apm.networkDiagnosis(activity, webView));
            StubServer.Received received = server.take(10000);
            assertEquals("HEAD /api/ping article=3", received.method + " " + received.path + " " + received.query);
        }
    }

    /**
     * The kit's key check fails with code 2001, which reaches the listener at each setAppKey. A
     * log given to reportLog reaches the collector URL as a JSON body.
     */
    @Test
    public void kitKeyIsRefusedByTheKitServerAndLogsReachTheCollector() throws Exception {
        try (StubServer server = new StubServer()) {
            // Only create: the APM is not started, yet the kit is registered and reachable through
            // WSAPMKit.getKit.
            create(server);
            Application app = RuntimeEnvironment.getApplication();
            WSAPMKit kit = WSAPMKit.getKit();
            List<Map<String, Object>> events = new ArrayList<>();
            // Keeps only each event's extra map, which holds the error code.
            WsApm.EventListener listener = (type, extra) -> events.add(extra);
            kit.setAppKey(app, "app-key", "secret", listener);
            // The failed result is already there when setAppKey returns, and so is the listener's
            // first event.
            assertEquals(WSAPMKit.RESULT_VALID_FAILED, kit.checkValid());
            assertEquals(2001, events.get(0).get(WsApm.EventListener.KEY_ERROR_CODE));
            // a second try: no new check can start, so the refusal is told again
            kit.setAppKey(app, "app-key", "secret", listener);
            // Exactly one more event, so the second call reports the earlier refusal once, not
            // zero or two times.
            assertEquals(2, events.size());
            assertEquals(2001, events.get(1).get(WsApm.EventListener.KEY_ERROR_CODE));

            HashMap<String, Object> record = new HashMap<>();
            record.put("type", "apm-custom");
            record.put("page", "home");
            // The record's entries come out as top-level fields of the posted JSON body.
            kit.reportLog(record);
            JSONObject report = new JSONObject(server.take(10000).body);
            assertEquals("apm-custom", report.getString("type"));
            assertEquals("home", report.getString("page"));
        }
    }

    /** The APM of the process, with acceleration asked for, its kit registered and reporting to the stand-in. */
    private static WsApm create(StubServer server) {
        // Set before the APM is created, so every report of the calling test goes to that test's
        // own server.
        Constants.CRASH_REPORT_URL = server.url("/muf/report");
        Application app = RuntimeEnvironment.getApplication();
        // Registered before WsApm.create so the APM and the kit tests can both reach the kit.
        WSAPMKit.registKit(app);
        ApmOption option = new ApmOption();
        option.setSupportAccelerate(true);
        AccelerateOption accelerate = new AccelerateOption();
        // This key shows up in the proxy's Logcat lines as "accelerate news".
        accelerate.markKey = "news";
        option.setAccelerateOption(accelerate);
        // Every test calls this with the same app id and option.
        return WsApm.create(app, "app-id", "test", option);
    }

    /**
     * Matches a substring over every Logcat line Robolectric captured, so a message counts even
     * inside a longer line.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }
}
