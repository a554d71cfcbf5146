package com.zendavo.photoeditor.photoeditor.view.gesture.draw;

/**
 * Declares no members; ItemRenderer.draw receives it together with the canvas.
 */
public interface RenderTarget {

}
