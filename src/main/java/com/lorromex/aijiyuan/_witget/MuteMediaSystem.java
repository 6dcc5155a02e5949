/*
 * Plays through JZVideo's system media player, but sets both channels to zero volume once the
 * player is prepared.
 */
package com.lorromex.aijiyuan._witget;

import android.media.MediaPlayer;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The system media player of JZVideo with the sound off: list videos play muted.
 */
@ModuleAnnotation("APP")
public class MuteMediaSystem extends JZMediaSystem {

    public MuteMediaSystem(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        super.onPrepared(mediaPlayer);
        // Called after super, so the volume is set on the player once it is prepared.
        setVolume(0f, 0f);
    }
}
