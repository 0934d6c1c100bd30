/*
 * Shows a photo from AppData.currentBitmap under a frame overlay and lets the user add text and
 * image sticker layers, apply one of seventeen effect filters, replace the photo through a crop
 * screen, and save the composed view as a JPEG. onCreate calls initLayout, which wires the frames,
 * stickers and banner ad, then setupTextEditor, then initEffects and the EffectProcessor. The
 * static fields currentSticker and currentText hold the selected layers, and nearly every handler
 * takes them out of edit mode before acting. Effect thumbnails are built by ThumbnailTask the
 * first time the effect panel opens. Saving runs through showSaveDialog, which calls saveWithAd
 * and then saveImage.
 */
package com.fs.birthdayphotoframe.photo.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import unnamed.AppData;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerListener;
import unnamed.ColorPickerStyle;
import unnamed.CropHelper;
import unnamed.Effect;
import unnamed.EffectProcessor;
import unnamed.Filter1977;
import unnamed.FilterAmaro;
import unnamed.FilterBrannan;
import unnamed.FilterEarlybird;
import unnamed.FilterHefe;
import unnamed.FilterHudson;
import unnamed.FilterInkwell;
import unnamed.FilterLomo;
import unnamed.FilterLordKelvin;
import unnamed.FilterNashville;
import unnamed.FilterRise;
import unnamed.FilterSierra;
import unnamed.FilterSutro;
import unnamed.FilterToaster;
import unnamed.FilterValencia;
import unnamed.FilterWalden;
import unnamed.FilterXpRoll;
import unnamed.FontItem;
import unnamed.FontListAdapter;
import unnamed.FramesAdapter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageRequest;
import unnamed.ImageSticker;
import unnamed.ImageTarget;
import unnamed.ImageTouchListener;
import unnamed.InterstitialManager;
import unnamed.StickersAdapter;
import unnamed.TextEditDialog;
import unnamed.TextSticker;
import unnamed.ToastHelper;
import unnamed.Transition;

public class EditorActivity extends Activity {

    /**
     * The selected image sticker and text layer. Because they are static, they outlive this
     * instance and can be read from other classes. Handlers call setInEdit(false) on them before
     * switching tools, so the selection handles are not drawn into a saved snapshot.
     */
    public static ImageSticker currentSticker;
    public static TextSticker currentText;
    /**
     * Position in effectFilters of the last effect applied, or -1 before any is chosen.
     * effectClickListener sets it to the thumb's position in effectThumbs minus one.
     */
    public static int selectedEffectIndex = -1;
    /**
     * Set to this activity in initLayout.
     */
    public static Activity instance;
    /**
     * Static view that shows the current or filtered photo. initLayout gives it an
     * ImageTouchListener.
     */
    public static ImageView mainImage = null;
    public RelativeLayout addTextLayout;
    public RelativeLayout fontSizeLayout;
    public RelativeLayout fontStyleLayout;
    public RelativeLayout shadowLayout;
    public RelativeLayout colorLayout;
    public RelativeLayout fontSizePanel;
    public RelativeLayout fontStylePanel;
    public RelativeLayout shadowPanel;
    public LinearLayout textEditLayout;
    public Typeface typeface;
    public ImageView addTextButton;
    public ImageView fontSizeButton;
    public ImageView fontStyleButton;
    public ImageView shadowButton;
    public ImageView colorButton;
    public SeekBar fontSizeSeek;
    public RelativeLayout fontSizeCloseLayout;
    public ImageView fontSizeCloseIcon;
    public RelativeLayout fontStyleCloseLayout;
    public ImageView fontCloseIcon;
    public ListView fontList;
    public ArrayList<FontItem> fontItems = new ArrayList<>();
    public FontItem tempFontItem;
    public RelativeLayout shadowCloseLayout;
    public ImageView fontShadowCloseIcon;
    public SeekBar shadowRadiusSeek;
    public SeekBar shadowXSeek;
    public SeekBar shadowYSeek;
    public TextEditDialog textEditDialog;
    /**
     * Text and image stickers in the order they were added. onBringToFront moves an entry to the
     * end, so the last entry ranks highest in this list. onRemove removes a layer from both this
     * list and canvasLayout.
     */
    public ArrayList<View> layers = new ArrayList<>();
    public GridView framesGrid;
    public FramesAdapter framesAdapter;
    public StickersAdapter stickersAdapter;
    public Button framesCancelButton;
    public TextView framesHeader;
    public GridView stickersGrid;
    public Button stickersCancelButton;
    public TextView stickersHeader;
    public ImageView framesButton;
    public ImageView textButton;
    public RelativeLayout galleryLayout;
    public RelativeLayout framesLayout;
    public RelativeLayout stickerLayout;
    public RelativeLayout stickerPanel;
    public RelativeLayout effectLayout;
    public LinearLayout effectsThumbsLayout;
    public RelativeLayout frameDialog;
    public RelativeLayout textLayout;
    public RelativeLayout effectPanel;
    public RelativeLayout saveLayout;
    public RelativeLayout canvasLayout;
    public RelativeLayout saveContainer;
    public ImageView effectOkButton;
    public ImageView textOkButton;
    /**
     * Clickable thumb wrappers, in the order they were added. ThumbnailTask.onPreExecute replaces
     * the list and puts the Original thumb at index 0 first, so the field is null until the effect
     * panel has opened once.
     */
    public ArrayList<LinearLayout> effectThumbs;
    /**
     * Holds the parent FrameLayout of each thumb image, at the same positions as effectThumbs.
     */
    public ArrayList<FrameLayout> effectThumbContainers = new ArrayList<>();
    public EffectProcessor effectProcessor;
    /**
     * thumbnailCallback checks this before it builds any view, both when the result arrives and
     * again inside the UI runnable.
     */
    public boolean isActive = true;
    public File cropFolder;
    public ImageView frameOverlay;
    public Display display;
    /**
     * Screen width in pixels. decodeScaledBitmap uses it as both the width and the height of the
     * square it fits a cropped photo into.
     */
    public int screenWidth;
    public AdView adView;
    public FrameLayout bannerAdContainer;
    public Dialog savingDialog;
    /**
     * Thumbnail labels, matched by position to the filters that initEffects adds.
     * thumbnailCallback picks a label with effectIndex.
     */
    public String[] effectNames = {
            "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson",
            "Inkwell", "Lomo", "Lord Kelvin", "Nashville",
            "Rise", "Sierra", "Sutro", "Toaster",
            "Valencia", "Walden", "Xp roll"
    };
    /**
     * The clicked view is matched by its position in effectThumbs, not by its tag. The loop starts
     * at 1, so the Original wrapper at index 0 only clears the selection. For example, the wrapper
     * at index 2 selects effectFilters.get(1), which is listed as Amaro.
     */
    public View.OnClickListener effectClickListener = v -> {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentText != null) {
            currentText.setInEdit(false);
        }
        for (int i = 1; i < effectThumbs.size(); i++) {
            if (v == effectThumbs.get(i)) {
                selectedEffectIndex = i - 1;
                // Each effect starts again from AppData.currentBitmap, so effects never stack:
                // picking a second effect replaces the first, and currentBitmap itself is left
                // unchanged.
                AppData.effectBitmap = AppData.currentBitmap;
                effectProcessor.setEffect(this.effectFilters.get(selectedEffectIndex));
                effectProcessor.setInput(AppData.effectBitmap);
                AppData.effectBitmap = effectProcessor.process();
                mainImage.setImageBitmap(AppData.effectBitmap);
            }
        }
    };
    public List<Effect> effectFilters = new ArrayList<>();
    /**
     * Called once per generated thumbnail. generateThumbnails is started from
     * ThumbnailTask.doInBackground, so the callback moves to the UI thread before it creates or
     * attaches any view.
     */
    public EffectProcessor.Callback<Bitmap> thumbnailCallback = new EffectProcessor.Callback<Bitmap>() {
        @Override
        public void onResult(Bitmap thumbnail) {
            if (isActive) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout container = new LinearLayout(getApplicationContext());
                        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        container.setGravity(Gravity.CENTER);
                        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);

                        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
                        container.setPadding(paddingLeft, padding, paddingLeft, padding);
                        View item = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout wrapper = (LinearLayout) item.findViewById(R.id.llThumb);

                        ImageView thumb = (ImageView) item.findViewById(R.id.ivThumb);
                        thumb.setImageBitmap(thumbnail);
                        TextView label = (TextView) item.findViewById(R.id.tvEffectName);
                        // effectIndex is read before it is incremented, so the first callback is
                        // labelled effectNames[0] and then tagged 1. This keeps the effect tags
                        // one above the Original thumb's tag of 0.
                        label.setText(effectNames[effectIndex]);
                        wrapper.setTag(++effectIndex);
                        wrapper.setOnClickListener(effectClickListener);
                        if (isActive) {
                            if (currentSticker != null) {
                                currentSticker.setInEdit(false);
                            }
                            if (currentText != null) {
                                currentText.setInEdit(false);
                            }

                            effectThumbs.add(wrapper);
                            container.addView(item);
                            // This cast needs ivThumb's parent in lay_thumb to be a FrameLayout;
                            // any other parent type throws ClassCastException.
                            effectThumbContainers.add((FrameLayout) thumb.getParent());
                            effectsThumbsLayout.addView(container);
                        }
                    }
                });
            }
        }
    };
    public HorizontalScrollView effectsScrollView;
    public int textColor = Color.WHITE;
    public RelativeLayout textPanel;
    /**
     * Counts the thumbnails labelled so far. initEffects and ThumbnailTask.onPostExecute both
     * reset it to 0.
     */
    public int effectIndex;

    /**
     * Clears the selection and opens the cropper with guidelines shown. The result comes back in
     * onActivityResult under CropHelper.REQUEST_CODE.
     */
    public final void startCropActivity() {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentText != null) {
            currentText.setInEdit(false);
        }

        CropHelper.Builder cropBuilder = CropHelper.builder();
        cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropBuilder.start(EditorActivity.this);
    }

    /**
     * On API 23 and later the crop starts only from onRequestPermissionsResult, after request code
     * 786 comes back granted. Older versions grant the permission at install, so the crop opens at
     * once.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
        } else {
            startCropActivity();
        }
    }

    /**
     * Writes a snapshot of saveContainer to a new JPEG at quality 100, in a folder named by the
     * save_name string under the external storage root. savedFilePath is set before the write and
     * reset to null if it fails. saveWithAd reads it later to decide whether to open the save
     * screen.
     */
    public void saveImage() {
        // Enabling the drawing cache first makes getDrawingCache return the container as it is
        // currently drawn, with stickers and the frame overlay.
        saveContainer.setDrawingCacheEnabled(true);
        AppData.saveBitmap = saveContainer.getDrawingCache();
        String rootPath = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(rootPath + "/" + getResources().getString(R.string.save_name));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Adding the millisecond clock to the name gives each save its own file. If a file with
        // that name already exists, it is deleted first.
        String filename = "Birthday_Photo_Maker" + System.currentTimeMillis() + ".jpg";
        File file = new File(myDir, filename);
        AppData.savedFilePath = file.getAbsolutePath();
        Log.e("EditorActivity", file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            AppData.saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            saveContainer.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Log.e("EditorActivity", e.getMessage());
            e.printStackTrace();
            AppData.savedFilePath = null;
            ToastHelper.show(this, "Could not save the image");
        }
        // Asks the media scanner to index the file as image/jpeg so that gallery apps list it.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, new String[]{"image/jpeg"}, null);
    }

    /**
     * showSaveDialog calls this before saveImage, and both run on the UI thread. saveImage
     * therefore finishes before the ad-closed callback or the delayed runnable can run, so
     * savedFilePath is final when they test it.
     */
    public void saveWithAd() {
        // An interstitial is shown only when one is loaded and adShowCount is at most adsValue.
        // adShowCount goes up on each close, so with adsValue of 2 the ads appear at counts 0, 1
        // and 2, three times in all.
        if (InterstitialManager.interstitialAd.isLoaded() && YourApplication.adShowCount <= YourApplication.adsValue) {
            InterstitialManager.showAd(this);

            InterstitialManager.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    YourApplication.adShowCount++;
                    Intent intent = new Intent(EditorActivity.this, Save_Birthday_Pics.class);
                    if (AppData.savedFilePath != null) {
                        startActivity(intent);
                    }
                    // Loads the next interstitial after this one closes, so a later save can show
                    // one.
                    InterstitialManager.loadAd(EditorActivity.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }


            });
        } else {
            savingDialog.show();
            // Without an ad, a non-cancelable saving dialog stays up for 2000 ms before the save
            // screen opens, unless saveImage failed and cleared savedFilePath.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    savingDialog.dismiss();
                    Intent intent = new Intent(EditorActivity.this, Save_Birthday_Pics.class);
                    if (AppData.savedFilePath != null) {
                        startActivity(intent);
                    }
                }
            }, 2000);
        }

    }

    /**
     * Takes both kinds of layer out of edit mode, then makes sticker the selected text. The
     * sticker must not be null.
     */
    public final void selectText(TextSticker sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentText != null) {
            currentText.setInEdit(false);
        }
        currentText = sticker;
        currentText.setInEdit(true);
    }

    /**
     * Only the previous image sticker is taken out of edit mode. A selected text keeps its edit
     * state.
     */
    public final void selectSticker(ImageSticker sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Finds the text toolbar views and wires them. Most tools have two touch targets, a layout and
     * its icon, which share the same action. onCreate runs this after initLayout, because the
     * views exist only after setContentView.
     */
    public final void setupTextEditor() {
        typeface = Typeface.createFromAsset(getAssets(), AppData.defaultFontPath);

        textEditLayout = (LinearLayout) findViewById(R.id.edittext_edit);
        addTextButton = (ImageView) findViewById(R.id.add_text);
        fontSizeButton = (ImageView) findViewById(R.id.edit_textsize);
        fontStyleButton = (ImageView) findViewById(R.id.edit_textstyle);
        shadowButton = (ImageView) findViewById(R.id.edit_textshadow);
        colorButton = (ImageView) findViewById(R.id.edit_textcolor);
        textPanel = (RelativeLayout) findViewById(R.id.text_rel);
        textOkButton = (ImageView) findViewById(R.id.edit_textok);

        textOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPanel.setVisibility(View.GONE);
            }
        });

        addTextLayout = (RelativeLayout) findViewById(R.id.edittext_rel_add);
        fontSizeLayout = (RelativeLayout) findViewById(R.id.edittext_rel_size);
        fontStyleLayout = (RelativeLayout) findViewById(R.id.edittext_rel_style);
        shadowLayout = (RelativeLayout) findViewById(R.id.edittext_rel_shadow);
        colorLayout = (RelativeLayout) findViewById(R.id.edittext_rel_color);
        fontSizePanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_size);
        fontStylePanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_style);
        shadowPanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_shadow);
        textEditDialog = new TextEditDialog(this);
        // The dialog passes back the layer it was editing, which is always a TextSticker created
        // by addTextView.
        textEditDialog.setOnTextSetListener(new TextEditDialog.TextListener() {
            @Override
            public void onTextSet(View layer, String text) {
                ((TextSticker) layer).setText(text);
            }
        });

        fontStyleCloseLayout = (RelativeLayout) findViewById(R.id.font_style_rel_close);
        fontCloseIcon = (ImageView) findViewById(R.id.font_style_rel_closeeee);
        fontList = (ListView) findViewById(R.id.font_style_list);
        // populateFonts needs fontList, so it must run after the findViewById above.
        populateFonts();
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                if (currentText != null) {
                    // Rebuilds the same asset path that populateFonts used for that row. Row
                    // positions start at 0 and font files are numbered from 1, so row 0 maps to
                    // file 1, the row labelled Default.
                    String selectedFont = AppData.fontFolder.trim() + AppData.fontStem.trim() + (position + 1) + AppData.fontExtension.trim();
                    currentText.setTextTypeface(selectedFont);
                } else {
                    ToastHelper.show(EditorActivity.this, "Please add text first...");
                }
            }
        });
        fontStyleCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontStylePanel.setVisibility(View.GONE);
            }
        });
        fontCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontStylePanel.setVisibility(View.GONE);
            }
        });

        fontSizeCloseLayout = (RelativeLayout) findViewById(R.id.font_size_rel_close);
        fontSizeCloseIcon = (ImageView) findViewById(R.id.font_size_rel_closeeee);
        fontSizeSeek = (SeekBar) findViewById(R.id.font_size_seek_size);
        // The seek bar starts at 60. Values under 20 are ignored below, so dragging to 15 keeps
        // whatever size was last set at 20 or more.
        fontSizeSeek.setProgress(60);
        fontSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= 20 && currentText != null) {
                    currentText.setFontSize(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The warning appears when the drag ends, not on every step, so it is shown once per
            // gesture.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentText == null) {
                    ToastHelper.show(EditorActivity.this, "Please add text first...");
                }
            }
        });
        fontSizeCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontSizePanel.setVisibility(View.GONE);
            }
        });
        fontSizeCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontSizePanel.setVisibility(View.GONE);
            }
        });


        shadowCloseLayout = (RelativeLayout) findViewById(R.id.font_shadow_rel_close);
        fontShadowCloseIcon = (ImageView) findViewById(R.id.font_shadow_rel_closeeee);
        shadowRadiusSeek = (SeekBar) findViewById(R.id.font_shadow_seekRadius);
        shadowXSeek = (SeekBar) findViewById(R.id.font_shadow_seekX);
        shadowYSeek = (SeekBar) findViewById(R.id.font_shadow_seekY);
        // All three shadow seek bars start at 1. Changes apply to the selected text only while
        // currentText is set.
        shadowRadiusSeek.setProgress(1);
        shadowXSeek.setProgress(1);
        shadowYSeek.setProgress(1);

        shadowRadiusSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentText != null) {
                    currentText.setShadowRadius(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentText == null) {
                    ToastHelper.show(EditorActivity.this, "Please add text first...");
                }
            }
        });
        shadowXSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentText != null) {
                    currentText.setShadowX(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentText == null) {
                    ToastHelper.show(EditorActivity.this, "Please add text first...");
                }
            }
        });
        shadowYSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentText != null) {
                    currentText.setShadowY(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentText == null) {
                    ToastHelper.show(EditorActivity.this, "Please add text first...");
                }
            }
        });
        shadowCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shadowPanel.setVisibility(View.GONE);
            }
        });
        fontShadowCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shadowPanel.setVisibility(View.GONE);
            }
        });

        addTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextView();
            }
        });
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextView();
            }
        });


        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFontSizePanel();
            }
        });
        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFontSizePanel();
            }
        });
        fontStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFontStylePanel();
            }
        });
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFontStylePanel();
            }
        });
        shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleShadowPanel();
            }
        });
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleShadowPanel();
            }
        });
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's OK listener writes to currentText, so it opens only when a text is
                // selected.
                if (currentText != null) {

                    showColorPicker();
                } else {
                    ToastHelper.show(EditorActivity.this, "Please First click Edit Button ");
                }
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentText != null) {

                    showColorPicker();
                } else {
                    ToastHelper.show(EditorActivity.this, "Please First click Edit Button ");
                }
            }
        });
    }

    /**
     * setContentView must run first, because every findViewById below depends on it. frameOverlay
     * must be found before loadFrame runs, and typeface must be loaded before setupFramesPanel and
     * setupStickersPanel style their headers.
     */
    public final void initLayout() {
        setContentView(R.layout.activity_editor_page);
        display = getWindowManager().getDefaultDisplay();
        // decodeScaledBitmap later uses this width as its target size, and divides by it.
        screenWidth = display.getWidth();
        instance = this;
        typeface = Typeface.createFromAsset(getAssets(), AppData.defaultFontPath);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        canvasLayout = (RelativeLayout) findViewById(R.id.editor_img_last);
        mainImage = (ImageView) findViewById(R.id.editor_img_main);
        frameOverlay = (ImageView) findViewById(R.id.editor_img_frame);
        mainImage.setOnTouchListener(new ImageTouchListener());

        galleryLayout = (RelativeLayout) findViewById(R.id.glallary);
        framesLayout = (RelativeLayout) findViewById(R.id.editor_rel_frames_layout);
        framesButton = (ImageView) findViewById(R.id.editor_rel_frames);
        textLayout = (RelativeLayout) findViewById(R.id.editor_rel_text_layout);
        textButton = (ImageView) findViewById(R.id.editor_rel_text);

        saveLayout = (RelativeLayout) findViewById(R.id.save_btn_lay);

        // Creates a folder named after app_name under the external storage root. createCropFolder
        // adds a subfolder inside it whose name begins with a dot, the Unix convention for a
        // hidden name.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        createCropFolder();
        loadFrame();
        // The banner AdView is built in code and added to its container. loadAd sets an adaptive
        // size before the request, since an AdView needs a size before it loads.
        bannerAdContainer = findViewById(R.id.ad_view_banner3);
        adView = new AdView(this);
        adView.setAdUnitId(YourApplication.rectangleBannerAdId);
        bannerAdContainer.addView(adView);
        loadAd();
        // Shows whatever AppData.currentBitmap holds when the activity is created.
        mainImage.setImageBitmap(AppData.currentBitmap);


        framesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                frameDialog.setVisibility(View.VISIBLE);
            }
        });
        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                frameDialog.setVisibility(View.VISIBLE);
            }
        });

        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextPanel();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextPanel();
            }
        });


        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                showSaveDialog();
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }

                requestStoragePermission();
            }
        });


        stickerPanel = (RelativeLayout) findViewById(R.id.sticker_rel);

        // The frame button listeners above use frameDialog only when clicked, so looking it up
        // here, after they are set, still works.
        frameDialog = (RelativeLayout) findViewById(R.id.frme_dailog);

        setupFramesPanel();
        setupStickersPanel();

    }


    /**
     * Takes both layer kinds out of edit mode, then shows the text toolbar. Its OK button hides
     * the toolbar again.
     */
    public void showTextPanel() {

        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentText != null) {
            currentText.setInEdit(false);
        }
        textPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a custom two-button dialog and makes its window background transparent, so only the
     * inflated layout's own background shows.
     */
    public void showSaveDialog() {

        final View dialogView = getLayoutInflater().inflate(R.layout.exit_dialogue, null);

        final FancyButton close = dialogView.findViewById(R.id.btn_close);
        final FancyButton save = dialogView.findViewById(R.id.btn_spotify);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared flag on Home_Birthday_Photo_Maker to 1 before saving.
                Home_Birthday_Photo_Maker.saveRequested = 1;
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                // saveWithAd runs first, and any ad or delay it starts takes effect only after
                // this handler returns. By then saveImage has written the file and set or cleared
                // savedFilePath.
                saveWithAd();
                saveImage();
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opened by onBackPressed. The exit button dismisses the dialog and finishes the activity; the
     * other button only dismisses it.
     */
    public void showExitDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.exit_dialogueexit, null);

        final FancyButton exit = dialogView.findViewById(R.id.exit);
        final FancyButton no = dialogView.findViewById(R.id.no);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Creates a white TextSticker and adds it to canvasLayout at full size, appends it to layers,
     * and selects it. Any exception is printed and not passed on.
     */
    public void addTextView() {
        try {
            final TextSticker layer = new TextSticker(this, Color.WHITE, 0L);
            layer.setImageResource(R.drawable.efaerf);
            layer.setOperationListener(new TextSticker.OperationListener() {
                @Override
                public void onRemove() {
                    // Removes the layer from the list and from the view tree together, so the two
                    // stay in step.
                    layers.remove(layer);
                    canvasLayout.removeView(layer);
                }

                @Override
                public void onEdit(TextSticker _layer) {
                    // The dialog edits this layer. The new text comes back through the listener
                    // set in setupTextEditor.
                    textEditDialog.edit(_layer);
                    textEditDialog.show();
                }

                @Override
                public void onBringToFront(TextSticker sticker) {
                    // Moves the sticker to the end of layers unless it is already last. For
                    // example, bringing A forward in [A, B, C] gives [B, C, A].
                    int currentIndex = layers.indexOf(sticker);
                    if (currentIndex == layers.size() - 1) {
                        return;
                    }
                    layers.add(layers.remove(currentIndex));
                }

                // Moves the selection to the tapped text layer and takes any image sticker out of
                // edit mode.
                @Override
                public void onSelect(TextSticker _layer) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    currentText.setInEdit(false);
                    currentText = _layer;
                    currentText.setInEdit(true);
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            canvasLayout.addView(layer, layoutParams);
            layers.add(layer);
            selectText(layer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills fontList with one row per font, numbered 1 to AppData.fontCount. Row 1 is named
     * Default. Each other row is named by its file name without the folder, for example fontStem
     * plus 3 plus fontExtension for i = 3. A count of 0 gives an empty list. A missing asset makes
     * Typeface.createFromAsset throw, and nothing here catches it.
     */
    public void populateFonts() {
        fontItems.clear();

        for (int i = 1; i <= AppData.fontCount; i++) {
            tempFontItem = new FontItem();
            if (i == 1) {
                String font = AppData.fontFolder.trim() + AppData.fontStem.trim() + i + AppData.fontExtension.trim();
                tempFontItem.typeface = Typeface.createFromAsset(getAssets(), font);
                tempFontItem.name = "Default";
            } else {
                String tempFontName = AppData.fontStem.trim() + i + AppData.fontExtension.trim();
                String font = AppData.fontFolder.trim() + AppData.fontStem.trim() + i + AppData.fontExtension.trim();
                tempFontItem.typeface = Typeface.createFromAsset(getAssets(), font);
                tempFontItem.name = tempFontName;

            }
            fontItems.add(tempFontItem);


        }
        FontListAdapter tempFontAdapter = new FontListAdapter(this, R.layout.row_item, fontItems);
        fontList.setAdapter(tempFontAdapter);
        fontList.setItemsCanFocus(false);
    }

    /**
     * Shows AppData.frames in a grid. Tapping an entry stores its position in
     * Home_Birthday_Photo_Maker.selectedFrame, reloads the overlay through loadFrame, and hides
     * the panel.
     */
    @SuppressLint("SetTextI18n")
    public void setupFramesPanel() {

        framesGrid = (GridView) findViewById(R.id.dialog_frames_grid);
        framesCancelButton = (Button) findViewById(R.id.dialog_frames_btn_cancel);
        framesHeader = (TextView) findViewById(R.id.dialog_frames_txt_header);
        framesCancelButton.setTypeface(typeface);
        framesHeader.setTypeface(typeface);
        framesHeader.setText("Frames");

        // The adapter is created only when there is at least one frame. With no frames the grid
        // keeps no adapter.
        if (AppData.frames.size() > 0) {
            framesAdapter = new FramesAdapter(this, AppData.frames);
            framesGrid.setAdapter(framesAdapter);
            framesAdapter.notifyDataSetChanged();

        }

        framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                Home_Birthday_Photo_Maker.selectedFrame = position;
                loadFrame();

                frameDialog.setVisibility(View.GONE);
            }
        });

        framesCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                frameDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows AppData.stickers as a grid of image sources. Tapping one loads its bitmap
     * asynchronously through ImageLoader, and the bitmap becomes a new layer through addImageLayer
     * when it is ready. The panel hides right away, without waiting for the load.
     */
    @SuppressLint("SetTextI18n")
    public void setupStickersPanel() {

        stickersGrid = (GridView) findViewById(R.id.frames_grid);
        stickersCancelButton = (Button) findViewById(R.id.frames_btn_cancel);
        stickersHeader = (TextView) findViewById(R.id.frames_txt_header);
        stickersCancelButton.setTypeface(typeface);
        stickersHeader.setTypeface(typeface);
        stickersHeader.setText("Sticker");

        if (AppData.frames.size() > 0) {
            stickersAdapter = new StickersAdapter(this, AppData.stickers);
            stickersGrid.setAdapter(stickersAdapter);
            stickersAdapter.notifyDataSetChanged();

        }

        stickersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AppData.selectedSticker = AppData.stickers.get(position);
                // An empty entry skips the load; only the panel is hidden.
                if (!AppData.selectedSticker.equals("")) {

                    ImageRequest<Bitmap> request = ImageLoader.with(EditorActivity.this).asBitmap();
                    request.loadUrl(AppData.selectedSticker);
                    request.apply(ImageOptions.DEFAULT_OPTIONS)
                            .intoTarget(new ImageTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    addImageLayer(bitmap);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });
                }
                stickerPanel.setVisibility(View.GONE);
            }
        });

        stickersCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the mainFrame of the selected frame into frameOverlay, with a loading placeholder.
     * selectedFrame must be a valid position in AppData.frames, or get throws
     * IndexOutOfBoundsException.
     */
    public final void loadFrame() {
        ImageLoader.with(this).loadPath(AppData.frames.get(Home_Birthday_Photo_Maker.selectedFrame).mainFrame)
                .apply(ImageOptions.DEFAULT_OPTIONS)
                .placeholder(R.drawable.loading_frame)
                .intoView(frameOverlay);
    }

    /**
     * The shadow, size and style panels are mutually exclusive. Each toggle hides the other two,
     * then flips its own, and brings it to the front when shown so it draws above its siblings.
     */
    public void toggleShadowPanel() {
        fontStylePanel.setVisibility(View.GONE);
        fontSizePanel.setVisibility(View.GONE);
        if (shadowPanel.getVisibility() == View.VISIBLE) {
            shadowPanel.setVisibility(View.GONE);
        } else {
            shadowPanel.setVisibility(View.VISIBLE);
            shadowPanel.bringToFront();
        }
    }

    public void toggleFontSizePanel() {
        shadowPanel.setVisibility(View.GONE);
        fontStylePanel.setVisibility(View.GONE);
        if (fontSizePanel.getVisibility() == View.VISIBLE) {
            fontSizePanel.setVisibility(View.GONE);
        } else {
            fontSizePanel.setVisibility(View.VISIBLE);
            fontSizePanel.bringToFront();
        }
    }

    public void toggleFontStylePanel() {
        shadowPanel.setVisibility(View.GONE);
        fontSizePanel.setVisibility(View.GONE);
        if (fontStylePanel.getVisibility() == View.VISIBLE) {
            fontStylePanel.setVisibility(View.GONE);
        } else {
            fontStylePanel.setVisibility(View.VISIBLE);

            fontStylePanel.bringToFront();
        }
    }

    /**
     * Only the crop request code is handled. On RESULT_OK the cropped file is decoded at screen
     * size and replaces AppData.currentBitmap, which later effects start from.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case CropHelper.REQUEST_CODE:
                CropImageView.CropResult result = CropHelper.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    // A failed decode keeps the current image and says so.
                    Bitmap cropped = decodeScaledBitmap(resultUri.getPath());
                    if (cropped != null) {
                        AppData.currentBitmap = cropped;
                        mainImage.setImageBitmap(AppData.currentBitmap);
                    } else {
                        ToastHelper.show(this, "Could not open the image");
                    }
                } else if (resultCode == CropImageActivity.ERROR_CODE) {
                    result.getError();
                }
                break;
        }
    }

    /**
     * Back opens a confirmation dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which runs inside initLayout;
        // otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initLayout();
        // onCreate runs on the UI thread, where runOnUiThread runs its runnable at once.
        // setupTextEditor therefore finishes before the lines below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupTextEditor();
            }
        });
        stickerLayout = (RelativeLayout) findViewById(R.id.sticker_relativ);
        effectLayout = (RelativeLayout) findViewById(R.id.rel_effect);
        effectOkButton = (ImageView) findViewById(R.id.edit_effctok);
        effectPanel = (RelativeLayout) findViewById(R.id.effect_lay);
        // saveImage captures this view, so whatever it contains is what gets saved.
        saveContainer = (RelativeLayout) findViewById(R.id.savelayout);
        // Builds the filter list before any thumbnail task can read effectFilters.
        initEffects();
        effectProcessor = new EffectProcessor(this);
        effectsThumbsLayout = (LinearLayout) findViewById(R.id.llhsList);
        effectsScrollView = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        effectsScrollView.bringToFront();
        // The dialog uses a transparent style and cannot be cancelled. saveWithAd shows it for
        // 2000 ms when no ad is shown.
        savingDialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        savingDialog.setContentView(R.layout.saving_dilog);
        savingDialog.setCancelable(false);
        saveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
            }
        });

        effectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                effectPanel.setVisibility(View.VISIBLE);
                // Thumbnails are built only while the strip is empty, so opening the panel again
                // reuses the ones already built.
                if (effectsThumbsLayout.getChildCount() < 1) {
                    new ThumbnailTask().execute();
                }
            }
        });
        effectOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                effectPanel.setVisibility(View.GONE);
            }
        });
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                stickerPanel.setVisibility(View.VISIBLE);

            }
        });
        // The on-screen back button follows the same path as the system back key, to the exit
        // dialog.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 786 matches the request code in requestStoragePermission. A denial, or an empty result
        // from a cancelled request, starts nothing.
        if (requestCode == 786 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Makes sure the crop folder exists; mkdirs also creates any missing parent folders.
     */
    public final void createCropFolder() {
        cropFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Crop Folder");
        if (!cropFolder.exists()) {
            cropFolder.mkdirs();
        }
    }

    /**
     * Converts the screen width from pixels to dp, as the adaptive banner API expects. For
     * example, 1080 px at density 2.625 gives 411 dp after truncation. The SDK then picks the
     * banner height for that width in the current orientation.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns null on any failure, such as a missing file, an undecodable image or a zero
     * screenWidth, because every exception is caught. Callers then keep the image they had.
     */
    public final Bitmap decodeScaledBitmap(String filePath) {
        Bitmap resultBitmap = null;
        try {
            //Find the dimensions of the bitmap without allocating memory for it
            InputStream in = new FileInputStream(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sourceWidth = options.outWidth, sourceHeight = options.outHeight;
            //Decode the scaled bitmap from path
            in = new FileInputStream(filePath);
            options = new BitmapFactory.Options();
            // For a 4000x3000 photo and screenWidth 1080 this gives max(3, 2) = 3. BitmapFactory
            // rounds the value down to a power of two, here 2, so it decodes 2000x1500. For photos
            // smaller than the screen the division gives 0, which BitmapFactory treats as 1.
            options.inSampleSize = Math.max(sourceWidth / screenWidth, sourceHeight / screenWidth);
            Bitmap tempbitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Fits the decoded image into a screenWidth square while keeping its shape. Continuing
            // the example, the scale is min(1080/2000, 1080/1500) = 0.54, giving 1080x810. A
            // 500x400 image is scaled up by 2.16 to 1080x864.
            Matrix matrix = new Matrix();
            RectF tempRect = new RectF(0, 0, tempbitmap.getWidth(), tempbitmap.getHeight());
            RectF ScreenRect = new RectF(0, 0, screenWidth, screenWidth);
            matrix.setRectToRect(tempRect, ScreenRect, Matrix.ScaleToFit.CENTER);
            float values[] = new float[9];
            matrix.getValues(values);
            // With CENTER the matrix's X and Y scale entries are
            // equal, so the result keeps the decoded aspect ratio.
            resultBitmap = Bitmap.createScaledBitmap(tempbitmap, (int) (values[Matrix.MSCALE_X] * tempbitmap.getWidth()), (int) (values[Matrix.MSCALE_Y] * tempbitmap.getHeight()), true);
        } catch (Exception e) {
        }
        return resultBitmap;
    }

    /**
     * Builds the first thumb in the effect strip, using the same layout and padding as the effect
     * thumbs. Its image is a centre-cropped 100x100 copy of the current photo, and its tag is 0.
     * It must go into effectThumbs before any effect thumb, because effectClickListener maps
     * positions from index 1.
     */
    public void addOriginalThumb() {
        LinearLayout container = new LinearLayout(getApplicationContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.setGravity(Gravity.CENTER);
        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        container.setPadding(paddingLeft, padding, paddingLeft, padding);
        View view = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout wrapper = (LinearLayout) view.findViewById(R.id.llThumb);
        ImageView thumb = (ImageView) view.findViewById(R.id.ivThumb);
        thumb.setImageBitmap(ThumbnailUtils.extractThumbnail(AppData.currentBitmap, 100, 100));
        TextView label = (TextView) view.findViewById(R.id.tvEffectName);
        label.setText("Original");
        // The image itself restores the unfiltered photo. The wrapper's effectClickListener only
        // clears the selection for index 0.
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainImage.setImageBitmap(AppData.currentBitmap);
            }
        });
        wrapper.setTag(0);
        wrapper.setOnClickListener(effectClickListener);
        effectThumbs.add(wrapper);

        container.addView(view);
        effectThumbContainers.add((FrameLayout) thumb.getParent());
        effectsThumbsLayout.addView(container);
    }

    /**
     * The order here sets each filter's position, and it must match effectNames and the order of
     * thumbs in effectThumbs. Resetting effectIndex makes thumbnail labelling start at the first
     * name.
     */
    public void initEffects() {
        effectFilters.add(new Filter1977(getApplicationContext()));
        effectFilters.add(new FilterAmaro(getApplicationContext()));
        effectFilters.add(new FilterBrannan(getApplicationContext()));
        effectFilters.add(new FilterEarlybird(getApplicationContext()));
        effectFilters.add(new FilterHefe(getApplicationContext()));
        effectFilters.add(new FilterHudson(getApplicationContext()));
        effectFilters.add(new FilterInkwell(getApplicationContext()));
        effectFilters.add(new FilterLomo(getApplicationContext()));
        effectFilters.add(new FilterLordKelvin(getApplicationContext()));
        effectFilters.add(new FilterNashville(getApplicationContext()));
        effectFilters.add(new FilterRise(getApplicationContext()));
        effectFilters.add(new FilterSierra(getApplicationContext()));
        effectFilters.add(new FilterSutro(getApplicationContext()));
        effectFilters.add(new FilterToaster(getApplicationContext()));
        effectFilters.add(new FilterValencia(getApplicationContext()));
        effectFilters.add(new FilterWalden(getApplicationContext()));
        effectFilters.add(new FilterXpRoll(getApplicationContext()));
        effectIndex = 0;
    }

    /**
     * Builds an ad request with one registered test device, sets the adaptive size from getAdSize,
     * then loads the banner. The size must be set before loadAd.
     */
    public final void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
        adRequestBuilder.addTestDevice(DEVICE_ID_EMULATOR);
        final AdRequest adRequest = adRequestBuilder.build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

    }

    /**
     * Wraps the bitmap in an ImageSticker, adds it to canvasLayout at full size, appends it to
     * layers, and selects it with selectSticker.
     */
    public final void addImageLayer(Bitmap bitmap) {
        final ImageSticker layer = new ImageSticker(this);
        layer.setBitmap(bitmap);
        layer.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onRemove() {
                layers.remove(layer);
                canvasLayout.removeView(layer);
            }

            @Override
            public void onSelect(ImageSticker sticker) {
                if (currentText != null) {
                    currentText.setInEdit(false);
                }
                // Moves the selection to the tapped image sticker, taking any selected text out of
                // edit mode first.
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(ImageSticker sticker) {
                // Same reordering as for text layers: move the sticker to the end of layers unless
                // it is already last.
                int currentIndex = layers.indexOf(sticker);
                if (currentIndex == layers.size() - 1) {
                    return;
                }
                layers.add(layers.remove(currentIndex));
            }

        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        canvasLayout.addView(layer, layoutParams);
        layers.add(layer);
        selectSticker(layer);

    }

    /**
     * Opens a flower-style picker with 15 columns, preset to the last color chosen. OK applies the
     * color to the selected text and remembers it in textColor; Cancel does nothing.
     */
    public final void showColorPicker() {
        ColorPickerDialog dialog = ColorPickerDialog.create(this);

        dialog.setTitle("Select Color");
        dialog.setDefaultColor(textColor);

        dialog.setStyle(ColorPickerStyle.Type.FLOWER);
        dialog.setColumns(15);

        dialog.setPositiveButton("Ok", new ColorPickerListener() {
            @Override
            public void onColorSelected(DialogInterface dialog, int color, Integer[] allColors) {
                currentText.setTextColor(color);
                textColor = color;
            }
        });
        dialog.setNegativeButton("Cancel", (dialog1, which) -> {
        });
        dialog.build().show();
    }

    /**
     * Builds the effect strip once. onPreExecute runs on the UI thread and adds the Original
     * thumb. doInBackground makes a 100x100 centre-cropped copy of the photo and passes it to
     * generateThumbnails with every filter and thumbnailCallback. It returns null, so
     * onPostExecute receives nothing and only resets effectIndex.
     */
    public class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A new list each run, so index 0 is always the Original thumb added on the next line.
            effectThumbs = new ArrayList<>();
            addOriginalThumb();
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap thumbImage = ThumbnailUtils.extractThumbnail(AppData.currentBitmap, 100, 100);
            // Every filter uses the same small input, which keeps thumbnail work light compared
            // with filtering the full photo.
            EffectProcessor.generateThumbnails(thumbImage, effectFilters, thumbnailCallback);
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            effectIndex = 0;
        }

    }
}
