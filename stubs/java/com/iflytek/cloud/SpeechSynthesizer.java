// Stand-in for iFlytek MSC's SpeechSynthesizer: speaks no audio, it steps through the text on the main looper at the set speed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int STEP_CHARS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private String text;
    private SynthesizerListener listener;
    private int position;
    private boolean speaking;
    private boolean paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int begin = position;
            position = Math.min(text.length(), position + STEP_CHARS);
            listener.onSpeakProgress(text.isEmpty() ? 100 : position * 100 / text.length(), begin, position);
            if (position < text.length()) {
                handler.postDelayed(this, stepMillis());
            } else {
                speaking = false;
                listener.onCompleted(null);
            }
        }
    };

    /** Null until SpeechUtility.createUtility has run. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (SpeechUtility.utility == null) {
            return null;
        }
        new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(0));
        return new SpeechSynthesizer();
    }

    /** A null value clears the parameter. */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Speed 50 (the default) speaks four characters a second. */
    private long stepMillis() {
        int speed = Math.max(1, Integer.parseInt(parameters.getOrDefault("speed", "50")));
        return STEP_CHARS * 12500L / speed;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text;
        this.listener = listener;
        position = 0;
        speaking = true;
        handler.post(() -> {
            listener.onSpeakBegin();
            // Buffering reports 100 percent at once in this stub, since no audio is made, where
            // iFlytek's synthesizer reports it as the audio arrives.
            listener.onBufferProgress(100, 0, text.length(), null);
        });
        handler.postDelayed(step, stepMillis());
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(step);
            handler.post(listener::onSpeakPaused);
        }
    }

    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            handler.post(listener::onSpeakResumed);
            handler.postDelayed(step, stepMillis());
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
