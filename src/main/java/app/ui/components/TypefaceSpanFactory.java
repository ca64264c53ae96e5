/*
 * Wraps an Android Typeface in a new TypefaceSpan through one static helper.
 */
package app.ui.components;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpanFactory {
    public static TypefaceSpan create(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
