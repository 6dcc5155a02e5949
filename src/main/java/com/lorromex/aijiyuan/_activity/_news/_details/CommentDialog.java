/*
 * Bottom-anchored dialog fragment that collects one comment and hands it to a CommentListener.
 * onCreateDialog builds the window, finds the edit text and send button, and registers this object
 * as both text watcher and click listener. afterTextChanged then keeps the send button enabled
 * only while there is text. A send click runs submitComment, which trims and checks the text,
 * hides the keyboard, calls the listener and dismisses. The host activity must be a BaseActivity,
 * because every keyboard hide casts getActivity() to it.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CommentDialog extends DialogFragment implements TextWatcher, View.OnClickListener {

    private Dialog dialog;
    private EditText contentEdit;
    private TextView sendView;
    public CommentListener listener;
    private String hint;

    /**
     * Stores the hint for the empty input, read later in onCreateDialog, and the callback used on
     * submit.
     */
    @SuppressLint("ValidFragment")
    public CommentDialog(String hint, CommentListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    /**
     * Leaves hint and listener null; the dialog then shows no hint, and a submit only closes it
     * because the callback is skipped.
     */
    public CommentDialog() {
    }

    private void submitComment() {
        // 判断评论内容是否为空
        String content = contentEdit.getText().toString().trim();
        // Trimming first means input of only spaces is rejected with the toast, even though the
        // send button was enabled for it.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 在dismiss()前调用，关闭软键盘
        ((BaseActivity) getActivity()).hideKeyboard();

        // 回调父类接口方法
        if (listener != null) {
            listener.onCommentSubmit(content);
        }

        // 关闭评论对话框
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the untrimmed length, so a single space enables the button; submitComment does the
        // real emptiness check.
        if ( s.length() > 0 ) {
            sendView.setEnabled(true);
            sendView.setTextColor(Color.BLACK);
        } else {
            sendView.setEnabled(false);
            sendView.setTextColor(Color.GRAY);
        }
    }

    /**
     * Every close through dismiss() hides the keyboard before super.dismiss() removes the dialog.
     */
    @Override
    public void dismiss() {
        Logger2.log("HHH", "22222222222222222");
        ((BaseActivity) getActivity()).hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._news._details.CommentDialog", v);
        // Only the send button is handled; the WsActionMonitor enter and exit calls bracket the
        // handling for every click.
        switch ( v.getId() ) {
            case R.id.tv_send:
                submitComment();
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_comment_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width docks the input bar across the screen bottom;
        // with dimAmount 0, FLAG_DIM_BEHIND darkens nothing.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;      // 透明度
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contentEdit = view.findViewById(R.id.et_content);
        contentEdit.setHint(hint);
        sendView = view.findViewById(R.id.tv_send);
        // The send button keeps its layout state until the first text change triggers
        // afterTextChanged.
        contentEdit.addTextChangedListener(this);
        sendView.setOnClickListener(this);
        // 设置可获得焦点
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        // 请求获得焦点
        contentEdit.requestFocus();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger2.log("HHH", "1111111111111111111");
                ((BaseActivity) getActivity()).hideKeyboard();
            }
        });
        return dialog;
    }

    /**
     * Receives the trimmed, non-empty text once per successful send, before the dialog is
     * dismissed.
     */
    @ModuleAnnotation("APP")
    public interface CommentListener {
        void onCommentSubmit(String content);
    }

}
