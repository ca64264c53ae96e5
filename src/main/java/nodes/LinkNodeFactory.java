/*
 * Creates a LinkSpan from the URL stored in the render props, together with the context's theme
 * and its link resolver.
 */
package nodes;

import props.NodeProps;
import render.NodeFactory;
import render.RenderProps;
import render.RendererContext;
import spans.LinkSpan;

public class LinkNodeFactory implements NodeFactory {
    @Override
    public Object create(RendererContext nodeRendererContext, RenderProps post) {
        String url = (String) NodeProps.LINK_URL.get(post);
        return new LinkSpan(nodeRendererContext.theme(), url, nodeRendererContext.linkResolver());
    }
}
