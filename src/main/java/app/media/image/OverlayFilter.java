package app.media.image;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.media.gpu.effect.ThumbnailProcessor;
import app.media.gpu.effect.filter.FilterItem;

/**
 * Lays a frame bitmap (with transparency) over the image, stretched to the image's size.
 */
public class OverlayFilter extends FilterItem {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
            + "}";

    private Bitmap bitmap;
    private int overlayTexture = -1;

    public OverlayFilter() {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        queueUpload();
    }

    /**
     * Frees the frame bitmap; the filter draws the image alone until a new one is set.
     */
    public void recycleBitmap() {
        Bitmap old = bitmap;
        bitmap = null;
        if (old != null && !old.isRecycled()) {
            old.recycle();
        }
    }

    private void queueUpload() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                Bitmap current = bitmap;
                if (current != null && !current.isRecycled()) {
                    overlayTexture = ThumbnailProcessor.loadTexture(current, overlayTexture);
                }
            }
        });
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        overlayTexture = -1;
        queueUpload();
    }

    @Override
    protected void onDestroy() {
        if (overlayTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
            overlayTexture = -1;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture == -1 || bitmap == null ? 0 : overlayTexture);
        GLES20.glUniform1i(uniform("inputImageTexture2"), 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
