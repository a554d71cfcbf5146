package com.zendavo.photoeditor.photoeditor.media;

/**
 * The same callback as ScanListener, under the name the video export uses.
 */
public interface ScanCallback extends ScanListener {
}
