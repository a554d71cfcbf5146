/*
 * Empty marker type passed as the second argument to ImageLoadTask, whose constructor ignores it.
 */
package com.zendavo.photoeditor.puzzle.select;

class LoaderToken {
    LoaderToken() {
    }
}
