/*
 * Asks the user to confirm leaving the app on a full-screen screen with no title bar. "No" closes
 * only this screen, while "yes" also finishes the home screen through its static instance, so both
 * close together.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import mehdi.sakout.fancybuttons.FancyButton;

public class Exit_App extends Activity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title request has to come before setContentView, because the window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_app);
        FancyButton yesButton = (FancyButton) findViewById(R.id.btn_exit_yes);
        ((FancyButton) findViewById(R.id.btn_exit_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Exit_App.this.finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This needs Home_Birthday_Photo_Maker.instance to be set before this screen
                // opens, or the tap throws.
                Home_Birthday_Photo_Maker.instance.finish();
                Exit_App.this.finish();
            }
        });
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }
}
