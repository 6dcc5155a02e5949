package com.lorromex.aijiyuan._activity._live._broadcast._details;

import android.content.Context;
import android.content.Intent;

import com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A radio channel's live: the channel is a TVLive like a TV channel, so the screen is the TV one.
 */
@ModuleAnnotation("APP")
public class BroadcastLiveDetailsActivity extends TVLiveDetailsActivity {
    public static void launch(Context context, String id, boolean flag) {
        Intent intent = new Intent(context, BroadcastLiveDetailsActivity.class);
        intent.putExtra("tvID", id);
        context.startActivity(intent);
    }
}
