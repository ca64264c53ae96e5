/*
 * Persists verified purchase SKUs in a private SharedPreferences file; add and remove each read
 * the stored set, change a copy and write the whole set back with apply.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.Context
import android.content.SharedPreferences

import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * Keeps track of which purchases already have been verified, stored by SKU.
 */
object InAppPurchaseRepository {
    private const val PREFSFILE = "iap"
    private const val VERIFIED_PURCHASES_KEY = "purchases"

    private val prefs: SharedPreferences
        get() = RenvoriaApplication.getInstance().getSharedPreferences(PREFSFILE, Context.MODE_PRIVATE)

    private val verifiedPurchases: MutableSet<String>
        get() {
            val stored = prefs.getStringSet(VERIFIED_PURCHASES_KEY, null)
            // Copying means the set returned by getStringSet is never edited in place; a missing
            // key gives an empty set.
            return stored?.toMutableSet() ?: mutableSetOf()
        }

    fun addVerifiedPurchase(purchase: AppStorePurchaseData) {
        val verifiedPurchases = verifiedPurchases
        verifiedPurchases.add(purchase.sku)

        val editor = prefs.edit()
        editor.putStringSet(VERIFIED_PURCHASES_KEY, verifiedPurchases)
        editor.apply()
    }

    fun isPurchaseVerified(purchase: AppStorePurchaseData): Boolean {
        // Matching is by SKU only, so two purchases with the same SKU count as one verified entry.
        return verifiedPurchases.any { it == purchase.sku }
    }

    fun removeConsumedPurchase(purchase: AppStorePurchaseData) {
        val verifiedPurchases = verifiedPurchases
        // Removing a SKU that is not stored leaves the set unchanged but still rewrites it.
        verifiedPurchases.remove(purchase.sku)

        val editor = prefs.edit()
        editor.putStringSet(VERIFIED_PURCHASES_KEY, verifiedPurchases)
        editor.apply()
    }
}
