/*
 * Holds a page's root view with its gesture image and play icon, looked up once by id so the pager
 * adapter can reuse the holder on any page.
 */
package com.android.sourceforge.camera.gallery;

import android.view.View;
import android.widget.ImageView;

import com.android.sourceforge.camera.myview.GestureImageView;
import com.cameraforphone11.camerapromax.R;

public class ImageHolder {
    public GestureImageView image;
    public ImageView playIcon;
    public final View view;

    public ImageHolder(View view) {
        this.view = view;
        this.image = (GestureImageView) view.findViewById(R.id.gesture_img);
        this.playIcon = (ImageView) view.findViewById(R.id.iv_play_video);
    }
}
