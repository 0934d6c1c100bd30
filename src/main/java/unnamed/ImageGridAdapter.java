/*
 * Fills a grid from an array of file paths. Each getView decodes its file synchronously on the
 * calling thread into a recycled or new ImageView from grid_item.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fs.birthdayphotoframe.photo.editor.R;

/** Grid cells showing the saved pictures, decoded at a quarter of their size. */
public class ImageGridAdapter extends ArrayAdapter<String> {
    public ImageGridAdapter(Context context, String[] paths) {
        super(context, R.layout.grid_item, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 divides each dimension by four. For example, a 4000×3000 photo
        // decodes to 1000×750, which is one sixteenth of the pixels.
        options.inSampleSize = 4;
        // An unreadable path gives null, which clears the cell instead of leaving a recycled
        // cell's old picture.
        cell.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
        return cell;
    }
}
