/*
 * Shows one pager page: either a scanned photo or, when the page index has no photo, a scan-more
 * tile. The page index and limit flag come from the bundle that createFragment writes, and they
 * are read lazily. Photos and recognition state come from an ImagePickerViewModel shared with the
 * activity. Taps go back to the view model as returnToScanner or deletePhoto.
 */
package jalrarel

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.android.fadeInAndRun
import app.android.fadeOut
import app.ui.binding.ScannerNoteBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renvoria.kids.R
import app.ui.applyImageTint
import app.ui.isTablet
import app.ui.setBounceTouchFeedback
import app.ui.setWidth
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class ScannedNoteFragment : BaseBindingFragment<ScannerNoteBinding>() {

    /**
     * Scoped to the activity, so the host and every page share one photo list and one state.
     */
    private val viewModel: ImagePickerViewModel by activityViewModels()
    /**
     * Renames the JVM getter so it does not clash with getPositionInPager below.
     */
    @get:JvmName("positionInPagerValue")
    private val positionInPager: Int? by lazy(::readPositionArgument)
    private val limitReached: Boolean by lazy(::readScannerLimitArgument)

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ScannerNoteBinding {
        return ScannerNoteBinding.inflate(inflater)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // The photo is read once from the current uiState value, so later changes to the list do
        // not swap the photo on this page.
        val currentPhoto = getCurrentPhoto()

        // A missing index, or an index past the end of the list, lands here and turns the page
        // into the scan-more tile.
        if (currentPhoto == null) {
            viewBinding.deleteImageBadge.visibility = View.GONE
            updateScanMoreItem()
            return
        }

        getNotes().observe(viewLifecycleOwner) { notes ->
            onNotesChanged(currentPhoto, notes)
        }

        if (requireContext().isTablet()) {
            getCurrentPhotoRecognizedText().observe(viewLifecycleOwner) { (text, orientation) ->
                updateBubbleVisibility(text, orientation)
            }
        }

        viewBinding.apply {
            Glide.with(rootContainer.context)
                .load(currentPhoto.bitmap)
                .apply(RequestOptions().override(photo.width, photo.height))
                .into(photo)

            scanMoreItem.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        with (viewBinding) {
            // The sizes are re-read after a configuration change so the bubble, tile and photo
            // take the resource values for the new configuration.
            bubbleTextNotRecognized.setWidth(resources.getDimensionPixelSize(R.dimen.scanned_note_bubble_text_not_recognized_width))

            val scanMoreLayoutParams = scanMoreItem.layoutParams
            scanMoreLayoutParams.width = resources.getDimension(R.dimen.scanned_note_photo_width).toInt()
            scanMoreLayoutParams.height = resources.getDimension(R.dimen.scanned_note_photo_height).toInt()
            scanMoreItem.layoutParams = scanMoreLayoutParams

            val imageLayoutParams = photo.layoutParams
            imageLayoutParams.width = resources.getDimension(R.dimen.scanned_note_photo_width).toInt()
            imageLayoutParams.height = resources.getDimension(R.dimen.scanned_note_photo_height).toInt()
            photo.layoutParams = imageLayoutParams
        }
    }

    private fun getCurrentPhoto(): ScannedPhoto? {
        // A null index becomes -1, which getOrNull maps to null instead of throwing.
        return viewModel.uiState.value?.photos?.data?.getOrNull(positionInPager ?: -1)
    }

    private fun getNotes() =
        viewModel.uiState.map { it.photosDuringRecognition }.distinctUntilChanged()

    /**
     * Pairs this page's recognized text with the state orientation. distinctUntilChanged compares
     * the pair by equality, so updates arrive only when either part changes.
     */
    private fun getCurrentPhotoRecognizedText() =
        viewModel.uiState.map { scannerState ->
            scannerState.photos.data.getOrNull(positionInPager ?: -1)?.text to scannerState.orientation
        }.distinctUntilChanged()

    private fun updateScanMoreItem() {
        with(viewBinding) {
            scanMoreItem.visibility = View.VISIBLE

            // When the limit is reached, the tile is grayed, shows the limit message with the page
            // index formatted in (index 5 gives 5), and gets no click listener.
            val color = if (isLimitReached()) {
                getColor(R.color.colorGray3).also {
                    descriptionText.text = getString(R.string.scanning_notes_limit_reached, getPositionInPager())
                }
            } else {
                getColor(R.color.white).also {
                    descriptionText.text = getString(R.string.tap_to_scan_more)
                    scanMoreItem.setOnClickListener { onScanMoreClicked(it) }
                }
            }

            titleText.setTextColor(color)
            icon.applyImageTint(color)
        }
    }

    private fun onNotesChanged(photo: ScannedPhoto, notes: List<*>) {
        val hasNotes = notes.isNotEmpty()

        // The delete badge is only shown while no photos are being recognized
        viewBinding.deleteImageBadge.visibility = if (hasNotes) View.GONE else View.VISIBLE

        if (!hasNotes) {
            viewBinding.deleteImageBadge.setBounceTouchFeedback()

            // The listener is set again on each emission, with the photo that initializeViews
            // captured.
            viewBinding.deleteImageBadge.setOnClickListener {
                onDeleteClicked(photo, it)
            }
        }

    }

    private fun onScanMoreClicked(view: View) {
        viewModel.returnToScanner()
    }

    private fun onDeleteClicked(photo: ScannedPhoto, view: View) {
        // Nothing is deleted when the fragment has no arguments.
        getPositionInPager()?.let { viewModel.deletePhoto(photo, it) }
    }

    private fun getPositionInPager(): Int? = positionInPager
    private fun isLimitReached(): Boolean = limitReached

    private fun updateBubbleVisibility(text : ScannedPhoto.PhotoText?, orientation: Int?){
        // The bubble fades in only when the text is the Empty marker and the orientation is 2. Any
        // other text, null included, fades it out.
        if (text is ScannedPhoto.PhotoText.Empty
            && orientation == 2){
            viewBinding.bubbleTextNotRecognized.fadeInAndRun()
        } else {
            viewBinding.bubbleTextNotRecognized.fadeOut()
        }
    }

    private fun readPositionArgument(): Int? {
        // If the bundle exists but the key is missing, getInt returns 0 and the page uses index 0.
        // Only a missing bundle gives null.
        return arguments?.run { getInt(POSITION_IN_PAGER) }
    }

    private fun readScannerLimitArgument(): Boolean {
        // A missing bundle or a missing key counts as limit reached.
        return arguments?.getBoolean(SCANNER_LIMIT, true) ?: true
    }

    companion object {
        private const val POSITION_IN_PAGER = "POSITION_IN_PAGER"
        private const val SCANNER_LIMIT = "SCANNER_LIMIT"

        fun createFragment(positionInPager: Int, scannerLimit: Boolean): ScannedNoteFragment {
            return ScannedNoteFragment().apply {
                arguments = bundleOf(
                    POSITION_IN_PAGER to positionInPager,
                    SCANNER_LIMIT to scannerLimit
                )
            }
        }
    }
    
}
