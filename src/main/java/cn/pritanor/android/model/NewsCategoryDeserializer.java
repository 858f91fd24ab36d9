/*
 * Unwraps a NewsCategory from its "newsCategory" envelope and parses the inner object with a plain
 * static Gson, so field names follow NewsCategory's annotations, e.g.
 * {"newsCategory":{"id":4,"desc":"x"}}.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NewsCategoryDeserializer implements JsonDeserializer<NewsCategory> {
    private static final Gson GSON = new Gson();

    private static final String KEY = "newsCategory";
    @Override
    public NewsCategory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // A reply without the envelope raises JsonParseException instead of giving an empty
        // category.
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        JsonElement jsonElement = object.get(KEY);
        return GSON.fromJson(jsonElement, NewsCategory.class);
    }
}
