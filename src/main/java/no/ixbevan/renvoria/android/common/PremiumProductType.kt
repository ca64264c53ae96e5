/*
 * Links premium product ids to their billing Product and the string resource for a short display
 * name.
 */
package no.ixbevan.renvoria.android.common

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.billing.Product

enum class PremiumProductType(
    val id: String,
    val product: Product,
    val shortProductName: Int,
) {
    ACCESS_PASS("access_pass", Product.ACCESS_PASS, R.string.renvoria_access_pass_short);


    companion object {
        /**
         * A null or unknown id falls back to the generic campaign premium tag, and "access_pass"
         * gives the access-pass short name.
         */
        @JvmStatic
        fun getPremiumTag(id: String?): Int = values().find { it.id == id }?.shortProductName ?: R.string.campaign_page_premium_tag
    }

}
