/*
 * Wraps a node in an EmptyNode and measures it, zeroing each of the leading, top and trailing
 * extents whose flag is off. The bottom extent is always kept. The one-argument constructor turns
 * all three flags on, and the four-argument one chains to it and then overwrites the flags.
 * Visitor calls and inset queries go straight to the inner node.
 */
package app.layout.nodes;

public class SelectiveInsetNode extends LayoutNode implements Visitable {
    private EmptyNode inner;
    private boolean showLeading;
    private boolean showTop;
    private boolean showTrailing;

    @Override
    public void accept(LayoutVisitor layoutVisitor) {
        this.inner.accept(layoutVisitor);
    }

    public SelectiveInsetNode(LayoutNode layoutNode, boolean showLeading, boolean showTop, boolean showTrailing) {
        this(layoutNode);
        this.showLeading = showLeading;
        this.showTop = showTop;
        this.showTrailing = showTrailing;
    }

    public SelectiveInsetNode(LayoutNode layoutNode) {
        this.showLeading = true;
        this.showTop = true;
        this.showTrailing = true;
        // A null node still gets an empty inner node, so accept and the inset getters always have
        // an inner to call.
        if (layoutNode == null) {
            this.inner = new EmptyNode();
            return;
        }
        this.inner = new EmptyNode(layoutNode);
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext layoutContext) {
        Measurement measure = this.inner.measure(layoutContext);
        float leading = this.showLeading ? measure.getLeading() : 0.0f;
        float top = this.showTop ? measure.getTop() : 0.0f;
        float trailing = this.showTrailing ? measure.getTrailing() : 0.0f;
        // Example: a measurement of (4, 3, 2, 5) with showTop false yields (4, 0, 2, 5).
        return new Bounds(leading, top, trailing, measure.getBottom());
    }

    @Override // app.layout.nodes.LayoutNode
    public int getLeadingInset() {
        return this.inner.getLeadingInset();
    }

    @Override // app.layout.nodes.LayoutNode
    public int getTrailingInset() {
        return this.inner.getTrailingInset();
    }
}
