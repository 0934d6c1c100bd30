package unnamed;

import android.content.Context;

/** Warm yellow and a little faded. */
public class FilterValencia extends Effect {
    public FilterValencia(Context context) {
        super(context, 1f, 1.05f, 1.1f, 1.05f, 0.85f, 15);
    }
}
