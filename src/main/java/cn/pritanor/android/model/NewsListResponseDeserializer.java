/*
 * Turns a news list payload into a NewsListResponse. It first unwraps an optional 'news' envelope,
 * then rewrites the content of any clip that contains the Word document marker with
 * HtmlUtils.escapeString. The edited tree is handed to a plain Gson instance, so this deserializer
 * is not invoked again for it.
 */
package cn.pritanor.android.model;

import cn.pritanor.android.util.HtmlUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;

public class NewsListResponseDeserializer implements JsonDeserializer<NewsListResponse> {
    private static final String KEY_NEWS_CLIP = "newsclip";
    private static final String KEY_NEWS_CLIP_CONTENT = "content";
    private static final String TAG_SPECIAL = "w:WordDocument";
    private static final String KEY = "news";
    private static final Gson GSON = new Gson();

    @Override
    public NewsListResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Outside the try block, so a payload that is not a JSON object fails here instead of
        // being logged.
        JsonObject root = json.getAsJsonObject();
        // Accepts both {"news": {...}} and the bare object; when the key is present, only its
        // value is mapped.
        if (root.has(KEY)) {
            json = root.get(KEY);
        }
        // Any failure while walking the clips, such as 'newsclip' not being an array or a clip not
        // being an object, is logged and skipped. Mapping still runs on the tree as far as it was
        // edited.
        try {
            if (json.getAsJsonObject().has(KEY_NEWS_CLIP)) {
                for (JsonElement element : json.getAsJsonObject().get(KEY_NEWS_CLIP).getAsJsonArray()) {
                    JsonObject object = element.getAsJsonObject();
                    if (object.has(KEY_NEWS_CLIP_CONTENT)) {
                        if (!object.get(KEY_NEWS_CLIP_CONTENT).isJsonNull()) {
                            String newsContent = object.get(KEY_NEWS_CLIP_CONTENT).getAsString();
                            if (newsContent.contains(TAG_SPECIAL)) {
                                String escaped = HtmlUtils.escapeString(newsContent);
                                // Replaces the value in place in the JSON tree, so the fromJson
                                // call below sees the escaped text.
                                object.addProperty(KEY_NEWS_CLIP_CONTENT, escaped);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Logger.d(e.getLocalizedMessage());
        }
        return GSON.fromJson(json, NewsListResponse.class);
    }
}
