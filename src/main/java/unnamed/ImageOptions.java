package unnamed;

/** How an image is loaded; the default is all the screens use. */
public class ImageOptions {
    public static final ImageOptions DEFAULT_OPTIONS = new ImageOptions();
}
