/*
 * Base fragment that puts a Google ad manager banner into a layout found in its view, keeps that
 * layout hidden until an ad loads, and forwards pause, resume and destroy to the ad view.
 * Subclasses call createBannerAd once the view exists, which builds the ad view, attaches it and
 * requests an ad through refreshBannerAd. The enabled switch lives in the companion object, so
 * enableBannerAd on one instance affects every banner fragment.
 */
package cn.pritanor.android.ui.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import cn.pritanor.android.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import timber.log.Timber

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class BannerAdBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {

    var mPublisherAdView: AdManagerAdView? = null
        private set
    var mBannerAdLayout: LinearLayout? = null
        private set

    /**
     * When true, a successful load leaves the layout hidden; a failed load hides it either way.
     */
    var isSkipShowBanner = false

    fun enableBannerAd(isEnabled: Boolean) {
        if (isEnabled) {
            Timber.i("[gam][banner] isAdEnabled = $isEnabled")
        } else {
            Timber.w("[gam][banner] isAdEnabled = $isEnabled")
        }
        isAdEnabled = isEnabled
        if (isEnabled) {
            refreshBannerAd()
        }
    }

    fun createBannerAd(adUnit: String) {
        // Returns silently before the view is created or after it is destroyed, since
        // requireContext and the layout need an attached, live view.
        if (activity == null || view == null) {
            return
        }

        // Calling this again replaces the banner: the old ad view is destroyed and removed before
        // the new one is added.
        mPublisherAdView?.run {
            destroy()
            mBannerAdLayout?.removeAllViews()
        }

        val publisherAdView = AdManagerAdView(requireContext())
        publisherAdView.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
        publisherAdView.adUnitId = adUnit
        publisherAdView.adListener =
            object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val errorCode = loadAdError.code
                    val errorMessage = loadAdError.message
                    Timber.d(
                        "[gam][banner] onAdFailedToLoad, error = $errorCode, message = $errorMessage, adUnitId = ${publisherAdView.adUnitId}"
                    )
                    mBannerAdLayout?.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    Timber.d(
                        "[gam][banner] onAdLoaded, adUnitId = ${publisherAdView.adUnitId}, isSkipShowBanner = $isSkipShowBanner [mediationAdapterClassName = ${publisherAdView.responseInfo?.mediationAdapterClassName}]"
                    )
                    if (!isSkipShowBanner) {
                        mBannerAdLayout?.visibility = View.VISIBLE
                    }
                }
            }

        // If the layout id was not found, the ad still loads but is never attached to any view.
        mBannerAdLayout?.addView(publisherAdView)
        mPublisherAdView = publisherAdView
        refreshBannerAd()
    }

    open fun refreshBannerAd() {
        // Skips the request while disabled; with no ad view yet, the load is also a no-op.
        if (!isAdEnabled) {
            Timber.e("[gam][banner] AD is disabled, skip action")
            return
        }
        val adRequest = AdManagerAdRequest.Builder().build()
        mPublisherAdView?.loadAd(adRequest)
    }

    fun showBannerView(show: Boolean) {
        // Showing needs both the argument and the shared enabled switch; any other case hides the
        // layout.
        if (isAdEnabled && show) {
            mBannerAdLayout?.isVisible = true
        } else {
            mBannerAdLayout?.isVisible = false
        }
    }

    override fun onPause() {
        mPublisherAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPublisherAdView?.resume()
    }

    /**
     * Drops the layout and the ad view before super, so no references to the old view hierarchy
     * survive into the next view.
     */
    override fun onDestroyView() {
        mBannerAdLayout?.removeAllViews()
        mBannerAdLayout = null
        mPublisherAdView?.destroy()
        mPublisherAdView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBannerAdLayout = view.findViewById(R.id.layout_ad_mediation_banner)
        // Stays hidden until onAdLoaded makes it visible.
        mBannerAdLayout?.isVisible = false
    }

    companion object {
        private var isAdEnabled = true
    }
}
