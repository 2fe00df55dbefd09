/*
 * Runs at process start to publish a static instance, set the default Realm database configuration
 * and build a text-to-speech helper from the stored speech setting, which getTTS rechecks on each
 * call.
 */
package ch.ti.csi.vostrapolizia;

import android.app.Application;

import ch.ti.csi.vostrapolizia.previous.utils.BoolSettingsManager;
import ch.ti.csi.vostrapolizia.previous.utils.TextToSpeech;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class CsiApplication extends Application {

    /**
     * Null until onCreate runs, which sets it once per process.
     */
    private static CsiApplication instance;

    private TextToSpeech mTTS;

    public static CsiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mTTS = new TextToSpeech(isTextToSpeechEnabled());
        // initializing Realm
        Realm.init(this);

        // getting default config for Realm
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .schemaVersion(0L)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        // setting default configuration for Realm
        Realm.setDefaultConfiguration(configuration);
    }

    public TextToSpeech getTTS() {
        // The setting is re-read on every call; if it changed since the helper was built, a new
        // helper replaces the old one, so callers get one matching the current setting.
        if (mTTS.isTextToSpeechEnabled() != isTextToSpeechEnabled()) {
            mTTS = new TextToSpeech(isTextToSpeechEnabled());
        }
        return mTTS;
    }

    private boolean isTextToSpeechEnabled() {
        return BoolSettingsManager.getSettingValue(this, BoolSettingsManager.OPTION_TTS);
    }



}
