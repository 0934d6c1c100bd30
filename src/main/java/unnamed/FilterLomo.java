package unnamed;

import android.content.Context;

/** Saturated and contrasty, like a toy camera. */
public class FilterLomo extends Effect {
    public FilterLomo(Context context) {
        super(context, 1.6f, 1.4f, 1f, 1f, 1f, -10);
    }
}
