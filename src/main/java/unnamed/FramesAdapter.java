/*
 * Fills a grid from a list of FrameItems. Each cell is built by StickersAdapter.showUrl from the
 * item's subFrame URL, which reuses recycled cells and shows a loading placeholder until the
 * download arrives.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fs.birthdayphotoframe.photo.editor.R;

import java.util.ArrayList;

/** Grid cells showing each frame's thumbnail (subFrame). */
public class FramesAdapter extends ArrayAdapter<FrameItem> {
    public FramesAdapter(Context context, ArrayList<FrameItem> frames) {
        super(context, R.layout.grid_item, frames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return StickersAdapter.showUrl(parent, convertView, getItem(position).subFrame);
    }
}
