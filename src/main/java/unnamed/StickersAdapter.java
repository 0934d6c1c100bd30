/*
 * Fills a grid from a list of sticker URLs. The static showUrl, also used by FramesAdapter, reuses
 * or inflates a grid_item ImageView and starts an asynchronous load into it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fs.birthdayphotoframe.photo.editor.R;

import java.util.ArrayList;

/** Grid cells showing each sticker URL's image. */
public class StickersAdapter extends ArrayAdapter<String> {
    public StickersAdapter(Context context, ArrayList<String> stickers) {
        super(context, R.layout.grid_item, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showUrl(parent, convertView, getItem(position));
    }

    /**
     * grid_item's root view must be an ImageView. The request tags the cell with its URL, so a
     * recycled cell ignores a download that belonged to its previous position.
     */
    static ImageView showUrl(ViewGroup parent, View convertView, String url) {
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false));
        // loading_frame stays in the cell until the bitmap arrives, and it remains there if the
        // load fails.
        ImageLoader.with(parent.getContext()).loadPath(url).placeholder(R.drawable.loading_frame).intoView(cell);
        return cell;
    }
}
