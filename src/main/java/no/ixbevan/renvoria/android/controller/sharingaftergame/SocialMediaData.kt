package no.ixbevan.renvoria.android.controller.sharingaftergame

/**
 * One entry of the after-game sharing list, taken from a SocialMedia (see SharingAfterGameViewModel).
 */
data class SocialMediaData(
    val socialMediaId: Int,
    val socialMediaNameId: Int,
    val socialMediaPackage: String?,
    val socialMediaIcon: Int,
    val isSnapLens: Boolean,
    val isMessaging: Boolean,
    val isForBusiness: Boolean,
)
