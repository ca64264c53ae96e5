/*
 * Lays out a string once at font size 10 and draws it scaled to the requested size, so measurement
 * and drawing use the same layout. The constructor converts the layout metrics into leading,
 * trailing and width at that size. draw translates and scales the canvas, draws the layout, then
 * undoes the scale and the translation in reverse order.
 */
package app.layout.nodes;

import app.graphics.Canvas;
import app.graphics.TextFont;
import app.graphics.geometry.FontMetrics;
import app.text.TextLayout;

public class TextRenderNode extends Measurement {
    private static TextFont defaultFont = new TextFont("Serif", 0, 10);
    private float size;
    private TextLayout layout;

    public TextRenderNode(String str, int i, float f) {
        this(str, i, f, defaultFont, true);
    }

    public TextRenderNode(String str, int i, float f, TextFont textFont, boolean z) {
        this.size = f;
        this.layout = new TextLayout(str, textFont.forSize(i), null);
        FontMetrics metrics = this.layout.getMetrics();
        // Example: an ascent of -8 at size 20 gives a leading of 16. A descent of 2 then gives a
        // trailing of 4 - 16 = -12.
        this.leading = ((-metrics.getAscent()) * f) / 10.0f;
        this.trailing = ((f * metrics.getDescent()) / 10.0f) - this.leading;
        this.width = (((metrics.getLeftBearing() + metrics.getRightBearing()) + 0.4f) * f) / 10.0f;
    }

    public static void setDefaultFontName(String name) {
        // This affects only nodes built afterwards through the three-argument constructor.
        defaultFont = new TextFont(name, 0, 10);
    }

    @Override
    public int getAlignment() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, float f, float f2) {
        drawBase(canvas, f, f2);
        canvas.translate(f, f2);
        float size = this.size;
        // the layout is built at size 10, so scale it to the wanted size
        canvas.scale(size * 0.1, size * 0.1);
        this.layout.draw(canvas, 0, 0);
        float f3 = this.size;
        canvas.scale(10.0f / f3, 10.0f / f3);
        canvas.translate(-f, -f2);
    }
}
