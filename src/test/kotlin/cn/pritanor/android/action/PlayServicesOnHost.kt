/*
 * Robolectric shadows make Google Play services look present once a test has installed the
 * PLAY_SERVICES package, and route the fused location provider to the device's own
 * LocationManager. Both shadows check the package on every call through isInstalled. When it is
 * absent, they call the library's own method through a @Direct reflector, so tests without the
 * package see the unmodified library. Fixes flow from LocationManager through a LocationListener
 * wrapped around each LocationCallback and arrive on the Looper the caller passed.
 */
package cn.pritanor.android.action

import android.content.Context
import android.location.LocationListener
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/*
 * Stand-in for the Google Play services app, which Robolectric's device does not have (shadows named
 * in robolectric.properties). Once a test installs the package PLAY_SERVICES (AppLauncher's
 * installPlayServices), Play services count as available and their fused location provider hands on
 * the fixes of the host's own location service (android.location.LocationManager, whose fixes a
 * test gives with ShadowLocationManager.simulateLocation). Without the package, the real
 * play-services client code answers. The client libraries the app calls stay the real ones.
 */

const val PLAY_SERVICES = "com.google.android.gms"

/**
 * Any failure of getPackageInfo, normally NameNotFoundException, counts as not installed. Flags 0
 * asks for no extra package details.
 */
private fun isInstalled(context: Context) =
    runCatching { context.packageManager.getPackageInfo(PLAY_SERVICES, 0) }.isSuccess

/** Play services are available once their package is installed. */
@Implements(GoogleApiAvailability::class)
class PlayServicesAvailability {
    /**
     * Robolectric injects the GoogleApiAvailability instance being shadowed, so the fallback can
     * call the original method on that same object.
     */
    @RealObject
    private lateinit var real: GoogleApiAvailability

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int =
        if (isInstalled(context)) ConnectionResult.SUCCESS
        else reflector(Real::class.java, real).isGooglePlayServicesAvailable(context)

    @ForType(GoogleApiAvailability::class)
    private interface Real {
        @Direct
        fun isGooglePlayServicesAvailable(context: Context): Int
    }
}

/** The fused provider passes on each fix of the host's location service, on the caller's looper. */
@Implements(LocationServices::class)
class FusedLocationFromHost {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            // Without the package, the original static method is called through the reflector.
            // With it, each call builds a new proxy with its own callback map.
            if (!isInstalled(context)) return reflector(Real::class.java).getFusedLocationProviderClient(context)
            val host = context.getSystemService(android.location.LocationManager::class.java)
            // Maps each registered LocationCallback to the listener wrapping it, so
            // removeLocationUpdates can hand the same listener back to the host.
            val listeners = mutableMapOf<LocationCallback, LocationListener>()
            // Dispatches on the method name and the argument count. Only the three-argument
            // requestLocationUpdates (request, callback, looper) and the one-argument
            // removeLocationUpdates are handled, and any other call throws
            // UnsupportedOperationException.
            return Proxy.newProxyInstance(
                FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)
            ) { _, method, args ->
                when (method.name to args?.size) {
                    "requestLocationUpdates" to 3 -> {
                        val request = args!![0] as LocationRequest
                        val callback = args[1] as LocationCallback
                        // Each host fix becomes a LocationResult holding that one location, which
                        // is passed to the callback.
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        // Listens on the passive provider at the request's interval with a minimum
                        // distance of 0, delivering on the Looper the caller gave.
                        host.requestLocationUpdates(
                            android.location.LocationManager.PASSIVE_PROVIDER, request.intervalMillis, 0f, listener, args[2] as Looper
                        )
                        // The client API answers with Tasks; an already completed Task with a null
                        // result reports immediate success.
                        Tasks.forResult(null)
                    }
                    "removeLocationUpdates" to 1 -> {
                        // A callback that was never registered finds no listener, so nothing is
                        // removed, and the Task still succeeds.
                        listeners.remove(args!![0])?.let(host::removeUpdates)
                        Tasks.forResult(null)
                    }
                    else -> throw UnsupportedOperationException("the stand-in has no ${method.name}")
                }
            } as FusedLocationProviderClient
        }
    }

    @ForType(LocationServices::class)
    private interface Real {
        @Static
        @Direct
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient
    }
}
