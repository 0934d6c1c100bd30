package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void showsGalleryAndFolderButtons() {
        Home_Birthday_Photo_Maker home = Robolectric.buildActivity(Home_Birthday_Photo_Maker.class).setup().get();
        assertEquals(View.VISIBLE, home.galleryButton.getVisibility());
        assertTrue(home.galleryButton.isShown() && home.folderButton.isShown());
        assertTrue(home.galleryButton.hasOnClickListeners() && home.folderButton.hasOnClickListeners());
    }
}
