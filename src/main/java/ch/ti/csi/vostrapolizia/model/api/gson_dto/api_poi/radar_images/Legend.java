/*
 * Legend entry with an image data string and a list of long values.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar_images;

import java.util.List;

class Legend {
    String imageData;
    public List<Long> values;
}
