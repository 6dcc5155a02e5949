/*
 * Reads load figures for crash reports: this process's CPU share from two /proc files, and device
 * memory from ActivityManager.
 */
package com.alberio.muf.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Load figures for crash reports.
 */
@ModuleAnnotation("jetified-MUF.jar")
public final class SystemMonitor {

    private SystemMonitor() {
    }

    /**
     * CPU use of this process over its lifetime in percent, from /proc/self/stat and /proc/uptime
     * (clock ticks of 1/100 s); -1 when they cannot be read.
     */
    public static float getUsedCpu() {
        try {
            // The greedy match removes everything up to the last ") ", so a command name that
            // itself holds spaces or brackets is skipped too. After that the indexes count from
            // the state field.
            String[] stat = readLine("/proc/self/stat").replaceFirst(".*\\) ", "").split(" ");
            // after "pid (comm) ": state is field 3, utime 14, stime 15, starttime 22
            long cpuTicks = Long.parseLong(stat[11]) + Long.parseLong(stat[12]);
            double uptime = Double.parseDouble(readLine("/proc/uptime").split(" ")[0]);
            // Example: an uptime of 50.00 s is 5000 ticks. With a starttime of 1000 the process
            // has lived 4000 ticks, and 200 CPU ticks give 200 * 100 / 4000 = 5%.
            double aliveTicks = uptime * 100 - Long.parseLong(stat[19]);
            // A process that started in the current tick gives 0 or less, and returns -1 instead
            // of dividing by it.
            return aliveTicks > 0 ? (float) (cpuTicks * 100 / aliveTicks) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Memory in use on the device in MB (total less available).
     */
    public static long getUsedMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Integer division rounds down to whole MB. With 4096 MB total and 1536.5 MB available,
        // the result is 2559.
        return (info.totalMem - info.availMem) / (1024 * 1024);
    }

    private static String readLine(String path) throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            // Only the first line is used. An empty file gives null, which makes the caller throw
            // and return -1.
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
