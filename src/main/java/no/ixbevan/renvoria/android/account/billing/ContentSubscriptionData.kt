/*
 * Pairs a SkuData with optional subtitle texts and a subtitle color resource, gray by default.
 */
package no.ixbevan.renvoria.android.account.billing

import com.renvoria.kids.R

data class ContentSubscriptionData(
    val skuData: SkuData,
    val subTitle: String? = null,
    val subTitleColor: Int = R.color.gray4,
    val priceSubTitle: String? = null
)
