/*
 * Lazily creates one thread pool shared by every background task. The core size is 1 and the queue
 * is unbounded, so the pool does not grow beyond one thread: tasks run one at a time, in
 * submission order.
 */
package com.android.sourceforge.camera.background.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SharedExecutor {

    private static Executor executor = null;

    public static Executor getExecutor() {
        // The double check builds the executor only once, even if several threads call this method
        // first at the same time.
        if (executor == null) {
            synchronized (SharedExecutor.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(1, 2, 60, TimeUnit
                            .SECONDS, new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        return executor;
    }
}
