// Stand-in for youth banner 1.4's OnBannerListener (not served), under the name the code calls it by.
package com.youth.banner.c;

public interface b {
    /** OnBannerClick: the position of the tapped image. */
    void Y(int position);
}
