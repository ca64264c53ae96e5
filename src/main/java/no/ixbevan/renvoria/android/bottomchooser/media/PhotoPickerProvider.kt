/*
 * Supplies the photo-picker launcher that MediaSourceHandler uses. LauncherPhotoPickerProvider
 * returns a launcher registered elsewhere and ignores the activity or fragment it is given.
 * CallbackPhotoPickerProvider registers a new PickVisualMedia launcher on that owner and forwards
 * the picked Uri, which is null on cancel, to onPhotoChosen.
 */
package no.ixbevan.renvoria.android.bottomchooser.media

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class PhotoPickerProvider {
    abstract fun createLauncherForActivity(activity: FragmentActivity): ActivityResultLauncher<PickVisualMediaRequest>
    abstract fun createLauncherForFragment(fragment: Fragment?): ActivityResultLauncher<PickVisualMediaRequest>?

    class LauncherPhotoPickerProvider(
        private val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    ): PhotoPickerProvider() {
        override fun createLauncherForActivity(activity: FragmentActivity) = photoPickerLauncher
        override fun createLauncherForFragment(fragment: Fragment?) = photoPickerLauncher
    }

    class CallbackPhotoPickerProvider(
        private val onPhotoChosen: (Uri?) -> Unit
    ): PhotoPickerProvider() {
        /**
         * Each call registers a new launcher, so it should be called once per owner, before that
         * owner is started.
         */
        override fun createLauncherForActivity(activity: FragmentActivity) = activity.registerForActivityResult(
            PickVisualMedia()) { uri -> onPhotoChosen(uri) }

        /**
         * A null fragment yields null here, which makes MediaSourceHandler fall back to the
         * activity launcher.
         */
        override fun createLauncherForFragment(fragment: Fragment?) =
            fragment?.registerForActivityResult(PickVisualMedia()) { uri ->
                onPhotoChosen(uri) }
    }
}
