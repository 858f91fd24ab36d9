/*
 * Reaches the application's generated Hilt component by reflection, so tests can compare against
 * the instances the app injected, and waits on the main looper while real background threads run.
 */
package cn.pritanor.android.action

import android.os.Looper
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The singletons of the app's own Hilt graph, as the Application built it: `get("themeManager")`
 * returns what the component's `themeManagerProvider` gives every injection site.
 */
object AppGraph {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(name: String): T {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        // The component keeps one field per binding, named after it plus "Provider"; a wrong name
        // throws NoSuchFieldException.
        val field = component.javaClass.getDeclaredField(name + "Provider").apply { isAccessible = true }
        val provider = field.get(component)
        return provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider) as T
    }

    /** Runs the main looper until [condition] holds (background work included), or fails after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // Each pass runs 100 ms of main-looper time, then sleeps 20 ms of real time so
            // background threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
