/*
 * Draws an image cropped to a circle, with an optional filled disc behind it and an optional ring
 * border. Each image setter turns the current drawable into a Bitmap in loadBitmap. setupShader
 * then makes that Bitmap into a clamped BitmapShader whose matrix center-crops it into a square
 * centered in the padded content area, and onDraw paints circles with that shader. Size and
 * padding changes run setupShader again. The ready and pendingSetup flags defer any setup
 * requested while the superclass constructor is still running.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;

import app.media.CommonUtils;

public class CircleImageview extends ImageView {

    /**
     * Fixed scale type: setupShader always center-crops, so getScaleType reports this value
     * whatever was requested.
     */
    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * imageBounds is where the bitmap circle is painted and borderBounds is the square holding the
     * border ring; setupShader recomputes both.
     */
    private final RectF imageBounds = new RectF();
    private final RectF borderBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int fillColor = Color.TRANSPARENT;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    private boolean disableCircle;

    /**
     * setupShader derives both radii from the bounds, and onDraw subtracts a further 1.5dp from
     * each.
     */
    private float imageRadius;
    private float borderRadius;

    private ColorFilter colorFilter;

    /**
     * ready becomes true only at the end of a constructor. pendingSetup has no initializer, so a
     * true value set while the superclass constructor runs survives until the constructor checks
     * it.
     */
    private boolean ready;
    private boolean pendingSetup;
    private Context context;

    private boolean borderOverlay;

    public CircleImageview(Context context) {
        super(context);
        this.context = context;
        // Calls the superclass directly because the overridden setScaleType only validates and
        // never applies the value.
        super.setScaleType(SCALE_TYPE);
        ready = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    /**
     * Converts the current drawable into this.bitmap and rebuilds the shader. A BitmapDrawable
     * hands over its own Bitmap, and any other drawable is drawn into a new ARGB_8888 bitmap. The
     * bitmap stays null when disableCircle is set, when there is no drawable or when rendering
     * throws, and onDraw then draws nothing in circle mode.
     */
    private void loadBitmap() {
        Bitmap bitmap = null;
        if (!this.disableCircle) {
            Drawable drawable = this.getDrawable();
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable)drawable).getBitmap();
                } else {
                    try {
                        // A ColorDrawable has no intrinsic size, so it is rendered into a 2x2
                        // bitmap, which the clamped, scaled shader spreads over the whole circle.
                        // Any other drawable whose intrinsic width or height is not positive makes
                        // createBitmap throw, and the catch leaves the bitmap null.
                        Bitmap rendered = drawable instanceof ColorDrawable ? Bitmap.createBitmap(2, 2, CircleImageview.BITMAP_CONFIG) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CircleImageview.BITMAP_CONFIG);
                        Canvas canvas = new Canvas(rendered);
                        // The drawable is stretched to fill the whole bitmap before drawing into
                        // it.
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        bitmap = rendered;
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        this.bitmap = bitmap;
        this.setupShader();
    }

    /**
     * Rebuilds the paints, bounds, radii and shader matrix from the current bitmap, size, padding
     * and border settings; each call overwrites all derived state.
     */
    private void setupShader() {
        // While a constructor has not finished, the final RectF and Paint fields may not be
        // initialized yet, so the work is deferred.
        if (!this.ready) {
            this.pendingSetup = true;
            return;
        }
        // Before the first layout the view has no size; onSizeChanged calls back here once it
        // does.
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            return;
        }
         Bitmap bitmap = this.bitmap;
        // The invalidate still matters: a previously shown image must disappear, and onDraw
        // returns early on a null bitmap.
        if (bitmap == null) {
            this.invalidate();
            return;
        }
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        this.shader = new BitmapShader(bitmap, tileMode, tileMode);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);
        // The border is a stroke centered on its circle path, which is why borderRadius below
        // subtracts half the stroke width from each side.
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth((float)this.borderWidth);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);
        this.bitmapHeight = bitmap.getHeight();
        this.bitmapWidth = bitmap.getWidth();
        // i and j are the content width and height, and k is the side of the largest centered
        // square. Example: a 200x100 view with no padding gives k=100 and a square from (50,0) to
        // (150,100).
        int i = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int j = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int k = Math.min(i, j);
        float f = (float)this.getPaddingLeft() + (float)(i - k) / 2.0f;
        float f2 = (float)this.getPaddingTop() + (float)(j - k) / 2.0f;
        this.borderBounds.set(new RectF(f, f2, f + (float)k, f2 + (float)k));
        // With that 100 px square and borderWidth 4, borderRadius is (100-4)/2 = 48, so the 4 px
        // stroke spans radii 46 to 50 and its outer edge touches the square.
        this.borderRadius = Math.min((this.borderBounds.height() - (float)this.borderWidth) / 2.0f, (this.borderBounds.width() - (float)this.borderWidth) / 2.0f);
        this.imageBounds.set(this.borderBounds);
        // Unless the border overlays the image, the image square is shrunk by borderWidth-1 on
        // every side. With borderWidth 4 the 100 px square becomes 94 px and imageRadius becomes
        // 47; the reused k now holds borderWidth.
        if (!this.borderOverlay && (k = this.borderWidth) > 0) {
            this.imageBounds.inset((float)k - 1.0f, (float)k - 1.0f);
        }
        this.imageRadius = Math.min(this.imageBounds.height() / 2.0f, this.imageBounds.width() / 2.0f);
        Paint paint = this.imagePaint;
        if (paint != null) {
            paint.setColorFilter(this.colorFilter);
        }
        // Passing null resets the matrix to identity before the new scale and translation.
        this.shaderMatrix.set(null);
        i = this.bitmapWidth;
        float dy = 0.0f;
        float dx = 0.0f;
        // Compares aspect ratios by cross-multiplying. A bitmap that is relatively wider than the
        // bounds is scaled to the bounds' height and shifted sideways; otherwise it is scaled to
        // the width and shifted vertically. Example: a 400x200 bitmap in 100x100 bounds scales by
        // 0.5 to 200x100, and dx = (100-200)/2 = -50 shows the middle half.
        if ((float)i * this.imageBounds.height() > this.imageBounds.width() * (float)this.bitmapHeight) {
            f = this.imageBounds.height() / (float)this.bitmapHeight;
            dx = (this.imageBounds.width() - (float)this.bitmapWidth * f) * 0.5f;
        } else {
            f = this.imageBounds.width() / (float)this.bitmapWidth;
            dy = (this.imageBounds.height() - (float)this.bitmapHeight * f) * 0.5f;
        }
        this.shaderMatrix.setScale(f, f);
        // Each offset gets 0.5 added and is cast to int, then is shifted by the bounds' top-left
        // corner so the shader lines up with the circles drawn there.
        this.shaderMatrix.postTranslate((float)((int)(dx + 0.5f) ) + this.imageBounds.left, (float)((int)( dy + 0.5f)) + this.imageBounds.top);
        this.shader.setLocalMatrix(this.shaderMatrix);
        this.invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Reference equality: setting the same filter again skips a redundant invalidate.
        if (colorFilter == this.colorFilter) {
            return;
        }
        this.colorFilter = colorFilter;
        // imagePaint is still null if this runs during the superclass constructor, before the
        // field initializers.
        Paint paint = this.imagePaint;
        if (paint != null) {
            paint.setColorFilter(this.colorFilter);
        }
        this.invalidate();
    }

    public CircleImageview(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // onDraw passes context to dipToPx, so every constructor path assigns context.
        this.context = context;
        // The default fill 0 equals Color.TRANSPARENT, so no fill disc is drawn.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.CircleImageview, defStyle, 0);
        // getDimensionPixelSize returns pixels; a width of 0 means onDraw skips the ring.
        borderWidth=a.getDimensionPixelSize(R.styleable.CircleImageview_civ_border_width,0);
        borderColor=a.getColor(R.styleable.CircleImageview_civ_border_color, Color.BLACK);
        // When true, the image fills the whole square under the ring instead of being inset from
        // it.
        borderOverlay=a.getBoolean(R.styleable.CircleImageview_civ_border_overlay, false);
        fillColor=a.getColor(R.styleable.CircleImageview_civ_fill_color, 0);
        a.recycle();
        super.setScaleType(SCALE_TYPE);
        // Same deferred-setup handling as the one-argument constructor; here super() can reach the
        // image setters when the XML attributes name a source.
        ready = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    public CircleImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // With the circle disabled, plain ImageView drawing is used.
        if (disableCircle) {
            super.onDraw(canvas);
            return;
        }

        if (bitmap == null) {
            return;
        }
        // Every circle is drawn 1.5dp smaller than its computed radius.
        int lineWidth=CommonUtils.dipToPx(context, 1.5f);
        // The fill disc is drawn first, so it shows through transparent parts of the image.
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), imageRadius - lineWidth, fillPaint);
        }
        canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), imageRadius -lineWidth, imagePaint);
        // The ring uses borderBounds, so with borderOverlay it is drawn on top of the image edge.
        if (borderWidth > 0) {
            canvas.drawCircle(borderBounds.centerX(), borderBounds.centerY(), borderRadius - lineWidth, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The geometry depends on the view size, so the shader is rebuilt on each size change.
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }
    /**
     * Only {@link android.widget.ImageView.ScaleType#CENTER_CROP} is supported;
     * any other scale type throws.
     *
     * @param scaleType The desired scaling mode.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Even CENTER_CROP is not passed to the superclass here; the constructors apply it
        // directly.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is accepted silently and not forwarded.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // ImageView stores the drawable first, because loadBitmap reads it back through
        // getDrawable.
        super.setImageBitmap(bm);
        loadBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        loadBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        loadBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        loadBitmap();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding shrinks the content square, so the geometry is recomputed.
        super.setPadding(left, top, right, bottom);
        setupShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        setupShader();
    }
}
