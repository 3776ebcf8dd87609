/*
 * Stand-in for the Smaato banner view (an ad service, not rebuilt): an empty frame that loads
 * nothing, so no ad is ever shown in it.
 */
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service can be reached here: the banner stays empty. */
    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
    }
}
