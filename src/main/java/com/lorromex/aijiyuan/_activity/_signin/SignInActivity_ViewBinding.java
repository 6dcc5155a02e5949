/*
 * Meets the Unbinder contract for SignInActivity without touching any view. The View constructor
 * only forwards source.getContext() to the Context constructor, whose body is empty, and unbind is
 * empty as well.
 */
package com.lorromex.aijiyuan._activity._signin;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class SignInActivity_ViewBinding implements Unbinder {

    @UiThread
    @Deprecated
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target, Context context) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
