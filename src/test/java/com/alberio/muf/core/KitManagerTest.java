/*
 * Checks that KitManager.addDataToReport posts a log file's contents to the entry's url and
 * deletes the file only after a send that succeeds. A refused send comes first, and the second,
 * accepted send posts the file's unchanged contents, which shows the first one left the file in
 * place.
 */
package com.alberio.muf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KitManagerTest {

    @Test
    public void aReportedLogIsDeletedOnlyOnceTheCollectorTookIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Throwing in the handler makes the server fail this request, so the report is never
            // accepted.
            server.route("/refuse", request -> {
                throw new IllegalStateException("collector down");
            });
            File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1_crash.log");
            Files.write(log.toPath(), "{\"stack\":\"\"}".getBytes());

            KitManager.addDataToReport(report(server.url("/refuse"), log));
            // Waits only for the request to arrive; the file must still be there for the next
            // report.
            assertEquals("/refuse", server.take(5000).path);
            KitManager.addDataToReport(report(server.url("/muf/report"), log));
            JSONObject body = new JSONObject(server.take(5000).body);

            assertEquals("{\"stack\":\"\"}", body.getString("log"));
            assertEquals("muf-crash", body.getString("type"));
            // url picks where the report goes and is left out of the body, while filePath's
            // contents go out as log.
            assertFalse(body.has("url"));
            // Deletion follows the send, so up to 100 × 10 ms is allowed before checking.
            for (int i = 0; i < 100 && log.exists(); i++) {
                Thread.sleep(10);
            }
            assertFalse(log.exists());
        }
    }

    private static HashMap<String, Object> report(String url, File log) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("filePath", log.getPath());
        // delete asks for the file to be removed once the report is taken.
        map.put("delete", true);
        map.put("type", "muf-crash");
        return map;
    }
}
