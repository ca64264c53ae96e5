/*
 * Picks the player-limit icon for a billing product by sorting products into three tiers. Each
 * tier is backed by one drawable id held in this enum.
 */
package no.ixbevan.renvoria.android.quamerel.enumClass

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.billing.Product

/**
 * The drawable id is private, so other code reaches it only through logoForProduct, which returns
 * the id itself rather than the enum constant.
 */
enum class PlayerLimitLogo(private val drawableResource: Int) {
    LOW_LOGO(R.drawable.ic_player_limit_low),
    MEDIUM_LOGO(R.drawable.ic_player_limit_medium),
    MAX_LOGO(R.drawable.ic_player_limit_max);

    companion object PlayerLimitLogoLookup {
        fun logoForProduct(product: Product) = when (product) {
            // UNKNOWN shares the low tier with the entry products. The else branch below also
            // sends every unlisted Product to the low logo, so a new product shows the low icon
            // until it is added to a tier.
            Product.UNKNOWN,
            Product.STARTER360,
            Product.SCHOOL_START,
            Product.HIGHER_ED_START,
            Product.BASIC -> LOW_LOGO.drawableResource
            Product.EDU,
            Product.EDU_SCHOOLS,
            Product.PREMIUM,
            Product.PLUS,
            Product.STANDARD,
            Product.STANDARD360,
            Product.STANDARD360TEAM,
            Product.PRESENTER360,
            Product.PRESENTER360TEAM,
            Product.STUDY,
            Product.PLUS_EXPLORER,
            Product.PLUS_HOME,
            Product.PLUS_FAMILY,
            Product.SCHOOL_PREMIER,
            Product.HIGHER_ED_PREMIER,
            Product.PRO -> MEDIUM_LOGO.drawableResource

            Product.PRO360,
            Product.PRO360TEAM,
            Product.STUDY_PREMIUM,
            Product.PLUS_PREMIER,
            Product.SCHOOL_MAX,
            Product.HIGHER_ED_MAX,
            Product.PLUS_MAX,
            Product.STUDY_MAX,
            Product.PRO_360_MAX,
            Product.SPIRIT,
            Product.PREMIUM360,
            Product.PREMIUMPLUS -> MAX_LOGO.drawableResource

            else -> LOW_LOGO.drawableResource
        }
    }
}
