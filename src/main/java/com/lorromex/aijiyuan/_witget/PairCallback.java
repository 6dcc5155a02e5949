/*
 * A single-method callback taking two floats, so it can be written as a lambda.
 */
package com.lorromex.aijiyuan._witget;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Receives a pair of values, such as the distance a dragged window moved.
 */
@ModuleAnnotation("APP")
public interface PairCallback {

    void onValuesChanged(float x, float y);
}
