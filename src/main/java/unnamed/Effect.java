package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A colour treatment of every pixel, made of a saturation, a contrast, channel gains and a lift, as a ColorMatrix. */
public class Effect {
    private final ColorMatrix matrix = new ColorMatrix();

    /**
     * saturation: 0 gray, 1 unchanged, more is more vivid; contrast: around mid-gray; red, green, blue: each
     * channel's gain, which tints warm or cool; lift: added to every channel, which brightens and fades.
     */
    public Effect(Context context, float saturation, float contrast, float red, float green, float blue, float lift) {
        matrix.setSaturation(saturation);
        float offset = 128 * (1 - contrast) + lift;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast * red, 0, 0, 0, offset,
                0, contrast * green, 0, 0, offset,
                0, 0, contrast * blue, 0, offset,
                0, 0, 0, 1, 0}));
    }

    public Bitmap apply(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
