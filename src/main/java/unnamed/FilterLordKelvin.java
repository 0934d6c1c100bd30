/*
 * Contrast 1.1 times each channel gain gives red 1.43, green 1.155 and blue 0.77, with an offset
 * of -2.8.
 */
package unnamed;

import android.content.Context;

/** Strongly warm, orange. */
public class FilterLordKelvin extends Effect {
    public FilterLordKelvin(Context context) {
        super(context, 1.2f, 1.1f, 1.3f, 1.05f, 0.7f, 10);
    }
}
