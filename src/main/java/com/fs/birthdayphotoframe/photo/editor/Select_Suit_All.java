/*
 * Shows AppData.frames as a grid of thumbnails. A tap stores the tapped position in
 * Home_Birthday_Photo_Maker.selectedFrame, opens the crop screen with guidelines always visible,
 * and closes this screen. Home_Birthday_Photo_Maker.instance must be set while this screen is
 * open.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.theartofdev.edmodo.cropper.CropImageView;

import unnamed.AppData;
import unnamed.CropHelper;
import unnamed.FramesAdapter;

/** The frame list: a tap chooses the frame and starts the crop screen for Home, which then opens the editor. */
public class Select_Suit_All extends Activity {
    public GridView framesGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_suit_all);
        framesGrid = (GridView) findViewById(R.id.suit_grid);
        framesGrid.setAdapter(new FramesAdapter(this, AppData.frames));
        framesGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes AppData.frames, because the adapter was built from that list.
            Home_Birthday_Photo_Maker.selectedFrame = position;
            // The crop screen is started from Home's activity rather than this one, so its result
            // comes back to Home even though this screen finishes right after.
            CropHelper.builder().setGuidelines(CropImageView.Guidelines.ON).start(Home_Birthday_Photo_Maker.instance);
            finish();
        });
    }
}
