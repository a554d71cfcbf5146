package lib.core.util.file;

import com.lb.library.DateFormatUtils;

/**
 * Names for files the app saves.
 */
public class FileNames {

    /**
     * A JPEG file name stamped with the current time, e.g. IMG_20240131_154502_123.jpg.
     */
    public static String newImageFileName() {
        return "IMG_" + DateFormatUtils.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS") + ".jpg";
    }
}
