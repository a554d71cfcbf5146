/*
 * Process-wide pool of 64 KiB byte buffers. get reuses a pooled buffer or allocates a fresh one,
 * and put offers a buffer back for reuse. Every queue access synchronizes on the queue itself.
 */
package app.util;

import android.util.Log;

import java.util.Queue;

 public final class ByteArrayPool {

    private static final ByteArrayPool INSTANCE = new ByteArrayPool();
    private final Queue pool;

    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    private ByteArrayPool() {
        this.pool = ImageUtils.newQueue(0);
    }

    public boolean put(byte[] buffer) {
        boolean accepted = false;
        // Only buffers of exactly 65536 bytes are kept, and at most 32 of them (2 MiB in total).
        // put returns false for any other buffer, which is then not retained.
        if(buffer.length == 65536) {
            synchronized(this.pool) {
                if(this.pool.size() < 32) {
                    accepted = true;
                    this.pool.offer(buffer);
                }
            }
        }

        return accepted;
    }

    public byte[] get() {
        byte[] buffer;
        synchronized(this.pool) {
            buffer = (byte[])this.pool.poll();
        }

        if(buffer == null) {
            buffer = new byte[65536];
            if(Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
        }

        return buffer;
    }
}
