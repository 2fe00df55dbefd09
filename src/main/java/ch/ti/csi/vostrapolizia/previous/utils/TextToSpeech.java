/*
 * Wraps the Android speech engine so callers can queue speech with chained calls. When it is built
 * disabled, it does nothing at all. The engine is created on the application context, and its
 * language is set to Italian only if initialisation reports no error.
 */
package ch.ti.csi.vostrapolizia.previous.utils;

import ch.ti.csi.vostrapolizia.CsiApplication;

import java.util.Locale;

public class TextToSpeech {

    private final boolean isTextToSpeechEnabled;
    private android.speech.tts.TextToSpeech mTTS;

    public boolean isTextToSpeechEnabled() {
        return isTextToSpeechEnabled;
    }

    public TextToSpeech(boolean isTextToSpeechEnabled) {

        this.isTextToSpeechEnabled = isTextToSpeechEnabled;

        // When disabled, mTTS stays null, which is why addToSpeakQueue checks the flag before it
        // touches the engine.
        if (!isTextToSpeechEnabled)
            return;

        mTTS = new android.speech.tts.TextToSpeech(CsiApplication.getInstance().getApplicationContext(), status -> {
            if (status != android.speech.tts.TextToSpeech.ERROR) {
                // if there is no error then set language
                mTTS.setLanguage(Locale.ITALIAN);
            }
        });
    }

    public TextToSpeech addToSpeakQueue(String message) {
        if (isTextToSpeechEnabled) {
            // QUEUE_ADD appends the message after anything still playing instead of cutting it
            // off.
            mTTS.speak(message, android.speech.tts.TextToSpeech.QUEUE_ADD, null);
        }
        return this;
    }
}
