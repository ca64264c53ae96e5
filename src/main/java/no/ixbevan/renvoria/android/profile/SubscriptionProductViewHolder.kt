/*
 * Holds one product card and fills it from the product's details. bindProduct sets the logo and
 * logo title, then formats the title and description resources with an optional integer and hides
 * either text view whose result is blank. bindSkinViews, when given a skin controller, applies
 * card-style text and logo decorators to the same views.
 */
package no.ixbevan.renvoria.android.profile

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.ProfileSubscriptionFeatureBinding
import app.skin.decorators.LogoTitleSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.android.formatWith
import app.android.hide
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.skin2.CardStyle
import app.device.ItemViewHolder

class SubscriptionProductViewHolder(val binding: ProfileSubscriptionFeatureBinding) : ItemViewHolder<ProfileSubscriptionFeatureBinding>(binding.root, binding) {
    fun bindSkinViews(skinsState: SkinDecoratorController?) {
        // With a null controller, no decorators are applied and the views keep their layout
        // styling.
        skinsState?.apply {
            val style = CardStyle.CARD

            applyDecorators(
                TextColorSkinDecorator(style, binding.titleText),
                TextColorSkinDecorator(style, binding.descriptionText),
                LogoTitleSkinDecorator(style, binding.planLogo)
            )
        }
    }

    fun bindProduct(context: Context, item: SubscriptionProduct, integer: Int?) {
        // setLogoResource returns an object on which setTitle is chained.
        binding.planLogo.setLogoResource(item.getProductLogo())
            .setTitle(item.getProductLogoTitleText())

        val titleRes = item.getProfileCardTitleRes()
        val titleText =
            if (titleRes != 0) context.getString(titleRes).formatWith(integer) else ""
        val descriptionText = context.getString(item.getProfileCardTextRes()).formatWith(integer)
        // Blank text hides the view rather than showing an empty line; no branch here makes a
        // hidden view visible again.
        if (titleText.isBlank()) {
            binding.titleText.hide()
        } else {
            binding.titleText.text = titleText
        }
        if (descriptionText.isBlank()) {
            binding.descriptionText.hide()
        } else {
            binding.descriptionText.text = descriptionText
        }
    }

    @DrawableRes
    private fun SubscriptionProduct.getProductLogo(): Int {
        return details.productLogo
    }

    private fun SubscriptionProduct.getProductLogoTitleText(): String? {
        // productLogoTitle is an optional string resource, and when it is absent the logo gets a
        // null title.
        return details.productLogoTitle?.let { itemView.resources.getString(it) }
    }

    @StringRes
    private fun SubscriptionProduct.getProfileCardTitleRes(): Int {
        return details.profileCardTitle
    }

    @StringRes
    private fun SubscriptionProduct.getProfileCardTextRes(): Int {
        return details.profileCardText
    }
}
