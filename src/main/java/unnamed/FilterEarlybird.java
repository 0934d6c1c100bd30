package unnamed;

import android.content.Context;

/** Faded and warm, like early morning light. */
public class FilterEarlybird extends Effect {
    public FilterEarlybird(Context context) {
        super(context, 0.7f, 0.9f, 1.15f, 1f, 0.8f, 15);
    }
}
