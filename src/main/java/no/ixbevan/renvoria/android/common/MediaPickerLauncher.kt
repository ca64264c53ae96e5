package no.ixbevan.renvoria.android.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * How a MediaPickerLauncher picks: Multiple hands up to maxSelection picked uris to onSelected.
 */
sealed class PickMode {
    data class Multiple(val onSelected: (List<Uri>) -> Unit, val maxSelection: Int) : PickMode()
}

/**
 * Picks images for a fragment: with the system photo picker where the device has one, else with
 * fallbackIntent once the read permission is granted. The launchers are registered in the
 * constructor, so it must be built before the fragment is started. onPermissionGranted runs when
 * a permission request made here is granted.
 */
class MediaPickerLauncher(
    private val fragment: Fragment,
    private val pickMode: PickMode,
    private val onPermissionGranted: () -> Unit,
    private val fallbackIntent: Intent
) {
    private var onDenied: () -> Unit = {}

    private val photoPicker = fragment.registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxItems())
    ) { uris -> deliver(uris) }

    private val fallbackPicker = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
        val clipData = data.clipData
        val uris = if (clipData != null) List(clipData.itemCount) { clipData.getItemAt(it).uri } else listOfNotNull(data.data)
        deliver(uris)
    }

    private val permissionRequest = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> if (granted) onPermissionGranted() else onDenied() }

    fun launchWithPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        this.onDenied = onDenied
        val context = fragment.requireContext()
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            onGranted()
            photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            return
        }
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            fallbackPicker.launch(fallbackIntent)
        } else {
            permissionRequest.launch(permission)
        }
    }

    // The photo picker takes at least 2 items in multiple mode.
    private fun maxItems(): Int = when (pickMode) {
        is PickMode.Multiple -> maxOf(2, pickMode.maxSelection)
    }

    private fun deliver(uris: List<Uri>) {
        if (uris.isEmpty()) return
        when (pickMode) {
            is PickMode.Multiple -> pickMode.onSelected(uris.take(pickMode.maxSelection))
        }
    }
}
