/*
 * Orders camera sizes by width plus height, largest first; for example, 1920x1080 (3000) sorts
 * before 1280x720 (2000).
 */
package com.android.sourceforge.camera.background;

import android.hardware.Camera;

import java.util.Comparator;

final class SizeComparator implements Comparator {

    SizeComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Camera.Size size1 = (Camera.Size) lhs;
        Camera.Size size2 = (Camera.Size) rhs;
        return (size2.width + size2.height) - (size1.width + size1.height);
    }
}
