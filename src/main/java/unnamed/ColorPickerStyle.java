package unnamed;

public class ColorPickerStyle {
    /** NORMAL draws the swatches square, FLOWER round. */
    public enum Type { NORMAL, FLOWER }
}
