/*
 * Wraps a stream so that read and skip never throw. An IOException is stored and reported as end
 * of stream (-1 for reads, 0 for skip), and callers check getException afterwards. Instances are
 * recycled through a static queue: obtain takes one or creates it and sets the wrapped stream, and
 * release clears both fields and returns it to the queue. After release an instance must not be
 * used, since wrapped is null and the same object may be handed out again.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Shared by all threads; each access synchronizes on the queue itself.
     */
    private static final Queue POOL = ImageUtils.newQueue(0);
    public static ExceptionCatchingInputStream obtain(InputStream toWrap) {
        ExceptionCatchingInputStream result;
        synchronized(POOL) {
            result = (ExceptionCatchingInputStream)POOL.poll();
        }

        if(result == null) {
            result = new ExceptionCatchingInputStream();
        }

        // A pooled instance has already had its exception cleared by release, so no stale failure
        // carries over to the new stream.
        result.wrapped = toWrap;
        return result;
    }

    private InputStream wrapped;
    private IOException exception;

    ExceptionCatchingInputStream() {
    }

    public IOException getException() {
        return this.exception;
    }

    public int available() throws IOException {
        return this.wrapped.available();
    }

    public void release() {
        this.exception = null;
        this.wrapped = null;
        synchronized(POOL) {
            POOL.offer(this);
        }
    }

    /**
     * close, available, mark and reset delegate directly and can still throw; only read and skip
     * catch IOException.
     */
    public void close() throws IOException {
        this.wrapped.close();
    }

    public void mark(int readlimit) {
        this.wrapped.mark(readlimit);
    }

    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    public int read() {
        int toReturn;
        try {
            toReturn = this.wrapped.read();
        } catch (IOException e) {
            // Only the latest failure is kept; a later failure overwrites an earlier one.
            this.exception = e;
            toReturn = -1;
        }

        return toReturn;
    }

    public int read(byte[] buffer) {
        int toReturn;
        try {
            toReturn = this.wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            toReturn = -1;
        }

        return toReturn;
    }

    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int toReturn;
        try {
            toReturn = this.wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            toReturn = -1;
        }

        return toReturn;
    }

    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    public long skip(long byteCount) {
        long toReturn;
        try {
            toReturn = this.wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            // A failed skip reports 0 bytes skipped rather than -1.
            toReturn = 0L;
        }

        return toReturn;
    }
}
