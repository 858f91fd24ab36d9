/*
 * Unwraps the 'timetables' envelope and maps its content into a TimetableResponse. The inner Gson
 * has ProgramDeserializer registered, so every Program inside the nested timetables goes through
 * that reflective reader instead of Gson's default mapping.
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

public class TimeTableResponseDeserializer implements JsonDeserializer<TimetableResponse> {
    private static final String KEY = "timetables";
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Program.class, new ProgramDeserializer()).create();

    @Override
    public TimetableResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        // A missing envelope key throws JsonParseException instead of producing an empty response.
        if (!jsonObj.has(KEY)) {
            throw new JsonParseException("There is no such field: " + KEY);
        }

        final JsonElement timetables = jsonObj.get(KEY);
        return GSON.fromJson(timetables, TimetableResponse.class);
    }
}
