/*
 * Measures its child at a fixed level. It temporarily replaces the shared context's level and puts
 * the previous level back afterwards.
 */
package app.layout.nodes;

public class OffsetNode extends LayoutNode {
    private LayoutNode child;
    private int level;

    public OffsetNode(int level, LayoutNode layoutNode) {
        this.level = level;
        this.child = layoutNode;
    }

    @Override // app.layout.nodes.LayoutNode
    public Measurement measure(LayoutContext layoutContext) {
        int level = layoutContext.getLevel();
        layoutContext.setLevel(this.level);
        Measurement measure = this.child.measure(layoutContext);
        // Restoring the level keeps it unchanged for whatever is measured after this node with the
        // same context.
        layoutContext.setLevel(level);
        return measure;
    }
}
