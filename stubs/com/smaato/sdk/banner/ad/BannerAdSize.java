/* Stand-in for the Smaato banner sizes the app asks for (an ad service, not rebuilt). */
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    XX_LARGE_320x50,
    MEDIUM_RECTANGLE_300x250
}
