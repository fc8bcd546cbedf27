package com.lanvano.yqg.utilities;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders (internal and, when present, external).
 */
public final class DataCleaner {

    private DataCleaner() {
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * The folder for the app's temporary files: the external cache when there is one, else the
     * internal cache.
     */
    public static File getCacheDirectory(Context context) {
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
