/*
 * The constructor opens the microphone as 8000 Hz mono 16-bit PCM, starts recording and prepares
 * an AudioLevelThread. start() launches that thread, and stop() clears the shared running flag.
 * The worker then releases the recorder, sets it to null and calls notifyAll under this object's
 * monitor, which stop(true) waits for. If setup fails, no thread is created and start() does
 * nothing.
 */
package com.android.sourceforge.camera.background;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioLevelMeter {

    private Thread thread;

    /**
     * Volatile because stop() writes it on the caller's thread while the worker loop reads it.
     */
    volatile boolean running = true;

    int bufferSize = -1;

    boolean enabled = true;

    AudioRecord recorder;

    public AudioLevelMeter(AudioLevelListener callback)  {
        try {
            bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative error code for unsupported parameters, which
            // leaves the meter idle.
            if(bufferSize <= 0) return;

            synchronized(this) {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                notifyAll();
            }
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }

        synchronized(this) {
            if(recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                // Failed to initialize
                recorder.release();
                recorder = null;
                notifyAll();
                return;
            }
        }

        short[] buffer = new short[bufferSize];

        recorder.startRecording();

        thread = new AudioLevelThread(this, buffer, callback);
    }

    public void start() {
        if(thread != null) {
            thread.start();
        }
    }

    public void stop(boolean wait) {
        running = false;
        thread = null;

        // Only the worker thread nulls recorder, so a waiting stop needs start() to have run. If
        // setup failed, recorder is already null and this returns at once.
        if(wait) {
            synchronized(this) {
                while(recorder != null) {
                    try {
                        wait();
                    } catch(InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRecording() {
        synchronized(this) {
            return recorder != null;
        }
    }

}
