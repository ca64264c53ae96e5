package no.ixbevan.renvoria.android.restapi.models

/**
 * The content part of a config response; a missing promotion screen stays null.
 */
class ConfigContentModel(
    val mobilePromotionScreen: SplitToolMobilePromotionScreenModel? = null
)
