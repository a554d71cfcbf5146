package app.media.gpu.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.media.gpu.effect.filter.FilterItem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a bitmap through a FilterItem: on screen as the renderer of a GLSurfaceView, and off
 * screen (an EGL pbuffer made on the calling thread) to hand back the filtered bitmap at the
 * image's full size. The off-screen calls block, so they run off the UI thread. Both draw with
 * the library's quad and texture coordinates (bitmap row 0 at the top of the screen), so every
 * library filter, groups and second textures included, sees the image the way it expects.
 */
public class ThumbnailProcessor implements GLSurfaceView.Renderer {
    private final Context context;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer screenTextureBuffer;
    private GLSurfaceView glSurfaceView;
    private FilterItem filter;
    private Bitmap bitmap;
    private int textureId = -1;
    private boolean textureStale;
    private int surfaceWidth;
    private int surfaceHeight;
    private float backgroundRed;
    private float backgroundGreen;
    private float backgroundBlue;

    public ThumbnailProcessor(Context context) {
        this.context = context;
        cubeBuffer = toBuffer(GPUImageRenderer.CUBE);
        screenTextureBuffer = toBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
        filter = new FilterItem();
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.requestRender();
    }

    public FilterItem getFilter() {
        return filter;
    }

    public void setBackgroundColor(float red, float green, float blue) {
        backgroundRed = red;
        backgroundGreen = green;
        backgroundBlue = blue;
    }

    public void setImage(Bitmap bitmap) {
        synchronized (this) {
            this.bitmap = bitmap;
            textureStale = true;
        }
        requestRender();
    }

    public void setBitmap(Bitmap bitmap) {
        setImage(bitmap);
    }

    public void setFilter(FilterItem filter) {
        final FilterItem old;
        synchronized (this) {
            old = this.filter;
            this.filter = filter == null ? new FilterItem() : filter;
        }
        if (glSurfaceView != null && old != null && old != this.filter) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    old.destroy();
                }
            });
        }
        requestRender();
    }

    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    // ---- on screen ----

    @Override
    public void onSurfaceCreated(GL10 unused, javax.microedition.khronos.egl.EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        textureId = -1;
        textureStale = true;
        FilterItem current = filter;
        synchronized (current) {
            current.destroy();
            current.ifNeedInit();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        FilterItem current = filter;
        synchronized (current) {
            current.ifNeedInit();
            current.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Bitmap source;
        FilterItem current;
        boolean upload;
        synchronized (this) {
            source = bitmap;
            current = filter;
            upload = textureStale;
            textureStale = false;
        }
        if (source == null || source.isRecycled()) {
            return;
        }
        if (upload || textureId == OpenGlUtils.NO_TEXTURE) {
            textureId = loadTexture(source, textureId);
        }
        synchronized (current) {
            if (!current.isInitialized()) {
                current.ifNeedInit();
                current.onOutputSizeChanged(surfaceWidth, surfaceHeight);
            }
            current.onDraw(textureId, cubeBuffer, screenTextureBuffer);
        }
    }

    // ---- off screen ----

    /** The image at full size with the filter applied; null without an image. */
    public Bitmap getFilteredBitmap() {
        return renderBitmap();
    }

    public Bitmap renderBitmap() {
        Bitmap source;
        FilterItem current;
        synchronized (this) {
            source = bitmap;
            current = filter;
        }
        if (source == null || source.isRecycled()) {
            return null;
        }
        synchronized (current) {
            return renderOffscreen(source, current);
        }
    }

    /**
     * Same as renderBitmap for a processor shown on screen. The filter is built again in the
     * off-screen context (the screen's GL thread may be paused while its view is hidden, so it is
     * not waited for); the screen builds it again on its next frame.
     */
    public Bitmap captureBitmap() {
        Bitmap result = renderBitmap();
        requestRender();
        return result;
    }

    public Bitmap getBitmap() {
        return captureBitmap();
    }

    private Bitmap renderOffscreen(Bitmap source, FilterItem current) {
        int width = source.getWidth();
        int height = source.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0);
        if (count[0] == 0) {
            return null;
        }
        EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, eglContext);
        try {
            // Destroyed before anything is made here: the ids it deletes belong to another context.
            current.destroy();
            int texture = loadTexture(source, OpenGlUtils.NO_TEXTURE);
            current.ifNeedInit();
            current.onOutputSizeChanged(width, height);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0, 0, 0, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            current.onDraw(texture, cubeBuffer, screenTextureBuffer);
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            flipRows(pixels, width * 4, height);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels.position(0);
            result.copyPixelsFromBuffer(pixels);
            current.destroy();
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            return result;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, eglContext);
        }
    }

    /**
     * glReadPixels returns the bottom row first; swaps the rows so the top row comes first, as
     * the bitmap stores them.
     */
    private static void flipRows(ByteBuffer pixels, int stride, int height) {
        byte[] top = new byte[stride];
        byte[] bottom = new byte[stride];
        for (int i = 0, j = height - 1; i < j; i++, j--) {
            pixels.position(i * stride);
            pixels.get(top);
            pixels.position(j * stride);
            pixels.get(bottom);
            pixels.position(i * stride);
            pixels.put(bottom);
            pixels.position(j * stride);
            pixels.put(top);
        }
    }

    /**
     * Uploads the bitmap into a new texture, deleting oldTexture (the library's loadTexture only
     * refills a texture of the same size).
     */
    private static int loadTexture(Bitmap bitmap, int oldTexture) {
        if (oldTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{oldTexture}, 0);
        }
        return OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
    }
}
