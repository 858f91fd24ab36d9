/*
 * Reads a MainPageResponse from the object under "dataset". Its Gson has MainNewsDeserializer
 * registered, so any MainNews value met while parsing the sections is first unwrapped from its own
 * "item" envelope.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MainPageResponseDeserializer implements JsonDeserializer<MainPageResponse> {
    /**
     * Built once for the class; the nested MainNews rule lives in this Gson instance, not in the
     * context passed to deserialize.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(MainNews.class, new MainNewsDeserializer()).create();

    private static final String KEY = "dataset";
    @Override
    public MainPageResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        JsonElement jsonElement = object.get(KEY);
        return GSON.fromJson(jsonElement, MainPageResponse.class);
    }
}
