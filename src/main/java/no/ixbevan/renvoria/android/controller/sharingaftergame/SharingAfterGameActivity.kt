/*
 * Shows a player's result after a live game and lets them share it as an image or a lens. The
 * intent's LiveGameData goes to SharingAfterGameViewModel, whose SetupUIAccordingToRank event
 * builds either the business-host layout or the regular one, binds the social list and plays an
 * entry animation chain that may end in confetti. A tap on a network reaches onSocialMediaClick,
 * which reports analytics and then has prepareViewForScreenshot build an offscreen capture view.
 * After a fixed delay that view is captured to an image and the matching share intent is launched.
 * The capture depends on state shared through fields: viewToBeCaptured, imageFile and the business
 * bitmaps set when businessGameLiveData emits. Live-game invitation snackbars, reward progress
 * bottom sheets and after-sharing follow dialogs are all driven from view model streams.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.renvoria.kids.R
import com.snapchat.kit.sdk.SnapCreative
import app.ui.binding.CustomSnackBarLiveGameBinding
import com.snapchat.kit.sdk.creative.models.LensLaunchData
import com.snapchat.kit.sdk.creative.models.SnapLensContent
import app.ui.binding.SharingAfterGameBinding
import app.ui.binding.SharingGameScreenInstagramBinding
import app.ui.binding.SharingGameSquareScreenBinding
import app.ui.binding.SharingSnapchatBinding
import app.dialogs.MessageDialog
import app.android.addInsetListener
import app.android.formatText
import app.android.isNotNullOrBlank
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.openUrl
import app.android.percentValue
import app.api.setOnSafeClickListener
import app.ui.setLayerColors
import app.android.tintCompoundDrawables
import app.android.setNavigationBarColor
import app.android.setStatusBarColor
import app.android.visibleIf
import app.game.rewards.handleElveNix
import app.network2.NetworkModule.ImageUrlBuilder
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.controller.ControllerViewModel
import no.ixbevan.renvoria.android.controller.LiveGameData
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.lobby.ChosenComponentReceiver
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView
import app.review.InAppReviewManager
import app.renvoria.options.ShareTarget
import app.renvoria.options.ShareType
import android.provider.Telephony
import timber.log.Timber
import app.api.createActionIntent
import app.api.createFacebookStoryIntent
import app.api.createInstagramStoryIntent
import app.api.loadImageResource
import app.api.loadTransformedImage
import app.api.observeWhen
import app.android.setHorizontalMarginDp
import app.api.shareToSnapchat
import app.ui.animateScaleUp
import app.ui.bounceScaleIn
import app.ui.captureViewBitmap
import app.ui.captureViewToFile
import app.ui.deleteImageFile
import app.ui.getShareUri
import app.ui.isTablet
import app.ui.resolveDrawable
import app.ui.saveBitmapToMediaStore
import app.ui.setLayoutHeight
import app.ui.setMarginBottom
import app.ui.setPaddingVertical
import app.ui.setSize
import app.android.DimensionUtils.percentValue

/**
 * Implements OnSocialMediaListener through onSocialMediaClick, which the Snap Lens dialog action
 * also calls again.
 */
class SharingAfterGameActivity : BaseActivity(), OnSocialMediaListener {

    /**
     * Filled by AndroidInjection.inject at the start of onCreate. The factory lambda of
     * sharingAfterGameViewModel reads it lazily, so that view model must not be touched before the
     * inject call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Uses the default factory, unlike the sharing view model. setupSocialUI asks it for the
     * solterex URL, and the next button passes its clicks to it.
     */
    private val controllerViewModel: ControllerViewModel by viewModels()
    val sharingAfterGameViewModel: SharingAfterGameViewModel by viewModels { viewModelFactory }
    /**
     * Game image from businessGameLiveData. setupNonWinnersForBusinessImage copies it into capture
     * views. While it is null, because nothing has been emitted yet or the game has no image, the
     * placeholder drawable is used.
     */
    private var bitmapLoaded: Bitmap? = null
    /**
     * Organisation logo from the same emission. Capture views hide their logo slot while this is
     * null.
     */
    private var orgLogoBitmap: Bitmap? = null
    /**
     * Assigned in onCreate before any other member touches views. Capture views are added to its
     * root and later removed from it.
     */
    lateinit var binding: SharingAfterGameBinding
    /**
     * Assigned in setupSocialMediaList, so it exists only after the first SetupUIAccordingToRank
     * event. The Snap Lens observer writes to it.
     */
    private lateinit var socialAdapter: SocialMediaAdapter
    /**
     * Supplies the sticker URI that shareWithSnapLens packs into the lens content.
     */
    private lateinit var socialMediaRepository: SocialMediaRepository
    /**
     * Generic error dialog. onBackPressed closes it while it is visible, and its close runnable
     * finishes the activity.
     */
    private var genericDialog: RenvoriaDialog? = null
    /**
     * After-sharing dialog. showAfterSharingDialog closes the previous one before replacing it.
     */
    private var renvoriaDialog: MessageDialog? = null
    /**
     * Latest file written by a share capture. Each share overwrites the reference, so onDestroy
     * deletes only the file held at that moment.
     */
    private var imageFile: File? = null

    /**
     * Read in onDestroy. If a live-game snackbar is still shown at that point, the view model's
     * notification state is restarted.
     */
    var snackBar: Snackbar? = null
    /**
     * Offscreen view published by prepareViewForScreenshot after its second layout pass. Share
     * methods read it after a fixed delay. It is null until the first preparation finishes and is
     * not cleared when the view is removed.
     */
    var viewToBeCaptured: View? = null
    /**
     * Set by the goal-event callback: false when reward progress was handled there, true when no
     * progress data existed at that time.
     */
    var canShowGameRewardProgress = false

    companion object {
        /**
         * Intent extra key under which startActivity stores the LiveGameData that initGameDetails
         * reads back.
         */
        private const val RENVORIA_GAME_EXTRA = "RENVORIA_GAME_EXTRA"
        /**
         * Image type labels for share analytics. They are used both in the EventBus ShareTarget
         * and in the chooser receiver extras.
         */
        private const val IMAGE_TYPE_SOLTEREX = "solterex"
        private const val IMAGE_TYPE_CHARACTER = "character"
        private const val IMAGE_TYPE_IMAGE_CARD = "renvoria_card"
        private const val IMAGE_TYPE_PODIUM = "podium"
        /**
         * Entry animation durations in milliseconds. The long value also times the slide-in of the
         * social list and the next button.
         */
        private const val ANIMATION_DURATION_LONG = 800L
        private const val ANIMATION_DURATION_MEDIUM = 450L
        private const val ANIMATION_DURATION_SHORT = 200L
        /**
         * Snapchat capture size in plain numbers; the other capture sizes come from dimension
         * resources.
         */
        private const val BITMAP_SNAPCHAT_WIDTH = 540
        private const val BITMAP_SNAPCHAT_HEIGHT = 960
        /**
         * Background color strings passed to the Instagram and Facebook story intents. Business
         * hosts get the second one.
         */
        private const val BG_COLOR_STICKER = "#46178F"
        private const val BG_COLOR_STICKER_BUSINESS = "#1150B2"
        /**
         * The first is the file extension for captured images. The second is the MIME type used
         * for the intent type and the data type.
         */
        private const val IMAGE_EXTENSION_PNG = "png"
        private const val IMAGE_EXTENSION = "image/*"
        @JvmStatic
        fun startActivity(activity: Activity, data: LiveGameData?) {
            val intent = Intent(activity, SharingAfterGameActivity::class.java)
            intent.putExtra(RENVORIA_GAME_EXTRA, data)
            activity.startActivity(intent)
        }
    }

    /**
     * Injection runs before super.onCreate, as Dagger Android expects, so the factory is ready
     * when the view models are first used. Every observer and collector below is registered once
     * from here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = SharingAfterGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge padding is applied to the capture container, not to the root.
        val screenCaptureContainer = binding.screenCaptureContainer
        setEdgeToEdge(screenCaptureContainer)

        // Keeps the screen on for as long as this window is shown.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        socialMediaRepository = SocialMediaRepository()

        // The goal-event listener is registered first, before the reward bottom sheet collector
        // and the game data load start.
        listenToWeeklyGoalBottomSheetDismissListener()
        collectShowGameRewardProgressBottomSheet()
        initGameDetails()
        subscribeToSharingGameEvents()
        subscribeToShareToSocialMediaLiveData()
        collectLiveGameState()
    }

    override fun onBackPressed() {
        // Back closes an open dialog first. The activity finishes when no dialog is showing.
        when {
            renvoriaDialog?.isVisible == true -> {
                renvoriaDialog?.close()
                renvoriaDialog = null
            }
            genericDialog?.isVisible == true -> genericDialog?.close()
            else -> super.onBackPressed()
        }
    }

    /**
     * Deletes only the file in imageFile, which holds the latest capture. Earlier captures from
     * the same session are not deleted here.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteImageFile(imageFile)
        // If a snackbar is still on screen when the activity is destroyed, the view model restarts
        // its notification state.
        if (snackBar?.isShown == true) {
            sharingAfterGameViewModel.onRestartNotificationStateAfterConfigurationChange()
        }
    }

    /**
     * Forwards every resume to the view model.
     */
    override fun onResume() {
        super.onResume()
        sharingAfterGameViewModel.onResume()
    }

    /**
     * Finds the enum entry by id, reports analytics, runs that network's share path and then tells
     * the view model which item was clicked. With an unknown id, socialMedia is null: the click is
     * still reported, and startIntent runs with no target package.
     */
    override fun onSocialMediaClick(socialMediaId: Int) {
        val socialMedia = SocialMedia.values().find { it.id == socialMediaId }

        // MORE is left out here. Its analytics go through ChosenComponentReceiver once the system
        // chooser reports the picked app.
        if (socialMedia != SocialMedia.MORE) {
            addAnalyticsEvent(socialMedia)
        }

        // Only the startIntent paths use this snapshot. Snapchat and Snap Lens read the link from
        // the view model themselves.
        val shareLink = sharingAfterGameViewModel.shareLink
        when (socialMediaId) {
            SocialMedia.SNAPCHAT.id -> shareWithSnapchat()
            SocialMedia.SNAP_LENS.id -> shareWithSnapLens()
            SocialMedia.INSTAGRAM.id -> shareOnInstagram(socialMedia?.socialMediaPackage)
            SocialMedia.FACEBOOK.id -> shareOnFacebook(socialMedia?.socialMediaPackage)
            // SAVE goes through startIntent with ACTION_VIEW. MORE goes through it with the system
            // chooser.
            SocialMedia.SAVE.id -> startIntent(socialMedia, shareLink, shouldNormalizeAndChosenComponent = true)
            SocialMedia.MORE.id -> startIntent(socialMedia, shareLink, isMoreClicked = true)
            else -> startIntent(socialMedia, shareLink)
        }
        // Runs right after the share path starts. For capture-based shares, the capture itself
        // finishes later inside a coroutine.
        sharingAfterGameViewModel.didClickItem(socialMediaId)
    }

    /**
     * Builds a ShareTarget for the after-game share type and posts it on the default EventBus.
     * Example: a regular player with a solterex URL at rank 2f is sent as image type solterex,
     * rank 2, with the special flag from AfterGameBitmojies.
     */
    private fun addAnalyticsEvent(
        socialMediaDialog: SocialMedia?
    ) {
        val shareTarget = ShareTarget(
            socialMediaDialog?.name,
            ShareType.SHARING_AFTER_GAME.shareTypeString
        )
        // Business hosts report podium or card imagery. Other users report solterex when a solterex
        // URL exists, and the character otherwise. The chooser extras below repeat the same
        // choice.
        val imageSource = if (sharingAfterGameViewModel.isGameHostBusinessUser()) {
            if (sharingAfterGameViewModel.isOnPodium()) {
                IMAGE_TYPE_PODIUM
            } else {
                IMAGE_TYPE_IMAGE_CARD
            }
        } else if (sharingAfterGameViewModel.solterexUrl != null) {
            IMAGE_TYPE_SOLTEREX
        } else {
            IMAGE_TYPE_CHARACTER
        }
        // The special flag uses the same split on solterexUrl. Solterex sharing asks
        // AfterGameBitmojies with the ranking; otherwise AfterGameEmotes is asked with no
        // arguments.
        val isSpecialSticker = if (sharingAfterGameViewModel.solterexUrl != null) {
            AfterGameBitmojies.isSpecialSolterex(sharingAfterGameViewModel.ranking)
        } else {
            AfterGameEmotes.isSpecialEmote()
        }

        shareTarget.setImageType(imageSource)
        // rank is a Float and toInt truncates it, so 2.0 is sent as 2.
        shareTarget.setRank(sharingAfterGameViewModel.rank.toInt())
        shareTarget.setSpecial(isSpecialSticker)

        org.greenrobot.eventbus.EventBus.getDefault().post(shareTarget)
    }

    /**
     * Each non-null SocialMedia emitted by the view model opens its after-sharing dialog. Null
     * values are ignored.
     */
    private fun subscribeToShareToSocialMediaLiveData() {
        sharingAfterGameViewModel.socialMediaDialogToShow.observeWhen(this) {
            it?.let { media -> showAfterSharingDialog(media) }
        }
    }

    /**
     * Dialog resources per network. Networks without their own branch fall back to the Instagram
     * title, image and button text.
     */
    private fun getAfterSharingDialogTitle(socialMedia: SocialMedia) =
        when (socialMedia) {
            SocialMedia.TWITTER -> R.string.sharing_after_game_twitter_dialog_title
            SocialMedia.FACEBOOK -> R.string.sharing_after_game_facebook_dialog_title
            SocialMedia.LINKEDIN -> R.string.sharing_after_game_linkedin_dialog_title
            SocialMedia.SNAP_LENS -> R.string.sharing_after_game_snap_lens_dialog_title
            else -> R.string.sharing_after_game_instagram_dialog_title
        }

    private fun getAfterSharingDialogDescription(socialMedia: SocialMedia) =
        when (socialMedia) {
            SocialMedia.INSTAGRAM -> R.string.sharing_after_game_instagram_dialog_description
            SocialMedia.TWITTER -> R.string.sharing_after_game_twitter_dialog_description
            SocialMedia.FACEBOOK -> R.string.sharing_after_game_facebook_dialog_description
            SocialMedia.LINKEDIN -> R.string.sharing_after_game_linkedin_dialog_description
            SocialMedia.SNAP_LENS -> R.string.sharing_after_game_snap_lens_dialog_description
            else -> R.string.sharing_after_game_instagram_dialog_title
        }

    @DrawableRes
    private fun getAfterSharingDialogImage(socialMedia: SocialMedia) =
        when (socialMedia) {
            SocialMedia.TWITTER -> R.drawable.illustration_twitter
            SocialMedia.FACEBOOK -> R.drawable.illustration_facebook
            SocialMedia.LINKEDIN -> R.drawable.illustration_linkedin
            SocialMedia.SNAP_LENS -> R.drawable.snap_lens_image_dialog
            else -> R.drawable.illustration_instagram
        }

    /**
     * LinkedIn and Snap Lens wait 4 seconds before the dialog appears; every other network waits
     * 500 ms.
     */
    private fun getAfterSharingDialogDelay(socialMedia: SocialMedia) =
        when (socialMedia) {
            SocialMedia.LINKEDIN -> 4_000L
            SocialMedia.SNAP_LENS -> 4_000L
            else -> 500L
        }

    private fun getAfterSharingDialogOkButton(socialMedia: SocialMedia) =
        when (socialMedia) {
            SocialMedia.TWITTER -> R.string.sharing_after_game_twitter_dialog_button
            SocialMedia.FACEBOOK -> R.string.sharing_after_game_facebook_dialog_button
            SocialMedia.LINKEDIN -> R.string.sharing_after_game_linkedin_dialog_button
            SocialMedia.SNAP_LENS -> R.string.sharing_after_game_snap_lens_dialog_button_open
            else -> R.string.sharing_after_game_instagram_dialog_button
        }

    /**
     * Only Snap Lens has its own cancel label; every other network uses maybe_later.
     */
    private fun getAfterSharingDialogCancelButton(socialMedia: SocialMedia) =
        when (socialMedia) {
            SocialMedia.SNAP_LENS -> R.string.sharing_after_game_snap_lens_dialog_button
            else -> R.string.maybe_later
        }

    /**
     * The wait runs in lifecycleScope, so the dialog is never shown if the activity is destroyed
     * first. The cancel label goes on the positive button. The follow label goes on the negative
     * button, whose callback runs invokeAfterSharingDialogAction.
     */
    private fun showAfterSharingDialog(
        socialMedia: SocialMedia
    ) {
        lifecycleScope.launch {
            delay(getAfterSharingDialogDelay(socialMedia))

            // Any dialog already open is closed first, so only one after-sharing dialog is ever
            // held in renvoriaDialog.
            renvoriaDialog?.close()
            renvoriaDialog = MessageDialog.create(
                this@SharingAfterGameActivity,
                RenvoriaDialog.DialogType.SHARING_AFTER_GAME_DIALOG
            )
                .setIconRes(getAfterSharingDialogImage(socialMedia))
                .apply { setTitle(getAfterSharingDialogTitle(socialMedia)) }
                .setMessage(getAfterSharingDialogDescription(socialMedia))
                .setPositiveButton(getAfterSharingDialogCancelButton(socialMedia))
                .setNegativeButton(
                    getAfterSharingDialogOkButton(socialMedia),
                    callback = { invokeAfterSharingDialogAction(socialMedia) }
                )

            renvoriaDialog?.show()
            // After showing, the view model records that this network's dialog should not be shown
            // in future.
            sharingAfterGameViewModel.markDialogShouldBeShownInTheFuture(socialMedia, false)
        }
    }

    /**
     * Reports the follow click, then takes one of two paths. Snap Lens repeats the share through
     * onSocialMediaClick, which reports analytics and didClickItem again. Every other network
     * opens its profile link.
     */
    private fun invokeAfterSharingDialogAction(socialMedia: SocialMedia) {
        sharingAfterGameViewModel.didClickFollowSocialMediaOnDialog(socialMedia)
        if (socialMedia.isSnapLens) {
            onSocialMediaClick(socialMedia.id)
        } else {
            openUrl(socialMedia.socialMediaProfileLink)
        }
    }

    /**
     * Builds the Instagram-sized capture view and waits one second for its layout passes to
     * publish viewToBeCaptured. It then writes the view to a PNG at quality 100 and hands a
     * content URI to the story intent. If no view has been published, nothing is shared.
     */
    private fun shareOnInstagram(instagramPackage: String?) {
        prepareViewForScreenshot(SocialMedia.INSTAGRAM.id, sharingAfterGameViewModel.isOnPodium())
        lifecycleScope.launch {
            delay(1_000)
            viewToBeCaptured?.let {
                // The capture view was left at alpha 0 so it stays unseen on screen; full alpha is
                // restored just before capturing.
                it.alpha = 1f

                imageFile = captureViewToFile(
                    it,
                    Bitmap.CompressFormat.PNG,
                    100,
                    IMAGE_EXTENSION_PNG
                )
                // The view is detached right after capture, so every share builds a new one.
                binding.root.removeView(it)

                // The share URI is built from the file just written, with com.renvoria.kids as the
                // authority. A null file skips the intent entirely.
                imageFile?.let { file ->
                    val shareIntent = createInstagramStoryIntent(
                        instagramPackage,
                        getShareUri(applicationContext, file, "com.renvoria.kids"),
                        IMAGE_EXTENSION,
                        if (sharingAfterGameViewModel.isGameHostBusinessUser()) BG_COLOR_STICKER_BUSINESS else BG_COLOR_STICKER
                    )

                    // resolveActivity returns null when no installed app accepts the story intent,
                    // and then the share is skipped with no message. Launch failures are only
                    // logged.
                    if (packageManager.resolveActivity(shareIntent, 0) != null) {
                        try {
                            startActivity(shareIntent)
                        } catch (ex: Exception) {
                            Timber.e("Could not open the selected social media, error: ${ex.message}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same capture and launch steps as shareOnInstagram, including the Instagram capture
     * layout and size, but builds a Facebook story intent.
     */
    private fun shareOnFacebook(facebookPackage: String?) {
        prepareViewForScreenshot(SocialMedia.INSTAGRAM.id, sharingAfterGameViewModel.isOnPodium())
        lifecycleScope.launch {
            delay(1_000)
            viewToBeCaptured?.let {
                it.alpha = 1f

                imageFile = captureViewToFile(
                    it,
                    Bitmap.CompressFormat.PNG,
                    100,
                    IMAGE_EXTENSION_PNG
                )
                binding.root.removeView(it)

                imageFile?.let { file ->
                    val shareIntent = createFacebookStoryIntent(
                        facebookPackage,
                        getShareUri(applicationContext, file, "com.renvoria.kids"),
                        IMAGE_EXTENSION,
                        if (sharingAfterGameViewModel.isGameHostBusinessUser()) BG_COLOR_STICKER_BUSINESS else BG_COLOR_STICKER
                    )

                    if (packageManager.resolveActivity(shareIntent, 0) != null) {
                        try {
                            startActivity(shareIntent)
                        } catch (ex: Exception) {
                            Timber.e("Could not open the selected social media, error: ${ex.message}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the fixed 540 by 960 Snapchat capture view and a shorter 500 ms wait. The PNG file, the
     * share link and the sizing arguments go to shareToSnapchat.
     */
    private fun shareWithSnapchat() {
        prepareViewForScreenshot(SocialMedia.SNAPCHAT.id, sharingAfterGameViewModel.isOnPodium())
        lifecycleScope.launch {
            delay(500)
            viewToBeCaptured?.let {
                it.alpha = 1f

                imageFile = captureViewToFile(
                    it,
                    Bitmap.CompressFormat.PNG,
                    100,
                    IMAGE_EXTENSION_PNG
                )
                binding.root.removeView(it)

                imageFile?.let { file ->
                    getShareUri(applicationContext, file, "com.renvoria.kids")

                    shareToSnapchat(
                        file,
                        sharingAfterGameViewModel.shareLink,
                        300f,
                        300f,
                        0.5f,
                        .45f
                    )
                }
            }
        }
    }

    /**
     * Needs no capture. It turns off the Snap Lens item animation, packs the result into lens
     * launch data and shares a lens through the Snap Kit Creative API, with the share link as
     * attachment.
     */
    private fun shareWithSnapLens() {
        sharingAfterGameViewModel.animateSnapLens(false)
        // The key names, and rank being a number pair, make up the data handed to the lens, so
        // renaming a key changes what the lens receives.
        val data: LensLaunchData = LensLaunchData.Builder()
            .addStringKeyPair("renvoriaData", "")
            .addStringKeyPair(
                "positionText",
                getString(sharingAfterGameViewModel.playerPositionStringForImage)
            )
            .addStringKeyPair("quizName", sharingAfterGameViewModel.quizTitle)
            .addNumberKeyPair("rank", sharingAfterGameViewModel.rank)
            .addStringKeyPair("androidAppVersion", "1.1.9")
            .build()

        val snapLensStickerUri = socialMediaRepository.provideUuidToSnapLens()

        val snapLensContent = SnapLensContent
            .createSnapLensContent(snapLensStickerUri, data)
            .also { content -> content.attachmentUrl = sharingAfterGameViewModel.shareLink }

        SnapCreative.getApi(this)
            .share(snapLensContent)
    }

    /**
     * Builds a text intent first, then captures the square share image and attaches it. MORE
     * writes the capture to a file and shares it through getShareUri. Every other caller saves the
     * bitmap to the MediaStore and uses the URI returned from there.
     */
    private fun startIntent(
        socialMedia: SocialMedia?,
        shareLink: String?,
        shouldNormalizeAndChosenComponent: Boolean = false,
        isMoreClicked: Boolean = false
    ) {
        val rank = sharingAfterGameViewModel.rank
        // MESSAGES targets the app the system reports as the default SMS app, and that lookup can
        // return null.
        val socialMediaPackage =
            if (socialMedia == SocialMedia.MESSAGES) {
                Telephony.Sms.getDefaultSmsPackage(this)
            } else {
                socialMedia?.socialMediaPackage
            }
        // Example: rank 2f or 0f selects the won text and rank 7f the played text. The chosen text
        // is then formatted with the quiz title and the share link.
        val sharingGroupTitle = if (rank == 0f || rank <= 3f) R.string.sharing_after_game_won_text else R.string.sharing_after_game_played_text
        // SAVE asks for ACTION_VIEW; every other network asks for ACTION_SEND.
        val shareIntent =
            createActionIntent(
                socialMediaPackage,
                getString(
                    sharingGroupTitle
                ).formatText(sharingAfterGameViewModel.quizTitle, shareLink),
                if (shouldNormalizeAndChosenComponent) Intent.ACTION_VIEW else Intent.ACTION_SEND
            )

        // Every path through here uses the square SAVE capture layout, whatever the network.
        prepareViewForScreenshot(SocialMedia.SAVE.id, sharingAfterGameViewModel.isOnPodium())
        lifecycleScope.launch {
            delay(1_000)
            viewToBeCaptured?.let {

                var shareUri: Uri? = null
                if (isMoreClicked) {
                    it.alpha = 1f

                    imageFile = captureViewToFile(
                        it,
                        Bitmap.CompressFormat.PNG,
                        100,
                        IMAGE_EXTENSION_PNG
                    )
                    binding.root.removeView(it)

                    imageFile?.let { file ->
                        shareUri = getShareUri(applicationContext, file, "com.renvoria.kids")
                    }
                } else {
                    // The bitmap path needs no FileProvider URI. If saveBitmapToMediaStore yields
                    // null, the intent still goes out with its text only.
                    val bitmap = captureViewBitmap(it)
                    binding.root.removeView(it)
                    bitmap?.let { bmp ->
                        shareUri = saveBitmapToMediaStore(
                            bmp,
                            "com.renvoria.kids",
                            Bitmap.CompressFormat.PNG,
                            100,
                            IMAGE_EXTENSION_PNG
                        )
                    }
                }

                // Normalize Intent and add EXTRA_STREAM and FLAG_GRANT_READ_URI_PERMISSION
                shareUri?.let { uri ->
                    shareIntent?.setDataAndTypeAndNormalize(uri, IMAGE_EXTENSION)
                    shareIntent?.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // Launch failures, including the case where no app matches, are only logged.
                try {
                    if (isMoreClicked) {
                        // The chosen share target is reported back through ChosenComponentReceiver
                        val receiverIntent = Intent(this@SharingAfterGameActivity, ChosenComponentReceiver::class.java)
                        // These extras are read by ChosenComponentReceiver. The image type repeats
                        // the choice made in addAnalyticsEvent.
                        receiverIntent.putExtra("ShareType", "ShareOptions")
                        receiverIntent.putExtra(
                            "SharingOptionImageType",
                            if (sharingAfterGameViewModel.isGameHostBusinessUser()) {
                                if (sharingAfterGameViewModel.isOnPodium()) {
                                    IMAGE_TYPE_PODIUM
                                } else {
                                    IMAGE_TYPE_IMAGE_CARD
                                }
                            } else if (sharingAfterGameViewModel.solterexUrl != null) {
                                IMAGE_TYPE_SOLTEREX
                            } else {
                                IMAGE_TYPE_CHARACTER
                            }
                        )
                        receiverIntent.putExtra("SharingOptionRank", sharingAfterGameViewModel.rank.toInt())
                        // Request code 0 plus FLAG_UPDATE_CURRENT means every share reuses one
                        // PendingIntent, with the extras replaced by the latest ones.
                        // FLAG_MUTABLE lets the chooser add the chosen component to it.
                        val pendingIntent = PendingIntent.getBroadcast(
                            this@SharingAfterGameActivity,
                            0,
                            receiverIntent,
                            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )

                        // The chooser has an empty title. The IntentSender from the PendingIntent
                        // is what receives the picked component.
                        startActivity(Intent.createChooser(shareIntent, "", pendingIntent.intentSender))
                    } else {
                        startActivity(shareIntent)
                    }
                } catch (ex: Exception) {
                    Timber.e("Could not open the selected social media, error: ${ex.message}")
                }
            }
        }
    }

    /**
     * Creates the adapter for the list carried by the event and binds it with a horizontal
     * LinearLayoutManager. The view model's shouldAnimateSnapLens flag is forwarded to the
     * adapter.
     */
    private fun setupSocialMediaList(binding: SharingAfterGameBinding, socialMediaList: List<SocialMediaData>) {
        socialAdapter =
            SocialMediaAdapter(
                this,
                socialMediaList
            )

        sharingAfterGameViewModel.shouldAnimateSnapLens.observeWhen(this) { animateAvatarLens ->
            socialAdapter.setAnimateSnapLens(animateAvatarLens)
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.socialMediaRecyclerView.layoutManager = layoutManager
        binding.socialMediaRecyclerView.adapter = socialAdapter
    }

    /**
     * The view model's events drive the screen. Rank setup builds the UI, LaunchLobby opens the
     * details screen and finishes, and ConcludeLiveGame wires the next button. Until
     * ConcludeLiveGame arrives, the next button has no listener set here.
     */
    private fun subscribeToSharingGameEvents() {
        sharingAfterGameViewModel.sharingGameEvents.observeWhen(this) { events ->
            when (events) {
                is SetupUIAccordingToRank -> {
                    setupUi(events)
                }
                is LaunchLobby -> launchLobby(events.game, true)
                is ConcludeLiveGame -> initNextButton(events.game, events.isBusinessUser)
            }
        }
    }

    /**
     * Picks one position text at random from the ranked player's list, so the text can differ
     * between events for the same rank. Business hosts get the business layout and animation,
     * others the social ones. The social list is bound between the two steps.
     */
    private fun setupUi(setupUIAccordingToRank: SetupUIAccordingToRank) {
        val rankedPlayer = setupUIAccordingToRank.rankedPlayer
        val playerPositionInText = rankedPlayer.rankedList.random()
        val quizPoints = sharingAfterGameViewModel.quizPoints

        if (sharingAfterGameViewModel.isGameHostBusinessUser()) {
            setupBusinessUI(rankedPlayer, sharingAfterGameViewModel.nickName, quizPoints, playerPositionInText)
        } else {
            setupSocialUI(binding, rankedPlayer, quizPoints, sharingAfterGameViewModel.nickName, playerPositionInText, setupUIAccordingToRank.gameCharacterData)
        }

        setupSocialMediaList(binding, setupUIAccordingToRank.socialMediaList)

        if (sharingAfterGameViewModel.isGameHostBusinessUser()) {
            animateBusinessViews(binding)
        } else {
            animateRegularViews(binding)
        }
    }

    /**
     * Hides the regular layout at once, but fills the business views only when
     * businessGameLiveData emits a non-null result. That result also sets bitmapLoaded and
     * orgLogoBitmap, which the share capture views read later. Shares made before the emission
     * therefore use the placeholder and no logo.
     */
    private fun setupBusinessUI(
        rankedPlayer: Ranking,
        nickName: String?,
        quizPoints: Long?,
        @StringRes playerPositionText: Int

    ) {
        binding.run {
            regularContainer.makeInvisible()
            root.setBackgroundColor(ContextCompat.getColor(this@SharingAfterGameActivity, R.color.colorBusinessBackground))
            sharingResults.nicknameAndPointsGroup.hide()

            sharingAfterGameViewModel.businessGameLiveData.observeWhen(this@SharingAfterGameActivity) { result ->
                result ?: return@observeWhen
                orgLogoBitmap = result.orgLogoBitmap
                bitmapLoaded = result.bitmapImage
                // Podium players see the medal, the podium and the quiz title. Everyone else gets
                // the non-winner card with one of two random messages.
                if (Ranking.isOnPodium(rankedPlayer)) {
                    sharingResults.sharingRenvoriaName.makeVisible()
                    sharingResults.sharingPlaceNumber.makeVisible().text =
                        getString(playerPositionText)
                    nonWinnersContainer.businessNonWinners.root.hide()
                    sharingResults.sharingRenvoriaName.makeVisible().text = sharingAfterGameViewModel.quizTitle
                    businessContainer.businessPodium.makeVisible()
                    businessContainer.businessMedal.makeVisible()
                    // A null medalRes falls back to resource 0, which leaves the medal without an
                    // image.
                    businessContainer.businessMedal.setImageResource(rankedPlayer.medalRes ?: 0)

                    if (rankedPlayer.shouldShowPoints) {
                        this@SharingAfterGameActivity.binding.sharingResults.nicknameAndPointsGroup.makeVisible()
                        // Points are shown unless they are exactly 0, so a null quizPoints still
                        // shows the points line.
                        if (quizPoints == null || quizPoints != 0L) {
                            sharingResults.sharingPoints.makeVisible().text =
                                getString(R.string.sharing_after_game_points).formatText(quizPoints)
                        } else {
                            sharingResults.sharingPoints.hide()
                        }

                        if (!nickName.isNullOrBlank()) {
                            businessContainer.businessName.makeVisible().text = nickName
                        } else {
                            businessContainer.businessName.hide()
                        }
                    } else {
                        this@SharingAfterGameActivity.binding.sharingResults.nicknameAndPointsGroup.hide()
                    }

                    // This branch only ever shows the logo. With a null bitmap the logo keeps
                    // whatever visibility it already had.
                    if (result.orgLogoBitmap != null) {
                        businessContainer.orgLogo.makeVisible().setImageBitmap(
                            result.orgLogoBitmap
                        )
                    }
                } else {
                    sharingResults.sharingRenvoriaName.makeInvisible()
                    businessContainer.businessPodium.makeInvisible()
                    businessContainer.businessMedal.makeInvisible()
                    nonWinnersContainer.placeNumber.makeVisible().text =
                        getString(playerPositionText)
                    nonWinnersContainer.renvoriaName.makeVisible().text =
                        getString(
                            listOf(
                                R.string.sharing_after_game_business_non_winner_1,
                                R.string.sharing_after_game_business_non_winner_2
                            ).random()
                        )

                    // Without a game image the card shows the placeholder at FIT_END. Its
                    // background has rounded bottom corners and a blue3 layer when there is no
                    // logo, and is plain blue3 when a logo exists.
                    if (result.bitmapImage == null) {
                        nonWinnersContainer.businessNonWinners.businessRenvoriaImage.run {
                            if (result.orgLogoBitmap == null) {
                                setBackgroundResource(R.drawable.shape_rounded_bottom_corners_10dp)
                                setLayerColors(R.color.blue3)
                            } else {
                                setBackgroundResource(R.color.blue3)
                            }

                            makeVisible().setImageDrawable(this@SharingAfterGameActivity.resolveDrawable(R.drawable.sharing_game_placeholder))
                            scaleType = ImageView.ScaleType.FIT_END
                        }
                    } else {
                        nonWinnersContainer.businessNonWinners.businessRenvoriaImage.setImageBitmap(result.bitmapImage)
                    }

                    nonWinnersContainer.businessNonWinners.orgLogo.setImageBitmap(
                        result.orgLogoBitmap
                    )

                    // The non-winner logo is set even when it is null, and then hidden.
                    nonWinnersContainer.businessNonWinners.orgLogo.visibleIf(
                        result.orgLogoBitmap != null
                    )

                    nonWinnersContainer.businessNonWinners.businessRenvoriaTitle.makeVisible().text = sharingAfterGameViewModel.quizTitle

                    nonWinnersContainer.businessNonWinners.root.makeVisible()
                    // The card bounces in with a 1600 ms start offset.
                    nonWinnersContainer.businessNonWinners.root.bounceScaleIn(
                        ANIMATION_DURATION_LONG,
                        startOffset = 1600L
                    )
                }
            }
        }
    }

    /**
     * Also calls prepareViewForScreenshot for the square layout. That adds an invisible capture
     * view to the root and sets viewToBeCaptured once the view is laid out.
     */
    private fun setupSocialUI(
        binding: SharingAfterGameBinding,
        rankedPlayer: Ranking,
        quizPointsForRankedPlayer: Long?,
        nickNameForRankedPlayer: String?,
        playerPositionText: Int,
        gameCharacterData: RenvoriaGameCharacterUiData?
    ) {
        prepareViewForScreenshot(SocialMedia.SAVE.id, sharingAfterGameViewModel.isOnPodium())
        binding.run {
            regularContainer.makeVisible()
            businessContainer.container.hide()
            root.setBackgroundColor(ContextCompat.getColor(this@SharingAfterGameActivity, R.color.colorPrimary))
            sharingResults.sharingRenvoriaName.makeVisible()
            sharingResults.sharingRenvoriaName.makeVisible().text = sharingAfterGameViewModel.quizTitle
            this@SharingAfterGameActivity.binding.sharingResults.sharingPlaceNumber.text = getString(playerPositionText)
            // The solterex URL is stored on the view model here. Share-image setup and analytics
            // read it later, so this must run before any share.
            sharingAfterGameViewModel.solterexUrl = controllerViewModel.getSolterexUrlByRanking(rankedPlayer)

            // With a solterex URL, the character, medal and ribbon are hidden and the avatar image
            // takes their place.
            if (sharingAfterGameViewModel.solterexUrl.isNotNullOrBlank()) {
                gameCharacterView.hide()
                sharingMedal.hide()
                ribbonImage.hide()

                // The character layout is updated only after the solterex image load finishes.
                sharingAvatar.loadTransformedImage(this@SharingAfterGameActivity, sharingAfterGameViewModel.solterexUrl, -1, onReadyCallback = {
                    sharingAvatar.hide()
                    updateCharacterContainer(
                        this,
                        rankedPlayer,
                        gameCharacterData
                    )
                })
            } else {
                // Without a solterex URL, the character container is sized as soon as the regular
                // container has been laid out.
                updateCharacterContainer(this, rankedPlayer, gameCharacterData)
            }

            // Nickname and points are shown together only when shouldShowPoints is set, points are
            // not exactly 0 and the nickname is not blank. Example: points of 0 hide both; null
            // points with a nickname show them.
            if (rankedPlayer.shouldShowPoints) {
                if (quizPointsForRankedPlayer == null || quizPointsForRankedPlayer != 0L) {
                    if (!nickNameForRankedPlayer.isNullOrBlank()) {
                        sharingResults.nicknameAndPointsGroup.makeVisible()
                        sharingResults.sharingNickname.text = getString(R.string.sharing_after_game_nickname).formatText(nickNameForRankedPlayer)
                        sharingResults.sharingPoints.text = getString(R.string.sharing_after_game_points).formatText(quizPointsForRankedPlayer)
                    } else {
                        sharingResults.nicknameAndPointsGroup.hide()
                    }
                } else {
                    sharingResults.nicknameAndPointsGroup.hide()
                }
            } else {
                sharingResults.nicknameAndPointsGroup.hide()
            }
        }
    }

    /**
     * Plays the entry steps one after another after a 500 ms start delay, then shows confetti when
     * the chain ends. The helper calls that build the steps also hide their views immediately, so
     * each view stays hidden until its own step runs.
     */
    private fun animateBusinessViews(binding: SharingAfterGameBinding) {
        if (sharingAfterGameViewModel.isOnPodium()) {
            val placeNumberAnimation = binding.sharingResults.sharingPlaceNumber.appearFromTopAnimation()

            val fadeInWhenTranslationDoneSet =
                AnimatorSet().apply {
                    playTogether(
                        this@SharingAfterGameActivity.binding.sharingResults.sharingPoints.getAlphaAnimation(),
                        this@SharingAfterGameActivity.binding.sharingResults.sharingRenvoriaName.getAlphaAnimation()
                    )
                }

            val businessPodiumAnimation = binding.businessContainer.businessPodium.animateScaleUp(
                ANIMATION_DURATION_LONG, 0f, 0f
            )

            val businessMedalAnimation = binding.businessContainer.businessMedal.animateScaleUp(
                ANIMATION_DURATION_SHORT
            )

            val businessNameAnimation = binding.businessContainer.businessName.getAlphaAnimation()

            val socialMediaAnimation = binding.socialMediaRecyclerView.getSocialMedialRecyclerViewOrNextButtonAnimation()
            val nextButtonAnimation = binding.sharingNextButton.getSocialMedialRecyclerViewOrNextButtonAnimation()

            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(
                placeNumberAnimation,
                fadeInWhenTranslationDoneSet,
                businessPodiumAnimation,
                businessMedalAnimation,
                businessNameAnimation,
                socialMediaAnimation,
                nextButtonAnimation
            )

            // The listener is attached after start() while the start delay is still pending, so
            // onAnimationEnd still fires.
            animatorSet.startDelay = 500
            animatorSet.start()

            animatorSet.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // unused
                    }

                    // Whether confetti appears depends on the ranking flag, which
                    // showConfettiAnimation checks.
                    override fun onAnimationEnd(animation: Animator) {
                        showConfettiAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // unused
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // unused
                    }
                }
            )
        } else {
            // Non-podium business players get only the card scale-up, followed by the list and the
            // next button.
            val businessCardAnimation = binding.nonWinnersContainer.root.animateScaleUp(
                ANIMATION_DURATION_LONG, 0f, 0f
            )

            val socialMediaAnimation = binding.socialMediaRecyclerView.getSocialMedialRecyclerViewOrNextButtonAnimation()
            val nextButtonAnimation = binding.sharingNextButton.getSocialMedialRecyclerViewOrNextButtonAnimation()

            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(
                businessCardAnimation,
                socialMediaAnimation,
                nextButtonAnimation
            )

            animatorSet.startDelay = 500
            animatorSet.start()

            animatorSet.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // unused
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        showConfettiAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // unused
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // unused
                    }
                }
            )
        }
    }

    /**
     * Follows the same chain pattern as the business podium case, but for the regular layout with
     * nickname, points and ribbon.
     */
    private fun animateRegularViews(binding: SharingAfterGameBinding) {
        binding.run {
            val howYouPlayedTextAnimation = sharingResults.sharingPlaceNumber.appearFromTopAnimation()

            val fadeInWhenTranslationDoneSet =
                AnimatorSet().apply {
                    playTogether(
                        this@SharingAfterGameActivity.binding.sharingResults.sharingNickname.getAlphaAnimation(),
                        this@SharingAfterGameActivity.binding.sharingResults.sharingPoints.getAlphaAnimation(),
                        this@SharingAfterGameActivity.binding.sharingResults.sharingRenvoriaName.getAlphaAnimation()
                    )
                }

            // The avatar is animated if it is INVISIBLE when the chain is built; otherwise the
            // character view is.
            val avatarAnimation =
                if (sharingAvatar.visibility == View.INVISIBLE) {
                    sharingAvatar.animateScaleUp(
                        ANIMATION_DURATION_LONG, 0f, 0f
                    )
                } else {
                    gameCharacterView.animateScaleUp(
                        ANIMATION_DURATION_LONG, 0f, 0f
                    )
                }

            val ribbonAnimation = ribbonImage.getAlphaAnimation()

            val medalAnimation = sharingMedal.animateScaleUp(
                ANIMATION_DURATION_SHORT
            )

            val socialMediaAnimation =
                binding.socialMediaRecyclerView.getSocialMedialRecyclerViewOrNextButtonAnimation()
            val nextButtonAnimation = binding.sharingNextButton.getSocialMedialRecyclerViewOrNextButtonAnimation()

            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(
                howYouPlayedTextAnimation,
                fadeInWhenTranslationDoneSet,
                avatarAnimation,
                ribbonAnimation,
                medalAnimation,
                socialMediaAnimation,
                nextButtonAnimation
            )

            animatorSet.startDelay = 500
            animatorSet.start()

            animatorSet.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // unused
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        showConfettiAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // unused
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // unused
                    }
                }
            )
        }
    }

    /**
     * Inflates all three share layouts but attaches only the one for this network: Snapchat,
     * Instagram, or the square layout for everything else. The chosen view is added to the root,
     * invisible and at its target size. After its first layout its content is filled and a second
     * layout is requested; only then is it made visible at alpha 0 and published in
     * viewToBeCaptured.
     */
    private fun prepareViewForScreenshot(socialMediaId: Int, onPodium: Boolean) {
        val snapBinding = SharingSnapchatBinding.inflate(layoutInflater)
        val socialMediaBinding = SharingGameSquareScreenBinding.inflate(layoutInflater)
        val instagramBinding = SharingGameScreenInstagramBinding.inflate(layoutInflater)
        val viewBinding =
            when (socialMediaId) {
                SocialMedia.SNAPCHAT.id -> SharingGameScreenViewHolder(snapBinding)
                SocialMedia.INSTAGRAM.id -> SharingGameScreenViewHolder(instagramBinding)
                else -> SharingGameScreenViewHolder(socialMediaBinding)
            }

        val viewWidth: Int
        val viewHeight: Int

        // Instagram uses its own width, with the shared screenshot width as its height. All other
        // non-Snapchat layouts are square at the screenshot width.
        when (socialMediaId) {
            SocialMedia.SNAPCHAT.id -> {
                viewWidth = BITMAP_SNAPCHAT_WIDTH
                viewHeight = BITMAP_SNAPCHAT_HEIGHT
            }
            SocialMedia.INSTAGRAM.id -> {
                viewWidth = resources.getDimensionPixelSize(R.dimen.sharing_game_screenshot_instagram_width)
                viewHeight = resources.getDimensionPixelSize(R.dimen.sharing_game_screenshot_width)
            }
            else -> {
                viewWidth = resources.getDimensionPixelSize(R.dimen.sharing_game_screenshot_width)
                viewHeight = resources.getDimensionPixelSize(R.dimen.sharing_game_screenshot_width)
            }
        }

        // Added invisible so that its first layout happens without it showing over the screen.
        viewBinding.root.makeInvisible()
        binding.root.addView(viewBinding.root)

        viewBinding.root.setSize(
            viewWidth,
            viewHeight
        )

        // Content is filled only after the first layout. The second doOnLayout waits for the
        // relayout that the new content triggers, and callers rely on their fixed delay covering
        // both passes.
        viewBinding.root.doOnLayout {
            if (sharingAfterGameViewModel.isGameHostBusinessUser()) {
                setupBusinessUi(viewBinding, socialMediaId, onPodium)
            } else {
                setupRegularUi(viewBinding, socialMediaId)
            }

            viewBinding.root.requestLayout()
            viewBinding.root.doOnLayout {
                viewBinding.root.makeVisible().alpha = 0f
                viewToBeCaptured = viewBinding.root
            }
        }
    }

    /**
     * Fills a capture view for a business host. Every view holder slot is nullable because each
     * layout has a different set of views. Snapchat gets a card color and the other layouts get a
     * background drawable. Podium players see medal, podium, name and points; everyone else sees
     * the image card with a random non-winner message.
     */
    private fun setupBusinessUi(viewHolder: SharingGameScreenViewHolder, socialMediaId: Int, onPodium: Boolean) {
        if (socialMediaId == SocialMedia.SNAPCHAT.id) {
            viewHolder.cardViewBackground?.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorBusinessBlue2))
        } else {
            viewHolder.background?.setImageDrawable(resolveDrawable(R.drawable.bg_sharing_business_after_game))
        }

        viewHolder.logo?.setImageDrawable(resolveDrawable(R.drawable.renvoria_at_work_logo))
        viewHolder.medal?.makeInvisible()
        if (onPodium) {
            viewHolder.businessContainer?.makeVisible()
            viewHolder.renvoriaTitle?.text = sharingAfterGameViewModel.quizTitle
            viewHolder.renvoriaRank?.text = getString(sharingAfterGameViewModel.playerPositionStringForImage)

            // A medalRes of 0 hides the medal. A null medalRes takes the else branch and sets
            // resource 0.
            if (sharingAfterGameViewModel.ranking.medalRes == 0) {
                viewHolder.businessMedal?.makeInvisible()
            } else {
                viewHolder.businessMedal?.makeVisible()
                    ?.setImageDrawable(resolveDrawable(sharingAfterGameViewModel.ranking.medalRes ?: 0))
            }
            viewHolder.businessPodium?.makeVisible()
                ?.setImageDrawable(resolveDrawable(R.drawable.podium_business_for_sharing))
            viewHolder.businessName?.makeVisible()?.text = sharingAfterGameViewModel.nickName

            val nickName = sharingAfterGameViewModel.nickName
            // Here points need both non-zero points and a non-blank nickname, whereas the
            // on-screen business view does not check the nickname.
            if (sharingAfterGameViewModel.quizPoints != 0L && !nickName.isNullOrBlank()) {
                viewHolder.points?.makeVisible()?.text =
                    getString(R.string.sharing_after_game_points).formatText(sharingAfterGameViewModel.quizPoints)
            } else {
                viewHolder.points?.hide()
            }

            viewHolder.organisationWinnersLogo?.setImageBitmap(orgLogoBitmap)
            viewHolder.organisationWinnersLogo?.visibleIf(orgLogoBitmap != null)
        } else {
            viewHolder.businessImageCard?.makeVisible()
            viewHolder.businessContainer?.makeInvisible()
            viewHolder.businessMedal?.makeInvisible()
            viewHolder.organisationLogo?.setImageBitmap(orgLogoBitmap)
            viewHolder.organisationLogo?.visibleIf(orgLogoBitmap != null)

            setupNonWinnersForBusinessImage(viewHolder, socialMediaId)

            viewHolder.businessRenvoriaTitle?.makeVisible()?.text = sharingAfterGameViewModel.quizTitle
            viewHolder.businessRenvoriaTitle?.setTextColor(ContextCompat.getColor(this, R.color.white))
            viewHolder.businessRenvoriaTitle?.tintCompoundDrawables(ContextCompat.getColor(this, R.color.colorBusinessBlue3))

            // On Snapchat the random non-winner message goes in the rank slot. Other layouts put
            // the position text in the rank slot and the message in the title slot.
            if (socialMediaId == SocialMedia.SNAPCHAT.id) {
                viewHolder.renvoriaRank?.makeVisible()?.text = getString(
                    listOf(
                        R.string.sharing_after_game_image_business_non_winner_1,
                        R.string.sharing_after_game_image_business_non_winner_2
                    ).random()
                )
            } else {
                viewHolder.renvoriaRank?.makeVisible()?.text =
                    getString(sharingAfterGameViewModel.playerPositionStringForImage)

                viewHolder.renvoriaTitle?.makeVisible()?.text = getString(
                    listOf(
                        R.string.sharing_after_game_image_business_non_winner_1,
                        R.string.sharing_after_game_image_business_non_winner_2
                    ).random()
                )
            }
        }
    }

    /**
     * When no game image has loaded, the image slot gets the placeholder over a background chosen
     * by layout and by whether a logo exists. When one has loaded, Snapchat reloads the cover from
     * coverMetadata through a cropped URL, using corner radii from the view model. The other
     * layouts reuse bitmapLoaded directly.
     */
    private fun setupNonWinnersForBusinessImage(viewHolder: SharingGameScreenViewHolder, socialMediaId: Int) {
        if (bitmapLoaded == null) {
            viewHolder.businessRenvoriaImage?.run {
                if (socialMediaId == SocialMedia.SNAPCHAT.id) {
                    if (orgLogoBitmap == null) {
                        setBackgroundResource(R.drawable.shape_rounded_corners_10dp)
                        setLayerColors(R.color.colorBusinessBackground)
                    } else {
                        setBackgroundResource(R.drawable.shape_rounded_top_corners_10dp)
                        setLayerColors(R.color.colorBusinessBackgroundVariant)
                    }
                } else {
                    if (orgLogoBitmap == null) {
                        setBackgroundResource(R.drawable.shape_rounded_bottom_corners_10dp)
                        setLayerColors(R.color.blue3)
                    } else {
                        setBackgroundResource(R.color.blue3)
                    }
                }

                setImageDrawable(this@SharingAfterGameActivity.resolveDrawable(R.drawable.sharing_game_placeholder))
                scaleType = ImageView.ScaleType.FIT_END
            }
        } else {
            if (socialMediaId == SocialMedia.SNAPCHAT.id) {
                sharingAfterGameViewModel.coverMetadata?.let {
                    // If coverMetadata is null, the Snapchat image slot is left as it is.
                    val imageUrl = ImageUrlBuilder.getMetadataImageUrlWithCrop(it, 0, true)
                    viewHolder.businessRenvoriaImage?.makeVisible()?.loadTransformedImage(
                        this,
                        imageUrl,
                        R.drawable.sharing_game_placeholder,
                        sharingAfterGameViewModel.getImageCorners(socialMediaId).first.toFloat(),
                        sharingAfterGameViewModel.getImageCorners(socialMediaId).second.toFloat()
                    )
                }
            } else {
                viewHolder.businessRenvoriaImage?.makeVisible()?.setImageBitmap(bitmapLoaded)
            }
        }
    }

    /**
     * Fills a capture view for a regular player. A solterex URL shows the avatar image in place of
     * ribbon, medal and character. Otherwise the character block is sized from the view model's
     * ranking and character data.
     */
    private fun setupRegularUi(viewHolder: SharingGameScreenViewHolder, socialMediaId: Int) {
        viewHolder.businessContainer?.makeInvisible()
        viewHolder.businessImageCard?.makeInvisible()
        viewHolder.renvoriaTitle?.text = sharingAfterGameViewModel.quizTitle
        viewHolder.renvoriaRank?.text = getString(sharingAfterGameViewModel.playerPositionStringForImage)
        if (socialMediaId == SocialMedia.SNAPCHAT.id) {
            viewHolder.cardViewBackground?.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorBrandPurple2))
        } else {
            viewHolder.background?.setImageDrawable(resolveDrawable(R.drawable.bg_sharing_after_game))
        }

        viewHolder.logo?.setImageDrawable(resolveDrawable(R.drawable.splash_center))
        sharingAfterGameViewModel.solterexUrl?.let {
            viewHolder.medal?.makeInvisible()
            viewHolder.ivRibbon?.makeInvisible()
            viewHolder.gameCharacterView?.makeInvisible()
            viewHolder.avatar?.makeVisible()?.loadTransformedImage(this, it, -1)
        } ?: run {
            viewHolder.avatar?.makeInvisible()
            // The nested lets skip the sizing when any of container, ribbon, character view or
            // medal is missing from this layout. Ribbon and medal are still made visible
            // afterwards.
            viewHolder.clAvatarContainer?.let { container ->
                viewHolder.ivRibbon?.let { ribbon ->
                    viewHolder.gameCharacterView?.let { characterView ->
                        viewHolder.medal?.let { medal ->
                            updateCharacterContainer(
                                sharingAfterGameViewModel.ranking,
                                sharingAfterGameViewModel.characterData,
                                container,
                                ribbon,
                                characterView,
                                medal
                            )
                        }
                    }
                }
            }

            viewHolder.ivRibbon?.makeVisible()
            viewHolder.medal?.makeVisible()?.setImageResource(sharingAfterGameViewModel.ranking.medalRes ?: 0)
        }

        // Unlike setupSocialUI, this ignores shouldShowPoints: non-zero points and a non-blank
        // nickname are enough.
        if (sharingAfterGameViewModel.quizPoints != 0L) {
            val nickName = sharingAfterGameViewModel.nickName
            if (!nickName.isNullOrBlank()) {
                viewHolder.points?.makeVisible()?.text =
                    getString(R.string.sharing_after_game_points).formatText(sharingAfterGameViewModel.quizPoints)
                viewHolder.nickname?.makeVisible()?.text =
                    getString(R.string.sharing_after_game_nickname).formatText(sharingAfterGameViewModel.nickName)
            } else {
                viewHolder.points?.hide()
                viewHolder.nickname?.hide()
            }
        } else {
            viewHolder.points?.hide()
            viewHolder.nickname?.hide()
        }
    }

    /**
     * Waits for the regular container's layout, because the sizing reads the container's height
     * and the ribbon's measured size.
     */
    private fun updateCharacterContainer(
        binding: SharingAfterGameBinding,
        rankedPlayer: Ranking,
        characterData: RenvoriaGameCharacterUiData?
    ) {
        binding.regularContainer.doOnLayout {
            updateCharacterContainer(rankedPlayer, characterData, binding.regularContainer, binding.ribbonImage, binding.gameCharacterView, binding.sharingMedal)
        }
    }

    /**
     * Sizes the character block relative to its container. The ribbon height is capped at a share
     * of the container, and the medal and character view are scaled from the ribbon. Equal top and
     * bottom padding centres the ribbon and character. Example: a 500 px container, a 200 px
     * ribbon and a 120 px character side leave (500 - 320) / 2 = 90 px of padding on each side.
     */
    private fun updateCharacterContainer(
        rankedPlayer: Ranking,
        gameCharacterData: RenvoriaGameCharacterUiData?,
        clAvatarContainer: ConstraintLayout,
        ivRibbon: ImageView,
        gameCharacterView: RenvoriaGameCharacterView,
        medal: ImageView
    ) {
        val containerMaxHeight = percentValue(clAvatarContainer.height, 40)
        // A taller ribbon is clamped to containerMaxHeight, and the clamped value is used for
        // every later size.
        val ibHeight = ivRibbon.measuredHeight.let {
            if (it > containerMaxHeight) {
                ivRibbon.setLayoutHeight(containerMaxHeight)
                containerMaxHeight
            } else {
                it
            }
        }

        val avatarSide = ivRibbon.measuredWidth

        medal.setLayoutHeight(percentValue(ibHeight, 75))

        val sideWidth = percentValue(avatarSide, 60)
        // The bottom margin uses ivRibbon.height as read at this moment, while the width uses
        // measuredWidth.
        val avatarBottomPadding = percentValue(ivRibbon.height, 68)

        gameCharacterView.setSize(sideWidth, sideWidth)
        gameCharacterView.setMarginBottom(avatarBottomPadding)

        // Integer division drops any odd pixel. The result goes negative when ribbon plus
        // character are taller than the container.
        val containerTopBottomPadding = (clAvatarContainer.height - (ibHeight + sideWidth)) / 2
        clAvatarContainer.setPaddingVertical(containerTopBottomPadding)

        // Null character data leaves the view sized but empty.
        if (gameCharacterData != null) {
            gameCharacterView.setDataAndShow(gameCharacterData)
        }

        medal.setImageResource(rankedPlayer.medalRes ?: 0)
    }

    /**
     * Building the animator has side effects: the view becomes visible but fully transparent at
     * once. It stays unseen until this 500 ms fade runs in its chain.
     */
    private fun View.getAlphaAnimation(): ObjectAnimator {
        this.makeVisible()
        this.alpha = 0f
        return ObjectAnimator
            .ofFloat(this, "alpha", 0f, 1f)
            .apply {
                duration = 500L
            }
    }

    /**
     * Moves the view 100 px down and makes it transparent immediately. The returned set slides it
     * back and fades it in together over ANIMATION_DURATION_LONG.
     */
    private fun View.getSocialMedialRecyclerViewOrNextButtonAnimation(): AnimatorSet {
        translationY = 100f
        alpha = 0f
        val translationAnimation =
            ObjectAnimator.ofFloat(this, "translationY", 100f, 0f)

        val alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)

        val animatorSet =
            AnimatorSet().apply {
                playTogether(
                    translationAnimation,
                    alphaAnimation
                )
            }

        animatorSet.duration = ANIMATION_DURATION_LONG
        return animatorSet
    }

    /**
     * Moves the view above its place and shows it at once. The animator then drops it to 0 with a
     * bounce over ANIMATION_DURATION_LONG.
     */
    private fun View.appearFromTopAnimation(): ObjectAnimator {
        this.translationY = -350f
        makeVisible()

        return ObjectAnimator.ofFloat(this, "translationY", -250f, 0f).apply {
            duration = ANIMATION_DURATION_LONG

            interpolator = BounceInterpolator()
        }
    }

    /**
     * Runs when an entry chain ends. Rankings without the confetti flag hide the confetti view
     * instead.
     */
    private fun showConfettiAnimation() {
        if (sharingAfterGameViewModel.ranking.showConfettiAnimation) {
            binding.confettiView.makeVisible().launch()
            hideConfettiAnimation()
        } else {
            binding.confettiView.hide()
        }
    }

    /**
     * The stop is tied to lifecycleScope, so it is cancelled along with the activity. The view
     * stays visible after it stops.
     */
    private fun hideConfettiAnimation() {
        lifecycleScope.launch {
            delay(7000)
            binding.confettiView.stop()
        }
    }

    /**
     * Creates one dim overlay that every live-game snackbar reuses. The collector receives this
     * activity and the overlay, and gets states only while the activity is at least STARTED.
     * Collection restarts each time the activity starts again.
     */
    private fun collectLiveGameState() {
        val dimBackgroundForSnackBar =
            LinearLayout(binding.root.context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.transparentBlack70))
            }

        lifecycleScope.launch {
            sharingAfterGameViewModel.liveGameState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(LiveGameStateCollector(this@SharingAfterGameActivity, dimBackgroundForSnackBar))
        }
    }

    /**
     * Shows a live-game invitation in the given snackbar, using a custom layout over the dim
     * overlay. Tapping the content opens ControllerActivity with the pin and nickname, records the
     * click, marks the notification handled and dismisses. Tapping the overlay only dismisses.
     */
    fun displayCustomSnackBar(
        snackbar: Snackbar,
        dimBackgroundForSnackBar: LinearLayout,
        title: String?,
        message: String?,
        pin: String,
        nickname: String,
        @DrawableRes image: Int,
        analyticsMessageType: String
    ) {
        // The overlay is added only if it is not already a child, so repeated snackbars do not
        // stack overlays.
        if ((binding.root as ViewGroup).indexOfChild(dimBackgroundForSnackBar) == -1) {
            binding.root.addView(dimBackgroundForSnackBar, binding.root.indexOfChild(window.decorView))
        }
        snackbar.apply {
            view.setBackgroundColor(Color.TRANSPARENT)
            val snackBarBinding = CustomSnackBarLiveGameBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.root,
                false
            )
            snackBarBinding.snackBarImage.loadImageResource(image)
            snackBarBinding.snackBarTitle.text = title
            snackBarBinding.snackBarMessage.text = message
            snackBarBinding.root.setOnSafeClickListener {
                ControllerActivity.startActivity(binding.root.context, pin, nickname, false, null)
                sharingAfterGameViewModel.sendClickLiveGameEvent(analyticsMessageType)
                sharingAfterGameViewModel.onNotificationHandled()
                dismiss()
            }
            dimBackgroundForSnackBar.setOnClickListener { dismiss() }
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Only swipe, action and manual dismissals remove the overlay.
                    if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE ||
                        event == Snackbar.Callback.DISMISS_EVENT_ACTION ||
                        event == Snackbar.Callback.DISMISS_EVENT_MANUAL
                    ) {
                        binding.root.removeView(dimBackgroundForSnackBar)
                    }
                }
            })
            // The default snackbar padding is cleared so the custom layout fills it. Tablets get a
            // 50 dp side margin.
            val snackbarLayout = view as Snackbar.SnackbarLayout
            snackbarLayout.setPadding(0, 0, 0, 0)
            if (isTablet(snackBarBinding.root.context)) {
                snackbarLayout.setHorizontalMarginDp(50)
            }
            snackbarLayout.addView(snackBarBinding.root)
            show()
        }
    }

    /**
     * Runs once the activity is started. The view model checks the intent's LiveGameData. If it
     * rejects the data, the generic error dialog opens and closing it finishes the activity; if it
     * accepts, in-app review requests are observed.
     */
    private fun initGameDetails() {
        lifecycleScope.launchWhenStarted {
            val didSetLiveGameData =
                sharingAfterGameViewModel.setLiveGameData(intent.extras?.getParcelable<LiveGameData>(RENVORIA_GAME_EXTRA))
            if (!didSetLiveGameData) {
                showGenericError()
            } else {
                initInAppReview()
            }
        }
    }

    private fun initInAppReview() {
        // Every emission asks the review manager for a review.
        sharingAfterGameViewModel.inAppReviewLiveData.observe(this) {
            InAppReviewManager.requestReview(this@SharingAfterGameActivity)
        }
    }

    fun showGenericError() {
        genericDialog = RenvoriaDialog.showGeneric(this)
        genericDialog?.setOnCloseRunnable {
            finish()
        }
    }

    /**
     * Replaces any earlier click listener. The event's isBusinessUser flag arrives here as
     * isAutoLaunch and is passed on unchanged.
     */
    private fun initNextButton(renvoriaGame: RenvoriaGame?, isAutoLaunch: Boolean) {
        binding.sharingNextButton.setOnClickListener {
            controllerViewModel.handleNextButtonClickAfterGame(
                this@SharingAfterGameActivity,
                renvoriaGame,
                isAutoLaunch
            )
        }
    }

    /**
     * The LaunchLobby event always launches with isAutoLaunch true, then finishes this activity.
     */
    private fun launchLobby(renvoriaGame: RenvoriaGame, isAutoLaunch: Boolean) {
        val document = renvoriaGame.renvoria
        sharingAfterGameViewModel.launchRenvoriaDetailsActivity(this@SharingAfterGameActivity, document, isAutoLaunch)
        finish()
    }

    /**
     * collectLatest cancels a showGameRewardProgress call that is still running when a new value
     * arrives. Collection runs only while the activity is started.
     */
    private fun collectShowGameRewardProgressBottomSheet() {
        lifecycleScope.launch {
            sharingAfterGameViewModel.showGameRewardProgressBottomSheet
                .flowWithLifecycle(lifecycle)
                .collectLatest { showGameRewardProgress(it) }
        }
    }

    /**
     * Registers a one-shot callback. On its first call it handles reward progress if any exists,
     * records whether progress can still be shown, and then unregisters itself by passing null.
     */
    private fun listenToWeeklyGoalBottomSheetDismissListener() {
        sharingAfterGameViewModel.bellaLorManager.trackGoalEvent {
            val gameRewardProgressData = sharingAfterGameViewModel.gameRewardProgressData
            if (gameRewardProgressData != null) {
                canShowGameRewardProgress = false
                handleElveNix(
                    gameRewardProgressData,
                    supportFragmentManager,
                    sharingAfterGameViewModel.accountManager,
                    sharingAfterGameViewModel.elveNixManager
                )
            } else {
                canShowGameRewardProgress = true
            }

            sharingAfterGameViewModel.bellaLorManager.trackGoalEvent(null)
        }
    }

    /**
     * Lets the window draw behind the system bars and sets both bar styles with isLight false. It
     * then keeps the view's top and bottom padding equal to the values the inset listener reports,
     * resetting them only when they differ, which avoids a needless relayout on each inset pass.
     */
    private fun setEdgeToEdge(view: View) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        view.apply {
            setStatusBarColor(window, isLight = false)
            setNavigationBarColor(window, isLight = false)

            addInsetListener { _, initialTopPadding, initialBottomPadding ->
                if (paddingTop != initialTopPadding || paddingBottom != initialBottomPadding) {
                    setPaddingRelative(
                        paddingStart,
                        initialTopPadding,
                        paddingEnd,
                        initialBottomPadding
                    )
                }
            }
        }
    }
}
