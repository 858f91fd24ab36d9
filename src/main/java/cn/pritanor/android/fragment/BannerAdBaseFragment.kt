/*
 * Hosts an Ad Manager banner inside the view's banner_ad_layout container. createBannerAd creates
 * the ad view, attaches it and requests an ad. Its listener then shows or hides the container and
 * reports the banner size through AdChangedObservable. The lifecycle overrides pause, resume and
 * destroy the ad view, and reload it whenever the fragment is shown again. The enable flag lives
 * in the companion object, so every instance shares it.
 */
package cn.pritanor.android.fragment

import android.view.View
import android.widget.LinearLayout

import cn.pritanor.android.action.R
import cn.pritanor.android.log.AppLogger
import cn.pritanor.android.observer.AdChangedObservable

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

open class BannerAdBaseFragment : BaseFragment() {
    @JvmField protected var mBannerAdLayout: LinearLayout? = null
    @JvmField protected var mPublisherAdView: AdManagerAdView? = null
    @JvmField protected var isSkipShowBanner = false

    override fun onDestroy() {
        mPublisherAdView?.destroy()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshBannerAd()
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

    fun createBannerAd(adUnit: String) {
        if (activity == null) return
        if (view == null) return
        // Looks the container up again when the fragment's view has been recreated, because a
        // cached layout from an earlier view no longer matches the current one.
        if (mBannerAdLayout == null || view!!.findViewById<LinearLayout>(R.id.banner_ad_layout) !== mBannerAdLayout) {
            // The layout is looked up once per view and kept hidden until an ad actually loads; if the
            // layout id is absent the whole setup is abandoned.
            mBannerAdLayout = view!!.findViewById<LinearLayout>(R.id.banner_ad_layout) ?: return
            mBannerAdLayout!!.visibility = View.GONE
        }
        mPublisherAdView = AdManagerAdView(requireContext()).apply {
            setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
            adUnitId = adUnit
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    AppLogger.d("[gam][banner] onAdLoaded, adUnitId = $adUnitId, isSkipShowBanner = $isSkipShowBanner")
                    // With the skip flag set, a loaded ad stays hidden and no size is broadcast.
                    if (isSkipShowBanner) {
                        return
                    }
                    mBannerAdLayout?.visibility = View.VISIBLE
                    // When the served size is unknown, -1 stands in for both dimensions. The width
                    // then falls back to the screen width, e.g. w = -1 becomes the screen width of
                    // 1080. A height of -1 still blocks the notification, so only positive sizes
                    // are ever reported.
                    val w = adSize?.getWidthInPixels(requireContext()) ?: -1
                    val h = adSize?.getHeightInPixels(requireContext()) ?: -1
                    val w1 = if (w <= 0) ScreenUtils.getScreenWidth() else w
                    if (w1 > 0 && h > 0) {
                        AdChangedObservable.getInstance().notifyDataChange(true, w1, h)
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLogger.d("[gam][banner] onAdFailedToLoad, error = ${adError.code}, message = ${adError.message}, adUnitId = $adUnitId")
                    mBannerAdLayout?.visibility = View.GONE
                    // Reports false with a 0 × 0 size, the counterpart of the true notification
                    // sent on load.
                    AdChangedObservable.getInstance().notifyDataChange(false, 0, 0)
                }
            }
        }
        mBannerAdLayout?.addView(mPublisherAdView)
        refreshBannerAd()
    }

    fun enableBannerAd(enable: Boolean) {
        val message = "[gam][banner] isAdEnabled = $enable"
        if (enable) {
            AppLogger.i(message)
        } else {
            AppLogger.w(message)
        }
        // Writes the shared companion flag, so the change reaches every instance. Disabling only
        // stops further loads, and a banner already shown stays visible until showBannerView or a
        // failed load hides it.
        isAdEnabled = enable
        if (enable) {
            refreshBannerAd()
        }
    }

    /**
     * Does nothing until createBannerAd has built the ad view. Each call sends a fresh request,
     * and onHiddenChanged relies on this to reload the ad whenever the fragment becomes visible.
     */
    fun refreshBannerAd() {
        if (!isAdEnabled) {
            AppLogger.e("[gam][banner] AD is disabled, skip action")
            return
        }
        mPublisherAdView?.let {
            val adRequest = AdManagerAdRequest.Builder().build()
            it.loadAd(adRequest)
        }
    }

    fun showBannerView(showAd: Boolean) {
        // Changes visibility only and never loads an ad; a disabled flag overrides showAd = true.
        if (isAdEnabled && showAd) {
            mBannerAdLayout?.visibility = View.VISIBLE
        } else {
            mBannerAdLayout?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Kept in the companion object, so it outlives individual fragments and persists for the
         * life of the process.
         */
        private var isAdEnabled = true
    }
}
