package unnamed;

import android.content.Context;

/** Strong contrast, muted colours, a brassy tint. */
public class FilterBrannan extends Effect {
    public FilterBrannan(Context context) {
        super(context, 0.8f, 1.4f, 1.1f, 1.05f, 0.85f, 0);
    }
}
