package unnamed;

import android.content.Context;

/** Deep contrast and vivid warm colours. */
public class FilterHefe extends Effect {
    public FilterHefe(Context context) {
        super(context, 1.4f, 1.5f, 1.05f, 1f, 0.9f, -10);
    }
}
