/*
 * Reads a CrtvMenuResponse from the object under the "root" key, using a Gson created for each
 * deserializer instance.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CrtvMenuResponseDeserializer implements JsonDeserializer<CrtvMenuResponse> {
    private static final String KEY = "root";

    private Gson gson;

    public CrtvMenuResponseDeserializer() {
        gson = new Gson();
    }

    @Override
    public CrtvMenuResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        // getAsJsonObject throws IllegalStateException if "root" holds an array or a primitive
        // instead of an object; a missing key is reported as a JsonParseException above.
        JsonElement jsonElement = object.get(KEY).getAsJsonObject();
        return gson.fromJson(jsonElement, CrtvMenuResponse.class);
    }
}
