package no.ixbevan.renvoria.android.creator.medialibrary.images

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.api.toIntent
import app.media2.ActivityResultData
import app.ui.binding.AddImagesFragmentBinding
import com.renvoria.kids.R
import java.io.Serializable
import no.ixbevan.renvoria.android.bottomchooser.media.MediaSource
import no.ixbevan.renvoria.android.bottomchooser.media.MediaSourceHandler
import no.ixbevan.renvoria.android.bottomchooser.media.PhotoPickerProvider
import no.ixbevan.renvoria.android.common.BaseActivity

/**
 * The add-images screen that the playlist editor's cover opens: the image library in its content container, and the
 * device's sources (camera, photos, the copied image) below it, whose image goes through the image editor. The image
 * picked (the library's or the image editor's "extra_model") goes back to the editor as its images result, and the
 * screen closes.
 */
class AddImagesFragment : Fragment() {

    private val args: AddImagesFragmentArgs by navArgs()

    private lateinit var mediaSourceHandler: MediaSourceHandler

    // The camera and the image editor start for a result on the activity (MediaSourceHandler's default delegate,
    // ImageEditorActivity.start), whose BaseActivity hands its results to its listeners.
    private val activityResultListener: (ActivityResultData) -> Unit = { result -> onHostActivityResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaSourceHandler = MediaSourceHandler(requireActivity(), this, PhotoPickerProvider.CallbackPhotoPickerProvider { uri ->
            uri?.let { mediaSourceHandler.handleActivityResult(MediaSource.PHOTOS, it.toIntent()) }
        })
        (requireActivity() as BaseActivity).addActivityResultListener(activityResultListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AddImagesFragmentBinding.inflate(inflater, container, false).also { binding ->
            binding.buttonsLayout.cameraButton.setOnClickListener { mediaSourceHandler.handleSourceSelected(MediaSource.CAMERA) }
            binding.buttonsLayout.galleryButton.setOnClickListener { mediaSourceHandler.handleSourceSelected(MediaSource.PHOTOS) }
            binding.buttonsLayout.pasteButton.setOnClickListener { mediaSourceHandler.handleSourceSelected(MediaSource.COPIED_IMAGE_CLIPBOARD) }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            // The kids' library offers the free collection.
            childFragmentManager.beginTransaction()
                .replace(R.id.dynamicContentContainer, ImageLibraryFragment.newInstance(args.imageSuggestionString, args.autoSearchGetty, true, args.isCoverImage))
                .commit()
        }
        childFragmentManager.setFragmentResultListener("REQUEST_CHILD_BUNDLE_KEY", viewLifecycleOwner) { _, result ->
            onImagePicked(result.getSerializable("extra_model") ?: return@setFragmentResultListener)
        }
    }

    override fun onDestroy() {
        (requireActivity() as BaseActivity).removeActivityResultListener(activityResultListener)
        mediaSourceHandler.unregister()
        super.onDestroy()
    }

    private fun onHostActivityResult(result: ActivityResultData) {
        if (result.resultCode != Activity.RESULT_OK) return
        when {
            MediaSource.isMediaChooserRequestCode(result.requestCode) ->
                mediaSourceHandler.handleActivityResult(MediaSource.getByRequestCode(result.requestCode), result.data)
            result.requestCode == IMAGE_EDITOR_REQUEST_CODE ->
                onImagePicked(result.data?.getSerializableExtra("extra_model") ?: return)
        }
    }

    private fun onImagePicked(model: Serializable) {
        setFragmentResult("REQUEST_BUNDLE_KEY", bundleOf("IMAGES_BUNDLE_DATA" to bundleOf("IMAGE_MODEL_KEY" to model)))
        findNavController().popBackStack()
    }

    private companion object {
        /** ImageEditorActivity.start's request code. */
        const val IMAGE_EDITOR_REQUEST_CODE = 1234
    }
}
