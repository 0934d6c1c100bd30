package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/** Applies an Effect to a bitmap, or every effect of a list to a thumbnail. */
public class EffectProcessor {
    public interface Callback<T> {
        void onResult(T result);
    }

    private Effect effect;
    private Bitmap input;

    public EffectProcessor(Context context) {
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public void setInput(Bitmap input) {
        this.input = input;
    }

    public Bitmap process() {
        return effect.apply(input);
    }

    /** Calls onResult once an effect, in the list's order, with that effect applied to the thumbnail. */
    public static void generateThumbnails(Bitmap thumbnail, List<Effect> effects, Callback<Bitmap> callback) {
        for (Effect effect : effects) {
            callback.onResult(effect.apply(thumbnail));
        }
    }
}
