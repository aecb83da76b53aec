/*
 * Reports and clears the app's internal and external cache folders. getTotalCacheSize sums file
 * lengths recursively and formats the total; clearAllCache deletes each folder's entries
 * depth-first but keeps the folders themselves.
 */
package com.peltatix.apps.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // getFolderSize counts null as 0.
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so that is the leaf case and its length is
            // counted.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children go first because File.delete removes only empty directories.
        file.delete();
    }

    /**
     * Bytes as kilobytes, megabytes or gigabytes with one decimal, e.g. "12.0KB".
     */
    static String getFormatSize(long bytes) {
        double size = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Example: 1572864 bytes is 1536.0 KB, which divides once to give "1.5MB". GB is the last
        // unit, so larger sizes stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
