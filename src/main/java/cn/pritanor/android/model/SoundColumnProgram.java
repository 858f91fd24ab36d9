/*
 * Gson model for one program in a sound column category. Every field, including the ids, is kept
 * as a string and is null when its key is absent.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

public class SoundColumnProgram {

    @SerializedName("programid")
    private String programid;
    @SerializedName("programname")
    private String programname;
    @SerializedName("description")
    private String description;
    @SerializedName("categoryid")
    private String categoryid;

    public String getProgramname() {
        return programname;
    }



    public String getDescription() {
        return description;
    }



    public String getProgramid() {
        return programid;
    }



    public String getCategoryid() {
        return categoryid;
    }

}
