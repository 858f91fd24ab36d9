/*
 * A Room row whose id is assigned on first insert. Code creating a record uses the three-argument
 * constructor, while Room uses the empty one and then sets every public field from the cursor.
 */
package cn.pritanor.android.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One tracking record waiting for dispatch: content is the record's JSON, status 0 waits and 1 is
 * handed out (see TrackingDao).
 */
@Entity(tableName = "tracking")
public class Tracking {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "create_date")
    public Date createDate;

    @NonNull
    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "status")
    public int status;

    public Tracking() {
        // Keeps content non-null until Room sets the real value; createDate stays null until then.
        content = "";
    }

    @Ignore
    public Tracking(int type, @NonNull String content, int status) {
        this.type = type;
        this.content = content;
        this.status = status;
        // Stamped with the current time, the value that TrackingDao.removeExpired later compares
        // against.
        this.createDate = new Date();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Date getCreateDate() {
        return createDate;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
