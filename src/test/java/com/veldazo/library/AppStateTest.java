/*
 * Checks the state that BaseApplication holds: activities it tracks and finishes, login and
 * settings saved through PrefsUtils, and AppConfig's base url. The two empty activities exist only
 * so that the stack has distinct classes to find and finish.
 */
package com.veldazo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.http.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What BaseApplication keeps for the app: its activity stack, the login and the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppStateTest {
    public static class FirstActivity extends AppCompatActivity {
    }

    public static class SecondActivity extends AppCompatActivity {
    }

    @Test
    public void activityStackFindsAndFinishesTrackedActivities() {
        BaseApplication app = BaseApplication.getInstance();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).create().get();
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        // Activities are tracked only after addActivity; creating them is not enough.
        app.addActivity(first);
        app.addActivity(second);
        assertTrue(app.hasActivity(FirstActivity.class));

        // Matches the simple class name, finishes that activity and drops it from the stack.
        app.finishActivityBySimpleName("SecondActivity");
        assertTrue(second.isFinishing());
        assertFalse(app.hasActivity(SecondActivity.class));

        app.finishActivity(first);
        assertTrue(first.isFinishing());
        // After both are finished, the stack is empty.
        assertTrue(app.activityStack.isEmpty());
    }

    @Test
    public void loginAndSettingsAreKeptInPrefs() {
        BaseApplication app = BaseApplication.getInstance();
        app.setLoginToken("t-1");
        app.setLoginId("42");
        // The setters write through to the LOGIN_TOKEN and LOGIN_ID keys.
        assertEquals("t-1", PrefsUtils.get("LOGIN_TOKEN", ""));
        assertEquals("42", PrefsUtils.get("LOGIN_ID", ""));

        PrefsUtils.put("FONT_SIZE", 18);
        assertEquals(18, PrefsUtils.get("FONT_SIZE", 16).intValue());
        // A missing key returns the default it is given.
        assertEquals(16, PrefsUtils.get("MISSING", 16).intValue());
        // CenterActivity writes a double, HomepageFragment reads it back as text
        PrefsUtils.put("LATITUDE", 34.77);
        // The stored double comes back as text, which parses to the same value.
        assertEquals(34.77, Double.parseDouble(PrefsUtils.get("LATITUDE", "")), 0);
        // After removal, the default "" is returned.
        PrefsUtils.remove(app, "LATITUDE");
        assertEquals("", PrefsUtils.get("LATITUDE", ""));
    }

    @Test
    public void baseUrlComesFromTheConfigUnlessTheSettingPointsElsewhere() {
        assertTrue(AppConfig.BASE_URL, AppConfig.BASE_URL.endsWith("/"));
        // The property has no trailing slash; init adds one and updates both BASE_URL and baseUrl.
        System.setProperty("app.baseUrl", "http://127.0.0.1:5000");
        try {
            AppConfig.init();
            assertEquals("http://127.0.0.1:5000/", AppConfig.BASE_URL);
            assertEquals(AppConfig.BASE_URL, AppConfig.baseUrl);
        } finally {
            // Clearing the property in finally stops later init calls in the same JVM from using
            // it.
            System.clearProperty("app.baseUrl");
        }
    }
}
