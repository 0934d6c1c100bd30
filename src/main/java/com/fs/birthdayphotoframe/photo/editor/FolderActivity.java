/*
 * Shows the images in the app's save folder on external storage as a grid, newest first, and opens
 * a tapped image in a full-screen dialog with share, delete and home buttons. onCreate builds the
 * folder path, reads it through getFromSdcard and binds the resulting path array to an
 * ImageGridAdapter. A grid tap and the back button both go through showAdThenAction, which reads
 * item_click and selectedItemPosition to either open the zoom dialog or finish the screen.
 * Deleting an image re-reads the folder and replaces the adapter. The static instance and ll_nofav
 * fields expose this screen to other code.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import mehdi.sakout.fancybuttons.FancyButton;

import unnamed.ImageGridAdapter;
import unnamed.InterstitialManager;

@SuppressLint("NewApi")
public class FolderActivity extends Activity {
    /**
     * This is the "no images" layout; showLayout makes it visible when the folder is empty.
     */
    public static LinearLayout ll_nofav;
    public static Activity instance;
    public GridView imageGrid;

    public ImageGridAdapter main_adapter;
    public File saveFolder;
    public Dialog zoomDialog, dialog;
    /**
     * A value of 1 means the pending action came from a grid tap (open the zoom dialog), and 0
     * means it came from the back button (finish).
     */
    public int item_click = 0;
    public int selectedItemPosition = 0;
    /**
     * This is set to 1 once an interstitial has closed, so the ad branch in showAdThenAction is
     * skipped for the rest of this screen's life.
     */
    public int add_show_flag=0;

    /**
     * These are absolute paths in the same order as listFile, newest first. Grid positions index
     * straight into this array.
     */
    public String[] FilePathStrings;
    public File[] listFile;

    public static void showLayout() {
        ll_nofav.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.folder);
            instance = this;
            ll_nofav = (LinearLayout) findViewById(R.id.ll_nofav);
            // When storage is not mounted, saveFolder stays null and getFromSdcard treats the
            // folder as empty.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.save_name));
                saveFolder.mkdirs();
            }
            // This must run after ll_nofav is found, because it may call showLayout. It must also
            // run before the adapter is built, because the adapter receives FilePathStrings.
            getFromSdcard();
            dialog = new Dialog(this, R.style.TransparentBackground);
            dialog.setContentView(R.layout.dialog);
            imageGrid = (GridView) findViewById(R.id.gridviewimage);
            main_adapter = new ImageGridAdapter(this, FilePathStrings);
            imageGrid.setAdapter(main_adapter);
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    item_click = 1;
                    selectedItemPosition = i;
                    showAdThenAction();
                }

            });
        } catch (Exception e) {
            e.toString();
        }

        // Alternate whether the next action is preceded by an interstitial ad
        if (Home_Birthday_Photo_Maker.adBlocked == 0) {
            if (Home_Birthday_Photo_Maker.adMode == 0) {
                Home_Birthday_Photo_Maker.adMode = 1;
            } else {
                Home_Birthday_Photo_Maker.adMode = 0;
            }
        }
    }


    public final void getFromSdcard() {
        // The array is reset first so a missing or unreadable folder leaves an empty array instead
        // of stale paths from an earlier read.
        FilePathStrings = new String[0];
        // listFiles gives null when the folder is missing or unreadable; that counts as empty.
        this.listFile = this.saveFolder == null ? null : this.saveFolder.listFiles();
        if (this.listFile != null) {
            Arrays.sort(this.listFile, new Comparator<File>() {
                public int compare(File obj, File obj2) {
                    // The arguments are swapped to give descending order; for example, files
                    // modified at times 200 and 100 sort as 200, then 100, so the newest image
                    // comes first.
                    return Long.compare(obj2.lastModified(), obj.lastModified());
                }
            });
            FilePathStrings = new String[this.listFile.length];
            int i = 0;
            while (i < this.listFile.length) {
                FilePathStrings[i] = this.listFile[i].getAbsolutePath();
                i++;
            }
        }
        // An empty folder shows the placeholder, which includes the case where the last image has
        // just been deleted.
        if (this.listFile == null || this.listFile.length == 0)
            showLayout();
    }

    public void showAdThenAction() {
        // The action is deferred to the ad listener only when an interstitial is loaded, adMode is
        // 1, ads are not blocked and none has closed yet on this screen. In every other case the
        // action runs at once.
        if (InterstitialManager.interstitialAd.isLoaded()) {
            if (Home_Birthday_Photo_Maker.adMode == 1 && Home_Birthday_Photo_Maker.adBlocked == 0 && add_show_flag == 0) {
                InterstitialManager.loadAd(this);
                InterstitialManager.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdClosed() {
                        // When the ad closes, the show count goes up and the flag is set, and the
                        // action chosen by item_click runs.
                        YourApplication.adShowCount++;
                        add_show_flag = 1;
                        if (item_click == 1) {
                            showZoomDialog(selectedItemPosition);
                        } else {
                            finish();
                        }
                        InterstitialManager.showAd(FolderActivity.this);
                    }
                });
            } else {
                if (item_click == 1) {
                    showZoomDialog(selectedItemPosition);
                } else {
                    finish();
                }
            }
        } else {
            if (item_click == 1) {
                showZoomDialog(selectedItemPosition);
            } else {
                finish();
            }
        }
    }

    /**
     * Decodes the image at a reduced size to save memory, and returns null if either read fails.
     */
    public Bitmap decodeSampledBitmap(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the width and height without allocating pixels.
            options.inJustDecodeBounds = true;
            FileInputStream bounds = new FileInputStream(file);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            int i = 1;
            // The sample size doubles while both halved dimensions stay at least 390. For example,
            // for 1600x1200, i=1 gives 800 and 600, so i becomes 2; then 400 and 300 fails, so i
            // stays 2 and the bitmap decodes at 800x600.
            while (options.outWidth / i / 2 >= 390 && options.outHeight / i / 2 >= 390)
                i *= 2;

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = i;
            // The file is opened a second time because the bounds pass has already consumed and
            // closed the first stream.
            FileInputStream in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options2);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.toString();
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showDeleteDialog(final int position) {
        try {
            final Dialog dialog2 = new Dialog(this);
            dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.dailog_delete);
            ((TextView) dialog2.findViewById(R.id.txtmsg)).setText("Do you want to delete image?");
            ((Button) dialog2.findViewById(R.id.btyesss)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog2.dismiss();
                    // The position refers to FilePathStrings as it was when the zoom dialog
                    // opened. getFromSdcard then rebuilds the array from whatever is left in the
                    // folder.
                    new File(FolderActivity.this.FilePathStrings[position]).delete();
                    FolderActivity.this.getFromSdcard();
                    // A new adapter is built because the old one still holds the previous path
                    // array.
                    FolderActivity.this.main_adapter = new ImageGridAdapter(FolderActivity.this, FolderActivity.this.FilePathStrings);
                    FolderActivity.this.main_adapter.notifyDataSetChanged();
                    FolderActivity.this.imageGrid.setAdapter(FolderActivity.this.main_adapter);
                    dialog2.dismiss();
                    // The zoom dialog is closed because its position no longer matches the re-read
                    // list.
                    FolderActivity.this.zoomDialog.dismiss();
                }
            });
            ((Button) dialog2.findViewById(R.id.btnooo)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void showZoomDialog(final int position) {
        try {
            // Each call builds a new dialog. The field keeps the latest one so the delete and home
            // handlers can dismiss it.
            this.zoomDialog = new Dialog(this);
            this.zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.zoomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.zoomDialog.setContentView(R.layout.activity_dailog_zoom);
            ((ImageView) this.zoomDialog.findViewById(R.id.imageView1)).setImageBitmap(decodeSampledBitmap(new File(FilePathStrings[position])));
            ((FancyButton) this.zoomDialog.findViewById(R.id.share)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        File file = new File(FolderActivity.this.FilePathStrings[position]);
                        // The authority must match a FileProvider declared by the app, or
                        // getUriForFile throws and the toast is shown instead.
                        Uri uri = FileProvider.getUriForFile(FolderActivity.this, "com.fs.birthdayphotoframe.photo.editor.provider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        FolderActivity.this.startActivity(Intent.createChooser(intent, "Share image using"));
                    } catch (Exception e) {
                        Toast.makeText(FolderActivity.this, "Could not share the image", Toast.LENGTH_LONG).show();
                    }
                }
            });
            ((FancyButton) this.zoomDialog.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FolderActivity.this.showDeleteDialog(position);
                }
            });
            ((FancyButton) this.zoomDialog.findViewById(R.id.home)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FolderActivity.this.zoomDialog.dismiss();
                    FolderActivity.this.finish();
                }
            });
            this.zoomDialog.show();
            // The layout is set after show so the dialog window fills the screen.
            this.zoomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void onBackPressed() {
        // Marks the pending action as finish rather than open, so showAdThenAction closes the
        // screen, possibly after an ad.
        item_click = 0;
        showAdThenAction();
    }
}
