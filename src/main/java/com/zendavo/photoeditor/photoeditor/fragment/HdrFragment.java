/*
 * Previews and applies the Android media AutoFixEffect to the current image on a GLSurfaceView.
 * When the surface is created, the source bitmap is uploaded to texture 0 and an EffectContext is
 * made. Each draw applies the effect from texture 0 into texture 1 and then draws texture 1. The
 * seek bar sets the effect's scale and requests a redraw, because the view renders only when
 * dirty. OK queues HdrRenderRunnable on the GL thread to read texture 1 back into a bitmap, which
 * reaches the activity on the UI thread; onDrawFrame and onProgressChanged both lock this instance
 * around the effect field.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.gl.render.TextureRenderer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HdrFragment extends android.support.v4.app.Fragment implements GLSurfaceView.Renderer, SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {
    PhotoEditorActivity activity;
    /**
     * The image being edited, taken from EditHistory in onCreateView; its size is used for the
     * effect, the renderer and the read-back.
     */
    Bitmap sourceBitmap;
    private GLSurfaceView glView;
    private AppCompatSeekBar seekBar;
    /**
     * Index 0 holds the uploaded source, and index 1 receives the effect output that is drawn and
     * read back.
     */
    int[] textures = new int[2];
    private TextView valueText;
    private TextureRenderer renderer = new TextureRenderer();
    private EffectContext effectContext;
    /**
     * Created on the GL thread in onDrawFrame, reset to null whenever a surface is created, and
     * guarded by this object's lock.
     */
    private Effect effect;

    @Override // android.opengl.GLSurfaceView.Renderer
    public synchronized void onDrawFrame(GL10 gl10) {
        // Clears first so areas outside the drawn texture show the background color set in
        // onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The effect is created on the first frame of each GL context because effectContext
        // exists only after onSurfaceCreated on the GL thread. It starts at the seek bar's scale.
        if (this.effect == null) {
            this.effect = this.effectContext.getFactory().createEffect("android.media.effect.effects.AutoFixEffect");
            // Progress maps to scale by dividing by 100, so 50 becomes 0.5 and the reset value 0
            // becomes 0.0.
            this.effect.setParameter("scale", ((float) this.seekBar.getProgress()) / 100.0f);
        }
        // A failing apply is only logged; texture 1 is still drawn with whatever it last held.
        try {
            if (this.effect != null) {
                this.effect.apply(this.textures[0], this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.textures[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.renderer.drawTexture(this.textures[1]);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        int color = this.activity.getResources().getColor(R.color.content_background_color);
        // Background color channels are converted from 0..255 to the 0..1 floats that glClearColor
        // takes.
        GLES20.glClearColor(((float) Color.red(color)) / 255.0f, ((float) Color.green(color)) / 255.0f, ((float) Color.blue(color)) / 255.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // This needs the GL context current on this thread, which holds inside onSurfaceCreated.
        this.effectContext = EffectContext.createWithCurrentGlContext();
        // An effect made in an earlier, lost context cannot run in this one.
        this.effect = null;
        this.renderer.init();
        // Both textures are generated for every new surface. Only texture 0 gets image data and
        // parameters here; texture 1 is written by effect.apply.
        GLES20.glGenTextures(2, this.textures, 0);
        this.renderer.setTextureSize(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.sourceBitmap, 0);
        // Linear filtering with edge clamping, which GLES 2.0 requires for textures whose sides
        // are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    // Reads the given texture back into a bitmap through a temporary framebuffer
    public Bitmap textureToBitmap(int texture, int width, int height) {
        // Must run on the GL thread with the context current, which is why HdrRenderRunnable is
        // queued with queueEvent.
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        // Four bytes per RGBA pixel, so 1000x800 needs 3,200,000 bytes; that layout matches
        // ARGB_8888, so copyPixelsFromBuffer can fill the bitmap directly.
        ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        // Rebinding 0 restores the default framebuffer before the temporary one is deleted.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        return bitmap;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            this.activity.onBackPressed();
        } else if (id == R.id.ok_btn) {
            // The read-back touches GL textures, so it runs on the GL thread instead of here on
            // the UI thread.
            this.glView.queueEvent(new HdrRenderRunnable(this));
        } else if (id == R.id.btn_reset) {
            // When this changes the progress, onProgressChanged updates the text, the scale and
            // the view.
            this.seekBar.setProgress(0);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_hdr, null);
        inflate.setOnTouchListener(this);
        this.sourceBitmap = EditHistory.getInstance().getCurrentBitmap();
        this.glView = (GLSurfaceView) inflate.findViewById(R.id.gl_surface_view);
        // An OpenGL ES 2.0 context, matching the GLES20 calls used throughout.
        this.glView.setEGLContextClientVersion(2);
        this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.glView.setRenderer(this);
        this.glView.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.seekBar = (AppCompatSeekBar) inflate.findViewById(R.id.hdr_seek_bar);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.valueText = (TextView) inflate.findViewById(R.id.hdr_value_txt);
        this.valueText.setText("0");
        inflate.findViewById(R.id.btn_reset).setOnClickListener(this);
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(this);
        inflate.findViewById(R.id.ok_btn).setOnClickListener(this);
        return inflate;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.valueText.setText(String.valueOf(progress));
        // Before the first frame there is no effect yet; it then starts at this progress.
        synchronized (this) {
            // The lock keeps this update from overlapping onDrawFrame, which creates and applies
            // the effect on the GL thread.
            if (this.effect != null) {
                this.effect.setParameter("scale", Float.valueOf(((float) progress) / 100.0f));
            }
        }
        // The view renders only when dirty, so each change must request a frame.
        this.glView.requestRender();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        TextureRenderer renderer2 = this.renderer;
        if (renderer2 != null) {
            renderer2.setViewportSize(width, height);
        }
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch on the root so touches do not reach views under the panel.
        return true;
    }
}
