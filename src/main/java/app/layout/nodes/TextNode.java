/*
 * Measures a string as a TextRenderNode sized by TextStyle.getFontFor at the context's level.
 * Without a font pair, the stored style and the render node's default font are used. With a pair,
 * the style bits and the underline flag come from the context's TextStyle, and one font of the
 * pair is chosen as primary.
 */
package app.layout.nodes;

import app.graphics.TextFont;

public class TextNode extends LayoutNode {
    private FontTable.FontPair fonts;
    private int style;
    private String value;

    public TextNode(String str, int style) {
        this.value = str;
        this.style = style;
    }

    public TextNode(String str, FontTable.FontPair fonts) {
        this(str, 0);
        this.fonts = fonts;
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext context) {
        Measurement textRenderNode;
        if (this.fonts == null) {
            textRenderNode = new TextRenderNode(this.value, this.style, TextStyle.getFontFor(context.getLevel()));
        } else {
            // When a font pair is set, the context's scope must be a TextStyle, or this cast
            // throws ClassCastException.
            TextStyle textStyle = (TextStyle) context.getScope();
            // Italic contributes 2 and bold contributes 1, so italic and bold together give 3.
            int fontStyle = (textStyle.italic ? 2 : 0) | (textStyle.bold ? 1 : 0);
            boolean underline = textStyle.underline;
            // the fallback flag picks which font of the pair is preferred; the other one is used when it is missing
            TextFont primaryFont = textStyle.useFallback ? this.fonts.first == null ? new TextFont(this.fonts.second, 0, 10) : new TextFont(this.fonts.first, 0, 10) : this.fonts.second == null ? new TextFont(this.fonts.first, 0, 10) : new TextFont(this.fonts.second, 0, 10);
            textRenderNode = new TextRenderNode(this.value, fontStyle, TextStyle.getFontFor(context.getLevel()), primaryFont, underline);
        }
        return textRenderNode;
    }
}
