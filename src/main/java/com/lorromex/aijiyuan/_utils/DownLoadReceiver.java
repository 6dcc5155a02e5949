/*
 * Reacts to a download broadcast for one DownloadManager id. onReceive looks up that id's status
 * and, when the download succeeded, opens the package installer on the downloaded file. The
 * receiver keeps the id, manager and context given to its constructor. It unregisters itself after
 * its first broadcast, so it must be registered through a Context and handles one event only.
 */
package com.lorromex.aijiyuan._utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.FileUtils;
import com.veldazo.library.util.Logger2;

import java.io.File;

/**
 * @Description: 广播监听下载的各个状态
 */
@ModuleAnnotation("APP")
public class DownLoadReceiver extends BroadcastReceiver {
    private String tag = getClass().getSimpleName();
    private DownloadManager downloadManager;
    private Context context;
    private long downloadId;

    public DownLoadReceiver(Context context, DownloadManager downloadManager, long downloadId) {
        this.downloadManager = downloadManager;
        this.context = context;
        this.downloadId = downloadId;
    }

    //检查下载状态
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // A download that is no longer in the manager gives an empty cursor, so moveToFirst fails
        // and nothing is logged or installed; the cursor is closed either way.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Logger2.log(tag, ">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Logger2.log(tag, ">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Logger2.log(tag, ">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger2.log(tag, ">>>下载完成");
                    //下载完成安装APK
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Logger2.log(tag, ">>>下载失败");
                    break;
            }
        }
        c.close();
    }

    //下载到本地后执行安装
    protected void installApk() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // setFlags replaces any earlier flags. The grant lets the installer read a content Uri it
        // does not own.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        // From Android N on, the content Uri from the manager is passed as it is. Earlier releases
        // get a file Uri built from the resolved path, and the install is skipped if that path
        // cannot be found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 对Build.VERSION_CODES.N版本做处理
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {// 低于Android N的版本
            String fileStringPath = FileUtils.getPathFromUri(context, downloadFileUri);
            if (fileStringPath == null) return;
            intent.setDataAndType(Uri.fromFile(new File(fileStringPath)), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        queryDownloadStatus();
        // Unregistering right after the first callback means later broadcasts, for this or any
        // other download, never reach this instance.
        context.unregisterReceiver(this);
    }
}
