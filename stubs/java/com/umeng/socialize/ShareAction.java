// Stand-in for Umeng share's ShareAction: the share board is a plain list dialog and every share succeeds; what it
// would hand the platform's app (platform and link) it logs under the tag "UMShare".
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = {};
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        // showWord and keyword make the entry, but icon and grayIcon are dropped in this stub,
        // unlike Umeng, which draws the added button on its board with them.
        buttons.add(new SnsPlatform(keyword, showWord, null));
        return this;
    }

    /** Shows the board: the display list, then the added buttons. A tap goes to the board listener if set, else shares. */
    public void open() {
        List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            entries.add(new SnsPlatform(media.getName(), media.name(), media));
        }
        entries.addAll(buttons);
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            SnsPlatform entry = entries.get(which);
            if (boardListener != null) {
                boardListener.onclick(entry, entry.mPlatform);
            } else if (entry.mPlatform != null) {
                setPlatform(entry.mPlatform).share();
            }
        }).show();
    }

    /** Shares to the platform: the callback hears start and success on the main thread. */
    public void share() {
        SHARE_MEDIA target = platform;
        Log.i("UMShare", target + " " + (media == null ? "" : media.toUrl()));
        UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        // Only onStart and onResult ever fire here, unlike Umeng, whose share goes through the
        // platform's app and can end in onError or onCancel instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onResult(target);
        });
    }
}
