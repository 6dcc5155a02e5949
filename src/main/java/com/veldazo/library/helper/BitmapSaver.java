/*
 * Compresses a bitmap as PNG into a file and returns whether that worked; save is the same call
 * under another name.
 */
package com.veldazo.library.helper;

import android.graphics.Bitmap;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.Logger2;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Writes a bitmap to a file as PNG.
 */
@ModuleAnnotation("library")
public class BitmapSaver {

    /** False when the file cannot be written. */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        // try-with-resources closes the stream even when compress fails; an IOException on opening
        // or closing ends in the catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 is ignored for PNG, which is lossless; the result is whatever
            // compress reports.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger2.log("BitmapSaver", e.toString());
            return false;
        }
    }

    public static boolean save(File file, Bitmap bitmap) {
        return saveBitmap(file, bitmap);
    }
}
