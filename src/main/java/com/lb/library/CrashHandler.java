/*
 * Installs itself as the process-wide uncaught exception handler. For each crash it writes the
 * time, device model and cause chain to a text file under external storage, then ends the process.
 * init must run first, because it saves the previous default handler and builds the log directory
 * that uncaughtException relies on.
 */
package com.lb.library;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.media.CommonUtils;

/**
 * 程序崩溃记录
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private String logDir;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Saves the previous default handler before replacing it, so it can still be reached. The
     * directory path is external storage, then appName, then error, and it ends with a separator
     * so the file name can be appended directly.
     */
    public void init(String appName) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + appName + File.separator + "error"
                + File.separator;
    }

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handlerException returns false only for a null throwable. The crash is passed on only
        // then and only if a previous handler was saved; every other path kills the process and
        // exits.
        if (!handlerException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private boolean handlerException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        final StringBuffer buffer = new StringBuffer();
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        buffer.append("Time: " + time).append("\n");
        buffer.append("Phone :" + Build.MODEL).append("\n");
        buffer.append("Exception: ");

        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        String result = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            Throwable cause = ex;
            // Prints each throwable in the cause chain in turn, following getCause until it
            // returns null.
            do {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            } while (cause != null);

            result = stringWriter.toString();
        } catch (Exception ec) {
            ec.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(printWriter);
            CommonUtils.closeQuietly(stringWriter);
        }
        buffer.append(result);

        // The name reuses the header's yyyy_MM_dd_HH_mm_ss stamp. Passing isCreate true makes
        // createFile delete any existing file first, so the report goes into an empty file.
        String fileName = "crash-" + time + ".txt";
        FileUtils.writeStringToFile(buffer.toString(), logDir + fileName, true);
        return true;
    }
}
