package unnamed;

import android.content.Context;

/** Faded and soft, slightly warm. */
public class FilterSierra extends Effect {
    public FilterSierra(Context context) {
        super(context, 0.8f, 0.8f, 1.05f, 1f, 0.9f, 25);
    }
}
