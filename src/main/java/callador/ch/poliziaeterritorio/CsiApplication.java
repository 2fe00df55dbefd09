/*
 * Keeps app-wide state for the process: a static handle to this application, a TextToSpeech built
 * from a stored boolean setting, and the default Realm configuration.
 */
package callador.ch.poliziaeterritorio;

import android.app.Application;

import callador.ch.poliziaeterritorio.previous.utils.BoolSettingsManager;
import callador.ch.poliziaeterritorio.previous.utils.TextToSpeech;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class CsiApplication extends Application {

    private static CsiApplication instance;

    public static CsiApplication getInstance() {
        return instance;
    }

    private TextToSpeech mTTS;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        mTTS = new TextToSpeech(isTextToSpeechEnabled());

        Realm.init(this);
        // deleteRealmIfMigrationNeeded means a schema mismatch wipes stored data instead of
        // migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }

    public TextToSpeech getTTS() {
        // The setting is re-read on every call, so once it changes, the next access replaces the
        // instance.
        if(mTTS.isTextToSpeechEnabled() != isTextToSpeechEnabled())
            mTTS = new TextToSpeech(isTextToSpeechEnabled());
        return mTTS;
    }

    private boolean isTextToSpeechEnabled() {
        return BoolSettingsManager.getSettingValue(this, "5");
    }
}
