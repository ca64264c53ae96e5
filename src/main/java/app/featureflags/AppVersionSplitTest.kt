package app.featureflags

import abtesting.ConfigValue
import app.network2.GameAccessCheck

/**
 * Split test for the highest document compatibility level that a challenge link may still open.
 * The config content carries no value for it, so the fallback holds.
 */
object AppVersionSplitTest : ConfigValue<Int>() {
    override fun primaryValue(): Int? = null

    override fun fallbackValue(): Int = GameAccessCheck.CHALLENGE_VERSION_LIMIT
}
