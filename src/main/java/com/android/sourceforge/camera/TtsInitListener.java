package com.android.sourceforge.camera;

import android.speech.tts.TextToSpeech;

/**
 * Receives the engine's init status and marks the owning activity's text-to-speech as ready.
 */
class TtsInitListener implements TextToSpeech.OnInitListener {
    final TtsStarter initRunner;

    TtsInitListener(TtsStarter ttsStarter) {
        initRunner = ttsStarter;
    }

    @Override
    public void onInit(int i) {
        // Zero is TextToSpeech.SUCCESS; any other status leaves ttsReady unchanged.
        if (i == 0) {
            initRunner.activity.ttsReady = true;
        }
    }
}
