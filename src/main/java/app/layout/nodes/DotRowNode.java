/*
 * Measures as a BarSeriesNode whose height, bar width and gap all derive from one spacing value:
 * PaddingNode.getSpacing(5, …) times 12. The node reports no leading or trailing inset.
 */
package app.layout.nodes;

public class DotRowNode extends LayoutNode {
    private int count;

    public DotRowNode(int count) {
        this.count = count;
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext layoutContext) {
        int i;
        float spacing = PaddingNode.getSpacing(5, layoutContext) * 12.0f;
        int count = this.count;
        // a count of 5 is drawn as 4 bars with a line through them
        if (count == 5) {
            i = 4;
        } else {
            i = count;
        }
        // Bar width is 7% of the height and the gap is 12.5% of it. The crossing-line flag is true
        // only when count is 5.
        return new BarSeriesNode(i, 1.0f * spacing, spacing * 0.07f, spacing * 0.125f, count == 5);
    }

    @Override // app.layout.nodes.LayoutNode
    public int getLeadingInset() {
        return 0;
    }

    @Override // app.layout.nodes.LayoutNode
    public int getTrailingInset() {
        return 0;
    }
}
