package com.zaltador.cameradict.speech;

import android.speech.tts.TextToSpeech;

/**
 * Speech Holder contains the initialized tts and its status.
 */
public class SpeechHolder {
    /**
     * Shared process-wide; check ready before using tts, which starts null.
     */
    public static boolean ready = false;
    public static TextToSpeech tts;
}
