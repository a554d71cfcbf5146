/*
 * Selects whether a BrushFill paints a solid color or a bitmap shader.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

public enum FillType {

	COLOR,
	BITMAP
}
