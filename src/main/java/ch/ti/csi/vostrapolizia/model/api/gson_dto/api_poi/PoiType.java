/*
 * Int constants for the two point kinds, plus an IntDef annotation that lets lint limit ints to
 * them.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PoiType {
    public static final int WEBCAM = 1;
    public static final int CONSTRUCTION = 2;
    @IntDef({WEBCAM, CONSTRUCTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
