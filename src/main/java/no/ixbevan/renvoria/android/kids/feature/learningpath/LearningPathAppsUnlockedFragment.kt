/*
 * Lists the apps unlocked on a learning path and titles the screen with a nickname. Both come from
 * a view model scoped to the learning path nav graph, so other fragments in that graph share it.
 * Two coroutines on the view lifecycle collect UI state and nickname while the view is at least
 * STARTED. Back presses and the close button both clear the unlocked-apps navigation state.
 */
package no.ixbevan.renvoria.android.kids.feature.learningpath

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.android.setLinearLayoutManager
import app.media.BaseNavigationFragment
import ui.binding.DialogBinding
import app.ui.binding.LearningPathAppMiniItemBinding
import app.ui.binding.LearningPathAppsUnlockedBinding
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.learningpaths.AppItemViewHolder
import ui.learningpaths.LearningItemAdapter
import ui.learningpaths.LearningItemViewHolder

class LearningPathAppsUnlockedFragment : BaseNavigationFragment() {
    override fun getDestinationId(): Int = R.id.learning_path_apps_unlocked_fragment
    private val viewModel: LearningPathViewModel by navGraphViewModels(R.id.graph_learning_path)

    override fun onBackButtonPressed() {
        viewModel.clearUnlockedAppsNavigation()
    }

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LearningPathAppsUnlockedBinding.inflate(inflater, parentViewBinding.root, false)

        // Rows are built by createViewHolder, so each one is a mini app item.
        val adapter = LearningItemAdapter(::createViewHolder)
        binding.unlockedApps.setLinearLayoutManager().setAdapter(adapter)

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection while the view is below STARTED, and
            // collectLatest drops an unfinished update when a newer state arrives.
            viewModel.uiStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                // Each emitted state replaces the shown list with that state's unlockedApps.
                adapter.submitList(it.uiData.unlockedApps)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.nicknameFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                // The nickname is the format argument of the title string, so a nickname emitted
                // later rewrites the title.
                binding.title.text = this@LearningPathAppsUnlockedFragment.getString(
                    R.string.learning_path_new_app_unlocked_title,
                    it,
                )
            }
        }
        // Routing close through onBackButtonPressed keeps the button and system back on one path.
        binding.closeButton.setOnClickListener {
            onBackButtonPressed()
        }
        return binding.root
    }

    private fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): LearningItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout parameters.
        val binding = LearningPathAppMiniItemBinding.inflate(inflater, parent, false)
        return AppItemViewHolder(binding)
    }
}
