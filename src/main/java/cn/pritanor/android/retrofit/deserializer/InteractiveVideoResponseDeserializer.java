/*
 * Accepts an interactive video reply in three shapes: a bare object, an object wrapping it under
 * videoInfo, or an array whose first element is either. It then binds the unwrapped element
 * through GsonHelper.
 */
package cn.pritanor.android.retrofit.deserializer;

import cn.pritanor.android.retrofit.response.InteractiveVideoResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import g.a.a.e.d.GsonHelper;

import java.lang.reflect.Type;

public class InteractiveVideoResponseDeserializer implements JsonDeserializer<InteractiveVideoResponse> {
    @Override
    public InteractiveVideoResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement target = json;
        // An array response carries the video in its first element
        if (target.isJsonArray()) {
            // An empty array makes get(0) throw IndexOutOfBoundsException.
            target = target.getAsJsonArray().get(0);
        }

        // Unwrapping goes only one level: [{"videoInfo":{...}}] yields the inner object, while a
        // non-object element passes through unchanged.
        if (target.isJsonObject()) {
            JsonObject object = target.getAsJsonObject();
            if (object.has("videoInfo")) {
                target = object.get("videoInfo");
            }
        }

        return GsonHelper.fromJson(target, InteractiveVideoResponse.class);
    }
}
