package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar_images;

import java.util.List;

/**
 * Pairs a package-private imageData string with a public list of Long values.
 */
class Legend {
    String  imageData;
    public List<Long> values;
}
