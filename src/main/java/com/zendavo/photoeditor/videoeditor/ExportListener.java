/*
 * Declares no methods; ExportCallback implements it, and callers cast to ExportCallback.
 */
package com.zendavo.photoeditor.videoeditor;

public interface ExportListener {
}
