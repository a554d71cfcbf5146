/*
 * Click handler that switches the puzzle activity back to editor type 0 each time its view is
 * tapped.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import android.view.View;

import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;

class ActivityClickListener implements View.OnClickListener {
    final PuzzleActivity activity;

    ActivityClickListener(FreeEditor editor, PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setEditorType(0);
    }
}
