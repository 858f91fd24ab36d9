/*
 * Suspends while feeding the view model's MREC banner flags into MrecBannerCollector.
 */
package cn.pritanor.android.action

suspend fun MainActivity.collectMrecBanner() {
    viewModel.shouldShowMrecBannerStream.collect(MrecBannerCollector(this))
}
