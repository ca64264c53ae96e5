/*
 * Describes one row of a plan comparison: an integer title with optional format params, an
 * optional icon and description, bold and enabled flags, and a feature link held as
 * ValuePropHelper.Data.
 */
package app.billing.state

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper

data class ComparePlansFeatureItem(
    val title: Int,
    val icon: Int?,
    val description: Int? = null,
    val titleParams: List<Any> = emptyList(),
    val boldTitle: Boolean = false,
    val enabled: Boolean = true,
    val feature: ValuePropHelper.Data? = null
) {
    /**
     * Wraps a plain Feature into Data.Standard; feature has no default here, so it must be passed
     * by name whenever earlier defaulted arguments are skipped.
     */
    constructor(
        title: Int, icon: Int?, description: Int? = null,
        titleParams: List<Any> = emptyList(),
        boldTitle: Boolean = false,
        enabled: Boolean = true,
        feature: Feature
    ) : this(
        title,
        icon,
        description,
        titleParams,
        boldTitle,
        enabled,
        ValuePropHelper.Data.Standard(feature)
    )
    /**
     * Same as above but wraps a ValuePropType into Data.App, so rows can point at either kind of
     * value proposition.
     */
    constructor(
        title: Int, icon: Int?, description: Int? = null,
        titleParams: List<Any> = emptyList(),
        boldTitle: Boolean = false,
        enabled: Boolean = true,
        feature: ValuePropHelper.ValuePropType
    ) : this(
        title,
        icon,
        description,
        titleParams,
        boldTitle,
        enabled,
        ValuePropHelper.Data.App(feature)
    )
}
