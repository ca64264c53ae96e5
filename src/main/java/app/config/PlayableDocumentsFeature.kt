package app.config

import abtesting.ConfigValue

/**
 * Whether the kids selector looks up playable documents for its daily kahoots. The config content
 * carries no value for it, so the fallback (off) applies.
 */
object PlayableDocumentsFeature : ConfigValue<Boolean>() {
    override fun primaryValue(): Boolean? = null

    override fun fallbackValue(): Boolean = false

    fun getValue(): Boolean = resolve()
}
