/*
 * Opens the marketplace inventory item screen: start() packs the item id, marketplace flag, item
 * type and optional clicked topic into an Intent, launches it from the given Activity, then
 * applies a transition.
 */
package app.gamemode

import android.app.Activity
import android.content.Intent
import no.ixbevan.renvoria.android.common.ActivityTransitions
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class MarketplaceInventoryItemActivity : BaseActivity() {

    companion object {

        fun start(
            context: Activity,
            inventoryItemId: String?,
            isMarketplace: Boolean?,
            inventoryItemType: String?,
            topicClicked: String? = null
        ) {
            val intent = Intent(context, MarketplaceInventoryItemActivity::class.java)
            intent.putExtra("inventory_item_id", inventoryItemId)
            intent.putExtra("is_marketplace", isMarketplace)
            intent.putExtra("inventory_item_type", inventoryItemType)
            // topicClicked defaults to null, so callers that omit it still put this key, only with
            // a null value.
            intent.putExtra("topic_clicked", topicClicked)
            context.startActivity(intent)
            ActivityTransitions.applyTransition(context)
        }
    }
}
