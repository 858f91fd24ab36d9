@file:JvmName("PlaybackUrlResolverKt")

package cn.pritanor.android.player

import android.net.Uri
import android.os.Build

// Appends the app token plus app and device details to the stream URL
internal fun Uri.Builder.appendDebugParams(appToken: String?): Uri.Builder {
    // Spaces become underscores, so "Google Pixel 7" gives "Google_Pixel_7".
    val hardware = "${Build.MANUFACTURER}_${Build.MODEL}".replace(" ", "_")
    // A null token is passed straight to appendQueryParameter along with the fixed app ID and
    // version.
    return this
        .appendQueryParameter("appToken", appToken)
        .appendQueryParameter("appId", "2001")
        .appendQueryParameter("appVersion", "2.8.42")
        .appendQueryParameter("hardware", hardware)
        .appendQueryParameter("osVersion", "Android${Build.VERSION.RELEASE}")
}
