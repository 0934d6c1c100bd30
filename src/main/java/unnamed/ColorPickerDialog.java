/*
 * Builds a colour-choosing AlertDialog. The setters store the title, default colour, swatch shape,
 * column count and button handlers, so they must run before build(). build() lays out the fixed
 * palette in a GridLayout and rings the default colour. A swatch tap calls mark, which rewrites
 * the shared color field and redraws every swatch. OK therefore reports whichever colour was
 * ringed last.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/** A dialog with a grid of colour swatches, the chosen one marked by a ring; OK hands the chosen colour on. */
public class ColorPickerDialog {
    /**
     * Grid order follows this array, and the whole array is handed to the listener as allColors.
     * The values are boxed so they can be stored as view tags and compared with equals.
     */
    private static final Integer[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            Color.BLUE, 0xFF03A9F4, Color.CYAN, 0xFF009688, Color.GREEN, 0xFF8BC34A, 0xFFCDDC39, Color.YELLOW,
            0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B, 0xFFFFCDD2, 0xFFB3E5FC, 0xFFC8E6C9,
            0xFFFFF9C4, 0xFF880E4F, 0xFF1A237E, 0xFF1B5E20, 0xFFE65100, 0xFF3E2723
    };
    private final Activity activity;
    private String title, positiveText, negativeText;
    private int color = Color.WHITE, columns = 5;
    private ColorPickerStyle.Type style = ColorPickerStyle.Type.NORMAL;
    private ColorPickerListener positive;
    private DialogInterface.OnClickListener negative;
    private GridLayout grid;

    private ColorPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public static ColorPickerDialog create(Activity activity) {
        return new ColorPickerDialog(activity);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefaultColor(int color) {
        this.color = color;
    }

    public void setStyle(ColorPickerStyle.Type style) {
        this.style = style;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setPositiveButton(String text, ColorPickerListener listener) {
        positiveText = text;
        positive = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negative = listener;
    }

    public AlertDialog build() {
        grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        // A swatch takes three quarters of the screen width split evenly across the columns. For
        // example, 1080 px wide with 5 columns gives 810 / 5 = 162 px. columns must be above zero,
        // since it is the divisor.
        int size = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4 / columns;
        for (Integer swatchColor : COLORS) {
            View swatch = new View(activity);
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(v -> mark((Integer) v.getTag()));
            grid.addView(swatch, size, size);
        }
        // Marking runs after the swatches exist, so the default gets its ring. A default that is
        // not in the palette is still kept as color, but no swatch is ringed.
        mark(color);
        return new AlertDialog.Builder(activity).setTitle(title).setView(grid)
                .setPositiveButton(positiveText, (dialog, which) -> positive.onColorSelected(dialog, color, COLORS))
                .setNegativeButton(negativeText, negative).create();
    }

    /** Chooses a colour and draws every swatch, the chosen one with a ring. */
    private void mark(int chosen) {
        color = chosen;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(style == ColorPickerStyle.Type.FLOWER ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor((Integer) swatch.getTag());
            // The tag is an Integer and chosen is boxed to one, so equals compares the colour
            // values. The chosen swatch gets a 6 px stroke and the others 1 px.
            shape.setStroke(swatch.getTag().equals(chosen) ? 6 : 1, Color.DKGRAY);
            swatch.setBackground(shape);
        }
    }
}
