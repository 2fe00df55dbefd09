/*
 * Package-private Gson target holding one layer's list of legend entries.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar_images;

import java.util.List;

class Layer {
    List<Legend> legend;
}
