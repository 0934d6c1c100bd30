/*
 * The offset of 37.8 lifts the blacks. A red gain of 1.035 against green at 0.855 gives the pink
 * cast.
 */
package unnamed;

import android.content.Context;

/** Pink tinted and faded. */
public class FilterNashville extends Effect {
    public FilterNashville(Context context) {
        super(context, 1.2f, 0.9f, 1.15f, 0.95f, 1f, 25);
    }
}
