/*
 * Renders a styled text string into a bitmap and passes it to the inherited sticker through
 * setBitmap, so the base class handles moving, scaling and the handles. Each setter stores its
 * value and then calls render, which rebuilds the whole bitmap from the current fields. Writing
 * the public fields directly does not redraw. The removed, selected and edited hooks forward to
 * the listener, so setOperationListener has to be called before the user can touch the sticker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * A text layer: its text, in its typeface, size, colour and shadow, drawn over the image given by setImageResource,
 * and moved, scaled, rotated and removed as an ImageSticker is. Its edit handle (blue, top-right) calls onEdit.
 */
public class TextSticker extends ImageSticker {
    /**
     * Receives the hooks below; onRemove is the only callback that carries no sticker.
     */
    public interface OperationListener {
        void onRemove();

        void onEdit(TextSticker sticker);

        void onBringToFront(TextSticker sticker);

        void onSelect(TextSticker sticker);
    }

    public String text = "Your Text";
    public int textColor;
    public Typeface typeface = Typeface.DEFAULT;
    public int fontSize = 60, shadowRadius = 1, shadowX = 1, shadowY = 1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap backing;
    private OperationListener listener;

    /**
     * Renders at once with the default text and no backing image, so the layer has a bitmap before
     * any setter runs.
     */
    public TextSticker(Context context, int color, long id) {
        super(context);
        textColor = color;
        editHandle = true;
        render();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void removed() {
        listener.onRemove();
    }

    @Override
    protected void selected() {
        // Selection is reported first, then the request to bring the sticker to the front.
        listener.onSelect(this);
        listener.onBringToFront(this);
    }

    @Override
    protected void edited() {
        listener.onEdit(this);
    }

    public void setImageResource(int resource) {
        backing = BitmapFactory.decodeResource(getResources(), resource);
        render();
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setTextColor(int color) {
        textColor = color;
        render();
    }

    public void setTextTypeface(String assetPath) {
        typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
        render();
    }

    public void setFontSize(int size) {
        fontSize = size;
        render();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        render();
    }

    public void setShadowX(int x) {
        shadowX = x;
        render();
    }

    public void setShadowY(int y) {
        shadowY = y;
        render();
    }

    /** Draws the text over the backing image into the layer's bitmap, leaving room for the shadow. */
    private void render() {
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(shadowRadius, shadowX, shadowY, 0xAA000000);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Margin on each side for the glyphs and the shadow: with the defaults, 60 / 4 + 1 +
        // max(1, 1) = 17 pixels.
        int pad = fontSize / 4 + shadowRadius + Math.max(Math.abs(shadowX), Math.abs(shadowY));
        // Ascent is negative, so descent minus ascent is the line height; both sizes add the
        // margin twice.
        int width = (int) textPaint.measureText(text) + 2 * pad, height = (int) (metrics.descent - metrics.ascent) + 2 * pad;
        Bitmap rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rendered);
        if (backing != null) {
            // A null source rectangle takes the whole backing bitmap and stretches it to the text
            // box, whatever its proportions.
            canvas.drawBitmap(backing, null, new Rect(0, 0, width, height), null);
        }
        // Putting the baseline at pad minus ascent places the top of the tallest glyph pad pixels
        // down.
        canvas.drawText(text, pad, pad - metrics.ascent, textPaint);
        setBitmap(rendered);
    }
}
