/*
 * Inflates layout_empty with no parent, so the caller must add view to a container, as the refresh
 * bases do by installing it as an adapter's empty view. setMessage then updates its text.
 */
package com.veldazo.library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;

/**
 * 空数据/出错时显示的提示视图
 */
@ModuleAnnotation("library")
public class EmptyView {
    public View view;
    private TextView messageView;

    public EmptyView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        messageView = view.findViewById(R.id.tv_msg);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }
}
