package unnamed;

import android.content.Context;

/** Bright, vivid and a little cool. */
public class FilterAmaro extends Effect {
    public FilterAmaro(Context context) {
        super(context, 1.3f, 0.9f, 1f, 1.05f, 1.1f, 20);
    }
}
