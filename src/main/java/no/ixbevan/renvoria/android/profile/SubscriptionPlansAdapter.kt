/*
 * Shows subscription choices in a RecyclerView, where each item is either a promotion card or a
 * product card. getItemViewType picks PROMOTION when an item has promotionData, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and wires its click. The click
 * lambdas read planClickListener and promotionListener when the click happens, so both listeners
 * can be set after the adapter is built.
 */
package no.ixbevan.renvoria.android.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileSubscriptionFeatureBinding
import app.ui.binding.PromotionScreenBinding
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.api.setOnSafeClickListener

class SubscriptionPlansAdapter(
    private val items: List<SubscriptionPlanViewHolderData>,
    private val skins: SkinDecoratorController?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Defaults to a no-op, so product clicks made before a listener is set are ignored.
     */
    var planClickListener: (SubscriptionProduct) -> Unit = { }
    private var promotionListener: ((String) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        // An item with promotionData is shown as a promotion even when it also has a product; a
        // position outside items falls back to PRODUCT.
        return if (item?.promotionData != null) ViewType.PROMOTION else ViewType.PRODUCT
    }

    fun setPromotionListener(listener: (String) -> Unit) {
        promotionListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val subscriptionProduct = item.subscriptionProduct
        val promotionData = item.promotionData

        // An item that has both a product and promotionData gets a PromotionTimerViewHolder, so it
        // fails this check and is bound by the second branch.
        if (subscriptionProduct != null && holder is SubscriptionProductViewHolder) {
            holder.bindProduct(holder.itemView.context, subscriptionProduct, item.challengeLimit)
            holder.itemView.setOnSafeClickListener { planClickListener(subscriptionProduct) }
            holder.bindSkinViews(skins)
        } else if (holder is PromotionTimerViewHolder && promotionData != null) {
            holder.bind(promotionData)
            // A null promotion id is passed to the listener as an empty string.
            holder.itemView.setOnSafeClickListener { promotionListener?.invoke(promotionData.id.orEmpty()) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (ViewType.PROMOTION == viewType) {
            PromotionTimerViewHolder(PromotionScreenBinding.inflate(inflater, parent, false))
        } else {
            SubscriptionProductViewHolder(ProfileSubscriptionFeatureBinding.inflate(inflater, parent, false))
        }
    }
}

object ViewType {
    const val PRODUCT = 1
    const val PROMOTION = 2
}
