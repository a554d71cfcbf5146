/*
 * Handles speech recognition results for MainActivity's voice-triggered capture. Only onResults
 * acts: if any candidate phrase contains "cheese", ignoring case, it calls triggerNoiseCapture.
 * Otherwise it shows the top candidate followed by "?" as a toast. Every other recognizer
 * callback, including errors, does nothing.
 */
package com.android.sourceforge.camera;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;

class SpeechRecognitionListener implements RecognitionListener {

    final MainActivity activity;

    SpeechRecognitionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float v) {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int i) {

    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> strList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        boolean cheeseDetected = false;
        // strList is null when the bundle has no results, and the loop condition guards that case;
        // the loop keeps going after a match.
        for (int j = 0; strList != null && j < strList.size(); j++) {
            // Lowercasing with Locale.US keeps the match stable under locales such as Turkish,
            // where "I" lowercases differently.
            String text = strList.get(j).toLowerCase(Locale.US);
            if (text.contains("cheese")) {
                cheeseDetected = true;
            }
        }
        if (cheeseDetected) {
            activity.triggerNoiseCapture();
        } else {
            // With no candidates at all, no toast is shown.
            if (strList != null && strList.size() > 0) {
                String noise_text = strList.get(0) + "?";
                activity.cameraController.showToast(activity.noiseMessage, noise_text);
            }
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }
}
