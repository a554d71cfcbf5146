/*
 * File helpers whose file creation runs under one shared lock. writeStringToFile builds on
 * createFile, and CrashHandler calls it to save reports.
 */
package com.lb.library;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import app.media.CommonUtils;

/**
 * 文件辅助类
 */
public class FileUtils {
    private static final Object LOCK = new Object();

    /**
     * A path ending in the separator is made as a directory and anything else as an empty file,
     * with missing parents created first. An existing path is left alone unless overwrite is true,
     * in which case it is deleted and recreated.
     */
    public static void createFile(String filePath, boolean overwrite) {
        synchronized (LOCK) {
            File file = new File(filePath);
            boolean isDirectory = filePath.endsWith(File.separator);
            if (file.exists()) {
                if (overwrite) {
                    file.delete();
                } else return;
            }

            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                if (isDirectory) {
                    file.mkdir();
                } else file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean exists(String filePath) {
        return filePath != null && (new File(filePath)).exists();
    }

    public static String getMimeType(String url) {
        // Looks the type up by the name's extension in the JDK file name map; the result can be
        // null for an extension the map does not know.
        return URLConnection.getFileNameMap().getContentTypeFor(url);
    }

    /**
     * Returns the file name without its directory and extension.
     */
    public static String getFileBaseName(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        if (filePath.endsWith(File.separator)) return "";

        // For /a/b.txt, sepIndex is 2 and pointIndex is 4, giving b. For /a.b/c the only dot lies
        // before the last separator, so pointIndex becomes the length and c is returned whole.
        int sepIndex = filePath.lastIndexOf(File.separatorChar);
        sepIndex = sepIndex < 0 || sepIndex == filePath.length() - 1 ? -1 : sepIndex;

        int pointIndex = filePath.lastIndexOf(".");
        pointIndex = pointIndex <= sepIndex ? filePath.length() : pointIndex;

        return filePath.substring(sepIndex + 1, pointIndex);
    }

    static void writeStringToFile(String text, String filePath, boolean isCreate) {
        if (isCreate) {
            createFile(filePath, true);
        }
        FileOutputStream osw = null;
        try {
            // Opened in append mode, so without isCreate the text goes after any existing content.
            // Errors are logged only when DebugConfig.debug is set.
            osw = new FileOutputStream(filePath, true);
            osw.write(text.getBytes());
            osw.flush();
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                Log.e("FileUtils", "writeStringToFile error");
            }
        } finally {
            CommonUtils.closeQuietly(osw);
        }
    }

}
