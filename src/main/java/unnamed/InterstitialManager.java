/*
 * Keeps one static InterstitialAd for every screen. It is created on the first loadAd with the
 * application context, so it does not hold any single activity. Each loadAd call requests a fresh
 * ad. loadAd must have run before showAd, which shows the ad only once it has loaded.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.fs.birthdayphotoframe.photo.editor.YourApplication;

/** The one full-screen ad the screens share. */
public class InterstitialManager {
    public static InterstitialAd interstitialAd;

    public static void loadAd(Activity activity) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showAd(Activity activity) {
        // An ad that is still loading or failed to load is skipped silently.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
