package unnamed;

/** A frame from the server: mainFrame is the full frame laid over the photo, subFrame its thumbnail. */
public class FrameItem {
    public String categoryName, mainFrame, subFrame;
}
