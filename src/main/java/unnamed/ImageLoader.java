package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Loads images from http URLs off the main thread and delivers them on it. */
public class ImageLoader {
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>();
    }

    public ImageRequest<Bitmap> loadPath(String url) {
        return asBitmap().loadUrl(url);
    }
}
