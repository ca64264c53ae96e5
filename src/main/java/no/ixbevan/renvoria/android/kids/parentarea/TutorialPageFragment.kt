/*
 * Renders one tutorial page. The fragment reads its page index from its arguments, looks that page
 * up in the view model shared across the account graph, and fills in the title, the optional
 * message and the image.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.renvoria.kids.R
import app.ui.binding.PlaylistTutorialSliderBinding
import app.api.loadImageResource

class TutorialPageFragment : Fragment() {

    // We are using the graph-specific view model here, i.e. the view model should be
    // shared amongst fragments within the account navigation graph
    private val viewModel: TutorialViewModel by navGraphViewModels(R.id.graph_account)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = PlaylistTutorialSliderBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was created without newInstance. A missing key
        // reads as 0, which is the first page, and an index past the last page makes getPage
        // throw.
        val screenContent = viewModel.getPage(requireArguments().getInt(ARG_SCREEN_INDEX))
        binding.title.text = getString(screenContent.titleRes)
        // Pages whose messageRes is null, SECOND and THIRD, get a null message text instead of a
        // string lookup.
        binding.message.text = screenContent.messageRes?.let { getString(it) }
        binding.icon.loadImageResource(screenContent.imageRes)
        return binding.root
    }

    companion object {
        private const val ARG_SCREEN_INDEX = "screen_index"

        /**
         * Storing the index in the arguments Bundle lets it survive the fragment being recreated
         * by the system, which a constructor parameter would not.
         */
        fun newInstance(screenIndex: Int): TutorialPageFragment {
            val args = Bundle()
            args.putInt(ARG_SCREEN_INDEX, screenIndex)
            return TutorialPageFragment().apply {
                arguments = args
            }
        }
    }
}
