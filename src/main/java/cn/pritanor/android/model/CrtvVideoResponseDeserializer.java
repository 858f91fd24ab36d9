/*
 * Turns a reply that has an "items" array into a single CrtvVideo by parsing only the array's
 * first element; later items are ignored.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CrtvVideoResponseDeserializer implements JsonDeserializer<CrtvVideo> {
    private static final String KEY = "items";
    private static final String SNIPPET = "snippet";

    private Gson gson;

    public CrtvVideoResponseDeserializer() {
        gson = new Gson();
    }

    @Override
    public CrtvVideo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        // getAsJsonArray throws if "items" is not an array.
        JsonArray array = object.get(KEY).getAsJsonArray();
        // An empty array makes get(0) throw IndexOutOfBoundsException, so an empty reply never
        // yields a CrtvVideo.
        JsonElement element = array.get(0);

        return gson.fromJson(element, CrtvVideo.class);
    }
}
