package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/** Listens to a screen's banner ad; the screens need nothing done on its events. */
public class BannerAdListener extends AdListener {
    public BannerAdListener(Activity activity, Handler handler) {
    }
}
