/*
 * The offset of -50.6 darkens the picture. Green at 1.02, below red and blue at 1.2, gives the
 * purple.
 */
package unnamed;

import android.content.Context;

/** Dark, muted and purple. */
public class FilterSutro extends Effect {
    public FilterSutro(Context context) {
        super(context, 0.6f, 1.2f, 1f, 0.85f, 1f, -25);
    }
}
