/*
 * Picks a width for drawing text. For Spanned text it uses the width of a Layout found through
 * LayoutLookup, or else a View's width found through ViewLookup; otherwise it uses the canvas
 * width.
 */
package text;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

import spans.LayoutLookup;
import spans.ViewLookup;

public abstract class SpannedWidthUtils {
    public static int getTextWidth(Canvas canvas, CharSequence charSequence) {
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            Layout hostLayout = LayoutLookup.find(spanned);
            if (hostLayout != null) {
                return hostLayout.getWidth();
            }
            View hostView = ViewLookup.find(spanned);
            if (hostView != null) {
                // This is the content width: a 300 px view with 16 px padding on each side gives
                // 268.
                return (hostView.getWidth() - hostView.getPaddingLeft()) - hostView.getPaddingRight();
            }
        }
        return canvas.getWidth();
    }
}
