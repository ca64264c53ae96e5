/*
 * Builds a bottom-sheet chooser from a list of media sources. The camera entry is dropped when the
 * device reports no camera, and the clipboard entry is dropped when the clipboard holds no image.
 * Each remaining source becomes an item whose tap passes that source, unchanged, to the caller's
 * callback. Both checks run once, when the sheet is constructed, so an image copied after that
 * only shows up in a newly built sheet. The title header is shown and filled when a title is
 * given, and hidden when it is null.
 */
package no.ixbevan.renvoria.android.bottomchooser.media

import android.app.Activity
import android.content.pm.PackageManager
import bottomsheet.BottomSheetChooser
import app.android.hasImageInClipboard
import app.android.hide
import app.android.makeVisible

class MediaChooserBottomSheet(
    activity: Activity,
    title: String? = null,
    mediaOptions: List<MediaSource> = MediaSourcesKt.buildMediaSources(false, false),
    onMediaChooseTypeSelected: (MediaSource) -> Unit,
) : BottomSheetChooser(
    activity,
    mediaOptions.mapNotNull { option ->
        when (option) {
            MediaSource.CAMERA -> {
                // FEATURE_CAMERA_ANY is true for any front, back or external camera, so the entry
                // stays if at least one exists.
                val hasCameraFeature = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                if (hasCameraFeature) {
                    MediaSourcesKt.createMediaSourceItem(activity, option) { onCameraSelected(onMediaChooseTypeSelected, option) }
                } else {
                    null
                }
            }
            MediaSource.COPIED_IMAGE_CLIPBOARD -> {
                // Returning null from mapNotNull drops the entry, so the sheet never offers a
                // clipboard paste that would find nothing.
                val hasCopiedImage = activity.hasImageInClipboard()
                if (hasCopiedImage) {
                    MediaSourcesKt.createMediaSourceItem(activity, option) { onClipboardImageSelected(onMediaChooseTypeSelected, option) }
                } else {
                    null
                }
            }
            else -> {
                MediaSourcesKt.createMediaSourceItem(activity, option) { onOtherSourceSelected(onMediaChooseTypeSelected, option) }
            }
        }
    }
) {
    init {
        // This runs after the superclass constructor, so the header binding already exists; a null
        // title takes the hide branch.
        title?.let {
            binding.title.makeVisible()
            binding.title.text = it
        } ?: binding.title.hide()
    }

    companion object {
        /**
         * All three handlers do the same thing: they invoke the callback with the tapped source
         * and nothing else.
         */
        private fun onCameraSelected(
            onMediaChooseTypeSelected: (MediaSource) -> Unit,
            option: MediaSource,
        ) {
            onMediaChooseTypeSelected.invoke(option)
        }

        private fun onClipboardImageSelected(
            onMediaChooseTypeSelected: (MediaSource) -> Unit,
            option: MediaSource,
        ) {
            onMediaChooseTypeSelected.invoke(option)
        }

        private fun onOtherSourceSelected(
            onMediaChooseTypeSelected: (MediaSource) -> Unit,
            option: MediaSource,
        ) {
            onMediaChooseTypeSelected.invoke(option)
        }
    }
}
