/*
 * Receives the colour chosen in ColorPickerDialog together with the whole palette it offered.
 */
package unnamed;

import android.content.DialogInterface;

public interface ColorPickerListener {
    void onColorSelected(DialogInterface dialog, int color, Integer[] allColors);
}
