/*
 * Holds one settings entry that Gson fills by reflection, matching each JSON key to the field
 * name, so renaming a field changes the key the JSON must use.
 */
package ch.ti.csi.vostrapolizia.previous.settings;

class AppSetting {
    private int id;
    private String resName;
    private String type;
    private String resNameDescription;
    private String azureTagName;
    /**
     * Unboxed when a row binds, so every JSON entry must give this value.
     */
    private Boolean isPushSetting;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    String getResName() {
        return resName;
    }

    String getType() {
        return type;
    }

    String getAzureTagName() {
        return azureTagName;
    }

    Boolean isPushSetting() {
        return isPushSetting;
    }


    String getResNameDescription() {
        return resNameDescription;
    }
}
