/*
 * Callback that receives the mean absolute amplitude of each sample block read.
 */
package com.android.sourceforge.camera.background;

public interface AudioLevelListener {

    void onLevelChanged(int level);

}
