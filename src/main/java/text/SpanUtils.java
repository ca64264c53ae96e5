/*
 * Checks whether a span starts or ends exactly at a given offset; text that isn't Spanned always
 * returns false.
 */
package text;

import android.text.Spanned;

public abstract class SpanUtils {
    public static boolean isSpanEndAt(int position, CharSequence input, Object span) {
        return input instanceof Spanned && ((Spanned) input).getSpanEnd(span) == position;
    }

    public static boolean isSpanStartAt(int position, CharSequence input, Object span) {
        return input instanceof Spanned && ((Spanned) input).getSpanStart(span) == position;
    }
}
