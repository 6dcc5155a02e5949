/*
 * Makes the compound buttons anywhere beneath this layout act as one single-choice set. After
 * inflation it walks the child tree once and gives every CompoundButton a click listener that
 * checks it by id. check walks the tree again and sets each button checked exactly when its id
 * matches.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A row of radio buttons, which may sit inside other layouts of the row: tapping or checking one
 * unchecks the rest. The buttons' own OnCheckedChangeListeners are left to their owners.
 */
@ModuleAnnotation("library")
public class RadioGroup extends LinearLayout {

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once, after the XML children exist; buttons added later get no click handler from
        // here.
        listen(this);
    }

    private void listen(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                // This replaces any click listener the button had.
                child.setOnClickListener(v -> check(v.getId()));
            } else if (child instanceof ViewGroup) {
                listen((ViewGroup) child);
            }
        }
    }

    /** Checks the button with this id and unchecks every other one. */
    public void check(int id) {
        setChecked(this, id);
    }

    public void setCheckedStateForView(int id) {
        check(id);
    }

    private static void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }
}
