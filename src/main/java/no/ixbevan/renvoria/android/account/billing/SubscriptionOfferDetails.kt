/*
 * Immutable value holder for the display text, colours, width and optional click action of one
 * subscription offer.
 */
package no.ixbevan.renvoria.android.account.billing

import androidx.annotation.ColorInt
import callbacks.VoidCallback

data class SubscriptionOfferDetails(
    val title: CharSequence,
    val fullPrice: CharSequence,
    val normalFullPrice: CharSequence?,
    val price: CharSequence,
    val afterIntroductoryPrice: CharSequence?,
    val offerText: CharSequence?,
    val secondaryOfferText: CharSequence?,
    @ColorInt val offerColor: Int,
    @ColorInt val secondaryOfferColor: Int,
    @ColorInt val secondaryOfferTextColor: Int,
    val subscriptionOfferWidth: Int,
    val clickCallback: VoidCallback?)
