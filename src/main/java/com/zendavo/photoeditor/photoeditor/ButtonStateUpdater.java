/*
 * Turns the undo and redo stack sizes into toolbar button states. Undo needs more than one entry,
 * because undo must leave an image on top to display, and redo needs at least one. When neither is
 * possible, the whole button group is hidden.
 */
package com.zendavo.photoeditor.photoeditor;

import android.view.View;

class ButtonStateUpdater implements Runnable
{
    final PhotoEditorActivity activity;
    final int undoSize;
    final int redoSize;

    ButtonStateUpdater(PhotoEditorActivity p, int u, int r)
    {
        this.activity = p;
        this.undoSize = u;
        this.redoSize = r;
    }

    @Override
    public void run()
    {
        activity.undoButton.setEnabled(undoSize > 1);
        activity.undoButton.setAlpha(undoSize > 1 ? 1.f : 0.4f);
        activity.redoButton.setEnabled(redoSize > 0);
        activity.redoButton.setAlpha(redoSize > 0 ? 1.f : 0.4f);
        if (undoSize <= 1 && redoSize <= 0)
            activity.toolbarButtons.setVisibility(View.INVISIBLE);
        else
            activity.toolbarButtons.setVisibility(View.VISIBLE);
    }
}
