/*
 * Holds the three navigation arguments for the add-images screen and rebuilds them from a Bundle.
 * fromBundle reads the keys in a fixed order and throws IllegalArgumentException at the first
 * missing one, so all three keys must be present. The suggestion string can still come back null
 * if the key is stored with a null value.
 */
package no.ixbevan.renvoria.android.creator.medialibrary.images

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * As a data class, two instances are equal when all three fields are equal.
 */
data class AddImagesFragmentArgs(
    val imageSuggestionString: String?,
    val autoSearchGetty: Boolean,
    val isCoverImage: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddImagesFragmentArgs {
            bundle.classLoader = AddImagesFragmentArgs::class.java.classLoader
            val __imageSuggestionString: String?
            if (bundle.containsKey("image_suggestion_string")) {
                // If the key is present but holds null, the result is null, which the nullable
                // field accepts.
                __imageSuggestionString = bundle.getString("image_suggestion_string")
            } else {
                throw IllegalArgumentException("Required argument \"image_suggestion_string\" is missing and does not have an android:defaultValue")
            }
            val __autoSearchGetty : Boolean
            if (bundle.containsKey("auto_search_getty")) {
                // getBoolean runs only after containsKey succeeds, so its false default can never
                // hide a missing key.
                __autoSearchGetty = bundle.getBoolean("auto_search_getty")
            } else {
                throw IllegalArgumentException("Required argument \"auto_search_getty\" is missing and does not have an android:defaultValue")
            }
            val __isCoverImage : Boolean
            if (bundle.containsKey("is_cover_image")) {
                __isCoverImage = bundle.getBoolean("is_cover_image")
            } else {
                throw IllegalArgumentException("Required argument \"is_cover_image\" is missing and does not have an android:defaultValue")
            }
            return AddImagesFragmentArgs(__imageSuggestionString, __autoSearchGetty, __isCoverImage)
        }
    }
}
