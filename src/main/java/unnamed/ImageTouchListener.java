/*
 * Pans the picture in an ImageView with one finger and pinch-zooms it with two. The first touch
 * copies the view's current image matrix and switches the view to MATRIX scale type, so the
 * picture does not jump. Each gesture saves a start matrix and point. Each move rebuilds the
 * matrix from that start instead of adding deltas. The matrix belongs to this listener, so each
 * ImageView needs its own instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Moves the photo with one finger and zooms it with two, through the ImageView's matrix. */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * matrix is the one applied to the view. start is the snapshot each move is computed from.
     */
    private final Matrix matrix = new Matrix(), start = new Matrix();
    private float startX, startY, startDistance, midX, midY;
    private boolean zooming;

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The view's matrix is copied only once, on the first touch. Later gestures
                // continue from the listener's own matrix.
                if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(image.getImageMatrix());
                    image.setScaleType(ImageView.ScaleType.MATRIX);
                }
                start.set(matrix);
                startX = event.getX();
                startY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers 10 px or closer are ignored, because so small a starting distance would
                // make the scale ratio jump. The gesture stays a pan.
                if (startDistance > 10f) {
                    start.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(start);
                if (zooming && event.getPointerCount() > 1) {
                    // For example, fingers that start 200 px apart and are now 300 px apart scale
                    // the picture by 1.5 around their starting midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                image.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                start.set(matrix);
                // The finger that stays down becomes the new pan origin: pointer 1 when pointer 0
                // lifts, otherwise pointer 0. Panning then resumes without a jump.
                startX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                startY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
