/*
 * Pairs a font's display name with its loaded Typeface.
 */
package unnamed;

import android.graphics.Typeface;

public class FontItem {
    public String name;
    public Typeface typeface;
}
