package text;

public abstract class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        // Keeps RGB and takes alpha's low byte as alpha: (0xFF102030, 0x80) gives 0x80102030.
        return (alpha << 24) | (color & 16777215);
    }
}
