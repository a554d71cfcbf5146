/*
 * Worker loop for AudioLevelMeter; it reads the meter's recorder, buffer size and flags directly.
 */
package com.android.sourceforge.camera.background;

class AudioLevelThread extends Thread {

    final AudioLevelMeter recorder;

    final short[] buffer;
    final AudioLevelListener callback;

    AudioLevelThread(AudioLevelMeter recorder, short[] buffer, AudioLevelListener callback) {
        this.recorder = recorder;
        this.buffer = buffer;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Loops until stop() clears running; while enabled is false it skips reading.
        while(recorder.running) {
            if(recorder.enabled) {
                try {
                    int n = recorder.recorder.read(buffer, 0, recorder.bufferSize);
                    if(n > 0) {
                        int s = 0;
                        int m = 0;
                        int value;
                        for(int i = 0; i < n; i++) {
                            value = Math.abs((int)buffer[i]);
                            s += value;
                            m = Math.max(m, value);
                        }
                        // Mean of absolute sample values. For example, samples 100 and -300 give s
                        // = 400 and n = 2, so avg is 200.
                        int avg = s / n;
                        callback.onLevelChanged(avg);
                    }
                } catch(Exception e) {
                    // A failed read is printed and the loop carries on.
                    e.printStackTrace();
                }
            }
        }

        // Done under the meter's monitor so stop(true) and isRecording see the null, and the
        // waiting caller is woken.
        synchronized(recorder) {
            recorder.recorder.release();
            recorder.recorder = null;
            recorder.notifyAll();
        }
    }

}
