/*
 * Unwraps an event banner reply: the root must hold a data object with a sections array, and only
 * that array's first element is bound into EventBannerResponse through GsonHelper.
 */
package cn.pritanor.android.retrofit.deserializer;

import cn.pritanor.android.retrofit.response.EventBannerResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import g.a.a.e.d.GsonHelper;

import java.lang.reflect.Type;

public class EventBannerResponseDeserializer implements JsonDeserializer<EventBannerResponse> {
    @Override
    public EventBannerResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject root = json.getAsJsonObject();
        // Missing keys fail with JsonParseException before any binding.
        if (!root.has("data")) {
            throw new JsonParseException("There is no such field: data");
        }

        JsonObject data = root.get("data").getAsJsonObject();
        if (!data.has("sections")) {
            throw new JsonParseException("There is no such field: sections");
        }

        JsonArray sections = data.getAsJsonArray("sections");
        // Any further sections are ignored, and an empty array makes get(0) throw
        // IndexOutOfBoundsException rather than JsonParseException.
        JsonElement item = sections.get(0);
        return GsonHelper.fromJson(item, EventBannerResponse.class);
    }
}
