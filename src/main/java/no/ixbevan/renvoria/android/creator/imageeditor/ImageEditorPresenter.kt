/*
 * Runs the image editor screen: after injection it listens for account and subscription events,
 * sets up the screen according to the image's source, and can send the user into the uCrop-based
 * crop activity. Crop results come back through onActivityResult, are written into the mutable
 * ImageEditorData model, and then either finish the editor or redraw it. The model is the state
 * that most actions read and rewrite, and the finished model goes back to the caller under
 * "extra_model". start must run first, because it fills the injected fields that later methods
 * use.
 */
package no.ixbevan.renvoria.android.creator.imageeditor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.api.shuffledIndicesString
import com.google.gson.Gson
import com.renvoria.kids.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.model.AspectRatio
import app.crashreporting.CrashReporter
import app.creator.CropResult
import app.creator.RenvoriaEditor
import app.android.isNotBlank
import app.grid.ImageEffectType
import javax.inject.Inject
import app.network2.MediaApi
import app.network2.NetworkModule
import app.api.toApiRequest
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.DidReceiveSubscriptionConfigEvent
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.creator.KUCropActivity
import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorDialog
import no.ixbevan.renvoria.android.data.ImageStore
import no.ixbevan.renvoria.android.data.entities.ImageEffect
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.isGettyImages

class ImageEditorPresenter(private val activity: ImageEditorActivity, private var model: ImageEditorData) {
    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    @Inject
    lateinit var mediaApi: MediaApi

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var analytics: Analytics

    // True when the editor started without an existing image file or id, so a file it creates is deleted on discard
    private var ownsTempFile = false

    fun start() {
        // Injection comes before everything else here, because accountManager is read further down
        // in this method and lateinit fields throw until they are set.
        RenvoriaApplication.getComponent(activity).inject(this)
        EventBus.getDefault().register(this)
        // Registration is paired with unregistering on ON_DESTROY, so the bus stops delivering
        // events to a finished screen.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) EventBus.getDefault().unregister(this)
        })
        // This is computed before any crop runs, because saveCroppedResult may set a filename
        // later; for example, no id and a null filename give true, and discardAndFinish then
        // deletes the file the crop creates.
        ownsTempFile = !hasImageId() && model.getImageFilename().isNullOrEmpty()
        activity.showShapes(model.getScaledVariants())
        activity.hideCorrectArea()
        activity.resetImage()
        activity.hideSaveButton()
        // With the border visible the editor goes straight into cropping below, so the full
        // preview is drawn only when the border is hidden.
        if (!model.isBorderVisible()) {
            refreshUi()
        }
        when {
            // GIPHY images start cropping automatically only when the border is visible and there
            // are no shape options.
            model.getType() == ImageSourceType.GIPHY -> {
                activity.hideDivider()
                activity.hideCorrectArea()
                activity.showEditors(model.getThumbnailUrl(), model.getAltText())
                if (model.isBorderVisible() && !model.hasOptions()) {
                    startCrop()
                }
            }
            // A Getty image with both sizes at 0 has no loaded metadata yet, so the screen waits
            // on a lookup by id, which runs only for a logged-in or stub user.
            model.getType() == ImageSourceType.GETTY && model.getWidth() == 0 && model.getHeight() == 0 -> {
                activity.hideEditors()
                activity.showCropButton()
                if (model.hasOptions()) activity.showCorrectArea()
                if (model.getName() == null) model.setName("Getty Images")
                if (accountManager.isUserOrStubUserLoggedIn) searchImageById()
            }
            // A GIF with shape options gets no editors, only the crop and correct-area controls,
            // plus a warning message.
            model.hasOptions() && model.isGif() -> {
                activity.hideEditors()
                activity.showCropButton()
                activity.showCorrectArea()
                activity.revealSaveButton()
                activity.showMessage(R.string.image_editor_gif_warning)
            }
            else -> {
                if (model.hasOptions()) activity.setupCorrectAreaButton()
                activity.showEditors(model.getThumbnailUrl(), model.getAltText())
                if (model.isBorderVisible()) startCrop()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful crop that returns data is applied; the model's previous width and
        // height are passed to CropResult, along with whether the image has an id.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            val result = CropResult(data, hasImageId(), model.getWidth(), model.getHeight())
            // Stores the source size, the crop offsets and the cropped size, and takes the circle
            // flag from the crop result.
            model.setWidth(result.getInputImageWidth())
                .setHeight(result.getInputImageHeight())
                .setCropOriginX(result.getOffsetX())
                .setCropTargetX(result.getImageWidth())
                .setCropOriginY(result.getOffsetY())
                .setCropTargetY(result.getImageHeight())
                .setQuote(result.isCircleCrop())
                .setRotated(true)
            saveCroppedResult(result)
            // With the border visible the editor exists only for this crop, so the result is
            // returned at once.
            if (model.isBorderVisible()) {
                finishWithResult()
            } else {
                refreshUi()
            }
        } else if (requestCode == UCrop.REQUEST_CROP && model.isBorderVisible()) {
            activity.finish()
        }
    }

    /**
     * Each of the three event handlers recomputes whether the reveal options need an upgrade,
     * since login, subscription config and user data can each change the answer.
     */
    @Subscribe
    fun didLogin(event: DidLoginEvent) {
        activity.updateRevealAdapter(needsImageRevealUpgrade())
    }

    @Subscribe
    fun didReceiveSubscription(event: DidReceiveSubscriptionConfigEvent) {
        activity.updateRevealAdapter(needsImageRevealUpgrade())
    }

    @Subscribe
    fun didUpdateAccount(event: DidUpdateUserDataEvent) {
        activity.updateRevealAdapter(needsImageRevealUpgrade())
    }

    fun discardAndFinish() {
        // Only a file this editor created is deleted; a filename the caller passed in is kept.
        if (ownsTempFile) {
            val f = model.getImageFilename()
            if (!f.isNullOrEmpty()) ImageStore.deleteImage(model.getImageFilename())
        }
        activity.finish()
    }

    fun openShapesEditor() {
        val dialog = ShapesEditorDialog.newInstance(model)
        // The shapes editor hands back a whole new model, which replaces the current one and is
        // returned right away.
        dialog.showEditor(activity.supportFragmentManager) { imageEditorData -> onModelReceived(imageEditorData) }
    }

    fun openHelp() = activity.showAltTextEditor()

    fun onBackClicked() = discardAndFinish()

    fun showPremiumHint() {
        if (model.isCropped()) {
            activity.showCreditsEditor()
        }
    }

    fun startCrop() {
        confirmThenRun { openCropActivity() }
    }

    /**
     * Reselecting the grid already in use is logged as a shuffle, and any other grid as a type
     * change; in both cases a non-default grid gets a freshly shuffled index string, so
     * reselecting 3x3 reshuffles the tiles.
     */
    fun selectGridReveal(grid: Pair<Int, Int>) {
        if (matchesSelectedGrid(grid)) {
            val params = HashMap<String, Any>()
            params["grid"] = "${grid.first}x${grid.second}"
            analytics.renvoriaEvent(Analytics.EventType.CLICK_SHUFFLE_IMAGE_EFFECT, params)
        } else {
            val params = HashMap<String, Any>()
            params["grid"] = "${grid.first}x${grid.second}"
            analytics.renvoriaEvent(Analytics.EventType.CLICK_IMAGE_EFFECT_TYPE, params)
        }
        // A 1x1 grid means no reveal: the effect is cleared and the image is shown plainly.
        if (isDefaultGrid(grid)) {
            model.setAuthor(null)
            activity.clearImage()
        } else {
            val effect = ImageEffect(
                ImageEffectType.GRID_REVEAL.value,
                grid.first,
                grid.second,
                shuffledIndicesString(grid)
            )
            model.setAuthor(effect)
            activity.showEffect(effect, model.getTimestamp())
        }
    }

    fun finishWithResult() {
        val data = Intent()
        data.putExtra("extra_model", model)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    /**
     * If the subscription can be upgraded, the upgrade flow gets a preview effect for the chosen
     * grid; otherwise the user is pointed to the platform of their most premium subscription, or
     * to an empty platform when there is none.
     */
    fun showUpgradeForGrid(grid: Pair<Int, Int>) {
        if (accountManager.canUpgradeStandardSubscription()) {
            val data = SubscriptionFlowData(
                "Image Reveal Editor",
                feature = Feature.IMAGE_REVEAL,
                imageUrls = listOf(model.getImageUrl()),
                imageEffect = ImageEffect(
                    ImageEffectType.GRID_REVEAL.value,
                    grid.first,
                    grid.second,
                    shuffledIndicesString(grid)
                )
            )
            SubscriptionFlowHelper.openUpgradeFlow(activity, data)
        } else {
            val subscription = accountManager.getMostPremiumStandardSubscription()
            val platform = subscription?.platform ?: ""
            activity.showPlatformDialog(platform)
        }
    }

    fun setAltText(altText: String) {
        model.setAltText(altText)
        activity.setAltTextValue(model.getAltText())
    }

    fun setCredits(credits: String) {
        // Credits are kept in the thumbnail URL field, and the view shows the value read back from
        // the model.
        model.setThumbnailUrl(credits)
        activity.setCreditsValue(model.getThumbnailUrl())
    }

    private fun isDefaultGrid(grid: Pair<Int, Int>) = grid.first == 1 && grid.second == 1

    private fun hasImageId() = model.getImageId().isNullOrEmpty().not()

    /**
     * Example: with no effect, grid (1,1) gives true and any other grid gives false; an effect of
     * 3 rows by 3 columns matches only (3,3).
     */
    private fun matchesSelectedGrid(grid: Pair<Int, Int>): Boolean {
        return if (model.getAuthor() == null && isDefaultGrid(grid)) {
            true
        } else {
            model.getAuthor()?.let { effect ->
                grid.first == effect.gridRows && grid.second == effect.gridColumns
            } ?: false
        }
    }

    /**
     * True only when the account lacks image reveal but the subscription repository says it can be
     * unlocked.
     */
    private fun needsImageRevealUpgrade(): Boolean {
        return accountManager.hasImageRevealFeature().not() && subscriptionRepository.canUnlockImageReveal()
    }

    // Cropping drops the correct-area shapes, so the user confirms first when there are any
    private fun confirmThenRun(onConfirm: () -> Unit) {
        // The warning appears only when options exist and at least one variant is set; otherwise
        // the action runs straight away.
        if (model.hasOptions() && !model.getVariants().isNullOrEmpty()) {
            val dialog = RenvoriaDialog(activity)
            dialog.setOnCloseRunnable { closeDialog(dialog) }
            val warning = CropWarningDialogPresenter(dialog) { clearSelectionAndConfirm(onConfirm) }
            dialog.showWithPresenter(warning)
        } else {
            onConfirm.invoke()
        }
    }

    private fun closeDialog(dialog: RenvoriaDialog) {
        dialog.close()
    }

    /**
     * Variants are cleared before the action runs, so the crop starts from a model without shapes.
     */
    private fun clearSelectionAndConfirm(onConfirm: () -> Unit) {
        model.setVariants(null)
        onConfirm.invoke()
    }

    private fun applySelectedReveal() {
        model.getAuthor()?.let { effect ->
            activity.showEffect(effect, model.getTimestamp())
        }
    }

    private fun showGridOptions() {
        // Grid options are shown only for pending models; the selected index comes from
        // findGridOption, which falls back to the 1x1 entry.
        if (model.isPending()) {
            val options = listOf(
                Pair(1, 1),
                Pair(3, 3),
                Pair(5, 5),
                Pair(8, 8)
            )
            val selected = findGridOption(options)
            activity.showImageReveal(model.getImageUrl(), options, options.indexOf(selected), needsImageRevealUpgrade())
        } else {
            activity.hideImageReveal()
        }
    }

    private fun refreshUi() {
        // GIPHY images are drawn from getImage, and all others from the image URL.
        activity.showImage(if (model.getType() == ImageSourceType.GIPHY) model.getImage() else model.getImageUrl(), model.isQuote())
        activity.showShapes(model.getScaledVariants())
        applySelectedReveal()
        showGridOptions()
    }

    private fun onModelReceived(data: ImageEditorData) {
        model = data
        finishWithResult()
    }

    /**
     * A local file is cropped in place, with output equal to input; a remote image, taken from its
     * id URL or else its plain URL, is cropped into a new JPEG file name.
     */
    private fun openCropActivity() {
        var input: Uri? = null
        var output: Uri? = null
        when {
            model.getImageFilename() != null -> {
                input = Uri.parse(ImageStore.getFileUri(model.getImageFilename()))
                output = input
            }
            else -> {
                val imageId = model.getImageId()
                input = if (imageId != null) {
                    Uri.parse(NetworkModule.getImageUrl(imageId))
                } else {
                    Uri.parse(model.getImageUrl())
                }
                output = Uri.parse(ImageStore.getFileUri(ImageStore.createFileName(ImageStore.ImageFormat.JPEG, null)))
            }
        }
        if (input == null || output == null) {
            return
        }
        ImageStore.createImageFolder()

        val options = UCrop.Options()
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorBackground))
        options.setActiveControlsWidgetColor(ResourcesCompat.getColor(activity.resources, R.color.blue2, null))
        options.setShowCropGrid(false)
        // Scaling is allowed on the scale and aspect-ratio tabs, and no gestures are allowed on
        // the rotate tab.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.SCALE)
        options.setMaxBitmapSize(3264)
        options.setToolbarTitle(activity.resources.getString(R.string.image_editor_title))

        // Watermarked models get a selectable list of ratios; the circle ratio is offered only
        // when the model is mirrored, and the selected index is taken from the full enum order.
        if (model.isWatermarked()) {
            val ratios = ImageRatio.values()
            val selectedIndex = ratios.indexOf(model.getRatio())
            val aspectRatios = ArrayList<AspectRatio>()
            for (r in ratios) {
                var aspectRatio: AspectRatio? = null
                if (!r.circle || model.isMirrored()) {
                    // Non-positive sizes become 0, as with RATIO_ORIGINAL's 0:0, which uCrop reads
                    // as the image's own ratio.
                    aspectRatio = AspectRatio(
                        r.textId?.let { activity.resources.getString(it) },
                        if (r.x > 0) r.x else 0f,
                        if (r.y > 0) r.y else 0f,
                        r.circle
                    )
                }
                if (aspectRatio != null) {
                    aspectRatios.add(aspectRatio)
                }
            }
            options.setAspectRatioOptions(selectedIndex, *aspectRatios.toTypedArray())
        }

        // Colours are also written directly into the option bundle, after the setters above.
        val bundle = options.optionBundle
        bundle.putInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(activity, R.color.colorBackground))
        bundle.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(activity, R.color.colorBackground))
        bundle.putInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, ContextCompat.getColor(activity, R.color.colorText1))

        // Invalid URIs are reported with sampling and left out of the bundle, but the crop
        // activity is still started.
        val validInput = URLUtil.isValidUrl(input.toString()) && input.scheme.isNullOrEmpty().not()
        val validOutput = URLUtil.isValidUrl(output.toString()) && output.scheme.isNullOrEmpty().not()
        if (validInput) {
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, input)
        } else {
            val e = RuntimeException("Cropping with invalid source uri: $input")
            CrashReporter.captureExceptionWithSampleRate(e)
        }
        if (validOutput) {
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, output)
        } else {
            val e = RuntimeException("Cropping with invalid destinationUri uri: $output")
            CrashReporter.captureExceptionWithSampleRate(e)
        }
        bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 3264)
        bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 3264)
        // A ratio from the model wins; without one, non-watermarked images are locked to 3:2,
        // while watermarked ones use the ratio list built above.
        val cropRatio = model.getCropRatio()
        if (cropRatio != null) {
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, cropRatio.x)
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, cropRatio.y)
        } else if (model.isWatermarked().not()) {
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, ImageRatio.RATIO_3_2.x)
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, ImageRatio.RATIO_3_2.y)
        }

        val intent = Intent()
        intent.setClass(activity, KUCropActivity::class.java)
        intent.putExtras(bundle)

        // REQUEST_CROP is the code that onActivityResult matches on.
        activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
    }

    private fun searchImageById() {
        // A failed lookup leaves the screen as it is.
        mediaApi.selectGettyImage(model.getImageId()).toApiRequest().onSuccess { dataModel ->
            applyImageModel(dataModel)
        }.execute()
    }

    private fun applyImageModel(dataModel: ImageDataModel?) {
        // A null response or a blank id changes nothing.
        if (dataModel != null && dataModel.id.isNotBlank()) {
            // Fills the model from the response; the image counts as cropped only when its origin
            // is not Getty.
            model.setImageId(dataModel.id)
                .setCaption(dataModel.contentType)
                .setThumbnailUrl(dataModel.credit)
                .setWidth(dataModel.width)
                .setHeight(dataModel.height)
                .withName(dataModel.origin)
                .setCropped(dataModel.origin.isGettyImages().not())
                .setSourceUrl(dataModel.externalRef)
                .setAltText(dataModel.caption)

            activity.showEditors(model.getThumbnailUrl(), model.getAltText())
            activity.setupCropButton()
            if (model.hasOptions()) {
                activity.setupCorrectAreaButton()
            }
            // As in start, a visible border sends the user straight into cropping.
            if (model.isBorderVisible()) {
                startCrop()
            }
        }
    }

    /**
     * Example: an effect of 5x5 returns (5,5); no effect, or an effect of 4x4, returns options[0],
     * the 1x1 entry.
     */
    private fun findGridOption(options: List<Pair<Int, Int>>): Pair<Int, Int> {
        model.getAuthor()?.let { author ->
            val match = options.firstOrNull { grid ->
                grid.first == author.gridRows && grid.second == author.gridColumns
            }
            if (match != null) {
                return match
            }
        }
        return options[0]
    }

    private fun saveCroppedResult(result: CropResult) {
        // With an image id, the crop's output file is deleted and only the crop values stay in the
        // model; with no id and no filename, the output file becomes the model's file; a model
        // with its own filename was cropped in place, so nothing changes.
        if (hasImageId()) {
            val uri = result.getOutputUri()
            ImageStore.deleteImage(uri?.lastPathSegment)
        } else if (model.getImageFilename().isNullOrEmpty()) {
            val uri = result.getOutputUri()
            model.setImageFilename(uri?.lastPathSegment)
        }
    }
}
