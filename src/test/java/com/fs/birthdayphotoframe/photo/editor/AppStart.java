/*
 * Starts a content server over the stubs folder as a proxy and drives the launcher activity to
 * visible, so its decor view has a size. It then polls waitFor until the waiting dialog closes,
 * draws the decor view into an ARGB bitmap and writes it as a full-quality PNG. The AppData counts
 * it prints come from the static lists that the fetch fills.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import contentserver.ContentServer;
import unnamed.AppData;

/**
 * The host's part of the start command: serves stubs/content, launches the launcher activity through create,
 * start and resume, lets its fetch finish and saves what its window shows as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ContentServer content = new ContentServer(new File("stubs/content"));
        content.useAsProxy();
        Home_Birthday_Photo_Maker home = Robolectric.buildActivity(Home_Birthday_Photo_Maker.class).create().start().resume().visible().get();
        // The dialog closing marks the end of the fetch; waitFor runs the main looper until then,
        // or fails after 15 seconds.
        AppTestBase.waitFor(() -> !home.waitingDialog.isShowing());
        View window = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png);
        System.out.println("Fetched " + AppData.categoryNames.size() + " categories, " + AppData.frames.size()
                + " frames, " + AppData.stickers.size() + " stickers from the stand-in content server");
        content.stop();
    }
}
