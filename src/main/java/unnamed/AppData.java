package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What the screens share: the content fetched from the server, the photo being edited and the fonts. Font asset
 * paths are fontFolder + fontStem + i + fontExtension, i running from 1 to fontCount.
 */
public class AppData {
    public static ArrayList<String> categoryNames = new ArrayList<>();
    public static ArrayList<String> categoryImages = new ArrayList<>();
    public static ArrayList<FrameItem> frames = new ArrayList<>();
    public static ArrayList<String> stickers = new ArrayList<>();
    public static Bitmap currentBitmap, effectBitmap, saveBitmap;
    public static String savedFilePath, selectedSticker;
    public static String fontFolder = "fonts/";
    public static String fontStem = "font";
    public static String fontExtension = ".ttf";
    public static int fontCount = 5;
    public static String defaultFontPath = fontFolder + fontStem + 1 + fontExtension;
}
