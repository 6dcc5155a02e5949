/*
 * Looks up the required recycler view for CelebrityTypeFragment when created and clears that field
 * on unbind; a second unbind throws.
 */
package com.lorromex.aijiyuan._activity._celebrity._type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CelebrityTypeFragment_ViewBinding implements Unbinder {
    private CelebrityTypeFragment target;

    @UiThread
    public CelebrityTypeFragment_ViewBinding(CelebrityTypeFragment target, View source) {
        this.target = target;

        // Throws if the layout has no recyclerView id or that view is not a RecyclerView.
        target.rvAtlas = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAtlas'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CelebrityTypeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field so that a repeated call fails the check above.
        this.target = null;

        target.rvAtlas = null;
    }
}
