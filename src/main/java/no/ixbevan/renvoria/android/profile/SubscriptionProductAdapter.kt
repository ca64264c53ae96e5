/*
 * Adapts a list of subscription plan entries for a RecyclerView, showing each as either a product
 * card or a promotion timer. The view type depends only on whether the entry has promotionData,
 * and onCreateViewHolder inflates the matching binding. onBindViewHolder fills the holder and
 * routes clicks to listeners that the caller sets after construction. Timer holders are unbound
 * whenever they are detached from the window.
 */
package no.ixbevan.renvoria.android.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PromotionScreenBinding
import app.ui.binding.ProfileSubscriptionFeatureBinding
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.api.setOnSafeClickListener

class SubscriptionProductAdapter(
    private val items: List<SubscriptionPlanViewHolderData>,
    private val skinsState: SkinDecoratorController?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Starts as a no-op, so card clicks before setProductClickListener is called do nothing.
     */
    private var productClickListener: (product: SubscriptionProduct) -> Unit = this::ignoreProductClick

    /**
     * Stays null until set, and clicks on a timer row are ignored until then.
     */
    private var productIdListener: ((String) -> Unit)? = null

    private fun ignoreProductClick(product: SubscriptionProduct) {}

    private fun onCardClicked(product: SubscriptionProduct, it: View) {
        productClickListener(product)
    }

    private fun onIdClicked(item: SubscriptionPlanViewHolderData, it: View) {
        productIdListener?.invoke(item.promotionData?.id ?: "")
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when {
        // getOrNull makes an out-of-range position fall back to the product type instead of
        // throwing. An entry with both a product and promotionData is shown as a timer.
        items.getOrNull(position)?.promotionData != null -> ViewTypeSubscriptionTimer
        else -> ViewTypeSubscriptionProduct
    }

    fun setProductClickListener(listener: (product: SubscriptionProduct) -> Unit) {
        this.productClickListener = listener
    }

    fun setProductIdListener(listener: (String) -> Unit) {
        productIdListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each branch needs both the matching holder type and non-null data; when neither matches,
        // nothing is bound.
        when {
            item.subscriptionProduct != null && holder is SubscriptionProductViewHolder -> {
                holder.binding.root.background = null
                // challengeLimit is passed through as the integer the view holder formats into its
                // texts.
                holder.bindProduct(holder.itemView.context, item.subscriptionProduct, item.challengeLimit)
                holder.itemView.setOnSafeClickListener {
                    onCardClicked(item.subscriptionProduct, it)
                }
                // Skin decorators are applied after the content is bound.
                holder.bindSkinViews(skinsState)
            }

            holder is PromotionTimerViewHolder && item.promotionData != null -> {
                holder.bind(item.promotionData)
                holder.itemView.setOnSafeClickListener {
                    onIdClicked(item, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypeSubscriptionProduct -> SubscriptionProductViewHolder(ProfileSubscriptionFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewTypeSubscriptionTimer -> PromotionTimerViewHolder(PromotionScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> SubscriptionProductViewHolder(ProfileSubscriptionFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is PromotionTimerViewHolder) {
            // Runs before the superclass handler for every timer holder that leaves the window.
            holder.unbind()
        }
        super.onViewDetachedFromWindow(holder)
    }

    companion object {
        /**
         * The values only need to differ from each other; getItemViewType and onCreateViewHolder
         * must agree on them.
         */
        private const val ViewTypeSubscriptionProduct = 1
        private const val ViewTypeSubscriptionTimer = 2
    }
}
