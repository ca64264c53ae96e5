/*
 * Produces a new RuleSpan for each node, reading neither the context nor the render props.
 */
package nodes;

import render.NodeFactory;
import render.RenderProps;
import render.RendererContext;
import spans.RuleSpan;

public class RuleNodeFactory implements NodeFactory {
    @Override
    public Object create(RendererContext nodeRendererContext, RenderProps post) {
        return new RuleSpan();
    }
}
