package text;

import android.text.Spanned;

public abstract class SpanUtils {
    /**
     * Input that is not Spanned always answers false, whatever the position.
     */
    public static boolean isSpanEndAt(int i, CharSequence input, Object obj) {
        return input instanceof Spanned && ((Spanned) input).getSpanEnd(obj) == i;
    }

    public static boolean isSpanStartAt(int i, CharSequence input, Object obj) {
        return input instanceof Spanned && ((Spanned) input).getSpanStart(obj) == i;
    }
}
