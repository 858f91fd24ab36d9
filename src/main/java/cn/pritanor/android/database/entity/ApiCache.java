/*
 * A Room row keyed by URL. Room builds it through the two-argument constructor and then sets
 * restful from the cursor, while code storing a new answer uses the three-argument one, which Room
 * skips.
 */
package cn.pritanor.android.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One cached API answer per URL; restful is 1 for the restful API's envelope and 0 otherwise.
 */
@Entity(tableName = "api_cache")
public class ApiCache {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "json")
    public String json;

    @ColumnInfo(name = "restful")
    public int restful;

    public ApiCache(@NonNull String url, String json) {
        this.url = url;
        this.json = json;
    }

    @Ignore
    public ApiCache(@NonNull String url, String json, boolean isRestful) {
        this(url, json);
        this.restful = isRestful ? 1 : 0;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public String getJson() {
        return json;
    }

    public boolean isRestful() {
        // Only the stored value 1 reads as true; any other number reads as false.
        return restful == 1;
    }
}
