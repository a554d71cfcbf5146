/*
 * Static helpers used around image loading: hex encoding of digest bytes, bitmap byte sizing, a
 * list copy, the ArrayDeque factory used by the pools in this package, and checks for the main
 * thread and for target dimensions.
 */
package app.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public final class ImageUtils {
	private static final char[] hexDigits = "0123456789abcdef".toCharArray();
	private static final char[] hexBuffer = new char[64];

	public static String toHexString(byte[] digestedBytes) {
        // The shared buffer is written under its own lock so concurrent callers cannot interleave
        // characters; new String copies it before the lock is released.
        synchronized(hexBuffer) {
            char[] result = hexBuffer;

            for(int i = 0; i < digestedBytes.length; ++i) {
                // Each byte is masked to 0..255 and split into nibbles: 175 gives 175>>>4 = 10,
                // written as 'a', and 175&15 = 15, written as 'f'.
                int value = digestedBytes[i] & 255;
                result[i * 2] = hexDigits[value >>> 4];
                result[i * 2 + 1] = hexDigits[value & 15];
            }

            return new String(result);
        }
    }

    public static int getBitmapSize(int width, int height, Bitmap.Config config) {
        int bytesPerPixel = 4;
        if(config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        // Bytes per pixel are 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, and 4 otherwise, and a
        // null config counts as ARGB_8888. For example, a 100x50 RGB_565 bitmap gives 100*50*2 =
        // 10000.
        switch(config) {
        case ALPHA_8:
            bytesPerPixel = 1;
            break;
        case RGB_565:
        case ARGB_4444:
            bytesPerPixel = 2;
            break;
        default:
            bytesPerPixel = 4;
            break;
        }
        return width * height * bytesPerPixel;
    }

    @TargetApi(19)
    public static int getBitmapByteCount(Bitmap bitmap) {
        // On API 19 and up, getAllocationByteCount is tried first; below that, or if it throws
        // NullPointerException, the size is row bytes times height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
            }
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static List copyToList(Collection data) {
    	// Copies into a new ArrayList sized to the collection, so later changes to either one do
    	// not affect the other.
    	List result = new ArrayList(data.size());
        Iterator iterator = data.iterator();

        while(iterator.hasNext()) {
            Object datum = iterator.next();
            result.add(datum);
        }

        return result;
    }

    public static Queue newQueue(int initialSize) {
        return new ArrayDeque(initialSize);
    }

    public static void assertMainThread() {
        if(!isMainThread()) {
            // Callers off the main thread get IllegalArgumentException.
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isValidDimensions(int width, int height) {
        // Integer.MIN_VALUE is accepted as a special size value
        boolean hasValidWidth = width > 0 || width == Integer.MIN_VALUE;
        boolean hasValidHeight = height > 0 || height == Integer.MIN_VALUE;
        // For example (100, 200) and (Integer.MIN_VALUE, 50) pass, while 0 or any other negative
        // value in either position fails.
        return hasValidWidth && hasValidHeight;
    }

    public static boolean isBackgroundThread() {
        return !isMainThread();
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null from myLooper and so counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
