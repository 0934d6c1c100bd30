// Stand-in for the app's house-ad service, which cannot be had here: the ad frame stays empty.
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

public class CustomAds {
    public static void load(Activity activity, RelativeLayout frame) {
    }
}
