/*
 * Context extensions for copying to the clipboard, package, permission and API-level checks,
 * toasts, and launching system settings, the browser or the share sheet. The launchers for
 * settings add FLAG_ACTIVITY_NEW_TASK, while the browser and share helpers first check that some
 * app can handle the intent.
 */
package cn.pritanor.android.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import timber.log.Timber

/**
 * Replaces the current primary clip with plain text under the label "text".
 */
fun Context.copyText(text: String) {
    Timber.d("Copy link: $text")
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("text", text)
    clipboard.setPrimaryClip(clip)
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // Any lookup failure, such as a missing package, returns false, and an installed but
        // disabled app also counts as not installed.
        packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: Exception) {
        false
    }
}

/**
 * True from Android 10 (API 29) up; the receiver Context is not consulted.
 */
fun Context.isEdgeToEdgeAllowed(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.longToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
}

fun Context.openBatterySettings() {
    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as the application
    // context.
    val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    startActivity(intent)
}

fun Context.openInBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
    // Skips the launch when no app can handle the URL, so the call then does nothing.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Context.openNotificationSettings() {
    // Android 8.0 and later pass the package through EXTRA_APP_PACKAGE; older versions send the
    // "app_package" and "app_uid" extras instead.
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    } else {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra("app_package", packageName)
            putExtra("app_uid", applicationInfo.uid)
        }
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    startActivity(intent)
}

fun Context.shareToApp(subject: String, body: String, contentUri: Uri? = null) {
    val share = Intent(Intent.ACTION_SEND)
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_SUBJECT, subject)
    share.putExtra(Intent.EXTRA_TEXT, body)

    // With an attached content URI, the read-grant flag lets the receiving app open it.
    if (contentUri != null) {
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // The chooser is what gets launched, but resolution is checked on the inner share intent; with
    // no handler nothing happens.
    val chooserIntent = Intent.createChooser(share, null)
    if (share.resolveActivity(packageManager) != null) {
        startActivity(chooserIntent)
    }
}

fun Context.toast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
