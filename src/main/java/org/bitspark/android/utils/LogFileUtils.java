package org.bitspark.android.utils;

import java.io.File;

import org.bitspark.android.SpkApplication;

import strings.StringCipher;

/**
 * Finds the debug log file to upload.
 */
public final class LogFileUtils {

    /** The newest file of the log folder, or null when there is none. */
    public static String getFilePath() {
        File[] files = new File(SpkApplication.instance.getFilesDir(), StringCipher.decode("", "")).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest == null ? null : newest.getPath();
    }
}
