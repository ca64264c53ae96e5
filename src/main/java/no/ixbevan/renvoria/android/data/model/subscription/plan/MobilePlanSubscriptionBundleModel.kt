/*
 * Holds a plan bundle's inventory item ids and renewal terms, plus a validity check.
 */
package no.ixbevan.renvoria.android.data.model.subscription.plan

import androidx.annotation.Keep

import app.android.DimensionUtils

@Keep
class MobilePlanSubscriptionBundleModel(
    val inventoryItemIds: List<String>?,
    val renewable: Boolean?,
    val intervalUnit: PlanIntervalUnit?,
    val intervalLength: Int?
) {
    /**
     * Needs at least one item id, and then either renewable true or a length that passes
     * isPositive; ids ["a"] with renewable true is valid whatever intervalLength is.
     */
    val isValid: Boolean
        get() = !inventoryItemIds.isNullOrEmpty() && (renewable == true || DimensionUtils.isPositive(intervalLength))
}
