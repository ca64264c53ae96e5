/*
 * Collects optional string and drawable resource ids, perks and an analytics id through chained
 * setters, then turns them into a ValuePropData. The feature, product, quantifier and position in
 * that result come from the subscription data, and the app feature comes from the optional helper
 * data. Each setter returns the same builder, and get yields null while no displayable content is
 * set.
 */
package no.ixbevan.renvoria.android.account.valueprop.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper

class ValuePropBuilder(
    private val subscriptionData: SubscriptionFlowData,
    private val valuePropData: ValuePropHelper.Data? = null,
) {
    private var titleId: Int? = null
    private var titleImageId: Int? = null
    private var subtitleId: Int? = null
    private var footerId: Int? = null
    private var disclaimerId: Int? = null
    private var perks: List<PerkData>? = null
    private var analyticsId: String? = null

    /**
     * Runs the setter block on this instance and returns it, so calls chain and every setter
     * writes to the same fields; passing null to a setter clears a value set earlier.
     */
    private fun build(block: ValuePropBuilder.() -> Unit): ValuePropBuilder {
        block()
        return this
    }

    fun titleImage(@DrawableRes titleImageId: Int?): ValuePropBuilder = build {
        this.titleImageId = titleImageId
    }

    fun title(@StringRes titleId: Int?): ValuePropBuilder = build {
        this.titleId = titleId
    }

    fun subtitle(@StringRes subtitleId: Int?): ValuePropBuilder = build {
        this.subtitleId = subtitleId
    }

    fun footer(@StringRes footerId: Int?): ValuePropBuilder = build {
        this.footerId = footerId
    }

    fun disclaimer(@StringRes disclaimerId: Int?): ValuePropBuilder = build {
        this.disclaimerId = disclaimerId
    }

    /**
     * Calling this with no perks stores an empty list, which isEmpty treats the same as having no
     * perks.
     */
    fun perks(vararg perks: PerkData): ValuePropBuilder = build {
        this.perks = perks.toList()
    }

    fun analyticsId(id: String): ValuePropBuilder = build {
        this.analyticsId = id
    }

    fun get(): ValuePropData? {
        if (isEmpty()) {
            return null
        }
        return ValuePropData(
            subscriptionData.feature,
            valuePropData?.appFeature,
            subscriptionData.product,
            subscriptionData.quantifier,
            subscriptionData.position,
            titleId,
            titleImageId,
            subtitleId,
            footerId,
            disclaimerId,
            perks?.map { ValuePropData.Perk(it.imageId, it.descriptionId) },
            analyticsId,
        )
    }

    /**
     * The analytics id is not checked here, so a builder given only analyticsId("x") counts as
     * empty and get returns null for it.
     */
    fun isEmpty(): Boolean {
        return titleId == null &&
            titleImageId == null &&
            subtitleId == null &&
            footerId == null &&
            disclaimerId == null &&
            perks.isNullOrEmpty()
    }

    data class PerkData(
        @DrawableRes val imageId: Int,
        @StringRes val descriptionId: Int,
    )
}
