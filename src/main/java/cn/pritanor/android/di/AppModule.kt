/*
 * Stateless factory functions. The system-service ones look the service up and cast it on each
 * call, and the others build a session token, open the default preferences or return Remote
 * Config. Nothing is cached in this object.
 */
package cn.pritanor.android.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.view.accessibility.AccessibilityManager
import androidx.media3.session.SessionToken
import androidx.preference.PreferenceManager
import cn.pritanor.android.player.PlaybackService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Provides the platform services and shared objects the app takes from the application context.
 */
object AppModule {

    /**
     * The Kotlin cast throws if getSystemService returns null, instead of passing null on; the
     * same holds for every system-service provider below.
     */
    fun provideAccessibilityManager(context: Context): AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    fun provideAlarmManager(context: Context): AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun provideAudioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun provideLocationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The token of the app's own media session service, which PlaybackManager2 connects to.
     */
    fun provideSessionToken(context: Context): SessionToken =
        SessionToken(context, ComponentName(context, PlaybackService::class.java))

    /**
     * The default preferences hold the intro flag and the battery-optimization prompt keys.
     */
    fun provideDefaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * getInstance returns the default Firebase app's single instance, so every call yields the
     * same object, and Firebase must be initialized before the first call.
     */
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
