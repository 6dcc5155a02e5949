// Stand-in for Qiniu short video's PLShortVideoComposer: joins MP4 files track by track with mp4parser, without re-encoding.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class PLShortVideoComposer {
    /** Error code for an input that can't be read or an output that can't be written. */
    static final int ERROR_IO = -1;

    private final AtomicBoolean cancelled = new AtomicBoolean();

    public PLShortVideoComposer(Context context) {
    }

    /**
     * The setting is ignored and true is always returned, where the SDK encodes to the setting's
     * size level and bitrate.
     */
    public boolean composeVideos(List<String> files, String destFile, PLVideoEncodeSetting setting,
                                 PLVideoSaveListener listener) {
        save(() -> {
            List<Track> video = new ArrayList<>();
            List<Track> audio = new ArrayList<>();
            for (String file : files) {
                for (Track track : MovieCreator.build(file).getTracks()) {
                    if ("vide".equals(track.getHandler())) {
                        video.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audio.add(track);
                    }
                }
            }
            Movie movie = new Movie();
            if (!video.isEmpty()) {
                movie.addTrack(new AppendTrack(video.toArray(new Track[0])));
            }
            if (!audio.isEmpty()) {
                movie.addTrack(new AppendTrack(audio.toArray(new Track[0])));
            }
            return movie;
        }, destFile, listener, cancelled);
        return true;
    }

    public void cancelComposeVideos() {
        cancelled.set(true);
    }

    /** Builds the movie and writes it to destFile on a worker thread; the listener hears the outcome there. */
    static void save(Callable<Movie> build, String destFile, PLVideoSaveListener listener, AtomicBoolean cancelled) {
        cancelled.set(false);
        new Thread(() -> {
            File out = new File(destFile);
            try {
                Movie movie = build.call();
                if (!cancelled.get()) {
                    out.getParentFile().mkdirs();
                    try (FileOutputStream stream = new FileOutputStream(out)) {
                        new DefaultMp4Builder().build(movie).writeContainer(stream.getChannel());
                    }
                }
            } catch (Exception e) {
                out.delete();
                listener.onSaveVideoFailed(ERROR_IO);
                return;
            }
            if (cancelled.get()) {
                out.delete();
                listener.onSaveVideoCanceled();
            } else {
                // Progress is reported only once, as 1 when the file is written, where the SDK
                // reports it step by step as the save goes.
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(destFile);
            }
        }, "PLShortVideoSave").start();
    }
}
