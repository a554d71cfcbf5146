/*
 * Drawable that draws one bitmap through a matrix recomputed whenever its bounds change, clipped
 * to those bounds. The constructor sets the scale type to CENTER_CROP. onBoundsChange also handles
 * CENTER and CENTER_INSIDE and leaves the identity matrix for any other type. Alpha and colour
 * filter are applied to the Paint used for drawing.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ScaledBitmapDrawable extends Drawable {

  private Matrix matrix;
  private Paint paint;

  private Bitmap bitmap;

  private ImageView.ScaleType scaleType;

  public ScaledBitmapDrawable(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.matrix = new Matrix();
    this.scaleType = ImageView.ScaleType.CENTER_CROP;
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();
    // CENTER_CROP scaling overhangs the bounds on one axis, so the clip trims the overhang, and
    // save and restore keep that clip from affecting later drawing.
    canvas.clipRect(getBounds());
    canvas.drawBitmap(bitmap, matrix, paint);
    canvas.restore();
  }

  @Override
  public int getOpacity() {
    // Reports TRANSLUCENT whatever the bitmap contains.
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {

    int bW = bitmap.getWidth();
    int bH = bitmap.getHeight();
    matrix.reset();

    float dX = 0, dY = 0;
    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
      float scale;

      // Compares aspect ratios by cross-multiplying. When the bounds are relatively taller, height
      // sets the scale and the width overflow is centred; e.g. 100x100 into 200x400 gives scale 4
      // and dX = (200 - 400) / 2 = -100.
      if (bounds.height() * bW > bounds.width() * bH) {
        scale = (float) bounds.height() / (float) bH;
        dX = (bounds.width() - scale * bW) * 0.5f;
      } else {
        scale = (float) bounds.width() / (float) bW;
        dY = (bounds.height() - scale * bH) * 0.5f;
      }
      matrix.setScale(scale, scale);
      // Adding 0.5 before truncating rounds the offsets, and the bounds origin is added so the
      // image follows where the bounds sit.
      matrix.postTranslate(bounds.left + (int) (dX + 0.5f), bounds.top + (int) (dY + 0.5f));
    } else if (scaleType == ImageView.ScaleType.CENTER) {
      matrix.setTranslate((int) (((bounds.width() - bW) * 0.5f) + 0.5f), (int) (((bounds.height() - bH) * 0.5f) + 0.5f));
    } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
      float scale;
      // A bitmap that already fits is never enlarged; otherwise the smaller ratio wins, e.g.
      // 400x200 into 200x200 gives scale 0.5 and dY = 50.
      if (bW <= bounds.width() && bH <= bounds.height()) {
        scale = 1f;
      } else {
        float scaleX = (float) bounds.width() / (float) bW;
        float scaleY = (float) bounds.height() / (float) bH;
        scale = Math.min(scaleX, scaleY);
      }
      dX = (int) (((bounds.width() - bW * scale) * 0.5f) + 0.5f);
      dY = (int) (((bounds.height() - bH * scale) * 0.5f) + 0.5f);
      matrix.setScale(scale, scale);
      matrix.postTranslate(dX, dY);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }
}
