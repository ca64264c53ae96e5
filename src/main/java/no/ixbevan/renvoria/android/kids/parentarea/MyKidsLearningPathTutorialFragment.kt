/*
 * Shows the learning-path tutorial, records that it has been seen, and passes the user's choice to
 * a view model shared across the my-kids navigation graph. The view model's store, extras and
 * factory all come from one lazily resolved graph back stack entry. While the view is at least
 * started, the title follows the selected profile's nickname. The close button and system back
 * both report a skip, and the action button reports getting started.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import ui.binding.DialogBinding
import com.renvoria.kids.R
import app.ui.binding.LearningPathTutorialBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.BaseNavigationFragment
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

class MyKidsLearningPathTutorialFragment : BaseNavigationFragment() {

    private val destinationId = R.id.my_kids_learning_path_tutorial_fragment

    // Scoped to the my-kids navigation graph so the view model is shared with its other screens
    private val viewModel: ParentAreaViewModel2 by run {
        // All three providers share this one lazy entry, so the graph is looked up once, on first
        // view model access. At that point the fragment must be hosted by a NavController that has
        // this graph on its back stack, or the lookup throws.
        val graphBackStackEntry = lazy(NavGraphProvider(this, R.id.graph_my_kids))
        createViewModelLazy(
            ParentAreaViewModel2::class,
            ViewModelStoreProvider(graphBackStackEntry),
            CreationExtrasProvider(null, graphBackStackEntry),
            ViewModelFactoryProvider(graphBackStackEntry)
        )
    }

    override fun getDestinationId(): Int = destinationId

    override fun createView(inflater: LayoutInflater, parentViewBinding: DialogBinding, savedInstanceState: Bundle?): View {
        val binding = LearningPathTutorialBinding.inflate(inflater, parentViewBinding.root, false)
        // The tutorial is marked as shown as soon as the view is built, whichever button is tapped
        // later.
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        binding.message.text = getString(R.string.learning_path_set_up_learning_path_message)
        viewLifecycleOwner.lifecycleScope.launch {
            // The title is rebuilt on each profile emission, but only while the view is started;
            // collectLatest drops an unfinished update when a newer profile arrives.
            viewModel.selectedProfile.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { profile ->
                binding.title.text = getString(R.string.learning_path_set_up_learning_path_title, profile?.userFamilyProfileData?.nickname)
            }
        }
        binding.closeButton.setOnClickListener { onBackClicked(it) }
        binding.actionButton.setOnClickListener { onContinueClicked(it) }

        return binding.root
    }

    private fun onBackClicked(view: View) {
        viewModel.onSkipLearningPathClicked()
    }

    private fun onContinueClicked(view: View) {
        viewModel.onLearningPathGetStartedClicked()
    }

    /**
     * System back is handled the same as the close button.
     */
    override fun onBackButtonPressed() {
        viewModel.onSkipLearningPathClicked()
    }
}
