package no.ixbevan.renvoria.android.controller.sharingaftergame

import com.renvoria.kids.R

/**
 * The places a game result can be shared to after a game, and the networks the settings offer to follow.
 * id keys the last-shared time in the sharing preferences; a null package needs no app installed.
 */
enum class SocialMedia(
    val id: Int,
    val socialMediaTitle: Int,
    val iconRes: Int,
    val socialMediaPackage: String?,
    val isSnapLens: Boolean = false,
    val isMessaging: Boolean = false,
    val isValidForBusiness: Boolean = false,
    val isValidForYoungStudent: Boolean = false,
    val socialMediaProfileLink: String? = null,
) {
    SNAP_LENS(0, R.string.social_media_snap_lens, R.drawable.ic_social_media_snap_lens, "com.snapchat.android", isSnapLens = true),
    SNAPCHAT(1, R.string.social_media_snapchat, R.drawable.ic_social_media_snapchat, "com.snapchat.android"),
    INSTAGRAM(2, R.string.social_media_instagram, R.drawable.ic_social_media_instagram, "com.instagram.android"),
    TWITTER(3, R.string.social_media_twitter, R.drawable.ic_social_media_twitter, "com.twitter.android"),
    FACEBOOK(4, R.string.social_media_facebook, R.drawable.ic_social_media_facebook, "com.facebook.katana"),
    LINKEDIN(5, R.string.social_media_linkedin, R.drawable.ic_social_media_linkedin, "com.linkedin.android", isValidForBusiness = true),
    TIKTOK(6, R.string.social_media_tiktok, R.drawable.ic_social_media_tiktok, "com.zhiliaoapp.musically"),
    MESSAGES(7, R.string.social_media_messages, R.drawable.ic_social_media_messages, null, isMessaging = true),
    SAVE(8, R.string.social_media_save, R.drawable.ic_social_media_save, null, isValidForYoungStudent = true),
    MORE(9, R.string.social_media_more, R.drawable.ic_social_media_more, null, isValidForYoungStudent = true),
}
