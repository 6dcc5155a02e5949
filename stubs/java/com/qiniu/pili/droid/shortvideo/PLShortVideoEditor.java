// Stand-in for Qiniu short video's PLShortVideoEditor: keeps a playback clock (it draws no preview) and saves with mp4parser.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.View;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.util.concurrent.atomic.AtomicBoolean;

public class PLShortVideoEditor {
    private PLVideoEditSetting setting;
    private long durationMs;
    private PLVideoSaveListener saveListener;
    private String audioMixFile;
    private boolean muteOriginAudio;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    private boolean playing;
    /** The position while not playing; while playing, the uptime at which position 0 played. */
    private int position;
    private long startedAt;

    public PLShortVideoEditor(GLSurfaceView preview) {
    }

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        setVideoEditSetting(setting);
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
        durationMs = new PLMediaFile(setting.sourceFilepath).getDurationMs();
    }

    /** No preview is drawn, so there is no watermark to draw. */
    public void setWatermark(Object watermarkSetting) {
    }

    /** No preview is drawn, so the view is not laid over it. */
    public void setViewTimeline(View view, long startTimeMs, long durationMs) {
    }

    public void setVideoSaveListener(PLVideoSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setAudioMixFile(String audioMixFile) {
        this.audioMixFile = audioMixFile;
    }

    /** The mix is never looped here. */
    public void setAudioMixLooping(boolean looping) {
    }

    public void muteOriginAudio(boolean mute) {
        muteOriginAudio = mute;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void startPlayback() {
        startPlayback(null);
    }

    /**
     * The filter is never called here, since no frames are drawn; the SDK calls its onDrawFrame
     * for each preview frame.
     */
    public void startPlayback(PLVideoFilterListener filter) {
        resumePlayback();
    }

    public void resumePlayback() {
        startedAt = SystemClock.uptimeMillis() - position;
        playing = true;
    }

    public void pausePlayback() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stopPlayback() {
        position = 0;
        playing = false;
    }

    public void seekTo(int timeMs) {
        position = timeMs;
        startedAt = SystemClock.uptimeMillis() - timeMs;
    }

    /** Playback stops at the end. */
    public int getCurrentPosition() {
        return playing ? (int) Math.min(durationMs, SystemClock.uptimeMillis() - startedAt) : position;
    }

    /** Writes the source's video (and its audio unless muted) with the mix file's audio to the destination. */
    public void save() {
        String source = setting.sourceFilepath;
        String mix = audioMixFile;
        boolean mute = muteOriginAudio;
        PLShortVideoComposer.save(() -> {
            Movie movie = new Movie();
            for (Track track : MovieCreator.build(source).getTracks()) {
                if (!(mute && "soun".equals(track.getHandler()))) {
                    movie.addTrack(track);
                }
            }
            if (mix != null) {
                for (Track track : MovieCreator.build(mix).getTracks()) {
                    if ("soun".equals(track.getHandler())) {
                        movie.addTrack(track);
                    }
                }
            }
            return movie;
        }, setting.destFilepath, saveListener, cancelled);
    }

    public void cancelSave() {
        cancelled.set(true);
    }
}
