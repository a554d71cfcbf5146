/*
 * Runs a task on the process-wide SharedExecutor.
 */
package com.android.sourceforge.camera.background.executor;

public class BackgroundExecutor {

    public static void execute(Runnable runnable) {
        SharedExecutor.getExecutor().execute(runnable);
    }
}
