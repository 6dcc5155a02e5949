/*
 * Produces a device identifier that stays the same across calls, plus a few telephony values.
 * getGuid tries, in order, an in-memory cache, a uuid stored as JSON in the ws_installation file
 * under the app's files directory, the Android ID, the IMEI, an advertising ID fetched earlier by
 * requestAdvertisingId, and finally a random UUID; the first non-empty value found after the cache
 * is saved to that file and cached. The advertising ID is read on a pool thread by binding to the
 * advertising ID service and exchanging hand-built binder parcels, with a connection object that
 * hands the binder over through a one-slot queue.
 */
package com.alberio.muf.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.alberio.muf.log.Logger2;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class DeviceIdUtils {

    /**
     * Empty means not yet known; saveGuid sets it, and once it is non-empty getGuid returns it
     * without touching the file.
     */
    private static String cachedGuid = "";

    /**
     * Written by the pool task from requestAdvertisingId and null until that task finishes, so
     * getGuid only uses it if a request completed earlier.
     */
    private static final AtomicReference<String> advertisingId = new AtomicReference<>();

    public static String getGuid(Context context, String def) {
        Logger2.logDebug("getGUID");
        // With no context, the application found by reflection is used; def is returned only if
        // that also fails.
        if (context == null) {
            Application application = Utils.getApplicationByReflection();
            if (application != null) {
                context = application.getApplicationContext();
            }
        }

        if (context == null) {
            return def;
        }

        if (!TextUtils.isEmpty(cachedGuid)) {
            return cachedGuid;
        }

        // The stored value is saved again, which fills the cache and rewrites the file with the
        // same uuid.
        cachedGuid = readGuidFromFile(context);
        if (!TextUtils.isEmpty(cachedGuid)) {
            saveGuid(context, cachedGuid);
            Logger2.logDebug("本地ID " + cachedGuid);
            return cachedGuid;
        }

        // getAndroidId needs a non-null context, which the checks above guarantee here.
        String androidId = getAndroidId(context, null);
        if (!TextUtils.isEmpty(androidId)) {
            saveGuid(context, androidId);
            Logger2.logDebug("AndroidID "+androidId);
            return androidId;
        }
        // Needs the phone-state permission; without it readImei yields null and the chain moves
        // on.
        String imeiId = getImei(context, null);

        if (!TextUtils.isEmpty(imeiId)) {
            saveGuid(context, imeiId);
            Logger2.logDebug("IMEI "+imeiId);
            return imeiId;
        }

        // An empty string, as fetchAdvertisingId returns on failure, counts as absent like null.
        String adid = advertisingId.get();
        if (!TextUtils.isEmpty(adid)) {
            saveGuid(context, adid);
            Logger2.logDebug("广告ID "+adid);
            return adid;
        }

        // Last resort: a fresh random UUID, persisted so later runs read it back from the file
        // instead.
        String randomUUID = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(randomUUID)) {
            saveGuid(context, randomUUID);
            Logger2.logDebug("随机 "+randomUUID);
            return randomUUID;
        }

        return def;
    }

    private static void saveGuid(Context context, String guid) {
        // The cache is set first, so the new id is served even if writing the file fails.
        cachedGuid = guid;
        File file = new File(context.getFilesDir() + "/ws_installation");
        try {
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    Logger2.logError(  "save guid error.");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads the existing file and merges into its JSON so other keys are kept; empty or
        // unparsable content starts a fresh object.
        if (file.exists() && file.isFile()) {
            try {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String str;
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                }
                reader.close();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(sb.toString());
                } catch (Throwable e) {

                }
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                // Only the uuid key is replaced; a file holding {"a":1} ends up with both a and
                // uuid.
                jsonObject.put("uuid", guid);

                // FileWriter truncates the file, so the whole merged object is written back.
                FileWriter writer = new FileWriter(file);
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();

            } catch (IOException | JSONException e) {
                e.printStackTrace();
                Logger2.logError("read or save ws_installation file error");
            }
        }
    }

    /**
     * Returns the SIM operator string from the telephony manager, or def when the phone-state
     * permission is missing, the value is empty or the call throws.
     */
    public static String getImsi(Context context, String def) {

        if (!Utils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return def;
        }
        return readSimOperator(context, def);
    }

    private static String readSimOperator(Context context, String defaultImsi) {
        try {
            String simOperator = Utils.getTelephonyManager(context).getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }

        } catch (Throwable e) {
            Logger2.logError(  "get imsi error " + e.getMessage());
        }

        return defaultImsi;
    }

    
    public static String getImei(Context context, String def) {

        String imei = readImei(context, def);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return def;
    }

    @SuppressLint("HardwareIds")
    private static String readImei(Context context, String defaultImei) {
        if (context == null) {
            return defaultImei;
        }
        if (!Utils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return defaultImei;
        }
        String imei = null;
        try {
            // From API 26 getImei is used; earlier releases go through getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                imei = Utils.getTelephonyManager(context).getImei();
            } else {
                imei = Utils.getTelephonyManager(context).getDeviceId();
            }

        } catch (Throwable e) {
            // Any throwable, such as a security error, is logged and treated as no value, so def
            // is returned.
            Logger2.logError(
                    "get imei error " + e.getMessage());
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        return defaultImei;
    }

    private static String getAndroidId(Context context, String def) {
        ContentResolver contentResolver = context.getContentResolver();
        String androidId = Settings.Secure
                .getString(contentResolver, Settings.Secure.ANDROID_ID);
        // An empty value or the one excluded constant counts as absent and yields def.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        } else {
            return def;
        }

    }

    /**
     * Runs the fetch on the shared pool because fetchAdvertisingId refuses the main thread and
     * blocks while binding; an exception is printed and leaves the previous value in place.
     */
    public static void requestAdvertisingId(Context context) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId.set(fetchAdvertisingId(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the uuid entry of the JSON in ws_installation, or null when the file is missing,
     * unreadable, not JSON or has no uuid key.
     */
    private static String readGuidFromFile(Context context) {

        File file = new File(context.getFilesDir() + "/ws_installation");
        if (file.exists() && file.isFile()) {
            try {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String str;
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                }
                reader.close();
                JSONObject jsonObject = null;
                try {
                    // A parse failure is printed and replaced by an empty object, so the result is
                    // null rather than an exception.
                    jsonObject = new JSONObject(sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                String uuid = null;
                if (jsonObject.has("uuid")) {
                    uuid = jsonObject.optString("uuid");
                }

                return  uuid;
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.logError(  "read ws_installation file error");
            }
        }
        return null;
    }

    /**
     * Must run off the main thread, since getBinder blocks until onServiceConnected, which the
     * platform delivers on the main thread.
     */
    private static String fetchAdvertisingId(Context context) throws Exception {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.logError(  "Cannot call in the main thread, You must call in the other thread.");
            // On the main thread an empty string comes back, which getGuid treats as no
            // advertising ID.
            return "";
        } else {
            // Throws NameNotFoundException when this package is not installed, ending the fetch
            // before any bind; requestAdvertisingId catches it.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            DeviceIdUtils.AdvertisingServiceConnection connection = new DeviceIdUtils.AdvertisingServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            // If binding fails the result is an empty string; once bound, the finally block
            // unbinds even when getId throws.
            if (context.bindService(intent, connection, 1)) {
                try {
                    // getBinder blocks until the binder arrives, then the proxy makes a
                    // synchronous call for the id.
                    return (new DeviceIdUtils.AdvertisingIdProxy(connection.getBinder())).getId();
                } finally {
                    context.unbindService(connection);
                }
            }

            return "";
        }
    }

    /**
     * Talks to the advertising ID service through raw binder transactions.
     */
    @ModuleAnnotation("jetified-MUF.jar")
    private static final class AdvertisingIdProxy implements IInterface {

        private IBinder binder;

        public AdvertisingIdProxy(IBinder pBinder) {
            this.binder = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Writes the interface token and flag, sends transaction 2 synchronously, rethrows any
         * remote exception from the reply, then reads a nonzero int as true.
         */
        public boolean setLimitAdTracking(boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(enabled ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                // readException must come before reading the result so a remote failure surfaces
                // as an exception instead of a wrong value.
                reply.readException();
                result = 0 != reply.readInt();
            } finally {
                // Both parcels are obtained from a pool and are recycled in finally even when
                // transact throws.
                reply.recycle();
                data.recycle();
            }

            return result;
        }

        /**
         * Same exchange with no arguments using transaction 1; the reply carries the id string.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }
    }

    /**
     * Hands the binder from the connection callback to the waiting thread through a queue with
     * room for one entry.
     */
    @ModuleAnnotation("jetified-MUF.jar")
    private static final class AdvertisingServiceConnection implements ServiceConnection {

        boolean bound;
        private final LinkedBlockingQueue<IBinder> binderQueue;

        private AdvertisingServiceConnection() {
            this.bound = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        /**
         * Single use: a second call throws IllegalStateException, and the first blocks in take
         * until a binder arrives.
         */
        public IBinder getBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.binderQueue.take();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put waits if the slot is already full; an interrupt while waiting leaves the
                // binder undelivered.
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }

        }

        /**
         * Nothing happens on disconnect, so a thread waiting in getBinder keeps waiting.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
