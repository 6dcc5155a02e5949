/*
 * Robolectric tests of the page and click hooks. HookedActivity and HookedFragment call the
 * WsAppMonitor, WsFragmentMonitor and WsActionMonitor hooks around their lifecycle methods and a
 * button click, the way instrumented app code calls them. Recorder collects the PageData and
 * ActionData that WsCub hands to its Cubable. Two tests start WsCub with a Recorder, drive
 * activities through Robolectric controllers, check what was recorded, and stop WsCub in finally
 * so later tests get no callbacks. The third test checks which Activity ActivityTracker reports as
 * current when a translucent one covers another.
 */
package com.alberio.apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsFragmentMonitor;
import com.alberio.apm.core.monitor.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WsCubTest {

    /** Hooks as the app's activities and its BaseFragment call them. */
    public static class HookedActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle bundle) {
            // The begin hook runs before super.onCreate and the end hook after the fragment is
            // added, so the measured create covers both.
            WsAppMonitor.activityOnCreateBegin(this, "com.alberio.apm.core.WsCubTest$HookedActivity", bundle);
            super.onCreate(bundle);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            Button send = new Button(this);
            send.setText("Send");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener itself and its class name go to the hooks; that name begins
                    // with the activity's class name.
                    WsActionMonitor.onClickEventEnter(this, "com.alberio.apm.core.WsCubTest$HookedActivity$1", view);
                    WsActionMonitor.onClickEventExit(this);
                }
            });
            content.addView(send);
            setContentView(content);
            // commitNow adds the fragment synchronously, so it is created inside the activity's
            // onCreate.
            getSupportFragmentManager().beginTransaction().add(content.getId(), new HookedFragment()).commitNow();
            WsAppMonitor.activityOnCreateEnd(this);
        }

        @Override
        protected void onStart() {
            WsAppMonitor.activityOnStartBegin(this, "com.alberio.apm.core.WsCubTest$HookedActivity");
            super.onStart();
            WsAppMonitor.activityOnStartEnd(this);
        }

        @Override
        protected void onResume() {
            WsAppMonitor.activityOnResumeBegin(this, "com.alberio.apm.core.WsCubTest$HookedActivity");
            super.onResume();
            WsAppMonitor.activityOnResumeEnd(this);
        }

        @Override
        protected void onStop() {
            WsAppMonitor.activityOnStopBegin(this, "com.alberio.apm.core.WsCubTest$HookedActivity");
            super.onStop();
            WsAppMonitor.activityOnStopEnd(this);
        }
    }

    public static class HookedFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            WsFragmentMonitor.fragmentOnCreateBegin(this, "com.alberio.apm.core.WsCubTest$HookedFragment", savedInstanceState);
            super.onCreate(savedInstanceState);
            WsFragmentMonitor.fragmentOnCreateEnd(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WsFragmentMonitor.fragmentOnCreateViewBegin(this, "com.alberio.apm.core.WsCubTest$HookedFragment", inflater, container, savedInstanceState);
            View view = new View(inflater.getContext());
            WsFragmentMonitor.fragmentOnCreateViewEnd(this);
            return view;
        }

        @Override
        public void onResume() {
            // Resume is bracketed the same way; a page is expected only after the end hook.
            WsFragmentMonitor.fragmentOnResumeBegin(this, "com.alberio.apm.core.WsCubTest$HookedFragment");
            super.onResume();
            WsFragmentMonitor.fragmentOnResumeEnd(this);
        }

        @Override
        public void onDestroyView() {
            WsFragmentMonitor.fragmentOnDestroyViewBegin(this, "com.alberio.apm.core.WsCubTest$HookedFragment");
            super.onDestroyView();
            WsFragmentMonitor.fragmentOnDestroyViewEnd(this);
        }
    }

    /** keeps what the cub hands it */
    static class Recorder implements Cubable {
        final List<ActionData> actions = new ArrayList<>();
        final List<PageData> pages = new ArrayList<>();

        @Override
        public void onAction(ActionData action) {
            actions.add(action);
        }

        @Override
        public void onPageChange(PageData page) {
            pages.add(page);
        }
    }

    @Test
    public void hooksGiveActionsAndPagesToTheCubable() {
        Recorder cubable = new Recorder();
        List<ActionData> actions = cubable.actions;
        List<PageData> pages = cubable.pages;
        WsCub.getInstance().start(RuntimeEnvironment.getApplication(), cubable);
        try {
            // Two activities are shown one after the other, so the second has a previous page.
            Robolectric.buildActivity(HookedActivity.class).setup();
            HookedActivity activity = Robolectric.buildActivity(HookedActivity.class).setup().get();
            // The path to the button is the content root, then the FrameLayout set as content
            // view, then its first child.
            Button send = (Button) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            send.performClick();

            List<String> shown = new ArrayList<>();
            for (PageData page : pages) {
                // Each page is written as sub page, "@", activity, "<", previous page. For example
                // "@" + name + "<" is the first activity with no previous page, and "@" + name +
                // "<" + name is the second activity after the first.
                shown.add(page.subComponent + "@" + page.activity + "<" + page.preActivity);
            }
            String name = HookedActivity.class.getName();
            assertTrue(shown.toString(), shown.contains("@" + name + "<"));
            assertTrue(shown.toString(), shown.contains("@" + name + "<" + name));
            assertTrue(shown.toString(), shown.contains(HookedFragment.class.getName() + "@" + name + "<"));
            ActionData click = actions.get(actions.size() - 1);
            assertEquals("Send", click.text);
            assertEquals("onClick", click.func);
            // The component starts with the activity's name because the listener class passed is
            // HookedActivity$1.
            assertTrue(click.component, click.component.startsWith(name));
            // The id of the last recorded click must equal the last action id held by WsCub.
            assertEquals(click.actionId, WsCub.getInstance().getLastActionId());
        } finally {
            WsCub.getInstance().stop(cubable);
        }
    }

    @Test
    public void aFragmentWhoseViewGoesBeforeItFirstShowsIsTimedFromItsCreation() throws Exception {
        Recorder cubable = new Recorder();
        List<PageData> pages = cubable.pages;
        WsCub.getInstance().start(RuntimeEnvironment.getApplication(), cubable);
        try {
            // The activity is created and started but not resumed, so its fragment has not yet
            // been shown.
            ActivityController<HookedActivity> screen = Robolectric.buildActivity(HookedActivity.class).create().start();
            FragmentManager fragments = screen.get().getSupportFragmentManager();
            Fragment page = fragments.getFragments().get(0);
            // a pager's page past its neighbours: its view goes before it is shown, and comes back later
            fragments.beginTransaction().detach(page).commitNow();
            Thread.sleep(100);
            fragments.beginTransaction().attach(page).commitNow();
            screen.resume();
            PageData shown = pages.get(pages.size() - 1);
            assertEquals(HookedFragment.class.getName(), shown.subComponent);
            // A timeCost of 100 or more means the time was counted from the fragment's creation,
            // before the sleep, and not from when it began to resume.
            assertTrue(String.valueOf(shown.timeCost), shown.timeCost >= 100);
        } finally {
            WsCub.getInstance().stop(cubable);
        }
    }

    @Test
    public void theActivityBelowATranslucentOneIsCurrentAgainWhenThatOneCloses() {
        ActivityController<HookedActivity> below = Robolectric.buildActivity(HookedActivity.class).setup();
        below.pause(); // the translucent one over it pauses it and does not stop it
        ActivityController<HookedActivity> top = Robolectric.buildActivity(HookedActivity.class).setup();
        // After setup, the top activity is current.
        assertSame(top.get(), ActivityTracker.getCurrentActivity());
        top.pause();
        below.resume();
        // The top activity stops after the one below has resumed, so its stop must not clear the
        // current activity.
        top.stop().destroy();
        assertSame(below.get(), ActivityTracker.getCurrentActivity());
    }
}
