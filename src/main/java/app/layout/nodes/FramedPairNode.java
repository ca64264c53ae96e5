/*
 * Stacks two child nodes in a column, with a divider between them and padding on either side, and
 * wraps the column in a row node. The first child is measured with context.getStart() and the
 * second with context.getEnd(). A null child counts as zero bounds. The divider length is the
 * larger child leading plus twice its padding, and both children are placed in rows of that same
 * size.
 */
package app.layout.nodes;

public class FramedPairNode extends LayoutNode {
    private boolean withLine;
    private LayoutNode first;
    private LayoutNode second;

    public FramedPairNode(LayoutNode layoutNode, LayoutNode layoutNode2, boolean withLine) {
        this.first = layoutNode;
        this.second = layoutNode2;
        this.withLine = withLine;
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext context) {
        Measurement bounds;
        Measurement bounds2;
        if (this.first != null) {
            bounds = this.first.measure(context.getStart());
        } else {
            bounds = new Bounds(0.0f, 0.0f, 0.0f, 0.0f);
        }
        if (this.second != null) {
            bounds2 = this.second.measure(context.getEnd());
        } else {
            bounds2 = new Bounds(0.0f, 0.0f, 0.0f, 0.0f);
        }
        Measurement paddingStart = new PaddingNode(0, 1.5f, 0.0f, 0.0f).measure(context.getStart());
        Measurement paddingEnd = new PaddingNode(0, 1.5f, 0.0f, 0.0f).measure(context.getEnd());
        Measurement padding = new PaddingNode(5, 0.0f, 2.0f, 0.0f).measure(context);
        // Example: child leadings 10 and 6, each with padding leading p, give max(10+2p, 6+2p) =
        // 10+2p.
        float max = Math.max(bounds.getLeading() + (paddingStart.getLeading() * 2.0f), bounds2.getLeading() + (paddingEnd.getLeading() * 2.0f));
        Measurement nodePair = DividerNode.create(this.withLine, context, max);
        Measurement column1 = new RowNode(bounds, max, 2);
        Measurement column2 = new RowNode(bounds2, max, 2);

        ColumnNode column3 = new ColumnNode();
        column3.add(column1);
        column3.add(padding);
        column3.add(nodePair);
        column3.add(padding);
        column3.add(column2);
        // top is the column's full extent, and top2 covers one padding plus the second row. The
        // width takes top2 and the height takes the remainder.
        float top = column3.getTop() + column3.getTrailing();
        float top2 = padding.getTop() + padding.getTrailing() + column2.getTop() + column2.getTrailing();
        column3.setWidth(top2);
        column3.setHeight(top - top2);
        RowNode rowNode = new RowNode(column3, (padding.getTop() * 2.0f) + column3.getLeading(), 2);
        return rowNode;
    }
}
