package app.media.gpu.effect.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter that runs a list of filters in order: each one draws into an off-screen texture that
 * the next one reads, and the last one draws into the bound framebuffer.
 */
public class FilterGroup extends FilterItem {
    /** Texture coordinates that keep a framebuffer texture the way it was drawn. */
    private static final float[] TEXTURE_IDENTITY = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final List<FilterItem> filters;
    private final FloatBuffer identityBuffer;
    private int[] frameBuffers;
    private int[] frameBufferTextures;

    public FilterGroup(List<? extends FilterItem> filters) {
        this.filters = new ArrayList<>();
        if (filters != null) {
            this.filters.addAll(filters);
        }
        identityBuffer = ByteBuffer.allocateDirect(TEXTURE_IDENTITY.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        identityBuffer.put(TEXTURE_IDENTITY).position(0);
    }

    @Override
    protected void onInit() {
        super.onInit();
        for (FilterItem filter : filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    protected void onDestroy() {
        destroyFrameBuffers();
        for (FilterItem filter : filters) {
            filter.destroy();
        }
    }

    private void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (frameBuffers != null) {
            destroyFrameBuffers();
        }
        for (FilterItem filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        int count = filters.size() - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!isInitialized() || filters.isEmpty()) {
            return;
        }
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int previousTexture = textureId;
        int last = filters.size() - 1;
        for (int i = 0; i <= last; i++) {
            FilterItem filter = filters.get(i);
            boolean isLast = i == last;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, isLast ? target[0] : frameBuffers[i]);
            if (!isLast) {
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            // The first pass maps the source the caller's way; later passes read their own
            // framebuffer textures unchanged.
            filter.onDraw(previousTexture, cubeBuffer, i == 0 ? textureBuffer : identityBuffer);
            if (!isLast) {
                previousTexture = frameBufferTextures[i];
            }
        }
    }
}
