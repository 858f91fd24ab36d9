/*
 * All instances write one static array, and a null argument is stored as an empty array, so the
 * field never holds null.
 */
package cn.pritanor.android.image.util;

/**
 * The URLs of the images the gallery shows. They are kept for the whole process: the gallery sets
 * them through a new instance.
 */
public class MyImages {
    private static String[] imageUrls = new String[0];

    public void setImageUrls(String[] urls) {
        imageUrls = urls != null ? urls : new String[0];
    }
}
