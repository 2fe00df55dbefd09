package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar_images;

import java.util.List;

/**
 * Package-private holder for a list of Legend entries.
 */
class Layer {
    List<Legend> legend;
}
