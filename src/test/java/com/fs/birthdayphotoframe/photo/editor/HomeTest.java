/*
 * Checks the Home screen against the content server. It covers the fetch that fills AppData in
 * server order, the device registration kept in preferences, and what the gallery and folder
 * buttons start depending on permissions, network and whether content is loaded. Started
 * activities and permission requests are read from Robolectric's record of the activity rather
 * than run.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AppData;

public class HomeTest extends AppTestBase {
    /**
     * Order matters: the request must list read storage, then write storage.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void showsGalleryAndFolderButtons() {
        Home_Birthday_Photo_Maker home = Robolectric.buildActivity(Home_Birthday_Photo_Maker.class).setup().get();
        // Checked right after setup, without waiting for the fetch.
        assertTrue(home.galleryButton.isShown() && home.folderButton.isShown());
        assertTrue(home.galleryButton.hasOnClickListeners() && home.folderButton.hasOnClickListeners());
    }

    @Test
    public void fetchFillsContentInServerOrder() {
        startHome();
        assertEquals(Arrays.asList("A", "B"), AppData.categoryNames);
        // Each category's image is its first frame, so A gives a1 and B gives b1.
        assertEquals(Arrays.asList("http://apps.example/frames/A/a1.png", "http://apps.example/frames/B/b1.png"), AppData.categoryImages);
        assertEquals(3, AppData.frames.size());
        assertEquals("B", AppData.frames.get(2).categoryName);
        assertEquals("http://apps.example/frames/A/a2.png", AppData.frames.get(1).mainFrame);
        // For these frames, the sub frame equals the main frame.
        assertEquals(AppData.frames.get(1).mainFrame, AppData.frames.get(1).subFrame);
        assertEquals(Arrays.asList("http://apps.example/stickers/s1.png", "http://apps.example/stickers/s2.png"), AppData.stickers);
    }

    @Test
    public void registersTwiceThenStops() {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the registration's device id known to the assertion.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        for (int launch = 1; launch <= 3; launch++) {
            startHome();
            // The stored count follows the launch up to 2: launches 1, 2 and 3 expect 1, 2 and 2,
            // and the third launch registers nothing new.
            int expected = Math.min(launch, 2);
            waitFor(() -> PreferenceManager.getDefaultSharedPreferences(context).getInt("YOUR_APP_ID", 0) == expected);
        }
        assertEquals(2, server.registrations.size());
        assertArrayEquals(new String[]{"device-7", "YOUR_APP_ID"}, server.registrations.get(1));
    }

    @Test
    public void galleryAsksForStorageThenGoesOn() {
        Home_Birthday_Photo_Maker home = startHome();
        home.galleryButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records the permission request as a started activity; taking it off the
        // queue leaves the next start to check.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        // Both grant results are 0, which is PERMISSION_GRANTED.
        home.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertEquals(Select_Suit_All.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryWithoutNetworkToasts() {
        Home_Birthday_Photo_Maker home = startHome();
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        // A null active network makes the button show a toast instead of starting anything.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.galleryButton.performClick();
        assertEquals("Connect To InterNet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void galleryFetchesFirstWhenNothingIsLoaded() {
        Home_Birthday_Photo_Maker home = startHome();
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        // With no categories, the click fetches first: it shows the waiting dialog and starts
        // nothing yet.
        AppData.categoryNames.clear();
        home.galleryButton.performClick();
        assertTrue(home.waitingDialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // peek waits for the start without taking it off the queue, so the next line can still
        // read it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(2, AppData.categoryNames.size());
        assertEquals(Select_Suit_All.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderOpensMyCreations() {
        Home_Birthday_Photo_Maker home = startHome();
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        home.folderButton.performClick();
        assertEquals(FolderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
