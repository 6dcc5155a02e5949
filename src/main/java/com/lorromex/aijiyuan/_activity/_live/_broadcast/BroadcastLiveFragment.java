/*
 * Reuses the TV channel list for radio. The constructor swaps the inherited url to the broadcast
 * list path, and a tap opens BroadcastLiveDetailsActivity with that channel's tvId.
 */
package com.lorromex.aijiyuan._activity._live._broadcast;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._live._broadcast._details.BroadcastLiveDetailsActivity;
import com.lorromex.aijiyuan._activity._live._tv.TVLiveFragment;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The radio channels; a tap opens the channel's live.
 */
@ModuleAnnotation("APP")
public class BroadcastLiveFragment extends TVLiveFragment {
    public BroadcastLiveFragment() {
        // Set in the constructor so the path is in place before the fragment is attached or loads
        // anything.
        url = "api/live/broadcastList";
    }

    public static BroadcastLiveFragment newInstance() {
        return new BroadcastLiveFragment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BroadcastLiveDetailsActivity.launch(getContext(), this.adapter.getItem(position).getTvId(), false);
    }
}
