/*
 * Static entry point through which the app and its kits reach the kit registry in KitManager.
 * registKit builds a kit by reflection, and the kit's own MUFKit constructor is what adds it to
 * the registry, so nothing here keeps the instance. setAppKey and reauth never grant
 * authorization; setAppKey sends a refusal to every kit registered at the moment of the call.
 * deliver is the in-process message bus behind MUFKit.sendMsg: it routes a JSON message, on the
 * caller's thread, to the kits whose class simple name equals its toKit field.
 */
package com.alberio.muf;

import android.content.Context;

import com.alberio.muf.core.KitManager;
import com.alberio.muf.log.Logger2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

/**
 * Kit registry front, app key and message bus of MUF.
 */
@ModuleAnnotation("jetified-MUF.jar")
public final class MUFEngine {

    private MUFEngine() {
    }

    public static <T extends MUFKit> T getKit(Class<T> kitClass) {
        return KitManager.getKit(kitClass);
    }

    /**
     * Creates the kit through its (Context, MUFKitConfig) constructor, private or not. Returns 0
     * when registered, -2 when the kit is already registered and -1 when it cannot be created.
     */
    public static int registKit(Context context, Class kitClass) {
        if (context == null || kitClass == null) {
            return -1;
        }
        // The lookup is by exact class, so a registered subclass of kitClass does not count as a
        // duplicate here.
        if (KitManager.getKit(kitClass) != null) {
            return -2;
        }
        try {
            Constructor constructor = kitClass.getDeclaredConstructor(Context.class, MUFKitConfig.class);
            constructor.setAccessible(true);
            // The instance is not kept because the MUFKit constructor has already registered it. A
            // constructor that throws reaches the catch below and gives -1.
            constructor.newInstance(context, new MUFKitConfig());
            return 0;
        } catch (Exception e) {
            Logger2.logError("registKit " + kitClass.getName() + " failed: " + e);
            return -1;
        }
    }

    /**
     * The key is checked by the MUF server, and this build knows no such server: every kit is told
     * that the key was not confirmed.
     */
    public static void setAppKey(Context context, String appKey, String secret) {
        for (MUFKit kit : KitManager.getKits()) {
            // The arguments are ignored. Code 2001 with available false goes to a snapshot of the
            // kits, so a kit registered later is never told.
            kit.onAuthResponse(false, 2001, "", "MUF auth server not configured", "", 0L, "");
        }
    }

    /**
     * No auth server is configured, so a new attempt cannot be started.
     */
    public static boolean reauth() {
        return false;
    }

    static void deliver(String json) {
        try {
            String toKit = new JSONObject(json).optString("toKit");
            for (MUFKit kit : KitManager.getKits()) {
                // Every kit whose simple name matches gets the message, even kits of the same name
                // in different packages. A missing toKit reads as "", which matches no named
                // class. An exception from one kit's recvMsg stops delivery to the rest and is
                // only logged.
                if (kit.getClass().getSimpleName().equals(toKit)) {
                    kit.recvMsg(json);
                }
            }
        } catch (Exception e) {
            Logger2.logError("sendMsg failed: " + e);
        }
    }
}
