package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer as large as the canvas that draws its bitmap at a position, scale and angle. In edit mode it draws a
 * border and its handles: delete (red, top-left) and scale-and-rotate (green, bottom-right). Dragging the bitmap
 * moves it; a touch beside the bitmap passes on to what lies below.
 */
public class ImageSticker extends View {
    public interface OperationListener {
        void onRemove();

        void onSelect(ImageSticker sticker);

        void onBringToFront(ImageSticker sticker);
    }

    /** Maps the bitmap onto the canvas. */
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public boolean inEdit;
    /** Whether the edit handle (blue, top-right) is drawn and answers. */
    protected boolean editHandle;
    protected final float handle = 12 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private OperationListener listener;
    private boolean placed;
    /** 1 while the bitmap is dragged, 2 while the scale-and-rotate handle is. */
    private int mode;
    private float lastX, lastY;

    public ImageSticker(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    protected void removed() {
        listener.onRemove();
    }

    protected void selected() {
        listener.onSelect(this);
        listener.onBringToFront(this);
    }

    protected void edited() {
    }

    /** Centres the bitmap the first time the canvas has a size, at most half as wide as the canvas. */
    private void place(int width, int height) {
        if (!placed && bitmap != null && width > 0) {
            float scale = Math.min(1f, width / 2f / bitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        place(w, h);
    }

    /** The bitmap's corners on the canvas: top-left, top-right, bottom-right, bottom-left. */
    public float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] point = {x, y};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(point);
                if (inEdit && near(x, y, c[0], c[1])) {
                    removed();
                    return true;
                } else if (inEdit && editHandle && near(x, y, c[2], c[3])) {
                    edited();
                    return true;
                } else if (inEdit && near(x, y, c[4], c[5])) {
                    mode = 2;
                } else if (point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight()) {
                    mode = 1;
                    selected();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            default:
                mode = 0;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handle, paint);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(c[4], c[5], handle, paint);
            if (editHandle) {
                paint.setColor(Color.BLUE);
                canvas.drawCircle(c[2], c[3], handle, paint);
            }
        }
    }
}
