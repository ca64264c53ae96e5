package app.config

import abtesting.ConfigValue

/**
 * How many free kahoots the kids selector picks each day. The config content carries no value
 * for it, so the fallback applies.
 */
object KidsMaxFreeKahoots : ConfigValue<Long>() {
    override fun primaryValue(): Long? = null

    override fun fallbackValue(): Long = 5L

    fun getValue(): Long = resolve()
}
