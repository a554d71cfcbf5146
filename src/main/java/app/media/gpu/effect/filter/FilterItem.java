package app.media.gpu.effect.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base GL filter of the app: a GPUImage filter with a name for the lists. A subclass either gives
 * its own fragment shader, or hands a library filter to the protected constructor, which then
 * does the work (built, sized, drawn and destroyed with this one).
 */
public class FilterItem extends GPUImageFilter {
    /** The library filter doing the work, or null when this filter draws its own shader. */
    private final GPUImageFilter libraryFilter;

    public FilterItem() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public FilterItem(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        libraryFilter = null;
    }

    protected FilterItem(GPUImageFilter libraryFilter) {
        this.libraryFilter = libraryFilter;
    }

    /**
     * The string resource naming this filter in lists; -1 for "no filter".
     */
    public int getNameRes() {
        return -1;
    }

    /**
     * The library filter doing the work, or null for a filter with its own shader.
     */
    protected GPUImageFilter getLibraryFilter() {
        return libraryFilter;
    }

    @Override
    public void onInit() {
        super.onInit();
        if (libraryFilter != null) {
            libraryFilter.ifNeedInit();
        }
    }

    @Override
    public void onDestroy() {
        if (libraryFilter != null) {
            libraryFilter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (libraryFilter != null) {
            libraryFilter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (libraryFilter == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        runPendingOnDrawTasks();
        if (isInitialized()) {
            libraryFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    // The library sets uniforms by location, known only once the program is built; these look
    // the name up on the GL thread, so they can be called at any time.

    protected void setFloat(final String name, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(GLES20.glGetUniformLocation(getProgram(), name), value);
            }
        });
    }

    protected void setFloatVec2(final String name, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(getProgram(), name), 1, FloatBuffer.wrap(value));
            }
        });
    }

    protected void setUniformMatrix4f(final String name, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(getProgram(), name), 1, false, matrix, 0);
            }
        });
    }
}
