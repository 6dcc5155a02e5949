/*
 * Countdown bound to a TextView: disables it while counting, shows the remaining whole seconds on
 * each tick and re-enables it with retry text at the end.
 */
package com.veldazo.library.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 倒计时，结束后可重新获取
 */
@ModuleAnnotation("library")
public class CountDownButton extends CountDownTimer {
    private TextView textView;

    public CountDownButton(long millisInFuture, long countDownInterval, TextView tv) {
        // Both arguments are in seconds, e.g. (60, 1, tv) counts 60000 ms in 1000 ms ticks.
        super(millisInFuture * 1000, countDownInterval * 1000);
        this.textView = tv;
    }

    /**
     * @param layoutResId 背景框
     */
    public void startCountdown(int layoutResId) {
        this.textView.setClickable(false); // 防止重复点击
        // Zero keeps the current background.
        if(layoutResId != 0){
            this.textView.setBackgroundResource(layoutResId);
        }
        start();
    }

    @Override
    public void onFinish() {
        this.textView.setText("重新获取");
        this.textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, e.g. 4500 ms left shows "4s".
        this.textView.setText((millisUntilFinished / 1000) + "s");
    }
}
