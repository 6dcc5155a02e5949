// Stand-in for MarqueeView's IMarqueeItem: an item that gives the text a marquee shows.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
