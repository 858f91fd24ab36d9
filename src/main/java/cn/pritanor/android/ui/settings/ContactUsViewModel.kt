/*
 * Supports a contact-us screen by building an HTML-style support email body from the user's input
 * plus device, time zone, token and IP details. Once observeLifecycle registers the view model,
 * creation starts a trace and logs device and ROM info. Each resume may record a screen-view
 * event. The upload manager is taken from the Dagger Lazy only when performUpload first needs it.
 */
package cn.pritanor.android.ui.settings

import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.manager.AWSTransferManager
import cn.pritanor.android.notification.PushMessagingManager
import cn.pritanor.android.traceroute.TraceRouteManager
import cn.pritanor.android.ui.base.BaseViewModel
import com.blankj.utilcode.util.RomUtils
import dagger.Lazy
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ContactUsViewModel(
    private val appTokenRepository: AppTokenRepository,
    private val ipAddressRepository: IpAddressRepository,
    private val pushMessagingManager: PushMessagingManager,
    private val lazyAwsTransferManager: Lazy<AWSTransferManager>,
    private val traceRouteManager: TraceRouteManager,
    private val analyticsManager: AnalyticsManager
): BaseViewModel(), DefaultLifecycleObserver {
    /**
     * Resolved on first access, so the transfer manager is created only if performUpload runs.
     */
    private val uploadManager: AWSTransferManager by lazy {
        lazyAwsTransferManager.get()
    }

    // Blocks the calling thread until the token is available
    private fun getAppToken(): String = runBlocking {
        appTokenRepository.getAppToken()
    }

    private fun getIpAddress(): String = ipAddressRepository.ipAddress

    private fun performTrace() {
        traceRouteManager.doTrace()
    }

    /**
     * The lines are separated with br tags for HTML display, and each call re-reads the token and
     * IP address, so the token fetch happens inside this call.
     */
    fun generateEmailContent(problemType: String, description: String): String =
        """
                Dear sample-station.example, <br />
                <br /> 1.) Problem Type: $problemType
                <br /> 2.) Problem Desc: $description
                <br /> 3.) App Version: 2.8.42
                <br /> 4.) Android Version: ${Build.VERSION.RELEASE}
                <br /> 5.) Device Name: ${Build.MODEL}
                <br /> 6.) Time Zone: ${TimeZone.getDefault().id}
                <br /> 7.) Device Id: ${getAppToken()}
                <br /> 8.) IP Address: ${getIpAddress()}
            """.trimIndent()

    /**
     * Registering this instance is what makes onCreate and onResume run; if the lifecycle is
     * already past those states, addObserver dispatches them right away.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        performTrace()
        Timber.i("Device Manufacturer = %s", Build.MANUFACTURER)
        Timber.i("Device ROM Info: name = %s, version = %s",
            RomUtils.getRomInfo().name,
            RomUtils.getRomInfo().version
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        // Checked on every resume, so the event is sent each time shouldTrackScreen allows it.
        if (shouldTrackScreen()) {
            analyticsManager.trackScreenContactUs()
        }
    }

    fun performUpload() {
        // Any exception from loading the upload is logged and swallowed, so callers get no failure
        // signal.
        try {
            uploadManager.loadFileForUpload()
        } catch (ex: Exception) {
            Timber.e(ex, "%s: fail to upload files", "ContactUsFragment")
        }
    }
}
