// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return MEDIUM_RECTANGLE;
    }
}
