/*
 * Builds a Program from JSON by reflection. It walks Program's declared fields and fills each one
 * tagged with @SerializedName from the key of that name. A value may be a bare primitive or
 * wrapped in an object whose 'value' member holds it; for example {"id": 7} and {"id": {"value":
 * 7}} both set the id to 7. Keys that are missing, null or in neither form leave the field at its
 * default.
 */
package cn.pritanor.android.model;

import cn.pritanor.android.share.ShareData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProgramDeserializer implements JsonDeserializer<Program> {
    private static final String KEY = "value";
    /**
     * Shared static formatter; its time zone is set to ShareData.TIMEZONE at the start of each
     * call, before any parse.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @Override
    public Program deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        DATE_FORMAT.setTimeZone(ShareData.TIMEZONE);
        final JsonObject jsonObject = json.getAsJsonObject();
        final Program program = new Program();
        // getDeclaredFields also returns the static CREATOR field, but it has no @SerializedName,
        // so the check below skips it.
        for (final Field field : Program.class.getDeclaredFields()) {
            final SerializedName sname = field.getAnnotation(SerializedName.class);
            if (sname != null) {
                final String fieldName = sname.value();

                if (jsonObject.has(fieldName)) {
                    JsonPrimitive entryValue = null;
                    final JsonElement elem = jsonObject.get(fieldName);
                    if (elem.isJsonObject()) {
                        final JsonObject fieldObj = elem.getAsJsonObject();
                        if (fieldObj.has(KEY)) {
                            // If 'value' holds an array, object or null, the cast inside
                            // getAsJsonPrimitive throws, and that exception leaves this method.
                            entryValue = fieldObj.getAsJsonPrimitive(KEY);
                        }
                    } else if (elem.isJsonPrimitive()) {
                        entryValue = elem.getAsJsonPrimitive();
                    }

                    if (entryValue != null) {
                        try {
                            final Class<?> cls = field.getType();
                            // Needed because Program's fields are private.
                            field.setAccessible(true);
                            // Fields whose type is not String, int or Date are left at their
                            // default.
                            if (cls.equals(String.class)) {
                                field.set(program, entryValue.getAsString());
                            } else if (cls.equals(int.class)) {
                                // getAsInt on a non-numeric string such as "abc" throws
                                // NumberFormatException, which the catches below do not handle.
                                field.set(program, entryValue.getAsInt());
                            } else if (cls.equals(Date.class)) {
                                field.set(program, DATE_FORMAT.parse(entryValue.getAsString()));
                            }
                        } catch (IllegalAccessException e) {
                            // Access and parse failures only print a stack trace; the field keeps
                            // its default and the remaining fields are still processed.
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return program;
    }
}
