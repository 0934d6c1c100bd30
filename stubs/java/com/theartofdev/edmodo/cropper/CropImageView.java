// Stand-in for the Android Image Cropper library (an AAR that needs androidx, not to be had here): a view that
// shows a photo under a crop window, which the user drags by its middle and resizes by its corners.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;

/**
 * A plain View, unlike the library's CropImageView, which is a FrameLayout holding an image view
 * and a separate crop overlay.
 */
public class CropImageView extends View {
    /** When the guidelines that split the crop window in thirds are drawn. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** A crop's outcome: the file of the cropped image, or the error. */
    public static class CropResult implements Serializable {
        private final String uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri == null ? null : uri.toString();
            this.error = error;
        }

        public Uri getUri() {
            return uri == null ? null : Uri.parse(uri);
        }

        public Exception getError() {
            return error;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handle = 24 * getResources().getDisplayMetrics().density;
    /** Where the photo is drawn, and the crop window, both in view coordinates. */
    private final RectF image = new RectF(), window = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /** What the touch holds: corner 0 to 3 (top-left, top-right, bottom-left, bottom-right), 4 the window, -1 none. */
    private int held = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit(w, h);
    }

    private void fit(int w, int h) {
        if (bitmap != null) {
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float dw = bitmap.getWidth() * scale / 2, dh = bitmap.getHeight() * scale / 2;
            image.set(w / 2f - dw, h / 2f - dh, w / 2f + dw, h / 2f + dh);
            // The crop window starts over the whole photo, while the library's view by default
            // starts it inset by a tenth of the photo on each side.
            window.set(image);
            invalidate();
        }
    }

    /** The part of the photo under the crop window, at the photo's own resolution. */
    public Bitmap getCroppedImage() {
        if (image.isEmpty()) {
            return bitmap;
        }
        float s = bitmap.getWidth() / image.width();
        int left = (int) ((window.left - image.left) * s), top = (int) ((window.top - image.top) * s);
        return Bitmap.createBitmap(bitmap, left, top, Math.min(bitmap.getWidth() - left, Math.round(window.width() * s)),
                Math.min(bitmap.getHeight() - top, Math.round(window.height() * s)));
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private float cornerX(int i) {
        return i % 2 == 0 ? window.left : window.right;
    }

    private float cornerY(int i) {
        return i < 2 ? window.top : window.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a corner or the middle can be grabbed, unlike the library, whose crop
                // window can also be resized by dragging a single edge.
                held = window.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) <= handle) {
                        held = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (held == 4) {
                    window.offset(clamp(x - lastX, image.left - window.left, image.right - window.right),
                            clamp(y - lastY, image.top - window.top, image.bottom - window.bottom));
                } else if (held >= 0) {
                    float min = 3 * handle;
                    if (held % 2 == 0) {
                        window.left = clamp(x, image.left, window.right - min);
                    } else {
                        window.right = clamp(x, window.left + min, image.right);
                    }
                    if (held < 2) {
                        window.top = clamp(y, image.top, window.bottom - min);
                    } else {
                        window.bottom = clamp(y, window.top + min, image.bottom);
                    }
                }
                break;
            default:
                held = -1;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, window.top, paint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, paint);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(i), cornerY(i), handle / 3, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && held != -1) {
            for (int i = 1; i < 3; i++) {
                float gx = window.left + window.width() * i / 3, gy = window.top + window.height() * i / 3;
                canvas.drawLine(gx, window.top, gx, window.bottom, paint);
                canvas.drawLine(window.left, gy, window.right, gy, paint);
            }
        }
    }
}
