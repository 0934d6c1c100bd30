/*
 * Checks the editor's photo tools. The effects panel's thumbnails replace the displayed bitmap
 * while AppData.currentBitmap stays the source. Touch gestures on the photo are read back from the
 * main image's matrix. shown returns the bitmap the main image currently displays.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppData;

public class EditorEffectsTest extends AppTestBase {
    static Bitmap shown() {
        return ((BitmapDrawable) EditorActivity.mainImage.getDrawable()).getBitmap();
    }

    @Test
    public void effectsPanelAppliesAndRestores() {
        EditorActivity editor = startEditor();
        editor.effectLayout.performClick();
        assertEquals(View.VISIBLE, editor.effectPanel.getVisibility());
        // The thumbnails fill in after the click, so the test waits until there are 18: Original
        // first, then effectNames in order.
        waitFor(() -> editor.effectThumbs.size() == 18);
        List<String> labels = new ArrayList<>();
        for (View thumb : editor.effectThumbs) {
            labels.add(((TextView) thumb.findViewById(R.id.tvEffectName)).getText().toString());
        }
        List<String> expected = new ArrayList<>(Arrays.asList(editor.effectNames));
        expected.add(0, "Original");
        assertEquals(expected, labels);

        editor.effectThumbs.get(7).performClick();
        // One sample in each colour band; equal red, green and blue values mean effect 7 leaves
        // every band grey.
        for (int x : new int[]{50, 150, 250}) {
            int pixel = shown().getPixel(x, 100);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.green(pixel), Color.blue(pixel));
        }
        editor.effectThumbs.get(14).performClick();
        // Effect 14 changes both the middle band and the left band compared with the source.
        assertNotEquals(AppData.currentBitmap.getPixel(150, 100), shown().getPixel(150, 100));
        assertNotEquals(AppData.currentBitmap.getPixel(50, 100), shown().getPixel(50, 100));

        editor.effectThumbs.get(0).findViewById(R.id.ivThumb).performClick();
        // Choosing Original shows the very same bitmap object, not a copy.
        assertSame(AppData.currentBitmap, shown());
        editor.effectOkButton.performClick();
        assertEquals(View.GONE, editor.effectPanel.getVisibility());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() {
        EditorActivity editor = startEditor();
        float[] before = new float[9], after = new float[9];
        EditorActivity.mainImage.getImageMatrix().getValues(before);
        touch(editor.canvasLayout, MotionEvent.ACTION_DOWN, 100, 100);
        // Down at (100, 100) and a move to (130, 80): the photo shifts 30 right and 20 up.
        touch(editor.canvasLayout, MotionEvent.ACTION_MOVE, 130, 80);
        new Matrix(EditorActivity.mainImage.getImageMatrix()).getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] - 20, after[Matrix.MTRANS_Y], 0.01);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = 100;
        at[1].x = 150;
        at[1].y = 100;
        // The second pointer goes down 50 pixels to the right of the first; index 1 is shifted
        // into the action's pointer-index bits.
        EditorActivity.mainImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 200;
        // Spreading the pointers from 50 to 100 pixels apart doubles the scale; before is reused
        // to hold the new values.
        EditorActivity.mainImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        EditorActivity.mainImage.getImageMatrix().getValues(before);
        assertEquals(after[Matrix.MSCALE_X] * 2, before[Matrix.MSCALE_X], 0.01);
    }
}
