package text;

public abstract class ColorUtils {
    public static int withAlpha(int i, int i2) {
        // Keeps RGB and takes i2's low byte as alpha: (0xFF102030, 0x80) gives 0x80102030.
        return (i2 << 24) | (i & 16777215);
    }
}
