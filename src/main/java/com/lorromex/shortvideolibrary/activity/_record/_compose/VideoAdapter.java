/*
 * Lists the clips chosen for joining and lets the user remove them or pick again. convert wires
 * each cell's clicks and shows a clip's first frame. onItemChildClick removes a clip on delete,
 * and from the add cell opens the gallery with the current list as the preselection. The record
 * screen uses the same pickVideos call, and its result reaches the calling activity's
 * onActivityResult, not this adapter.
 */
package com.lorromex.shortvideolibrary.activity._record._compose;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.veldazo.library.helper.picture.PictureImageEngine;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * The videos to join, up to maxCount, in the cells of EditPhotoAdapter: a cell's delete button
 * takes it out, the add cell opens the gallery for videos, whose choice comes back to the
 * activity as PictureConfig.CHOOSE_REQUEST (188) and replaces the list.
 */
@ModuleAnnotation("APP")
public class VideoAdapter extends EditPhotoAdapter implements BaseQuickAdapter.OnItemChildClickListener {
    private final int maxCount;

    public VideoAdapter(List<LocalMedia> videos, int maxCount) {
        super(videos, maxCount);
        this.maxCount = maxCount;
        setOnItemChildClickListener(this);
    }

    /** A clip's cell shows its first frame, read with the short-video SDK (an image loader needs the device's video decoder). */
    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        helper.addOnClickListener(R.id.iv_photo);
        // A null item gets only the photo click, with no delete button and no frame.
        if (item != null) {
            helper.addOnClickListener(R.id.iv_delete);
            PLMediaFile mediaFile = new PLMediaFile(item.getPath());
            PLVideoFrame frame = mediaFile.getVideoFrameByTime(0, true);
            // The media file is released as soon as the frame is read. The frame is null when none
            // can be read, and the cell is then cleared.
            mediaFile.release();
            ((ImageView) helper.getView(R.id.iv_photo)).setImageBitmap(frame == null ? null : frame.toBitmap());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            // Removes by adapter position in the data, then redraws every cell.
            getData().remove(position);
            notifyDataSetChanged();
        } else if (getItemViewType(position) == TYPE_ADD) {
            // The cell's context is cast to Activity, so this list must be shown inside an
            // activity.
            pickVideos((Activity) view.getContext(), getData(), maxCount);
        }
    }

    /** Opens the gallery for up to maxCount videos; the choice comes back to activity as CHOOSE_REQUEST. */
    public static void pickVideos(Activity activity, List<LocalMedia> selected, int maxCount) {
        // Videos only, in multiple selection, capped at maxCount, with the clips in selected shown
        // as already chosen.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                .imageEngine(PictureImageEngine.getInstance()).selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount).selectionData(selected).forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
