/*
 * Lists FontItems for a list view. Each row is a recycled or newly inflated TextView whose text
 * and typeface come from that position's item, so each name appears in its own font.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows naming each font, drawn in that font. */
public class FontListAdapter extends ArrayAdapter<FontItem> {
    /**
     * The row layout is kept so getView can inflate new rows. Its root view must be a TextView.
     */
    private final int rowLayout;

    public FontListAdapter(Context context, int rowLayout, ArrayList<FontItem> fonts) {
        super(context, rowLayout, fonts);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Both the text and the typeface are reset on every
        // call, so no stale font carries over.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false));
        row.setText(getItem(position).name);
        row.setTypeface(getItem(position).typeface);
        return row;
    }
}
