/*
 * Wraps another node and returns its measurement inside a ScaledMeasurement. That measurement adds
 * the per-level pixel extra and a padding of scaleFactor times PaddingNode.getSpacing(0, …). A
 * null wrapped node is replaced by an EmptyNode, and no size hint is copied in that case. When a
 * start paint is present, measuring marks the context dirty and passes both paints, end paint
 * first.
 */
package app.layout.nodes;

import app.graphics.Paint;

public class ScaledNode extends LayoutNode {
    protected final LayoutNode wrapped;
    public float scaleFactor = 0.65f;
    protected Paint startPaint = null;
    protected Paint endPaint = null;

    public ScaledNode(LayoutNode wrapped) {
        if (wrapped == null) {
            this.wrapped = new EmptyNode();
            return;
        }
        this.wrapped = wrapped;
        this.sizeHint = wrapped.sizeHint;
    }

    public ScaledNode(LayoutNode wrapped, Paint startPaint, Paint endPaint) {
        this(wrapped);
        this.startPaint = startPaint;
        this.endPaint = endPaint;
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext context) {
        Measurement measured = this.wrapped.measure(context);
        float extra = context.getScope().toPx(context.getLevel());
        // Example: the default scaleFactor of 0.65 with a spacing of 10 gives a padding of 6.5.
        float padding = this.scaleFactor * PaddingNode.getSpacing(0, context);
        if (this.startPaint == null) {
            return new ScaledMeasurement(measured, extra, padding);
        }
        context.dirty = true;
        // Only startPaint is checked, so endPaint is passed on as stored, even if it is null.
        return new ScaledMeasurement(measured, extra, padding, this.endPaint, this.startPaint);
    }
}
