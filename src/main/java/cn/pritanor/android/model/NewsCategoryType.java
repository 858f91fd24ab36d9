/*
 * Holds one mutable category type string; setType stores whatever it receives without checking it
 * against the NEWS or INTERNETBITS constants.
 */
package cn.pritanor.android.model;

public class NewsCategoryType {
    public static final String NEWS = "news";
    public static final String INTERNETBITS = "internetbits";

    public @interface TypeName {
    }

    private String type;

    @TypeName
    public String getType() {
        return type;
    }

    public void setType(@TypeName String type) {
        this.type = type;
    }

}
