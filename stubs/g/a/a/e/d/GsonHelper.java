// Stand-in for g.a.a.e.d.GsonHelper, a Gson helper of an obfuscated library not served by Maven Central.
package g.a.a.e.d;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/** Turns a JSON tree into an object of the given class with one shared lenient Gson. */
public final class GsonHelper {
    private static final Gson GSON = new GsonBuilder().setLenient().create();

    private GsonHelper() {
    }

    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
