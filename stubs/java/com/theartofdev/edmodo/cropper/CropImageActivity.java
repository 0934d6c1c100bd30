// Stand-in for the Android Image Cropper library's crop screen (an AAR that needs androidx, not to be had here):
// it asks the system picker for a photo, shows it in a CropImageView, and returns the crop as a JPEG file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    public static final String EXTRA_GUIDELINES = "guidelines";
    public static final String EXTRA_RESULT = "crop_result";
    public static final int ERROR_CODE = 204;
    public CropImageView cropView;
    public Button cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropView = new CropImageView(this);
        // A missing or unknown guidelines extra makes valueOf throw, so the screen fails to open;
        // the library's activity falls back to its default options instead.
        cropView.setGuidelines(CropImageView.Guidelines.valueOf(getIntent().getStringExtra(EXTRA_GUIDELINES)));
        cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(v -> crop());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(cropButton);
        setContentView(root);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri photo = data.getData();
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot read the photo " + photo);
            }
            cropView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finish(ERROR_CODE, new CropImageView.CropResult(null, e));
        }
    }

    private void crop() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finish(RESULT_OK, new CropImageView.CropResult(Uri.fromFile(file), null));
        } catch (IOException e) {
            finish(ERROR_CODE, new CropImageView.CropResult(null, e));
        }
    }

    private void finish(int resultCode, CropImageView.CropResult result) {
        setResult(resultCode, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
