// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
