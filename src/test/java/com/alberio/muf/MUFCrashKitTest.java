/*
 * Starts MUFCrashKit with a log path in the cache dir, records a click, then lets a new thread die
 * with an exception. It checks that the crash is written to one log file and posted to
 * Constants.CRASH_REPORT_URL with that file's text, the decoded stack and the click among the
 * actions. The process's default uncaught-exception handler is replaced for the test and restored
 * in finally, because the kit passes crashes on to it.
 */
package com.alberio.muf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.core.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MUFCrashKitTest {

    @Test
    public void uncaughtExceptionIsLoggedWithLastActionsAndReported() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try (StubServer server = new StubServer()) {
            Constants.CRASH_REPORT_URL = server.url("/muf/report");
            // the handler the kit hands the crash on to
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
            Context context = RuntimeEnvironment.getApplication();
            MUFCrashConfig config = new MUFCrashConfig();
            config.crashLogPath = new File(context.getCacheDir(), "crash").getPath();
            // Keeps the log file after the report so its contents can be compared with the posted
            // body.
            config.isDeleteLog = false;
            MUFCrashKit kit = new MUFCrashKit(context, config);
            // start is retried for up to 500 × 10 ms, about 5 s, until it returns true, and a call
            // after that must still return true.
            for (int i = 0; i < 500 && !kit.start(); i++) {
                Thread.sleep(10);
            }
            assertTrue(kit.start());

            Button send = new Button(context);
            send.setText("Send");
            // The enter and exit hooks record the click as the latest user action, which the crash
            // log then carries.
            WsActionMonitor.onClickEventEnter(this, "com.alberio.muf.MUFCrashKitTest", send);
            WsActionMonitor.onClickEventExit(this);
            // Only this worker thread dies; its exception goes down the handler chain, not to the
            // test.
            new Thread(() -> {
                throw new IllegalStateException("boom");
            }).start();

            StubServer.Received report = server.take(20000);
            assertNotNull(report);
            JSONObject body = new JSONObject(report.body);
            assertEquals("muf-crash", body.getString("type"));
            assertFalse(body.getBoolean("isNative"));
            File[] logs = new File(config.crashLogPath).listFiles();
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            // The report carries the log file's text unchanged.
            assertEquals(log, body.getString("log"));
            JSONObject content = new JSONObject(log);
            // The stack is stored Base64-encoded; decoded as UTF-8, it starts with the exception's
            // class and message.
            String stack = new String(Base64.getDecoder().decode(content.getString("stack")), "UTF-8");
            assertTrue(stack, stack.startsWith("java.lang.IllegalStateException: boom"));
            JSONArray actions = content.getJSONArray("actions");
            // Each action is a JSON array; the last one is the click, with the method name at
            // index 2 and the button's text at index 3.
            JSONArray last = actions.getJSONArray(actions.length() - 1);
            assertEquals("onClick", last.getString(2));
            assertEquals("Send", last.getString(3));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
