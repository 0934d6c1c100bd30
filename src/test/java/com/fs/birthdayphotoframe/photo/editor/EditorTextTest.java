/*
 * Checks text layers in the editor. addText opens the text panel, adds a TextSticker and waits for
 * its layout. The tests then work the sticker through its edit handle, the style controls and the
 * option panels, and check the toasts given when no text exists. Style values are read straight
 * from the sticker's public fields.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.TextSticker;

public class EditorTextTest extends AppTestBase {
    static TextSticker addText(EditorActivity editor) {
        editor.textLayout.performClick();
        assertEquals(View.VISIBLE, editor.textPanel.getVisibility());
        editor.addTextButton.performClick();
        // The add button stores the new layer in the static currentText.
        TextSticker text = EditorActivity.currentText;
        waitFor(() -> text.getWidth() > 0);
        return text;
    }

    @Test
    public void addedTextIsEditedThroughItsHandle() {
        EditorActivity editor = startEditor();
        TextSticker text = addText(editor);
        assertTrue(text.inEdit && editor.canvasLayout.indexOfChild(text) >= 0);
        int width = text.bitmap.getWidth();
        float[] c = text.corners();
        // Entries 2–3 are the top-right corner, where the edit handle opens the text dialog.
        touch(editor.canvasLayout, MotionEvent.ACTION_DOWN, c[2], c[3]);
        assertTrue(editor.textEditDialog.isShowing());
        assertEquals("Your Text", editor.textEditDialog.field.getText().toString());
        editor.textEditDialog.field.setText("Happy Birthday, Ana");
        ((android.view.ViewGroup) editor.textEditDialog.field.getParent()).getChildAt(1).performClick();
        assertEquals("Happy Birthday, Ana", text.text);
        // The longer string measures wider, so render makes a wider bitmap.
        assertTrue(text.bitmap.getWidth() > width);
    }

    @Test
    public void styleControlsReachTheSelectedText() {
        EditorActivity editor = startEditor();
        TextSticker text = addText(editor);
        editor.fontSizeSeek.setProgress(90);
        assertEquals(90, text.fontSize);
        editor.fontSizeSeek.setProgress(10);
        // A size of 10 does not replace 90, so low seek values leave the font size as it was.
        assertEquals(90, text.fontSize);
        Typeface before = text.typeface;
        editor.fontList.performItemClick(null, 2, 2);
        // Font list items 2 and 0 each load a typeface different from the one before.
        assertNotEquals(before, text.typeface);
        Typeface third = text.typeface;
        editor.fontList.performItemClick(null, 0, 0);
        assertNotEquals(third, text.typeface);
        editor.shadowRadiusSeek.setProgress(5);
        editor.shadowXSeek.setProgress(3);
        editor.shadowYSeek.setProgress(4);
        assertEquals(5, text.shadowRadius);
        assertEquals(3, text.shadowX);
        assertEquals(4, text.shadowY);

        editor.colorButton.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The colour dialog's view is a grid of swatches; choosing swatch 3 and then the positive
        // button picks red.
        GridLayout swatches = (GridLayout) shadowOf(picker).getView();
        swatches.getChildAt(3).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets queued main-thread work finish before the colour is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, text.textColor);
        assertEquals(Color.RED, editor.textColor);
    }

    @Test
    public void optionPanelsOpenOneAtATime() {
        EditorActivity editor = startEditor();
        // Opening one option panel closes whichever other panel is open; the close icon and a
        // second click on the same layout also close it.
        editor.fontSizeButton.performClick();
        assertEquals(View.VISIBLE, editor.fontSizePanel.getVisibility());
        editor.fontStyleLayout.performClick();
        assertEquals(View.GONE, editor.fontSizePanel.getVisibility());
        assertEquals(View.VISIBLE, editor.fontStylePanel.getVisibility());
        editor.shadowButton.performClick();
        assertEquals(View.GONE, editor.fontStylePanel.getVisibility());
        assertEquals(View.VISIBLE, editor.shadowPanel.getVisibility());
        editor.fontShadowCloseIcon.performClick();
        assertEquals(View.GONE, editor.shadowPanel.getVisibility());
        editor.fontSizeLayout.performClick();
        editor.fontSizeLayout.performClick();
        assertEquals(View.GONE, editor.fontSizePanel.getVisibility());
        editor.textOkButton.performClick();
        assertEquals(View.GONE, editor.textPanel.getVisibility());
    }

    @Test
    public void withoutTextTheControlsSaySo() {
        EditorActivity editor = startEditor();
        SeekBar.OnSeekBarChangeListener sizeBar = shadowOf(editor.fontSizeSeek).getOnSeekBarChangeListener();
        // Stop-tracking is called directly on the listener, as a finished drag would do when there
        // is no text.
        sizeBar.onStopTrackingTouch(editor.fontSizeSeek);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());
        editor.colorLayout.performClick();
        assertEquals("Please First click Edit Button ", ShadowToast.getTextOfLatestToast());
        // Without text, the colour button gives a toast and opens no dialog.
        assertSame(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
