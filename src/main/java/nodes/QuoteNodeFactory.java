/*
 * Creates a new QuoteSpan from the renderer context's theme; the render props are not read.
 */
package nodes;

import render.NodeFactory;
import render.RenderProps;
import render.RendererContext;
import spans.QuoteSpan;

public class QuoteNodeFactory implements NodeFactory {
    @Override
    public Object create(RendererContext nodeRendererContext, RenderProps post) {
        return new QuoteSpan(nodeRendererContext.theme());
    }
}
