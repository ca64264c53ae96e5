/*
 * Picks the span for a list item from its stored type. Bullets get a BulletListItemSpan at their
 * stored level, and every other type gets a numbered span.
 */
package nodes;

import props.NodeProps;
import render.NodeFactory;
import render.RenderProps;
import render.RendererContext;
import spans.BulletListItemSpan;
import spans.NumberedListItemSpan;

public class ListItemNodeFactory implements NodeFactory {
    @Override
    public Object create(RendererContext nodeRendererContext, RenderProps post) {
        // Any value other than BULLET, null included, takes the numbered branch; for example,
        // ORDERED_NUMBER 3 gives the prefix 3. followed by the space.
        if (NodeProps.ListItemType.BULLET != NodeProps.LIST_ITEM_TYPE.get(post)) {
            // ordered items are prefixed with their number, a dot and a non-breaking space
            String chars = NodeProps.ORDERED_NUMBER.get(post) + ".\u00a0";
            return new NumberedListItemSpan(nodeRendererContext.theme(), chars);
        } else {
            return new BulletListItemSpan(nodeRendererContext.theme(), (Integer) NodeProps.BULLET_LEVEL.get(post));
        }
    }
}
