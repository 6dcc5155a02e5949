/*
 * Resolves the app's cache and video folders from the application context, creating each subfolder
 * when it is asked for. It also deletes trees, maps URIs to paths and saves a download into the
 * music cache. Every folder getter goes through dir, so callers get a path that exists unless it
 * could not be created.
 */
package com.veldazo.library.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * The app's folders (made on demand) and file chores.
 */
@ModuleAnnotation("library")
public class FileUtils {

    /** The external cache when there is one, else the internal cache. */
    public static String getCachePath() {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    private static String dir(String parent, String name) {
        File dir = new File(parent, name);
        // The result of mkdirs is ignored; a folder that already exists returns false but is still
        // usable.
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getImageCacheDir() {
        return dir(getCachePath(), "image");
    }

    public static String getMusicCacheDir() {
        return dir(getCachePath(), "music");
    }

    public static String getVideoCacheDir() {
        return dir(getCachePath(), "video");
    }

    /** Kept videos, outside the cache. */
    public static String getVideoDir() {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        // Falls back to the internal files folder when there is no external one, and in both cases
        // uses the "video" subfolder.
        return dir(dir != null ? dir.getPath() : context.getFilesDir().getPath(), "video");
    }

    /** Deletes a file, or a folder's contents; the folder itself too when deleteThisPath. */
    public static void deleteFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        // listFiles returns null for a plain file or an unreadable folder, which is where the
        // recursion stops.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted entirely, including subfolders; only the top-level
                // path depends on the flag.
                deleteFile(child.getPath(), true);
            }
        }
        // A plain file is always deleted. deleteFile(dir, false) empties dir but keeps it.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /** The file behind a plain path, a file:// or content:// (media store) address, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        // A URI without a scheme is taken as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Queries the media DATA column; a null cursor or an empty result falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media store address
        }
        return null;
    }

    /** Saves a downloaded track as <music cache>/<name>.mp3; null when it cannot be written. */
    public static String saveResponseBody(ResponseBody body, String name) {
        File file = new File(getMusicCacheDir(), name + ".mp3");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            // On failure the partly written file is removed, so no truncated track is left in the
            // cache.
            file.delete();
            return null;
        }
    }
}
