/*
 * A Runnable that asks the activity's body and then its bucket menu to load their images, in that
 * order.
 */
package com.zendavo.photoeditor.puzzle.select;

class DeferredStartTask implements Runnable {

    final PuzzleSelectActivity activity;

    DeferredStartTask(PuzzleSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.body.loadImages();
        activity.bucketMenu.loadImages();
    }

}
