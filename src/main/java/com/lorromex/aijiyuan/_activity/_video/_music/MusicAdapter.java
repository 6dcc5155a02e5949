/*
 * List adapter for music rows that tracks at most one playing row. The row whose layout position
 * equals playingPosition gets the play icon, and every other row gets the stop icon.
 * setPlayingPosition rebinds only the old and new rows. Clicks on tv_use are registered as child
 * clicks and reach the activity's onItemChildClick.
 */
package com.lorromex.aijiyuan._activity._video._music;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class MusicAdapter extends BaseQuickAdapter<MusicItem, BaseViewHolder> {

    /**
     * -1 means no row is playing.
     */
    private int playingPosition = -1;

    public MusicAdapter() {
        super(R.layout.item_music);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicItem item) {
        helper.setImageResource(R.id.iv_play, playingPosition == helper.getLayoutPosition() ? R.drawable.music_play : R.drawable.music_stop);//播放或停止状态
        helper.setText(R.id.tv_name, item.getMusicName());//标题
        helper.setText(R.id.tv_auth, item.getMusicAuthor());//作者名
        ImageLoader.loadPhoto(item.getMusicCover(), (ImageView) helper.getView(R.id.iv_cover));//封面
        helper.addOnClickListener(R.id.tv_use);//按钮
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Example: moving from row 3 to row 5 sets the field to 5 and rebinds rows 5 and 3, so their
     * icons swap. Passing -1 rebinds only the row that was playing.
     */
    public void setPlayingPosition(int playingPosition) {
        int temp = this.playingPosition;
        if (playingPosition == -1){
            this.playingPosition = -1;
            notifyItemChanged(temp);
        } else {
            this.playingPosition = playingPosition;
            notifyItemChanged(playingPosition);
            notifyItemChanged(temp);
        }
    }
}
