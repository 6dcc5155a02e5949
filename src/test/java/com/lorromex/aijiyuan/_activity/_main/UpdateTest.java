/*
 * Checks MainActivity's start-up version check against the Backend's answer. The answer decides
 * whether an update dialog appears. Tapping the dialog's positive button either queues the APK in
 * DownloadManager and opens the installer when the download completes, or opens a chooser on a
 * VIEW intent for the APK URL. setUp grants the storage permissions before any screen starts.
 * openMain builds a fresh MainActivity, so the check runs again after each setVersion.
 */
package com.lorromex.aijiyuan._activity._main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldazo.library.http.AppConfig;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.Backend;

/** The main screen asks the stand-in for the Android version on start and offers a newer one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The application whose DownloadManager and PackageManager shadows the test inspects and sets
     * up.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
        // the call runs on the main thread and its answer is posted to the main looper
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.close();
    }

    /** Opens the main screen behind the tamper check. */
    private Activity openMain() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the version answer posted to the main looper, so any dialog already exists when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The update dialog shows the stand-in's notes; taps 下载. */
    private void tapDownload() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog body must be the release notes from the Backend's answer, line break
        // included.
        assertEquals("1. 首页频道更新\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedOlderIsNot() {
        String apk = backend.server.url("/files/app-release.apk");
        backend.setVersion(71, "2.5.1", false);
        openMain();
        // Null proves this first main screen showed no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        backend.setVersion(73, "2.5.3", false);
        Activity main = openMain();
        tapDownload();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is queued, for the APK URL on the Backend.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(apk, shadowOf(downloads.getRequest(0)).getUri().toString());
        // when it completes, the installer is opened on the downloaded file
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());

        // With the third argument true, the offer goes through a chooser around a VIEW intent
        // instead of a new download.
        backend.setVersion(73, "2.5.3", true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Registers an activity that resolves VIEW on the APK URL, so the VIEW intent has a target
        // to resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);
        main = openMain();
        tapDownload();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
        // Still one request, so this path queued nothing in DownloadManager.
        assertEquals(1, downloads.getRequestCount());
    }
}
