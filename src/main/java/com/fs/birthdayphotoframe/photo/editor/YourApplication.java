package com.fs.birthdayphotoframe.photo.editor;

import android.app.Application;

/** The app, with the ad settings its screens share. */
public class YourApplication extends Application {
    public static String admobAppId = "YOUR_ADMOB_APP_ID";
    public static String rectangleBannerAdId = "YOUR_BANNER_AD_ID";
    /** How many interstitials have been shown, and how many may be before the save screen stops showing one. */
    public static int adShowCount = 0;
    public static int adsValue = 3;
}
