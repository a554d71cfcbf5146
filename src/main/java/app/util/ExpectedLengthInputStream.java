/*
 * Filter that checks a stream delivers the number of bytes announced for it. It counts bytes as
 * they are read. If the underlying stream ends early, it throws an IOException giving the expected
 * and actual counts instead of returning -1. The count-changing methods are synchronized so
 * concurrent reads keep it consistent.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    private final long expectedLength;
    private int bytesRead;

    public static InputStream wrap(InputStream other, long length) {
        return new ExpectedLengthInputStream(other, length);
    }

    ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    public synchronized int available() throws IOException {
        // Reports at least the bytes still owed: with expectedLength 1000 and 400 read, it returns
        // 600 even if the source has less buffered.
        return (int)Math.max(this.expectedLength - (long)this.bytesRead, (long)this.in.available());
    }

    public synchronized int read() throws IOException {
        int result = super.read();
        // A successful single-byte read counts as 1; end of stream is passed on as -1 so the
        // length check runs.
        this.onBytesRead(result >= 0 ? 1 : -1);
        return result;
    }

    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so counting happens in one place.
        return this.read(buffer, 0, buffer.length);
    }

    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        return this.onBytesRead(read);
    }

    private int onBytesRead(int read) throws IOException {
        if(read >= 0) {
            this.bytesRead += read;
        } else if(this.expectedLength - (long)this.bytesRead > 0L) {
            throw new IOException(new StringBuilder("Failed to read all expected data, expected: ").append(this.expectedLength).append(", but read: ").append(this.bytesRead).toString());
        }

        return read;
    }
}
