/*
 * Backs an image picker screen. Construction reads the editor's pending media once, publishes a
 * Getty lock flag and reserves a JPEG file for a captured image. prepareEditor combines the picked
 * image's fields with that reserved path, the Getty-URL flag set by checkImageUrl and reveal rules
 * that depend on the pending media. It then publishes the resulting ImageEditorData. The context,
 * id and event helpers all read the same pending media.
 */
package bn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.creator.RenvoriaEditor
import app.creator.MediaSource
import app.ui.isGettyImages
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.imageeditor.ImageSourceType
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.ImageStore
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import org.greenrobot.eventbus.EventBus
import java.io.File

class ImagePickerViewModel(
    private val renvoriaCreationManager: RenvoriaEditor,
    private val accountManager: AccountManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    private val _editorResult = MutableLiveData<ImageEditorData>()
    val editorResultLiveData: LiveData<ImageEditorData> = _editorResult

    /**
     * Captured once in init and never refreshed, so later changes to the editor's pending media
     * are not seen here.
     */
    private var currentCreation: ImageContent? = null
    private var imagePath: String? = null
    private val _imageFile = MutableLiveData<File>()
    val imageFileLiveData: LiveData<File> = _imageFile

    /**
     * Written only by checkImageUrl and read by prepareEditor; it stays unset, which reads as
     * false, if checkImageUrl was not called first.
     */
    private val urlReveal = MutableLiveData<Boolean>()

    private val _gettyLocked = MutableLiveData<Boolean>()
    val gettyLockedLiveData: LiveData<Boolean> = _gettyLocked

    init {
        currentCreation = renvoriaCreationManager.pendingMedia
        setGettyUnlockState()
        loadImageFile()
    }

    private fun getImageSource(source: Int): ImageSourceType {
        // Only 3 maps to GETTY; 2 and every other value map to FILESYSTEM.
        return if (source == 3) {
            ImageSourceType.GETTY
        }  else {
            ImageSourceType.FILESYSTEM
        }
    }

    private fun setGettyUnlockState() {
        // Always true for young student and kids profiles
        val canUnLockGetty = if (workspaceManager.isYoungStudentOrSelectedKidsProfile()) {
            true
        } else {
            val isNotUnlocked = !accountManager.hasFeature(Feature.GETTY_IMAGES_PREMIUM) &&
                    !subscriptionRepository.canUnlockFeature(Feature.GETTY_IMAGES_PREMIUM)
            isNotUnlocked
        }

        _gettyLocked.value = canUnLockGetty
    }

    fun loadImageFile() {
        val imageFileName = currentCreation?.imageFilename

        // The folder is created before the name is built so that the absolute path points into an
        // existing directory.
        ImageStore.createImageFolder()
        // Stores the path that prepareEditor later normalizes and turns into a URI. Calling this
        // again replaces it.
        imagePath = ImageStore.createFileName(ImageStore.ImageFormat.JPEG, imageFileName)

        val imageFile = File(ImageStore.getAbsolutePath(imagePath))
        _imageFile.value = imageFile
    }

    fun checkImageUrl(imageUrl :String?) {
        urlReveal.value = imageUrl.isGettyImages()
    }

    fun prepareEditor(
        mediaType: Int,
        image: String?,
        imageId: String?,
        imageName: String?,
        caption: String?,
        originalImageUrl: String?,
        originalThumbnailUrl: String?,
        altText: String?,
        width: Int,
        height: Int,
        cropped: Boolean,
        timestamp: Long,
        hidden: Boolean,
        mimeType: String?
    ) {
        var image = image
        // Type 2 means the image was written to the reserved file, so the file is normalized and
        // its URI replaces the incoming image. Every other type clears the path, so the editor
        // receives a null filename.
        if (mediaType == 2) {
            ImageStore.normalizeImage(imagePath)
            image = if (imagePath != null) ImageStore.getFileUri(imagePath!!) else null
        } else { // Clear previous path
            imagePath = null
        }
        val imageEditorData = ImageEditorData(getImageSource(mediaType))
        // Default from the reveal options; the QuestionEntity branch below replaces it.
        imageEditorData.setPending(canShowRevealOptions())
        // A null image reaches the editor as an empty string.
        imageEditorData.setImage(image ?: "")
        imageEditorData.setImageFilename(imagePath)
        imageEditorData.setImageId(imageId)
        imageEditorData.withName(imageName)
        imageEditorData.setCaption(caption)
        imageEditorData.setSourceUrl(originalImageUrl)
        imageEditorData.setThumbnailUrl(originalThumbnailUrl)
        // The cropped flag comes from the Getty check on the URL, not from the cropped argument.
        imageEditorData.setCropped(urlReveal.value ?: false)
        imageEditorData.setAltText(altText)
        imageEditorData.setWidth(width)
        imageEditorData.setHeight(height)
        imageEditorData.setTimestamp(timestamp)
        imageEditorData.setHidden(hidden)
        imageEditorData.setMimeType(mimeType)

        // For a question, the pending flag is recomputed. It needs grid-reveal support and either
        // the image reveal feature or the ability to unlock it.
        if (currentCreation is QuestionEntity) {
            val question = currentCreation as QuestionEntity?
            imageEditorData.setPending(question != null && question.supportsGridReveal() &&
                (accountManager.hasImageRevealFeature() || subscriptionRepository.canUnlockImageReveal()))

            imageEditorData.copyFrom(currentCreation as QuestionEntity)
        } else if (currentCreation is Renvoria) {
            imageEditorData.resetEditing()
        } else if (currentCreation is AnswerOption) {
            imageEditorData.applyDefaultRatio()
        }
        _editorResult.value = imageEditorData
    }

    /**
     * The document, question or answer whose media is being picked, as it was at construction.
     */
    fun getMediaContext(): ImageContent? = currentCreation

    fun getCreationId() : Long {
        // Stays 0 unless the pending media is a QuestionEntity.
        var id = 0L
        if (currentCreation is QuestionEntity) {
            val question = currentCreation as QuestionEntity
            id = question.id
        }
        return id
    }

    internal fun postEvent(type: MediaSource.MediaType) {
        // Each call posts a new MediaSource on the default EventBus with the fixed flag true, the
        // given type and the pending media.
        EventBus.getDefault().post(
            MediaSource(true, type, currentCreation)
        )
    }

    fun canShowRevealOptions() : Boolean {
        return subscriptionRepository.shouldShowRevealOptions(currentCreation)
    }
}
