/*
 * The offset of 42.8 brightens the picture. Blue at 0.675, below red and green at 0.99, yellows
 * it.
 */
package unnamed;

import android.content.Context;

/** Bright and yellow. */
public class FilterWalden extends Effect {
    public FilterWalden(Context context) {
        super(context, 1.1f, 0.9f, 1.1f, 1.1f, 0.75f, 30);
    }
}
