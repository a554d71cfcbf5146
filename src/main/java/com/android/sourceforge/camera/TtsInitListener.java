/*
 * Callback for TextToSpeech initialisation: on SUCCESS it sets ttsReady on the activity, reached
 * through the TtsStarter that created it.
 */
package com.android.sourceforge.camera;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener {
    final TtsStarter initRunner;

    TtsInitListener(TtsStarter ttsStarter) {
        initRunner = ttsStarter;
    }

    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS leaves ttsReady unchanged.
        if (status == TextToSpeech.SUCCESS) {
            initRunner.activity.ttsReady = true;
        }
    }
}
