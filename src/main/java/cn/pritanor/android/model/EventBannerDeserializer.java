/*
 * Extracts one EventBannerBean from the path data.sections[0]; e.g.
 * {"data":{"sections":[{...},{...}]}} yields the first section only.
 */
package cn.pritanor.android.model;

import cn.pritanor.android.retrofit.response.EventBannerBean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EventBannerDeserializer implements JsonDeserializer<EventBannerBean> {
    private static final Gson GSON = new Gson();

    private static final String KEY = "data";
    private static final String SECTIONS = "sections";
    @Override
    public EventBannerBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (!object.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        // Reassigns object so the second key check looks inside "data"; each missing level raises
        // its own JsonParseException.
        object = object.get(KEY).getAsJsonObject();
        if (!object.has(SECTIONS)) {
            throw new JsonParseException("There is no such field: " + SECTIONS);
        }

        // An empty sections array throws IndexOutOfBoundsException here.
        JsonElement element = object.getAsJsonArray(SECTIONS).get(0);
        return GSON.fromJson(element, EventBannerBean.class);
    }
}
