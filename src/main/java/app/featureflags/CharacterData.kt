package app.featureflags

import abtesting.ConfigValue
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel

/**
 * Config values for the promotion screen.
 */
object CharacterData {
    /** The promotion screen from the config content; with none there, an empty model, which is not valid. */
    @JvmField
    val CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL = object : ConfigValue<SplitToolMobilePromotionScreenModel>() {
        override fun primaryValue(): SplitToolMobilePromotionScreenModel? = configContent.getMobilePromotionScreen()

        override fun fallbackValue(): SplitToolMobilePromotionScreenModel = SplitToolMobilePromotionScreenModel()
    }
}
