package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the POI kinds as plain ints so they cost nothing at runtime, checked only at compile time
 * through the Type annotation.
 */
public class PoiType{

    /**
     * Questa annotazione dice di associare questo {@link IntDef} al tipo della POI.
     */
    @IntDef({WEBCAM,
            CONSTRUCTION
            })

    /**
     * Questa annotazione di fatto è un controllo che forza l'uso dei valori definiti sopra
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * imposta il tipo di POI come webcam
     */
    public static final int WEBCAM = 1;

    /**
     * imposta il tipo di POI come cantiere
     */
    public static final int CONSTRUCTION = 2;

}
