/*
 * Robolectric tests that drive the editor's save flow, the gallery of saved images, the back and
 * exit prompts, and the rate and policy links, checking dialogs, started intents, toasts and files
 * on external storage. Each step clicks a view or dialog button and then idles the main looper, so
 * work the click posts has run before the assertions. Results are read from static state, such as
 * AppData.savedFilePath and FolderActivity.ll_nofav, and from each activity's shadow, whose
 * getNextStartedActivity takes an intent off its queue so that a later call sees the next one.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AppData;

public class SaveAndLeaveTest extends AppTestBase {
    /**
     * Throws a NullPointerException if the dialog has no view with that id; idling afterwards runs
     * whatever the click posted to the main thread.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the shadow's queue and returns its component's class name;
     * if nothing was started, this throws a NullPointerException.
     */
    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The folder under the external storage root named by the save_name string, where the gallery
     * test writes its images.
     */
    File saveFolder(Home_Birthday_Photo_Maker home) {
        return new File(Environment.getExternalStorageDirectory(), home.getString(R.string.save_name));
    }

    @Test
    public void saveWritesTheCanvasAndShowsIt() throws IOException {
        EditorActivity editor = startEditor();
        editor.saveLayout.performClick();
        // Closing the first dialog with btn_close dismisses it and writes nothing, so
        // savedFilePath stays null.
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_close);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, AppData.savedFilePath);

        editor.saveLayout.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_spotify);
        // inJustDecodeBounds makes decodeFile read only the header, so the JPEG type and size can
        // be compared with saveContainer without loading pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(AppData.savedFilePath, size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(editor.saveContainer.getWidth(), size.outWidth);
        assertEquals(editor.saveContainer.getHeight(), size.outHeight);
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // The saved screen is built from the very intent the editor started, and its image must be
        // as wide as the file on disk.
        Save_Birthday_Pics saved = Robolectric.buildActivity(Save_Birthday_Pics.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals(size.outWidth, ((BitmapDrawable) saved.savedImage.getDrawable()).getBitmap().getWidth());

        // With a plain file where the folder belongs, the save fails: the editor says so and stays.
        File folder = new File(AppData.savedFilePath).getParentFile();
        // The file is deleted first because File.delete removes only an empty folder;
        // createNewFile then puts a plain file at the folder's path.
        new File(AppData.savedFilePath).delete();
        folder.delete();
        folder.createNewFile();
        editor.saveLayout.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_spotify);
        // Three seconds of main-looper time pass before checking that no screen was started and
        // the path was reset to null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertEquals(null, AppData.savedFilePath);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsListsSharesAndDeletes() throws IOException {
        Home_Birthday_Photo_Maker home = startHome();
        // Storage is marked mounted before the first FolderActivity is created; with no images
        // yet, ll_nofav is VISIBLE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FolderActivity empty = Robolectric.buildActivity(FolderActivity.class).setup().get();
        assertEquals(View.VISIBLE, FolderActivity.ll_nofav.getVisibility());
        File older = writeImage(new File(saveFolder(home), "a.jpg"), Color.RED, 20, 20);
        File newer = writeImage(new File(saveFolder(home), "b.jpg"), Color.BLUE, 20, 20);
        // Both images are 20 by 20 pixels, and the older one is dated a minute earlier, so the
        // grid's order is fixed with the newer image at position 0.
        older.setLastModified(newer.lastModified() - 60000);

        // ll_nofav is static, so from here on it belongs to this second activity; the first is
        // finished only at the end of the test.
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        assertEquals(View.GONE, FolderActivity.ll_nofav.getVisibility());
        assertEquals(newer.getAbsolutePath(), folder.imageGrid.getAdapter().getItem(0));
        assertEquals(2, folder.imageGrid.getAdapter().getCount());
        // Position 1 is the older image, so the share and delete below both act on it.
        folder.imageGrid.performItemClick(null, 1, 1);
        assertTrue(folder.zoomDialog.isShowing());

        click(folder.zoomDialog, R.id.share);
        // Sharing starts a chooser that wraps ACTION_SEND with a content URI, and reading that URI
        // back must give the older file's exact bytes.
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = folder.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(older.toPath()), in.readAllBytes());
        }

        click(folder.zoomDialog, R.id.delete);
        // Delete asks again in a separate dialog, and btyesss confirms; the file is then gone, one
        // item is left and the zoom dialog is closed.
        click(ShadowDialog.getLatestDialog(), R.id.btyesss);
        assertFalse(older.exists());
        assertEquals(1, folder.imageGrid.getAdapter().getCount());
        assertFalse(folder.zoomDialog.isShowing());
        folder.onBackPressed();
        assertTrue(folder.isFinishing());
        empty.finish();
    }

    @Test
    public void backAndExitPaths() {
        Home_Birthday_Photo_Maker home = startHome();
        // The first back press on home starts Exit_App instead of finishing home.
        home.onBackPressed();
        assertEquals(Exit_App.class.getName(), started(home));
        Exit_App exitApp = Robolectric.buildActivity(Exit_App.class).setup().get();
        exitApp.findViewById(R.id.btn_exit_no).performClick();
        assertTrue(exitApp.isFinishing());
        assertFalse(home.isFinishing());

        // The second press shows an AlertDialog instead, so in this test the presses alternate
        // between Exit_App and the dialog.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, R.id.no);
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        assertEquals(Exit_App.class.getName(), started(home));
        home.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.exit);
        assertTrue(home.isFinishing());

        Home_Birthday_Photo_Maker again = startHome();
        // Yes in a freshly built Exit_App finishes both itself and the home activity started just
        // before it.
        Exit_App yes = Robolectric.buildActivity(Exit_App.class).setup().get();
        yes.findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(yes.isFinishing() && again.isFinishing());

        EditorActivity editor = startEditor();
        // The editor's back button and onBackPressed both show a prompt: no keeps the editor open,
        // and exit finishes it.
        editor.findViewById(R.id.back_btn).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.no);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.exit);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void rateAndPolicyOpenTheirPages() {
        Home_Birthday_Photo_Maker home = startHome();
        home.ratingButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        // Idling lets the positive button's handler run before the market intent is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.fs.birthdayphotoframe.photo.editor", market.getDataString());
        home.policyText.performClick();
        assertEquals("http://apps.example/Privacy-Policy/Privacy_Policy.txt", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
