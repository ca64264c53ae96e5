/*
 * Builds Android share intents and hands content to story sharing and to Snapchat. Both story
 * intents carry the same extras: the asset URI, one background colour used for top and bottom, and
 * read permission on the URI for the target package. Link sharing goes through buildSharingLink,
 * which builds a URL from the account's base authority, the quiz's slug and its uuid4, and sends
 * it in an ACTION_SEND text intent; text sharing works the same way with a caller-given action.
 * shareToSnapchat creates media from a file and shares it with the link as its attachment URL.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.snapchat.kit.sdk.SnapCreative
import com.snapchat.kit.sdk.creative.media.ImageMedia
import com.snapchat.kit.sdk.creative.media.VideoMedia
import com.snapchat.kit.sdk.creative.models.SnapContent
import com.snapchat.kit.sdk.creative.models.SnapVideoContent
import java.io.File
import no.ixbevan.renvoria.android.account.AccountPresenter
import no.ixbevan.renvoria.android.data.entities.Renvoria
import timber.log.Timber

fun Context.createFacebookStoryIntent(packageName: String?, uri: Uri?, mimeType: String, colorBackground: String) =
        Intent("com.facebook.stories.ADD_TO_STORY").apply {
            type = mimeType
            setPackage(packageName)
            putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID")
            putExtra("interactive_asset_uri", uri)
            putExtra("top_background_color", colorBackground)
            putExtra("bottom_background_color", colorBackground)

            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Besides the intent flag, read access on the URI is granted directly to the named
            // package.
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

fun Context.createInstagramStoryIntent(packageName: String?, uri: Uri?, mimeType: String, colorBackground: String) =
        Intent("com.instagram.share.ADD_TO_STORY").apply {
            putExtra("source_application", "com.example.app")
            type = mimeType
            setPackage(packageName)
            putExtra("interactive_asset_uri", uri)
            putExtra("top_background_color", colorBackground)
            putExtra("bottom_background_color", colorBackground)

            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

fun createActionIntent(packageName: String?, text: String?, actionSent: String) = createTextIntent(packageName, text, actionSent)

/**
 * Returns null when quiz is null, because no link can be built.
 */
fun createSharingIntent(quiz: Renvoria?, packageName: String?): Intent? =
        createSharingLinkIntent(quiz, packageName)

private fun createSharingLinkIntent(quiz: Renvoria?, packageName: String?): Intent? =
        buildSharingLink(quiz)?.let {
            Intent(Intent.ACTION_SEND).apply {
                // With no package set, the system lets the user choose the receiving app.
                packageName?.let { setPackage(it) }
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, it)
            }
        }

/**
 * A null text gives a null intent instead of an empty share.
 */
private fun createTextIntent(packageName: String?, text: String?, action: String?) = text?.let {
    Intent(action).apply {
        packageName?.let { setPackage(it) }
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, it)
    }
}

fun buildSharingLink(quiz: Renvoria?): String? {
    if (quiz == null) return null

    val builder = StringBuilder("https://create.${AccountPresenter.getBaseAuthority()}/share/")
    val slug = quiz.slug
    if (!TextUtils.isEmpty(slug)) {
        builder.append(slug)
        builder.append("/")
    }
    builder.append(quiz.uuid4)
    return builder.toString()
}

fun Context.shareToSnapchat(file: File, sharingLink: String, left: Float, top: Float, right: Float, bottom: Float) {
    val norsaVelApi = SnapCreative.getApi(this)
    val snapMediaFactor = SnapCreative.getMediaFactory(this)
    var imageMedia: ImageMedia? = null
    var videoMedia: VideoMedia? = null
    try {
        // Both media are created in one try block, so if video creation throws, image creation is
        // never attempted. The exception is only logged.
        videoMedia = snapMediaFactor.createVideoMedia(file)
        imageMedia = snapMediaFactor.createImageMedia(file)
    } catch (e: Exception) {
        Timber.e("Could not get the file from the file, e: ${e.message}")
    }
    videoMedia?.let {
        // Copies the caller's bounds onto the video media, if it was created.
        it.left = left
        it.top = top
        it.right = right
        it.bottom = bottom
    }
    // imageMedia is non-null only when videoMedia was created as well, so any failure above means
    // nothing is shared.
    if (imageMedia != null) {
        val snapContent: SnapContent = SnapVideoContent()
        videoMedia?.rotation = 0f
        snapContent.videoMedia = videoMedia
        snapContent.attachmentUrl = sharingLink
        norsaVelApi.share(snapContent)
    }
}
