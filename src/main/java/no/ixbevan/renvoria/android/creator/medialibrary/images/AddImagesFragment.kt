package no.ixbevan.renvoria.android.creator.medialibrary.images

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.AddImagesFragmentBinding
import com.renvoria.kids.R

/**
 * The add-images screen that the playlist editor's cover opens: the image library in its content container. The
 * image picked there (the library's "extra_model") goes back to the editor as its images result, and the screen closes.
 */
class AddImagesFragment : Fragment() {

    private val args: AddImagesFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AddImagesFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            // The kids' library offers the free collection.
            childFragmentManager.beginTransaction()
                .replace(R.id.dynamicContentContainer, ImageLibraryFragment.newInstance(args.imageSuggestionString, args.autoSearchGetty, true, args.isCoverImage))
                .commit()
        }
        childFragmentManager.setFragmentResultListener("REQUEST_CHILD_BUNDLE_KEY", viewLifecycleOwner) { _, result ->
            val model = result.getSerializable("extra_model") ?: return@setFragmentResultListener
            setFragmentResult("REQUEST_BUNDLE_KEY", bundleOf("IMAGES_BUNDLE_DATA" to bundleOf("IMAGE_MODEL_KEY" to model)))
            findNavController().popBackStack()
        }
    }
}
