/*
 * Describes one image load. loadUrl and placeholder set its state, and then intoView or intoTarget
 * hands a delivery callback to load. load reads the URL on a shared pool, decodes it, and posts
 * the bitmap to the main looper. A failed read or data that will not decode delivers nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One image to load: read and decoded on a background thread, delivered on the main thread. */
public class ImageRequest<T> {
    /**
     * This pool is static and shared by every request, so at most two downloads run at once and
     * the rest wait in its queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private String url;
    private int placeholder;

    public ImageRequest<T> loadUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest<T> apply(ImageOptions options) {
        return this;
    }

    public ImageRequest<T> placeholder(int resource) {
        placeholder = resource;
        return this;
    }

    /** Shows the placeholder until the image comes, unless the view has been given another URL meanwhile. */
    public void intoView(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // The URL is stored as the view's tag, so a late result can tell whether the view has
        // since been given another image.
        view.setTag(url);
        load(bitmap -> {
            // Suppose a recycled cell is given URL B before URL A finishes. The tag then holds B,
            // so the bitmap for A is dropped.
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void intoTarget(ImageTarget<T> target) {
        // The target always receives a null transition.
        load(bitmap -> target.onResourceReady((T) bitmap, null));
    }

    private interface Delivery {
        void deliver(Bitmap bitmap);
    }

    private void load(Delivery delivery) {
        // Delivery happens on the main looper because views may only be touched from the main
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not an image. In that case nothing is
                // posted, and any placeholder stays.
                if (bitmap != null) {
                    main.post(() -> delivery.deliver(bitmap));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
