/*
 * Unwraps the channel list from its "channels" envelope: the object under that key goes to a plain
 * Gson and is read as a ChannelListResponse, e.g. {"channels":{"channel":[...],"version":3}}.
 */
package cn.pritanor.android.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ChannelListResponseDeserializer implements JsonDeserializer<ChannelListResponse> {
    private static final Gson GSON = new Gson();

    private static final String KEY = "channels";
    @Override
    public ChannelListResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // A missing envelope is a parse error rather than an empty list.
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        JsonElement jsonElement = object.get(KEY);
        return GSON.fromJson(jsonElement, ChannelListResponse.class);
    }
}
