/*
 * Checks MainActivity's five bottom tabs. It covers each tab's page content from the Backend, each
 * icon switching between two images the Backend serves, the home tab's red dot raised by an
 * EventBus event, and the double-back exit. setUp stores icon URLs in prefs under bottom1 to
 * bottom5 and their _check keys, and sets token-u1 so the mine tab shows a profile. The public
 * static helpers until, shows and dotShown read the screen by visibility and drawn pixels rather
 * than by view ids.
 */
package com.lorromex.aijiyuan._activity._main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.http.AppConfig;
import com.xsrm.news.mianchi.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** The main screen's five tabs, skinned from the launch config, each with its page from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {
    private static final int GREY = 0xFF9E9E9E, RED = 0xFFD81E06; // seed's tab.png and tab_check.png
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
        // the calls run on the main thread and their answers are posted to the main looper
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // the tab icons as LauncherPresenter stores them from the launch config
        for (int i = 1; i <= 5; i++) {
            // The unchecked and checked icon URLs for tab i. icon() tells them apart by the
            // colours GREY and RED.
            PrefsUtils.put("bottom" + i, backend.server.url("/files/tab.png"));
            PrefsUtils.put("bottom" + i + "_check", backend.server.url("/files/tab_check.png"));
        }
        // A logged-in token, so the mine tab's page is the profile rather than the logged-out
        // view.
        BaseApplication.getInstance().setLoginToken("token-u1");
    }

    @After
    public void tearDown() {
        BaseApplication.getInstance().setLoginToken("");
        RxJavaPlugins.reset();
        backend.close();
    }

    @Test
    public void tabsShowTheirPagesFromTheStandInWithTheirIconsAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs are in the same order as content: tab i must show content[i] once it is selected.
        RadioButton[] tabs = {main.rbHomepage, main.rbVisual, main.rbPolitics, main.rb_convenient, main.findViewById(R.id.rb_mine)};
        String[] content = {"县城新建三座口袋公园", "快讯：城东路段今晚施工", "校车线路咨询", "社保查询", "李明"};
        // At start the home tab is selected: its page shows, its icon is the red checked one, and
        // the mine tab's icon is grey.
        until(() -> shows(main, content[0]) && icon(tabs[0]) == RED && icon(tabs[4]) == GREY);
        for (int i = 1; i < tabs.length; i++) {
            tabs[i].performClick();
            RadioButton tab = tabs[i], before = tabs[i - 1];
            String shown = content[i], left = content[i - 1];
            // Selecting tab i must show its page, hide tab i-1's page and swap the two icons. For
            // example, i=1 needs the second tab red and home grey.
            until(() -> shows(main, shown) && !shows(main, left) && icon(tab) == RED && icon(before) == GREY);
        }

        assertFalse(dotShown(main.rbHomepage));
        // This string event must light the home tab's dot. idle runs whatever the post queued on
        // the main looper.
        EventBus.getDefault().post("showHomeDot");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dotShown(main.rbHomepage));
        assertFalse(dotShown(main.rbVisual));

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        main.lastBackPressTime -= 2001; // the second press comes too late: it only warns again
        main.onBackPressed();
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // A third press right after the second falls within the window and moves the task to the
        // back.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /** Lets the main looper and the network run until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        boolean held = false;
        // Up to 500 rounds of 10 ms real sleep plus 10 ms of looper time, about 5 s of each. The
        // real sleep gives network threads time to answer.
        for (int i = 0; i < 500 && !(held = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A condition that never holds ends as an assertion failure, not an exception.
        assertTrue(held);
    }

    /** Whether text stands in a TextView on the screen (not on a page scrolled aside). */
    private static boolean shows(MainActivity main, String text) {
        return shows(main.getWindow().getDecorView(), text);
    }

    public static boolean shows(View v, String text) {
        // A matching TextView counts only if part of it lies in the visible window.
        // getGlobalVisibleRect is false for a view clipped away, such as a page scrolled aside.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.getGlobalVisibleRect(new Rect());
        // Searches children depth first. A view that is not a ViewGroup ends the search here.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The colour of the tab's icon in its present state, 0 while none is set. */
    private static int icon(RadioButton tab) {
        // Index 1 is the top compound drawable, where the tab icon sits.
        Drawable icon = tab.getCompoundDrawables()[1];
        // getCurrent resolves a state-list drawable to the image for the button's present checked
        // state, and pixel (1,1) of that image is sampled.
        return icon == null ? 0 : ((BitmapDrawable) icon.getCurrent()).getBitmap().getPixel(1, 1);
    }

    /** Whether the tab, drawn, shows the red dot. */
    public static boolean dotShown(RadioButton tab) {
        // The tab must be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        tab.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Only pixels exactly equal to Color.RED count, so the checked icon colour RED, which
        // differs from it, never passes for the dot.
        for (int pixel : pixels) if (pixel == Color.RED) return true;
        return false;
    }
}
