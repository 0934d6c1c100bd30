package unnamed;

import android.content.Context;

/** Cool and crisp, blue shifted. */
public class FilterHudson extends Effect {
    public FilterHudson(Context context) {
        super(context, 1.1f, 1.2f, 0.85f, 1f, 1.2f, 5);
    }
}
