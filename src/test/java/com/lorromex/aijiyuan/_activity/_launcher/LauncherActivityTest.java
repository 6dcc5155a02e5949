/*
 * Runs the launch screen against a Backend started fresh for each test, with AppConfig's base URLs
 * pointed at it. The first test follows the full start: the config call fills the preferences with
 * image URLs, the API list and a derived key, then the consent dialog, then the AndPermission
 * request through its BridgeActivity, after which the signature check keeps the app from going
 * further. The second test shows that a failed config call skips consent and goes straight to the
 * permission request. idleUntil mixes main-looper idling with real sleeps because the backend's
 * answers arrive from other threads.
 */
package com.lorromex.aijiyuan._activity._launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alberio.apm.core.WsCub;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.core.KitManager;
import com.lorromex.aijiyuan.AjyApplication;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.util.EncryptUtils;
import com.xsrm.news.mianchi.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import phone.Phone;
import stubserver.Backend;

/** The launch screen, against the backend stand-in, with the package's own (not the app's) certificate. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Both static base URL fields are set, so either one the app reads points at this test's
        // backend.
        AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
        Phone.installCertificate(app);
        // Bound before the launcher is built, since the screen asks for permissions while
        // starting.
        Phone.bindPermissionBridge(app);
    }

    @After
    public void tearDown() {
        // Closing the backend after each test leaves the next test its own server.
        backend.close();
    }

    @Test
    public void loadsTheConfigAsksConsentAndPermissionsThenRefusesTheTamperedApp() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The tamper dialog is the first one shown, already during setup and before the config
        // call returns.
        Dialog tamper = ShadowDialog.getShownDialogs().get(0);
        assertTrue(message(tamper).contains("此APP已被篡改"));
        // The consent dialog shows only once the config call has answered.
        idleUntil(() -> consentDialog() != null);

        String files = backend.server.url("/files/");
        for (int i = 1; i <= 5; i++) {
            // All five bottom tab images are stored under bottom1 to bottom5 with the same URL.
            assertEquals(files + "tab.png", PrefsUtils.get("bottom" + i, ""));
        }
        assertEquals(files + "top_nav.png", PrefsUtils.get("topNav", ""));
        assertEquals(files + "launcher.png", PrefsUtils.get("launcherImg", ""));
        assertTrue(PrefsUtils.get("API_LIST", "").contains("api/common/launcher"));
        // The stored key is the encryption of "ajy-launch" joined with the app's area code, so it
        // depends on the configured area.
        assertEquals(EncryptUtils.encrypt("ajy-launch" + ((AjyApplication) app).appConfig.areaCode, "stand-in-cloud-key"),
                PrefsUtils.get("PARAM_KEY", ""));

        // The action id is captured before the tap so that a changed id proves the tap was
        // recorded.
        String lastAction = WsCub.getInstance().getLastActionId();
        consentDialog().findViewById(R.id.tv_ok).performClick();
        // Consent stores 3 under this key; -1 is the default when nothing was ever stored.
        assertEquals(3, (int) PrefsUtils.get("PRIVACY111222333444", -1));
        // the app started the crash kit and the APM: the tap's hook reached the action recorder whose actions the
        // kit keeps for its reports, the kit's crash handler is registered, the APM is ready
        assertNotEquals(lastAction, WsCub.getInstance().getLastActionId());
        assertEquals(app, KitManager.getKit(MUFCrashKit.class).getContext());
        assertTrue(KitManager.getKit(MUFCrashKit.class).start());
        assertTrue(ApmContext.getInstance().isReady());
        grantRequestedPermissions();
        // The skip button appears only after the permissions are granted.
        idleUntil(() -> launcher.tvSkip.getVisibility() == View.VISIBLE);

        // the countdown and the skip button never open the main screen: the signature check refuses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        launcher.tvSkip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
        assertTrue(tamper.isShowing());
    }

    @Test
    public void aFailedConfigCallGoesStraightToThePermissionRequest() throws Exception {
        // With the config call failing, neither the consent dialog nor the stored images may
        // appear.
        backend.setLauncherFails(true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        grantRequestedPermissions();
        idleUntil(() -> launcher.tvSkip.getVisibility() == View.VISIBLE);
        assertNull(consentDialog());
        // Nothing was stored for consent, because the dialog was never shown.
        assertEquals(-1, (int) PrefsUtils.get("PRIVACY111222333444", -1));
        assertEquals("", PrefsUtils.get("bottom1", ""));
    }

    /** Waits for AndPermission's request screen, checks what it asks for, and the user allows it. */
    private void grantRequestedPermissions() throws Exception {
        // A one-element array lets the lambda keep the intent it took.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The permission request must come through AndPermission's bridge screen.
        assertEquals(BridgeActivity.class.getName(), started[0].getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, started[0]).setup().get();
        String[] asked = shadowOf(bridge).getLastRequestedPermission().requestedPermissions;
        // The permissions must be asked for in exactly this order, since the lists are compared
        // element by element.
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"), Arrays.asList(asked));
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        // Phone.grant answers the bridge's request for the user.
        Phone.grant(bridge);
    }

    private static Dialog consentDialog() {
        // The consent dialog is the shown dialog that has a tv_ok button; null while none does.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_ok) != null).findFirst().orElse(null);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Allows 10 seconds, idling the main looper and sleeping 10 ms between checks so other
        // threads can post their answers; it fails with "timed out" once the deadline passes.
        for (long deadline = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
