/*
 * Stores one point of interest as a Realm object that can also be Java-serialized. The class has
 * no setters: the full constructor is the only code here that sets values, and the getters read
 * them back. Each point carries a numeric id and an fId, text fields, three start/end time pairs,
 * a latitude and longitude, and an int kind from PoiType.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi;

import io.realm.RealmObject;

import java.io.Serializable;

public class PoiDto extends RealmObject implements Serializable {

    private long id;
    private String fId;
    private String imageUrl;
    private String title;
    private String description;
    private String location;
    private long startDate;
    private long endDate;
    private String typeMaintenance;
    private long startMaintenance;
    private long endMaintenance;
    private double latitude;
    private double longitude;
    /**
     * Lint accepts only WEBCAM or CONSTRUCTION here, but the annotation has source retention, so
     * any int given at runtime is stored as it is.
     */
    @PoiType.Type
    private int type;

    /**
     * Realm needs this no-argument constructor; it leaves every field at its default of 0, 0.0 or
     * null.
     */
    public PoiDto(){}

    public PoiDto(long id, String fId,  String imageUrl, String title, String description, String location, long startDate, long endDate, String typeMaintenance, long startMaintenance, long endMaintenance, double latitude, double longitude, @PoiType.Type int type) {
        this.id = id;
        this.fId = fId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.location = location;
        this.startDate = startDate;
        this.endDate = endDate;
        this.typeMaintenance = typeMaintenance;
        this.startMaintenance = startMaintenance;
        this.endMaintenance = endMaintenance;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    /**
     * Text form of the numeric id, so an id of 42 gives "42".
     */
    public String getStringId() {
        return String.valueOf(id);
    }

    public String getFId() {
        return fId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() { return description; }

    public String getLocation() {
        return location;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getTypeMaintenance() {
        return typeMaintenance;
    }

    public long getStartMaintenance() {
        return startMaintenance;
    }

    public long getEndMaintenance() {
        return endMaintenance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }
}
