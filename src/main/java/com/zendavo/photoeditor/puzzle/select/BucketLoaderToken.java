/*
 * Empty marker type passed as the second argument to BucketQueryTask, whose constructor ignores
 * it.
 */
package com.zendavo.photoeditor.puzzle.select;

class BucketLoaderToken {
    BucketLoaderToken() {
    }
}
