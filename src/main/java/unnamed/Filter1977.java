package unnamed;

import android.content.Context;

/** Rosy and a little faded. */
public class Filter1977 extends Effect {
    public Filter1977(Context context) {
        super(context, 1.1f, 1.1f, 1.1f, 0.95f, 1.05f, 10);
    }
}
