/*
 * Drives the crop flow end to end. crop builds the cropper activity, answers the picker it opens
 * with a file URI and presses crop. Each test then feeds the cropper's result back to the activity
 * that asked for it. The tests cover choosing a frame and then a photo from Home, an unreadable
 * file, and replacing the photo from the editor's gallery button.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import unnamed.AppData;
import unnamed.CropHelper;

public class CropTest extends AppTestBase {
    /** Runs the crop screen that the intent starts, its picker answered with the photo, and presses crop. */
    CropImageActivity crop(Intent cropIntent, File photo) {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent picker = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(crop).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Crop is pressed only if the cropper is still running after the picker result.
        if (!crop.isFinishing()) {
            crop.cropButton.performClick();
        }
        return crop;
    }

    @Test
    public void frameThenPhotoOpensTheEditor() throws IOException {
        Home_Birthday_Photo_Maker home = startHome();
        home.openSuitScreen();
        Select_Suit_All suits = Robolectric.buildActivity(Select_Suit_All.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Position 2 is the third frame, B/b1; picking it stores the index and closes the list.
        suits.framesGrid.performItemClick(null, 2, 2);
        assertEquals(2, Home_Birthday_Photo_Maker.selectedFrame);
        assertTrue(suits.isFinishing());
        ShadowActivity.IntentForResult cropStart = shadowOf(home).getNextStartedActivityForResult();
        // Home started the cropper for a result with request code 203.
        assertEquals(203, cropStart.requestCode);

        CropImageActivity crop = crop(cropStart.intent, writeImage(temp.newFile("photo.jpg"), Color.MAGENTA, 640, 480));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The 640 × 480 photo keeps its 4:3 shape at screen width: a 480-pixel screen would give
        // 480 × 360.
        assertEquals(home.screenWidth, AppData.currentBitmap.getWidth());
        assertEquals(home.screenWidth * 3 / 4, AppData.currentBitmap.getHeight());
        assertEquals(EditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadablePhotoReturnsAnError() throws IOException {
        File junk = temp.newFile("junk.jpg");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not a picture".getBytes());
        }
        Intent start = new Intent().putExtra(CropImageActivity.EXTRA_GUIDELINES, "ON");
        CropImageActivity crop = crop(start, junk);
        // An intent with only the guidelines extra, plus a text file as the picture, ends with
        // result code 204 and an error in the result.
        assertEquals(204, shadowOf(crop).getResultCode());
        assertNotNull(CropHelper.getActivityResult(shadowOf(crop).getResultIntent()).getError());
    }

    @Test
    public void editorGalleryReplacesThePhoto() throws IOException {
        EditorActivity editor = startEditor();
        Bitmap before = AppData.currentBitmap;
        editor.galleryLayout.performClick();
        // The gallery button first asks for storage permission with request code 786; the grant
        // result 0 is PERMISSION_GRANTED.
        assertEquals(786, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult cropStart;
        // Other activities started for a result are skipped until the crop request, code 203,
        // comes up.
        do {
            cropStart = shadowOf(editor).getNextStartedActivityForResult();
        } while (cropStart.requestCode != 203);
        CropImageActivity crop = crop(cropStart.intent, writeImage(temp.newFile("new.jpg"), Color.CYAN, 200, 400));
        shadowOf(editor).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertNotSame(before, AppData.currentBitmap);
        // The 200 × 400 photo ends at half the screen width, and the main image shows the new
        // current bitmap.
        assertEquals(editor.screenWidth, AppData.currentBitmap.getWidth() * 2);
        assertEquals(AppData.currentBitmap, ((BitmapDrawable) EditorActivity.mainImage.getDrawable()).getBitmap());
    }
}
