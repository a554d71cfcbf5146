/*
 * Declares a callback type with no methods.
 */
package com.zendavo.photoeditor.videoeditor;

public interface CutCallback {
}
