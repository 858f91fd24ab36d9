/*
 * Unwraps a MainNews from its "item" envelope: the object under that key is parsed by a plain
 * static Gson, e.g. {"item":{"item_id":7,...}} gives a MainNews with news id 7.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MainNewsDeserializer implements JsonDeserializer<MainNews> {
    private static final Gson GSON = new Gson();

    private static final String KEY = "item";
    @Override
    public MainNews deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // Without the envelope the whole element is rejected rather than parsed as an empty item.
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        JsonElement jsonElement = object.get(KEY);
        return GSON.fromJson(jsonElement, MainNews.class);
    }
}
