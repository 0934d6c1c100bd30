/*
 * Runs the start screen of a photo frame app, where two animated buttons lead to the frame
 * catalogue or a folder browser once storage permission is settled. FetchContentTask loads
 * categories, frames and stickers from JSON into the static lists here and into AppData.
 * loadContent reuses data already loaded, or refetches with loadMode set to 1 so that the task's
 * end opens the selection screen. A crop result is decoded to a screen-sized bitmap in AppData
 * before the editor opens. Launch work also registers the device a limited number of times,
 * alternates banner sources and preloads an interstitial for later navigation.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppData;
import unnamed.BannerAdListener;
import unnamed.CategoryItem;
import unnamed.CropHelper;
import unnamed.CustomAds;
import unnamed.InterstitialManager;
import unnamed.FrameItem;
import unnamed.ServiceHandler;

public class Home_Birthday_Photo_Maker extends Activity {

    public LinearLayout folderButton, galleryButton;
    public TextView policyText;
    public ImageView ratingButton;
    public String androidId;
    /**
     * pickMode records which button asked for permission, 0 for gallery and 1 for folder, so
     * onRequestPermissionsResult can resume the right action. screenWidth is the display width in
     * pixels and sets the side of the square that decodeScaledBitmap fits images into.
     */
    public int launchCount, pickMode, screenWidth;
    /**
     * Also the preferences key under which RegisterTask counts completed registrations, and a
     * query value sent with that request.
     */
    public String appId = "YOUR_APP_ID";
    /**
     * Holds the raw body of the last successful catalogue response and is written from
     * FetchContentTask's background thread.
     */
    public String jsonResponse = null;
    public Display display;
    public Dialog waitingDialog;
    /**
     * Set to the most recently created instance in onCreate, so other code can reach this activity
     * statically.
     */
    public static Activity instance;
    public SharedPreferences prefs;
    public static String fontFileName = "Dyname SSi.ttf";
    /**
     * One animation object is started on both home buttons, so they pulse in step.
     */
    public static Animation zoomAnimation;
    public static int counterA = 0;
    public static int counterB = 0;
    /**
     * A value of 1 means the running FetchContentTask was started by loadContent and must open the
     * selection screen when it ends. A value of 0 means the fetch only preloads data.
     * onPostExecute sets it back to 0 in every case.
     */
    public static int loadMode = 0;
    public Handler handler;
    public FrameLayout bannerLayout;
    public AdView adView;
    /**
     * These lists are shared statically. FetchContentTask clears and refills categoryList and
     * frameList on each successful parse, and it also clears frameList at the start of every
     * fetch.
     */
    public static ArrayList<CategoryItem> categoryList = new ArrayList<>();
    public static ArrayList<FrameItem> frameList = new ArrayList<>();
    public static ArrayList<FrameItem> allFrames = new ArrayList<>();
    /**
     * Scratch holders for the parsing loops; each iteration assigns a fresh object before adding
     * it to a list.
     */
    public CategoryItem tempCategory;
    public FrameItem tempFrame;

    /**
     * Static wrapper around isPermissionGranted, so it has the same side effect of raising the
     * permission request when a permission is missing.
     */
    public static boolean checkStoragePermission(Home_Birthday_Photo_Maker activity) {
        return activity.isPermissionGranted();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        return readAll(inputStream);
    }

    /**
     * Joins lines without their line breaks, which is enough for a JSON body. It closes the given
     * stream once readLine returns null; if reading throws an IOException, closing is left to the
     * caller.
     */
    public static String readAll(InputStream inputStream) throws IOException {
        BufferedReader stream = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = stream.readLine();
            if (line == null) {
                inputStream.close();
                return builder.toString();
            } else {
                builder.append(line);
            }
        }
    }

    // Requests the missing storage permissions; returns true only when both are already granted.
    public final boolean isPermissionGranted() {
        int readState = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeState = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> missing = new ArrayList<>();
        if (readState != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeState != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!missing.isEmpty()) {
            // Request code 1 is the one onRequestPermissionsResult checks. Returning false makes
            // callers wait for that callback instead of acting now.
            requestPermissions(missing.toArray(new String[missing.size()]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_birthday_photo_maker);
        MobileAds.initialize(this, YourApplication.admobAppId);
        instance = this;
        this.display =  getWindowManager().getDefaultDisplay();
        // Width in pixels of the default display; crop results are later fitted into a square of
        // this side.
        this.screenWidth = this.display.getWidth();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
        // The dialog is non-cancellable, so the user stays on this screen while a fetch runs.
        // FetchContentTask shows it in onPreExecute and dismisses it in onPostExecute.
        this.waitingDialog = new Dialog(this, R.style.TransparentBackground);
        this.waitingDialog.setContentView(R.layout.server_waiting_dialog);
        this.waitingDialog.setCancelable(false);
        this.folderButton = (LinearLayout) findViewById(R.id.folder);
        this.galleryButton = (LinearLayout) findViewById(R.id.select_gallery);
        this.galleryButton.startAnimation(zoomAnimation);
        this.folderButton.startAnimation(zoomAnimation);
        this.policyText = (TextView) findViewById(R.id.policy);
        this.ratingButton = (ImageView) findViewById(R.id.rating);
        this.ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder udialog = new AlertDialog.Builder(Home_Birthday_Photo_Maker.this);
                udialog.setTitle("Go PlayStore");
                udialog.setMessage("Are you sure Rate This App?");
                udialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page for this app's own package name.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                        startActivity(i);
                    }
                });
                udialog.setNegativeButton("No", null);
                udialog.show();
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Home_Birthday_Photo_Maker.loadMode = 0;
                // pickMode 0 tells onRequestPermissionsResult to call loadContent once the
                // permission is granted.
                Home_Birthday_Photo_Maker.this.pickMode = 0;
                // Below API 23, storage permissions are granted at install time, so the action
                // runs at once. From 23 on, the check may raise a request instead, and the action
                // then resumes in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < 23) {
                    loadContent();
                } else if (Home_Birthday_Photo_Maker.checkStoragePermission(Home_Birthday_Photo_Maker.this)) {
                    loadContent();
                }
            }
        });
        this.folderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Home_Birthday_Photo_Maker.this.pickMode = 1;
                // folderIndex is reset before the folder screen opens.
                Home_Birthday_Photo_Maker.folderIndex = 0;
                if (Build.VERSION.SDK_INT < 23) {
                    startActivity(new Intent(Home_Birthday_Photo_Maker.this, FolderActivity.class));
                } else if (Home_Birthday_Photo_Maker.checkStoragePermission(Home_Birthday_Photo_Maker.this)) {
                    startActivity(new Intent(Home_Birthday_Photo_Maker.this, FolderActivity.class));
                }
            }
        });
        this.policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://apps.example/Privacy-Policy/Privacy_Policy.txt"));
                startActivity(i);
            }
        });
        // Registers the device with the server while the stored count is at most 1.
        if (isOnline()) {
            // On a fresh install the count reads 0, so the device registers and RegisterTask
            // stores 1. The next online launch registers again and stores 2, after which this
            // check fails.
            if (this.prefs.getInt(this.appId, 0) <= 1) {
                new RegisterTask().execute();
            }
        }
        this.bannerLayout = (FrameLayout) findViewById(R.id.banner_layout);
        SharedPreferences.Editor editor = this.prefs.edit();
        // Alternates between the AdMob banner and the custom ad frame on each launch.
        if (this.prefs.getInt("ads_banner", 0) == 1) {
            this.bannerLayout.setVisibility(View.VISIBLE);
            loadBannerAd(this.bannerLayout);
            editor.putInt("ads_banner", 0);
        } else {
            // With no stored value the key reads 0, so the first launch takes this branch and
            // stores 1. That makes the next launch show the AdMob banner.
            RelativeLayout ads = (RelativeLayout) findViewById(R.id.ads_frame);
            ads.setVisibility(View.VISIBLE);
            CustomAds.load(this, ads);
            editor.putInt("ads_banner", 1);
        }
        editor.apply();
        // Runs with the current loadMode, which is 0 on a fresh start. This fetch therefore only
        // preloads the catalogue and shows no toast or new screen.
        new FetchContentTask().execute("");
        // Preloads the interstitial that openSuitScreen and onBackPressed check with isLoaded.
        InterstitialManager.loadAd(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. That is the read permission when both were
        // missing, or else the single permission that was requested. A denial does nothing, so the
        // user must press the button again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (this.pickMode == 0) {
                loadContent();
            } else {
                startActivity(new Intent(this, FolderActivity.class));
            }
        }
    }

    /**
     * Needs an active Wi-Fi or mobile network. If category names are already loaded, it goes
     * straight to the selection screen. Otherwise it sets loadMode to 1 and fetches, leaving
     * navigation to FetchContentTask.onPostExecute.
     */
    public void loadContent() {
        if (isNetworkAvailable(this)) {
            if (AppData.categoryNames.size() >= 1) {
                loadMode = 0;
                openSuitScreen();
            } else {
                loadMode = 1;
                new FetchContentTask().execute("");
            }
        } else {
            Toast.makeText(this, "Connect To InterNet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the Wi-Fi and mobile network types count, so any other active type, or no network,
     * gives false. isOnline, by contrast, accepts any active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return activeNetwork.isConnectedOrConnecting();
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    public class FetchContentTask extends AsyncTask<String, Void, String> {
        /**
         * Publishes the shared frameList to AppData whether or not the fetch worked. The screen
         * change happens only when loadMode is 1, meaning the fetch was started from loadContent,
         * and frames arrived; without frames a toast says to connect. loadMode then returns to 0.
         */
        public void onPostExecute(String result) {
            // Assigns the list object itself, so AppData.frames and frameList are the same list.
            // The next fetch's clear in onPreExecute therefore empties both.
            AppData.frames = frameList;
            waitingDialog.dismiss();
            if (loadMode == 1 && frameList.isEmpty()) {
                Toast.makeText(Home_Birthday_Photo_Maker.this, "Connect To InterNet", Toast.LENGTH_LONG).show();
            } else if (loadMode == 1) {
                startActivity(new Intent(Home_Birthday_Photo_Maker.this, Select_Suit_All.class));
            }
            loadMode = 0;
        }

        public void onPreExecute() {
            // Cleared before the request, so a failed fetch ends with an empty frame list and,
            // when loadMode is 1, the connect toast.
            frameList.clear();
            waitingDialog.show();
        }

        public String doInBackground(String... arg0) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://apps.example/server_base_birthday/frame_birthday.php").openConnection();
                // Timeouts are in milliseconds: 20 s to connect and 10 s between reads.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(20000);
                connection.setRequestMethod("GET");
                // Any status other than 200 skips parsing and leaves every list as it was, apart
                // from frameList, which onPreExecute already emptied.
                if (connection.getResponseCode() == 200) {
                    BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    try {
                        jsonResponse = readStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // optJSONArray returns null rather than throwing when a key is absent or
                        // not an array.
                        JSONArray catData = jsonObject.optJSONArray("All_cat");
                        JSONArray frameData = jsonObject.optJSONArray("All_Frame");
                        JSONArray stickerData = jsonObject.optJSONArray("All_sticker");

                        // The category lists are replaced in full, keeping AppData.categoryNames
                        // and AppData.categoryImages index-aligned with categoryList.
                        AppData.categoryNames.clear();
                        AppData.categoryImages.clear();
                        categoryList.clear();

                        for (int i = 0; i <catData.length(); i++) {
                            tempCategory = new CategoryItem();
                            JSONObject catObject = catData.optJSONObject(i);
                            String catName = catObject.optString("Cat_Name");
                            String catImg = catObject.optString("Cat_img");
                            tempCategory.name = catName;
                            tempCategory.imageUrl = catImg;
                            categoryList.add(tempCategory);
                            AppData.categoryNames.add(catName);
                            AppData.categoryImages.add(catImg);

                        }

                        frameList.clear();
                        for (int i = 0; i < frameData.length(); i++) {
                            tempFrame = new FrameItem();
                            JSONObject frameObject = frameData.optJSONObject(i);
                            // Each frame links to its category by name text, not by position in
                            // the category list.
                            String catName = frameObject.optString("Cat_Name");
                            String mainFrame = frameObject.optString("Main_frame");
                            String subFrame = frameObject.optString("Sub_frame");
                            tempFrame.categoryName = catName;
                            tempFrame.mainFrame = mainFrame;
                            tempFrame.subFrame = subFrame;
                            frameList.add(tempFrame);
                        }

                        // Sticker entries are stored as plain link strings.
                        AppData.stickers.clear();
                        for (int i = 0; i <stickerData.length(); i++) {
                            JSONObject stickerObject = stickerData.optJSONObject(i);
                            String stickerUrl = stickerObject.optString("Sticker_Link");
                            AppData.stickers.add(stickerUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute works from the shared lists instead.
            return null;
        }

        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Opens the file twice: first to read only its dimensions, then to decode with a sample size
     * based on screenWidth. The decoded bitmap is then scaled to fit a screenWidth square while
     * keeping its aspect ratio. Any exception, including division by a zero screenWidth, returns
     * null.
     */
    public final Bitmap decodeScaledBitmap(String imagePath) {
        Bitmap bm = null;
        try {
            FileInputStream fis = new FileInputStream(imagePath);
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options1);
            fis.close();
            int sample_width = options1.outWidth;
            int sample_height = options1.outHeight;
            fis = new FileInputStream(imagePath);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Uses integer division. A 3000x2000 image on a 1080-pixel screen gives max(2, 1) = 2
            // and decodes to about 1500x1000. An image smaller than the screen gives 0, which the
            // decoder treats as 1.
            options2.inSampleSize = Math.max(sample_width / screenWidth, sample_height / this.screenWidth);
            Bitmap bm2 = BitmapFactory.decodeStream(fis, null, options2);
            fis.close();
            Matrix matrix1 = new Matrix();
            // The CENTER fit uses one uniform scale. In the example, min(1080/1500, 1080/1000) =
            // 0.72 turns the bitmap into 1080x720. A 540x400 image gets min(2, 2.7) = 2 and grows
            // to 1080x800.
            matrix1.setRectToRect(new RectF(0.0f, 0.0f, bm2.getWidth(), bm2.getHeight()), new RectF(0.0f, 0.0f, this.screenWidth, this.screenWidth), Matrix.ScaleToFit.CENTER);
            float[] m = new float[9];
            matrix1.getValues(m);
            bm = Bitmap.createScaledBitmap(bm2, (int) (bm2.getWidth() * m[Matrix.MSCALE_X]), (int) (bm2.getHeight() * m[Matrix.MSCALE_Y]), true);
        } catch (Exception e) {
        }
        return bm;
    }

    public class RegisterTask extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... unused) {
            // Sends androidId and appId as query values; the response is not used.
            new ServiceHandler().makeServiceCall("http://apps.example/GCM/gcm.php?&regID=" + androidId + "&app_id=" + appId, 1);
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs once the call returns, whatever the server answered, so the stored count rises
            // after every completed attempt.
            launchCount = prefs.getInt(appId, 0) + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(appId, launchCount);
            editor.apply();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void openSuitScreen() {
        // The interstitial is shown only when it has loaded and adFlag is 1. Closing it resets
        // adFlag to 0, opens the selection screen and starts loading the next ad, so navigation
        // waits until the ad is dismissed.
        if (InterstitialManager.interstitialAd.isLoaded() && adFlag == 1) {
            InterstitialManager.showAd(this);
            InterstitialManager.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    YourApplication.adShowCount++;
                    adFlag = 0;
                    startActivity(new Intent(Home_Birthday_Photo_Maker.this, Select_Suit_All.class));
                    InterstitialManager.loadAd(Home_Birthday_Photo_Maker.this);
                }

                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } else {
            startActivity(new Intent(this, Select_Suit_All.class));
        }
    }

    public void openEditor() {
        startActivity(new Intent(this, EditorActivity.class));
    }

    // Request code 203 is the crop screen; result code 204 marks a crop error.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropHelper.REQUEST_CODE) {
            CropImageView.CropResult result = CropHelper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // decodeScaledBitmap returns null on any failure; the editor then stays closed.
                AppData.currentBitmap = decodeScaledBitmap(result.getUri().getPath());
                if (AppData.currentBitmap != null) {
                    openEditor();
                } else {
                    Toast.makeText(this, "Could not open the image", Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == CropImageActivity.ERROR_CODE) {
                result.getError();
            }
        }
    }

    public static int backPressCount = 0;
    public static int adFlag = 0;

    /**
     * Presses alternate. From 0, the first press makes the count 1 and leads to the exit screen,
     * after an interstitial if one is loaded. The second press makes it 2, resets it to 0 and
     * shows the exit dialog. The third press starts the cycle again.
     */
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount == 1) {
            if (InterstitialManager.interstitialAd.isLoaded()) {
                try {
                    InterstitialManager.showAd(this);
                    InterstitialManager.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            YourApplication.adShowCount++;
                            startActivity(new Intent(Home_Birthday_Photo_Maker.this, Exit_App.class));
                            InterstitialManager.loadAd(Home_Birthday_Photo_Maker.this);
                        }

                        public void onAdLoaded() {
                        }

                        // If the ad fails to load, the exit screen still opens and a new ad load
                        // starts, so the press is not lost.
                        public void onAdFailedToLoad(int errorCode) {
                            startActivity(new Intent(Home_Birthday_Photo_Maker.this, Exit_App.class));
                            InterstitialManager.loadAd(Home_Birthday_Photo_Maker.this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startActivity(new Intent(this, Exit_App.class));
            }
        } else {
            if (backPressCount >= 2) {
                backPressCount = 0;
            }
            showExitDialog();
        }
    }

    /**
     * Inflates a custom layout into an AlertDialog. "No" only dismisses the dialog, while "exit"
     * dismisses it and finishes this activity.
     */
    public void showExitDialog() {
        View v = getLayoutInflater().inflate(R.layout.exit_dialogueexit, null);
        FancyButton exit = v.findViewById(R.id.exit);
        FancyButton no = v.findViewById(R.id.no);
        AlertDialog.Builder builder = new AlertDialog.Builder(Home_Birthday_Photo_Maker.this);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Builds a medium-rectangle AdView centred horizontally in the given container and requests an
     * ad at once. BannerAdListener receives this activity and the handler field.
     */
    public void loadBannerAd(FrameLayout container) {
        adView = new AdView(this);
        adView.setAdUnitId(YourApplication.rectangleBannerAdId);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new BannerAdListener(this, handler));
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        container.addView(adView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static int selectedIndex = 0;
    public static int galleryIndex = 0;
    /**
     * Reset to 0 by the folder button before FolderActivity opens.
     */
    public static int folderIndex = 0;
    public static int pickIndex = 0;
    public static int adBlocked = 0;
    public static int adMode = 0;
    public static int saveRequested = 0;
    public static int selectedFrame = 0;

}
