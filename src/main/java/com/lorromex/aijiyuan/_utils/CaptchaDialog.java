/*
 * Shows an image captcha in an AlertDialog and lets the caller read the typed code and close it.
 * showCaptcha must run first, because it builds the dialog and sets the input field that
 * getInputCode reads. The caller's submit listener is the natural place to call getInputCode and
 * then dismiss.
 */
package com.lorromex.aijiyuan._utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CaptchaDialog {
    private EditText codeInput;
    private AlertDialog dialog;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getInputCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * Each call builds a new dialog and replaces both fields, so only the latest dialog can be
     * read or dismissed.
     */
    public void showCaptcha(Context context, String imageUrl, View.OnClickListener clickListener) {
        dialog = new AlertDialog.Builder(context).create();
        Window window = dialog.getWindow();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //加载图形验证码布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_graphical_code, null, false);
        ImageView codeImage = view.findViewById(R.id.iv_code);
        codeInput = view.findViewById(R.id.et_code);
        view.findViewById(R.id.bt_submit).setOnClickListener(clickListener);
        ImageLoader.loadUrl(imageUrl, codeImage);
        // Leaves 40 dp of space left and right of the layout inside the dialog.
        dialog.setView(view, DisplayUtils.dpToPx(40.0F), 0, DisplayUtils.dpToPx(40.0F), 0);
        dialog.show();

    }
}
