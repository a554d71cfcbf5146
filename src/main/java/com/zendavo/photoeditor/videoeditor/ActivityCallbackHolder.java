/*
 * Carries the VideoCutActivity reference that ThumbnailApplier reaches through when thumbnails
 * finish.
 */
package com.zendavo.photoeditor.videoeditor;

class ActivityCallbackHolder implements CutCallback {
    final VideoCutActivity activity;

    ActivityCallbackHolder(VideoCutActivity activity) {
        this.activity = activity;
    }
}
