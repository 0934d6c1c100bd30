/*
 * Base for the app's Robolectric tests. Before each test it writes small solid-colour PNGs into a
 * fresh temporary folder, serves that folder through a ContentServer set as proxy, and resets the
 * static state the app keeps between screens. After each test it stops the server. The static
 * helpers launch Home or the editor and send touches, and waitFor pumps the main looper while
 * other work finishes.
 */
package com.fs.birthdayphotoframe.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import unnamed.AppData;

/** Runs the app against the stand-in content server, over frames A/a1 (red), A/a2 (green), B/b1 (blue) and two stickers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    public ContentServer server;

    @Before
    public void startServer() throws IOException {
        File root = temp.newFolder("content");
        writeImage(new File(root, "frames/A/a1.png"), Color.RED, 40, 40);
        writeImage(new File(root, "frames/A/a2.png"), Color.GREEN, 40, 40);
        writeImage(new File(root, "frames/B/b1.png"), Color.BLUE, 40, 40);
        writeImage(new File(root, "stickers/s1.png"), Color.YELLOW, 30, 30);
        writeImage(new File(root, "stickers/s2.png"), Color.CYAN, 30, 30);
        server = new ContentServer(root);
        server.useAsProxy();
        // These statics outlive an activity, so without the reset one test's fetched content,
        // selected frame or current layers would carry into the next.
        AppData.categoryNames.clear();
        AppData.frames.clear();
        Home_Birthday_Photo_Maker.backPressCount = 0;
        Home_Birthday_Photo_Maker.selectedFrame = 0;
        EditorActivity.currentSticker = null;
        EditorActivity.currentText = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static File writeImage(File file, int color, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension: names ending in .png get PNG and any other name
            // gets JPEG, both at quality 100.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each pass advances the looper's clock by 50 ms so
        // delayed tasks run, then sleeps 10 ms so other threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches Home and waits for its content fetch. */
    public static Home_Birthday_Photo_Maker startHome() {
        // setup drives the activity through create, start, resume and visible.
        Home_Birthday_Photo_Maker home = Robolectric.buildActivity(Home_Birthday_Photo_Maker.class).setup().get();
        waitFor(() -> !home.waitingDialog.isShowing());
        return home;
    }

    /** Opens the editor as Home does once a photo is chosen, over a photo with red, green and blue stripes. */
    public static EditorActivity startEditor() {
        Home_Birthday_Photo_Maker home = startHome();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Three vertical bands of 100 pixels each: x 0–99, 100–199 and 200–299.
                photo.setPixel(x, y, x < 100 ? 0xFFC04020 : x < 200 ? 0xFF30A050 : 0xFF2040B0);
            }
        }
        AppData.currentBitmap = photo;
        home.openEditor();
        // The editor is built from the very intent that openEditor started, so it sees the same
        // extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // A width above zero means the canvas has been laid out.
        waitFor(() -> editor.canvasLayout.getWidth() > 0);
        return editor;
    }

    public static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time and event time 0; it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
