/*
 * Holds notices from the news API in Realm, each tagged by a type string. The instance checks and
 * the static queries both compare that string with one of three constants, so a stored type that
 * matches none of them is found by neither. Each static getter runs a query on the default Realm
 * instance and returns the matching rows.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * Un avviso dall'API delle News salvato in Realm; "type" dice se è un allarme, una TiNotifica o
 * una campagna.
 */
public class AlarmsDto extends RealmObject {

    /**
     * These are the only type values recognised, and a stored type must match one exactly, case
     * included.
     */
    private static final String TYPE_ALARM = "alarm";
    private static final String TYPE_TINOTIFICA = "tinotifica";
    private static final String TYPE_CAMPAGNE = "campagne";

    @PrimaryKey
    private String id;
    private String type;
    private String date;
    private String hour;
    private String title;
    private String text;
    private String color;
    private String background;
    private String link;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }

    public String getLink() {
        return link;
    }

    public boolean isAlarm() {
        // Calling equals on the constant means a null type gives false instead of throwing.
        return TYPE_ALARM.equals(type);
    }

    public boolean isTiNotifica() {
        return TYPE_TINOTIFICA.equals(type);
    }

    public boolean isCampagne() {
        return TYPE_CAMPAGNE.equals(type);
    }

    public static List<AlarmsDto> getAlarms() {
        return getByType(TYPE_ALARM);
    }

    public static List<AlarmsDto> getTiNotifica() {
        return getByType(TYPE_TINOTIFICA);
    }

    public static List<AlarmsDto> getCampagne() {
        return getByType(TYPE_CAMPAGNE);
    }

    private static List<AlarmsDto> getByType(String type) {
        // The string "type" must match the field name, or the query fails.
        return Realm.getDefaultInstance().where(AlarmsDto.class).equalTo("type", type).findAll();
    }
}
