// Stand-in for youth banner 1.x (com.youth.banner:banner, not served by Maven Central): OnBannerListener.
package com.youth.banner.listener;

/** Told the position of the banner page that was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
