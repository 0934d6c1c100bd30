/*
 * The gains are red 1.755, green 1.235 and blue 1.04. The offset of -33.4 deepens the shadows.
 */
package unnamed;

import android.content.Context;

/** Hot and reddish. */
public class FilterToaster extends Effect {
    public FilterToaster(Context context) {
        super(context, 1.2f, 1.3f, 1.35f, 0.95f, 0.8f, 5);
    }
}
