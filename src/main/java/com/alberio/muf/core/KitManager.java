/*
 * Process-wide registry of the kits, plus a session id and a background upload queue. Kits enter
 * through register, called from the MUFKit constructor, and are found by exact class, by name or
 * as a snapshot. Reports from MUFKit.report are queued with addDataToReport. They are then posted
 * one by one by upload, which takes its routing keys out of the record before it builds the JSON
 * body.
 */
package com.alberio.muf.core;

import android.text.TextUtils;

import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.MUFKit;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.muf.log.Logger2;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The registered kits, this process's session, and the upload queue of kit reports.
 */
@ModuleAnnotation("jetified-MUF.jar")
public final class KitManager {

    /**
     * Keyed by each kit's exact runtime class, so a kit is never found under a superclass. The
     * concurrent map lets kits register and be looked up from any thread.
     */
    private static final Map<Class, MUFKit> kits = new ConcurrentHashMap<>();
    /**
     * Each kit class appears once, in the order it was first registered. The map's values() gives
     * no defined order; this list does.
     */
    private static final List<Class> kitClsList = new CopyOnWriteArrayList<>();
    /**
     * Fixed when the class loads, so it stays the same for the whole process and changes on every
     * restart.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    private KitManager() {
    }

    /**
     * Called by every kit as it is created; a later kit of the same class replaces the earlier.
     */
    public static void register(MUFKit kit) {
        // put returns the kit it replaced, so the class is appended only on its first
        // registration. A replacement keeps the class's original place in the list.
        if (kits.put(kit.getClass(), kit) == null) {
            kitClsList.add(kit.getClass());
        }
    }

    public static <T extends MUFKit> T getKit(Class<T> kitClass) {
        // Casting null gives null, so an unregistered class returns null rather than throwing.
        return kitClass.cast(kits.get(kitClass));
    }

    public static List<MUFKit> getKits() {
        // Returns a copy, so callers can iterate while other kits register. Its order is whatever
        // the map yields.
        return new ArrayList<>(kits.values());
    }

    public static List<Class> getKitClsList() {
        // Returns the live list, not a copy. Because it is copy-on-write, callers can iterate it
        // without locking.
        return kitClsList;
    }

    public static boolean isContainsKit(String className) {
        for (Class cls : kitClsList) {
            // Compares fully qualified names, while getKitVersion matches simple names.
            if (cls.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Version of a registered kit by simple name; "MUF" is the crash kit. "" if none.
     */
    public static String getKitVersion(String kitName) {
        for (MUFKit kit : kits.values()) {
            // A subclass of MUFCrashKit also answers to "MUF", so asking for "MUFCrashKit" finds
            // nothing.
            String name = kit instanceof MUFCrashKit ? "MUF" : kit.getClass().getSimpleName();
            if (name.equals(kitName)) {
                return kit.getVersion();
            }
        }
        return "";
    }

    /**
     * The app key is confirmed by the MUF server, which this build does not know: never confirmed.
     */
    public static boolean isAuth() {
        return false;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getKitArrayStr() {
        JSONArray array = new JSONArray();
        for (Class cls : kitClsList) {
            // Gives simple names in registration order, such as ["MUFCrashKit","Foo"]. Here the
            // crash kit keeps its own name instead of "MUF".
            array.put(cls.getSimpleName());
        }
        return array.toString();
    }

    /**
     * Uploads the record in the background, one at a time: a gzip'd JSON POST to its "url" (else
     * Constants.CRASH_REPORT_URL) of its fields, with the text of the file at "filePath" as "log".
     * The file is deleted after a 2xx answer when "delete" is true.
     */
    public static void addDataToReport(final HashMap<String, Object> map) {
        ThreadPoolManager.getInstance().executeOnSingleThread(new Runnable() {
            @Override
            public void run() {
                // The copy is taken when the task runs, not when report is called, so the caller
                // must leave the map alone after handing it over. upload removes keys only from
                // this copy.
                upload(new HashMap<>(map));
            }
        });
    }

    private static void upload(HashMap<String, Object> map) {
        // containsKey is used rather than get. A record whose "url" maps to null is dropped below;
        // it does not fall back to the default.
        Object url = map.containsKey("url") ? map.remove("url") : Constants.CRASH_REPORT_URL;
        Object path = map.remove("filePath");
        // These routing keys are removed so they stay out of the body. Only a real Boolean.TRUE
        // allows deletion; the string "true" does not.
        boolean delete = Boolean.TRUE.equals(map.remove("delete"));
        if (url == null || TextUtils.isEmpty(url.toString())) {
            Logger2.logWarning("no report url set, report kept: " + path);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // Example: {"type":"crash","filePath":"/x/a.log","delete":true} with no url is posted
            // to CRASH_REPORT_URL as {"type":"crash","log":"<text of a.log>"}.
            JSONObject body = new JSONObject(map);
            if (path != null) {
                // The whole file is read into memory. If the file is missing, this throws and the
                // record is dropped with only an error log, with no retry.
                body.put("log", new String(readFile(path.toString()), "UTF-8"));
            }
            byte[] data = GzipUtils.compressBytes(body.toString().getBytes("UTF-8"));
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "gzip");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // Asking for the code sends the request; the answer body is never read. code / 100 ==
            // 2 covers 200 to 299, so 204 deletes the file while 301 or 500 keeps it.
            int code = connection.getResponseCode();
            Logger2.logInfo("report " + map.get("type") + " -> " + code);
            if (code / 100 == 2 && delete && path != null && !new File(path.toString()).delete()) {
                Logger2.logWarning("could not delete " + path);
            }
        } catch (Exception e) {
            Logger2.logError("report failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readFile(String path) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
