/*
 * Lets the activity drive template and free editors alike: attach to a container, park and restore
 * state, take picked images, render output.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.zendavo.photoeditor.puzzle.select.SelectImage;

public interface PuzzleEditor {

    public Object getState();

    public void restoreState(Object o);

    public void attachTo(ViewGroup viewgroup);

    public void setImageFromPath(int mode, SelectImage image, String path);

    public Bitmap renderBitmap();
}
