/*
 * Holds the puzzle activity as the save task's listener in PuzzleActivity.save.
 */
package com.zendavo.photoeditor.puzzle.editor;

class ActivityHolder implements SaveListener {

    final PuzzleActivity activity;

    ActivityHolder(PuzzleActivity puzzleActivity) {
        activity = puzzleActivity;
    }


}
