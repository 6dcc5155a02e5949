/*
 * Shows the invitable volunteers as rows with an avatar, a name and a checkbox. The checked state
 * is kept as a list of volunteer IDs, not row positions, so it holds when the row data is
 * replaced. The activity seeds this list with setSelectedIds, toggles entries on row taps and
 * reads it back with getSelectedIds when submitting.
 */
package com.lorromex.aijiyuan._activity._center._details._invite;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._center._details.Volunteer;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
class InviteAdapter extends BaseQuickAdapter<Volunteer, BaseViewHolder> {

    /**
     * Matched with equals on the ID string. getSelectedIds returns this same list, not a copy, so
     * edits made by a caller show in the checkboxes on the next bind.
     */
    private List<String> selectedIds = new ArrayList<>();


    public InviteAdapter() {
        super(R.layout.item_task_invite);

    }

    public void toggleSelection(int position) {
        //切换选择状态
        Volunteer item = getData().get(position);
        String key = item.getVolunteerId();
        if (selectedIds.contains(key)) {
            selectedIds.remove(key);
        } else {
            selectedIds.add(key);
        }
        // Only the tapped row is redrawn. Another row with the same ID shares the selection state
        // but keeps its old checkbox until it is rebound.
        notifyItemChanged(position);
    }


    @Override
    protected void convert(BaseViewHolder helper, Volunteer item) {
        ImageLoader.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getVolunteerName());
        helper.setChecked(R.id.cb_invite, selectedIds.contains(item.getVolunteerId()));
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List<String> inviteList) {
        // Replaces the selection rather than merging with it. The argument must not be null,
        // because ArrayList.addAll throws NullPointerException on null.
        selectedIds.clear();
        selectedIds.addAll(inviteList);
    }
}
