/*
 * Presents the permission library's rationale step as a dialog that lists the requested
 * permissions one per line. The executor gets its answer from the buttons: Continue calls execute
 * to ask again, and Cancel calls cancel to end the request.
 */
package com.veldazo.library.helper.picture.permission;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Asked again after a refusal: says why the permissions are needed, then goes on or gives up as
 * the user chooses.
 */
@ModuleAnnotation("library")
public class PermissionRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // The dialog is not cancelable, so neither back nor an outside touch can close it without
        // one of the two answers.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("使用此功能需要以下权限：\n" + android.text.TextUtils.join("\n", permissions))
                .setPositiveButton("继续", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .show();
    }
}
