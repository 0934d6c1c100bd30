/*
 * Displays the picture at AppData.savedFilePath with no title bar. The path must be set before
 * this screen starts, because onCreate decodes it only once.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import unnamed.AppData;

/** Shows the picture just saved. */
public class Save_Birthday_Pics extends Activity {
    public ImageView savedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_birthday_pics);
        savedImage = (ImageView) findViewById(R.id.saved_image);
        // decodeFile returns null for a missing or unreadable file, which leaves the view empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(AppData.savedFilePath));
    }
}
