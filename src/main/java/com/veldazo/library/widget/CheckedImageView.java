/*
 * Adds a checked state to an image view so that a selector drawable can follow it: setChecked and
 * toggle change the flag, and onCreateDrawableState reports it.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An image with a checked state (liked, collected), shown through a state_checked selector.
 */
@ModuleAnnotation("library")
public class CheckedImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private boolean checked;

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on a real change avoids rebuilding the drawable state needlessly.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while the view is
        // checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED);
        }
        return state;
    }
}
