/*
 * Reads text aloud with the iFlytek speech synthesizer and keeps a checkable play button in step
 * with it. Call initSynthesizer first, then speak, then togglePause to pause or resume and
 * stopSpeaking to end. speak returns null if initSynthesizer has not produced a synthesizer. The
 * paused flag and the toggle views are shared by togglePause and the synthesis callbacks, which
 * flip the toggles as playback begins and ends.
 */
package com.lorromex.aijiyuan._utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckedTextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ToastUtils;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.CheckedImageView;

@ModuleAnnotation("APP")
public class SpeechPlayer {

    private SpeechSynthesizer synthesizer;

    // 初始化监听器。
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Zero is the success code, so only failures are logged.
            if (code != 0) {
                Logger2.logDebug("初始化失败,错误码：" + code);
            }
        }
    };

    private String textToSpeak;
    private boolean paused;

    private CheckedImageView speakToggle;
    private CheckedTextView primaryTextToggle, secondaryTextToggle;

    public SpeechPlayer(CheckedImageView playImage) {
        this.speakToggle = playImage;
    }


    /**
     * Passing null for "params" clears earlier settings before the ones below are set, so each
     * speak call starts from the same configuration. The synthesized audio is saved as WAV to one
     * fixed path under external storage.
     */
    private void applyParameters() {
        //合成参数设置
        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");
        synthesizer.setParameter("voice_name","xiaoyan");//设置发音人
        synthesizer.setParameter("speed","50");//设置语速
        synthesizer.setParameter("pitch","50");//设置音调
        synthesizer.setParameter("volume","50");//设置音量
        synthesizer.setParameter("stream_type","50");//设置音频流类型

        //设置合成音频保存路径
        synthesizer.setParameter("audio_format","wav");
        synthesizer.setParameter("request_audio_focus", "true");
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    public SpeechPlayer initSynthesizer(Context context) {
        SpeechUtility.createUtility(context, "appid" +"=YOUR_APP_ID"+ "," + "engine_mode" + "=" + "msc");
        synthesizer =  SpeechSynthesizer.createSynthesizer(context, initListener);
        return this;
    }

    public SpeechPlayer speak(String textToSpeak) {
        this.textToSpeak = textToSpeak;
        // Without a synthesizer, the text is still stored but nothing plays and null is returned,
        // so chained calls on the result need a null check.
        if (null == synthesizer) {
            Logger2.logDebug("创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return null;
        }
        applyParameters();
        //开始合成
        int code = synthesizer.startSpeaking(textToSpeak, synthesizerListener);
        if (code != 0) {
            Logger2.logDebug("语音合成失败,错误码: " + code);
        }
        return this;
    }

    public void stopSpeaking() {
        if (null != synthesizer) {
            // Stops playback, then destroy releases the engine's connection, and the play toggle
            // is set to checked.
            synthesizer.stopSpeaking();

            //退出时释放连接
            synthesizer.destroy();
            if (null != speakToggle) {
                speakToggle.setChecked(true);
            }
        }
    }

    public void togglePause() {
        if (null == synthesizer) return;

        if (null != speakToggle) {
            speakToggle.setChecked(!speakToggle.isChecked());
        }
        if (null != primaryTextToggle) {
            primaryTextToggle.setChecked(!primaryTextToggle.isChecked());
        }
        if (null != secondaryTextToggle) {
            secondaryTextToggle.setChecked(!secondaryTextToggle.isChecked());
        }

        // paused starts false, so the first call pauses and the next one resumes. The toggles flip
        // on every call, whichever way the state goes.
        if (paused) {
            synthesizer.resumeSpeaking();
            paused = false;
        } else {
            paused = true;
            synthesizer.pauseSpeaking();
        }
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // There is no null check here, so the view given to the constructor must not be null
            // once speaking starts.
            speakToggle.setChecked(!speakToggle.isChecked());
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // On success, the same text is started again and togglePause runs right after it,
            // flipping the toggles and the paused state. When paused was false, that pauses the
            // new run. speakToggle is flipped in both outcomes.
            if (error == null) {
                ToastUtils.showText("朗读完成");
                // 重复朗读
                speak(textToSpeak);
                togglePause();
            }
            speakToggle.setChecked(!speakToggle.isChecked());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

}
