/*
 * Renders one GL texture to the default framebuffer as a quad whose corners are scaled so the
 * image keeps its aspect ratio inside the viewport. init must run on the GL thread with a current
 * context before drawTexture, because it compiles the program and looks up its handles.
 * setTextureSize and setViewportSize each store one pair of sizes and then recompute the quad.
 * Until both pairs are positive, the quad stays at full screen.
 */
package com.zendavo.photoeditor.photoeditor.gl.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture as a quad fitted inside the viewport with its aspect ratio kept (the rest
 * of the viewport keeps the clear colour). GL thread only.
 */
public class TextureRenderer {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 a_position;\n"
            + "attribute vec2 a_texcoord;\n"
            + "varying vec2 v_texcoord;\n"
            + "void main() {\n"
            + "    gl_Position = a_position;\n"
            + "    v_texcoord = a_texcoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "uniform sampler2D tex_sampler;\n"
            + "varying vec2 v_texcoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
            + "}\n";
    /** Bitmap row 0 (texture t = 0) at the top of the screen. */
    private static final float[] TEXTURE_VERTICES = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Full-screen quad in triangle-strip order: bottom left, bottom right, top left, top right.
     * TEXTURE_VERTICES lists its pairs in the same corner order.
     */
    private static final float[] POSITION_VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private int program;
    private int texSamplerHandle;
    private int texCoordHandle;
    private int positionHandle;
    private final FloatBuffer texVertices;
    /**
     * Not final because computeOutputVertices replaces it with a fitted quad whenever either size
     * changes.
     */
    private FloatBuffer posVertices;
    private int viewWidth;
    private int viewHeight;
    private int texWidth;
    private int texHeight;

    public TextureRenderer() {
        texVertices = toBuffer(TEXTURE_VERTICES);
        posVertices = toBuffer(POSITION_VERTICES);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads vertex data from native memory, so the buffer is direct, uses native byte order
        // and takes 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to position 0 so that glVertexAttribPointer reads from the first float.
        buffer.put(values).position(0);
        return buffer;
    }

    public void init() {
        program = jp.co.cyberagent.android.gpuimage.util.OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        texSamplerHandle = GLES20.glGetUniformLocation(program, "tex_sampler");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_texcoord");
        positionHandle = GLES20.glGetAttribLocation(program, "a_position");
    }

    public void setTextureSize(int width, int height) {
        texWidth = width;
        texHeight = height;
        computeOutputVertices();
    }

    public void setViewportSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        computeOutputVertices();
    }

    /**
     * Binds framebuffer 0, so drawing always goes to the screen surface and not to any offscreen
     * target that was bound before.
     */
    public void drawTexture(int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(program);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Blending is off so texture pixels, including transparent ones, replace the cleared
        // colour instead of mixing with it.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texVertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, posVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(texSamplerHandle, 0);
        // Clears before drawing so the areas outside the fitted quad show the clear colour.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void computeOutputVertices() {
        // If any size is zero or negative, the previous vertices are kept. This also avoids
        // dividing by a zero height.
        if (texWidth <= 0 || texHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float imageAspect = texWidth / (float) texHeight;
        float viewAspect = viewWidth / (float) viewHeight;
        // Example: a 200x100 texture (aspect 2) in a 400x100 view (aspect 4) gives 2, so x spans
        // ±0.5. In a 100x100 view (aspect 1) it gives 0.5, so the else branch makes y span ±0.5.
        float relativeAspect = viewAspect / imageAspect;
        float x0, y0, x1, y1;
        if (relativeAspect > 1.0f) {
            // The view is wider than the image: bars left and right.
            x0 = -1.0f / relativeAspect;
            y0 = -1.0f;
            x1 = 1.0f / relativeAspect;
            y1 = 1.0f;
        } else {
            // The view is narrower than the image, or has the same shape: the quad fills the width
            // and leaves bars at the top and bottom.
            x0 = -1.0f;
            y0 = -relativeAspect;
            x1 = 1.0f;
            y1 = relativeAspect;
        }
        posVertices = toBuffer(new float[]{x0, y0, x1, y0, x0, y1, x1, y1});
    }
}
