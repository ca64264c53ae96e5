/*
 * Measures as a row of count identical DotNode halos separated by gaps of twice the per-level
 * pixel extra. The start and end insets must be set through the setters before measure, because
 * the halo reads them when it is built. computeTotalWidth returns extra times (3*count - 2)
 * without measuring: count 3 gives 7 times extra.
 */
package app.layout.nodes;

public class RepeatingNode extends LayoutNode {
    private float endInset;
    private float startInset;
    private int count;

    public RepeatingNode(int count) {
        this.count = count;
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext context) {
        // A count of zero yields empty bounds. A negative count returns an empty row, since
        // neither the loop nor the final add runs.
        if (this.count == 0) {
            return new Bounds(0.0f, 0.0f, 0.0f, 0.0f);
        }
        float extra = context.getScope().toPx(context.getLevel());
        RowNode row = new RowNode();
        DotNode halo = new DotNode(this.startInset, extra, this.endInset);
        Bounds padding = new Bounds(2.0f * extra, 0.0f, 0.0f, 0.0f);
        // Every halo except the last is followed by a gap, so gaps sit only between halos.
        for (int i = 0; i < this.count - 1; i++) {
            row.add(halo);
            row.add(padding);
        }
        if (this.count > 0) {
            row.add(halo);
        }
        return row;
    }

    public float computeTotalWidth(LayoutContext context) {
        if (this.count == 0) {
            return 0.0f;
        }
        return context.getScope().toPx(context.getLevel()) * ((float) ((this.count * 3) - 2));
    }

    public void setStartInset(float f) {
        this.startInset = f;
    }

    public void setEndInset(float f) {
        this.endInset = f;
    }
}
