// Stand-in for youth banner 1.4's OnBannerListener (not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The position of the tapped image. */
    void OnBannerClick(int position);
}
