/*
 * Reuses the TV live screen to show the radio channel list. createFragment supplies a
 * BroadcastLiveFragment in place of the TV one, and start() opens the screen.
 */
package com.lorromex.aijiyuan._activity._live._broadcast._activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorromex.aijiyuan._activity._live._broadcast.BroadcastLiveFragment;
import com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A titled screen around the radio channel list.
 */
@ModuleAnnotation("APP")
public class BroadcastActivity extends TVLiveActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, BroadcastActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return BroadcastLiveFragment.newInstance();
    }

    /**
     * Replaces the parent's initData without calling super, so only the radio title is set and
     * none of the TV screen's own setup runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("广播");
    }
}
