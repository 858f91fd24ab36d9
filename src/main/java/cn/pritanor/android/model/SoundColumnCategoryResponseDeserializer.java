/*
 * Unwraps a 'soundcolumnCategories' envelope and maps its content into a
 * SoundColumnCategoryResponse with a separate plain Gson, which keeps this deserializer from being
 * called again on the inner object.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SoundColumnCategoryResponseDeserializer implements JsonDeserializer<SoundColumnCategoryResponse> {
    private static final String KEY = "soundcolumnCategories";
    private static final Gson GSON = new Gson();

    @Override
    public SoundColumnCategoryResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A payload that is not a JSON object fails here before the key check.
        final JsonObject jsonObj = json.getAsJsonObject();
        // A payload without the envelope key is rejected with JsonParseException rather than
        // mapped as an empty response.
        if (!jsonObj.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        final JsonElement categories = jsonObj.get(KEY);
        return GSON.fromJson(categories, SoundColumnCategoryResponse.class);
    }
}
