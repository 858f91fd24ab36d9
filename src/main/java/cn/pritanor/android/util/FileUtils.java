/*
 * Helpers for files. They check for doc and pdf extensions and build content Uris through the
 * app's FileProvider, whose authority is "<package name>.fileprovider". They also save a bitmap
 * into a cache subfolder and hand back its content Uri.
 */
package cn.pritanor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Only all-lowercase or all-uppercase extensions match, so "a.Pdf" is rejected; a null url
     * throws NullPointerException.
     */
    public static boolean isDOC(String url) {
        return url.endsWith(".docx") || url.endsWith(".DOCX") || url.endsWith(".doc") || url.endsWith(".DOC");
    } public static boolean isPDF(String url) {
        return url.endsWith(".pdf") || url.endsWith(".PDF");
    }

    public static Uri getContentUriForFile(Context context, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * @param fileName File name
     * @param bitmap Bitmap
     * @param compressFormat CompressFormat
     * @param quality Quality of the compressed image.
     * @return Content uri of the file
     */
    @Nullable
    public static Uri getImageFileUri(String fileName, Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        // Null is returned for an empty name, a missing cache directory, or a folder that cannot
        // be created.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Uri fileUri = null;
        Context context = Application.getContext();
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File imageCacheDir = new File(cacheDir.getAbsolutePath(), "glide_image_cache");
        if (!imageCacheDir.exists()) {
            boolean success = imageCacheDir.mkdirs();
            if (!success) {
                return null;
            }
        }

        // getName drops any directories, so "a/b/c.png" is written as glide_image_cache/c.png, and
        // equal names share one file.
        File imageFile = new File(imageCacheDir, new File(fileName).getName());
        FileOutputStream fileOutputStream = null;
        try {
            // we store the img even the file exists so that the file
            // can always be overwritten
            fileOutputStream = new FileOutputStream(imageFile);
            // A failed write is only printed; the method still goes on to build a Uri for the
            // file.
            bitmap.compress(compressFormat, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }

        // If the Uri cannot be built, the error is logged and null is returned.
        try {
            fileUri = FileUtils.getContentUriForFile(context, imageFile);
        } catch (Exception exception) {
            AppLogger.e(exception,"get content uri for file exception");
        }
        return fileUri;
    }
}
