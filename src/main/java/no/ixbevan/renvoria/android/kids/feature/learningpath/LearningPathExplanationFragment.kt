/*
 * Explains the learning path and offers two actions, both handed to a view model shared across the
 * learning path nav graph. Closing, by button or back, clears the finishing navigation state, and
 * the change button reports its click to the view model.
 */
package no.ixbevan.renvoria.android.kids.feature.learningpath

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.navGraphViewModels
import app.media.BaseNavigationFragment
import ui.binding.DialogBinding
import app.ui.binding.LearningPathExplanationBinding
import com.renvoria.kids.R

class LearningPathExplanationFragment : BaseNavigationFragment() {
    override fun getDestinationId(): Int = R.id.learning_path_explanation_fragment
    private val viewModel: LearningPathViewModel by navGraphViewModels(R.id.graph_learning_path)

    override fun onBackButtonPressed() {
        viewModel.clearFinishingNavigation()
    }

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LearningPathExplanationBinding.inflate(inflater, parentViewBinding.root, false)
        // Reusing onBackButtonPressed means both exits clear the same state.
        binding.closeButton.setOnClickListener {
            onBackButtonPressed()
        }
        binding.changeLearningPathButton.setOnClickListener {
            viewModel.onChangeLearningPathClicked()
        }
        return binding.root
    }
}
