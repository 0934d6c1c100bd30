/*
 * Receives a loaded image. ImageRequest calls onResourceReady with a null transition.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget<T> {
    void onResourceReady(T resource, Transition<? super T> transition);

    void onLoadCleared(Drawable placeholder);
}
