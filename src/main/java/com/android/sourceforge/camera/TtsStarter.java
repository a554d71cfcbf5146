/*
 * Runnable that creates the activity's TextToSpeech engine when run, with a TtsInitListener that
 * sets ttsReady once initialisation succeeds.
 */
package com.android.sourceforge.camera;

import android.speech.tts.TextToSpeech;

class TtsStarter implements Runnable {
    final MainActivity activity;

    TtsStarter(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = activity;
        mainActivity.textToSpeech = new TextToSpeech(mainActivity, new TtsInitListener(this));
    }
}
