/*
 * Checks the layers laid over the photo. The frame overlay is swapped from the frames panel.
 * Sticker layers are added from the grid or with addImageLayer, then dragged, scaled, rotated and
 * removed by touches on the canvas. Sticker positions are read through corners(), whose x, y pairs
 * the tests compare before and after.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import unnamed.ImageSticker;

public class EditorLayersTest extends AppTestBase {
    static int color(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Samples pixel (5, 5) of a bitmap drawable; any other drawable reads as 0.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(5, 5) : 0;
    }

    @Test
    public void framesPanelSwapsTheOverlay() {
        EditorActivity editor = startEditor();
        // The overlay starts on frame 0, A/a1, which is red; the test waits until it shows.
        waitFor(() -> color(editor.frameOverlay) == Color.RED);
        editor.framesLayout.performClick();
        assertEquals(View.VISIBLE, editor.frameDialog.getVisibility());
        assertEquals(3, editor.framesGrid.getAdapter().getCount());
        editor.framesGrid.performItemClick(null, 2, 2);
        assertEquals(View.GONE, editor.frameDialog.getVisibility());
        // Position 2 is B/b1, so the overlay turns blue.
        waitFor(() -> color(editor.frameOverlay) == Color.BLUE);
        editor.framesButton.performClick();
        editor.framesCancelButton.performClick();
        assertEquals(View.GONE, editor.frameDialog.getVisibility());
    }

    @Test
    public void stickerIsAddedMovedAndRemoved() {
        EditorActivity editor = startEditor();
        editor.stickerLayout.performClick();
        assertEquals(View.VISIBLE, editor.stickerPanel.getVisibility());
        assertEquals(2, editor.stickersGrid.getAdapter().getCount());
        // Position 1 is s2, the cyan sticker; the wait lasts until it exists and is laid out.
        editor.stickersGrid.performItemClick(null, 1, 1);
        assertEquals(View.GONE, editor.stickerPanel.getVisibility());
        waitFor(() -> EditorActivity.currentSticker != null && EditorActivity.currentSticker.getWidth() > 0);
        ImageSticker sticker = EditorActivity.currentSticker;
        assertTrue(sticker.inEdit && editor.layers.contains(sticker));
        assertEquals(Color.CYAN, sticker.bitmap.getPixel(0, 0));

        float[] start = sticker.corners();
        // Entries 0–1 and 4–5 are opposite corners, so their midpoint is the centre, where a drag
        // moves the whole sticker.
        float x = (start[0] + start[4]) / 2, y = (start[1] + start[5]) / 2;
        touch(editor.canvasLayout, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.canvasLayout, MotionEvent.ACTION_MOVE, x + 40, y + 25);
        touch(editor.canvasLayout, MotionEvent.ACTION_UP, x + 40, y + 25);
        // A drag of (40, 25) moves the first corner by the same amount.
        assertEquals(start[0] + 40, sticker.corners()[0], 0.01);
        assertEquals(start[1] + 25, sticker.corners()[1], 0.01);

        editor.saveContainer.performClick();
        // Saving takes the sticker out of edit mode; it is put back so the next touch acts on it.
        assertFalse(sticker.inEdit);
        sticker.setInEdit(true);
        // A down on the first corner removes the sticker from both the canvas and layers.
        touch(editor.canvasLayout, MotionEvent.ACTION_DOWN, sticker.corners()[0], sticker.corners()[1]);
        assertEquals(-1, editor.canvasLayout.indexOfChild(sticker));
        assertFalse(editor.layers.contains(sticker));
    }

    @Test
    public void stickerHandleScalesAndRotates() {
        EditorActivity editor = startEditor();
        editor.addImageLayer(android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888));
        ImageSticker sticker = EditorActivity.currentSticker;
        waitFor(() -> sticker.getWidth() > 0);
        float[] c = sticker.corners();
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        // Dragging from the corner at entries 4–5 scales and turns the sticker about its centre.
        touch(editor.canvasLayout, MotionEvent.ACTION_DOWN, c[4], c[5]);
        // Twice as far from the centre, turned a quarter turn: the bottom-right corner ends at (cx - 40, cy + 40).
        touch(editor.canvasLayout, MotionEvent.ACTION_MOVE, cx - 2 * (c[5] - cy), cy + 2 * (c[4] - cx));
        float[] after = sticker.corners();
        assertEquals(cx - 40, after[4], 0.5);
        assertEquals(cy + 40, after[5], 0.5);
    }
}
