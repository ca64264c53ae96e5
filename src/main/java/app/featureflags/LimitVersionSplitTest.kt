package app.featureflags

import abtesting.ConfigValue

/**
 * Split test for the highest challenge version that a challenge link may still open.
 * The config content carries no value for it, so the fallback holds.
 */
object LimitVersionSplitTest : ConfigValue<Int>() {
    override fun primaryValue(): Int? = null

    override fun fallbackValue(): Int = 3
}
