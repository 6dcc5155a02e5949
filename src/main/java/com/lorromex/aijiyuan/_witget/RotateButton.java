/*
 * Builds an image view that spins endlessly at one turn per 3 seconds and can be started, paused,
 * resumed or stopped. The state field tracks the spin: 3 is stopped, 1 is spinning and 2 is
 * paused. toggleRotation steps through these, and stopRotation returns to 3 from any state.
 */
package com.lorromex.aijiyuan._witget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class RotateButton extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Public and writable; a value other than 1, 2 or 3 makes toggleRotation do nothing.
     */
    public int state;
    private android.animation.ObjectAnimator animator;

    public RotateButton(Context context) {
        super(context);
        init();
    }

    public RotateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        state = 3;
        animator = android.animation.ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        animator.setDuration(3000);
        animator.setInterpolator(new android.view.animation.LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Goes from stopped to spinning, from spinning to paused, and from paused back to spinning
     * without restarting the turn.
     */
    public void toggleRotation() {
        if (state == 3) {
            animator.start();
            state = 1;
        } else if (state == 2) {
            animator.resume();
            state = 1;
        } else if (state == 1) {
            animator.pause();
            state = 2;
        }
    }

    /**
     * Ends the animator and returns to the stopped state, so the next toggle starts the spin
     * again.
     */
    public void stopRotation() {
        animator.end();
        state = 3;
    }
}
