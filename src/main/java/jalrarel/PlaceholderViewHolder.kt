/*
 * Shows a skeleton question preview row whose shimmer is added to a ListPlaceholderController
 * passed in by the caller and later removed from it. The same view is added and removed, so
 * showSkeleton and hideSkeleton should be called in pairs.
 */
package jalrarel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.applyLayerColors
import app.ui.binding.ShimmerPlaceholderBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.ListPlaceholderController

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ShimmerPlaceholderBinding.bind(view)

    fun showSkeleton(shimmerLayoutCoordinator: ListPlaceholderController) {
        binding.questionPreviewSkeleton.apply {
            // Colours the skeleton's background layers with the background and stroke colours
            // before the view is handed to the shimmer controller.
            background.applyLayerColors(context, colorRes = R.color.colorBackground, strokeColorRes = R.color.ai_question_unselected_stroke)
            shimmerLayoutCoordinator.addShimmerLayout(this)
        }
    }

    fun hideSkeleton(shimmerLayoutCoordinator: ListPlaceholderController) {
        // This must be the same controller that showSkeleton registered the view with.
        shimmerLayoutCoordinator.removeShimmerLayout(binding.questionPreviewSkeleton)
    }
}
