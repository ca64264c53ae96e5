/*
 * Creates a HeadingSpan styled by the context theme, at the heading level stored in the render
 * props.
 */
package nodes;

import props.NodeProps;
import render.NodeFactory;
import render.RenderProps;
import render.RendererContext;
import spans.HeadingSpan;

public class HeadingNodeFactory implements NodeFactory {
    @Override
    public Object create(RendererContext nodeRendererContext, RenderProps post) {
        return new HeadingSpan(nodeRendererContext.theme(), (Integer) NodeProps.HEADING_LEVEL.get(post));
    }
}
