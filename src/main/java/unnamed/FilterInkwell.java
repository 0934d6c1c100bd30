/*
 * Zero saturation makes every pixel gray. Contrast 1.1 gives an offset of -12.8, so a value of 200
 * becomes 207.2.
 */
package unnamed;

import android.content.Context;

/** Black and white. */
public class FilterInkwell extends Effect {
    public FilterInkwell(Context context) {
        super(context, 0f, 1.1f, 1f, 1f, 1f, 0);
    }
}
