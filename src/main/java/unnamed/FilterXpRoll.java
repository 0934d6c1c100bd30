package unnamed;

import android.content.Context;

/** Cross-processed: harsh contrast, vivid yellow-green. */
public class FilterXpRoll extends Effect {
    public FilterXpRoll(Context context) {
        super(context, 1.5f, 1.6f, 1.05f, 1.1f, 0.8f, -5);
    }
}
