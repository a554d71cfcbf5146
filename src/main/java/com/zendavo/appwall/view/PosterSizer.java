/*
 * Fits a poster ImageView to its laid-out width by giving it a height that keeps the drawable's
 * aspect ratio.
 */
package com.zendavo.appwall.view;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

class PosterSizer implements Runnable {
    final ImageView imageView;

    PosterSizer(ImageGiftDialogView imageGiftDialogView, ImageView posterImageView) {
        this.imageView = posterImageView;
    }

    @Override public void run() {
        Drawable drawable = imageView.getDrawable();
        // Drawables with no intrinsic size report -1, so they leave the view untouched.
        if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            int viewWidth = imageView.getWidth();
            // Scale the height to the view's width, keeping the
            // poster's aspect ratio.
            int imageHeight =
                    (int) ((float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() * viewWidth);
            // Example: a 600x300 poster in a view 900 px wide gets a height of 450 px; the new
            // params carry no margins or gravity.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(viewWidth, imageHeight);
            imageView.setLayoutParams(layoutParams);
        }
    }
}
