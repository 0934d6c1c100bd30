/*
 * Saturation is left unchanged. The offset is 37.8, and the gains are red 0.99, green 0.945 and
 * blue 0.855.
 */
package unnamed;

import android.content.Context;

/** Soft, warm and bright. */
public class FilterRise extends Effect {
    public FilterRise(Context context) {
        super(context, 1f, 0.9f, 1.1f, 1.05f, 0.95f, 25);
    }
}
