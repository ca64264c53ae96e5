package app.featureflags

import abtesting.ConfigValue

/**
 * How many kids daily challenges a plan without Renvoria Kids offers, shown on the plan overview.
 * The config content carries no value for it, so the fallback (none) holds.
 */
object KidsCardRowData : ConfigValue<Long>() {
    override fun primaryValue(): Long? = null

    override fun fallbackValue(): Long = 0L

    fun getLimit(): Long = resolve()
}
