package cn.pritanor.android.data.model

/**
 * The ad played before a live stream. Which URL is played depends on adType; the tracking URLs
 * are requested on impression and click.
 */
data class PrerollAd(
    val adName: String,
    val adType: PrerollAdType,
    val audioUrl: String,
    val bannerUrl: String,
    val clickTrackingUrl: String,
    val impressionTrackingUrl: String,
    val landingUrl: String,
    val vastUrl: String,
    val videoUrl: String,
    val deepLinkType: DeepLinkType
)
