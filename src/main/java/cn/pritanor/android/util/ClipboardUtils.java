/*
 * Logs the text, then puts it on the system clipboard as plain text labelled "text"; if the
 * clipboard service is unavailable, it only logs.
 */
package cn.pritanor.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.pritanor.android.log.AppLogger;

public class ClipboardUtils {

    public static void copyText(Context context, String copiedText) {
        AppLogger.d("Copy link: " + copiedText);

        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("text", copiedText);
            clipboard.setPrimaryClip(clip);
        }
    }
}
