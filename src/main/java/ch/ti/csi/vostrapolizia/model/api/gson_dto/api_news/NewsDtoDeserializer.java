package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Legge una news dall'API: "image" e "url" diventano imageUrl e webUrl, e i campi assenti o null
 * (per esempio i comunicati senza immagine) restano null.
 */
public class NewsDtoDeserializer implements JsonDeserializer<NewsDto> {

    @Override
    public NewsDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        return new NewsDto(
                object.get("id").getAsInt(),
                getString(object, "date"),
                getString(object, "hour"),
                getString(object, "title"),
                getString(object, "text"),
                getString(object, "image"),
                getString(object, "url"));
    }

    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
