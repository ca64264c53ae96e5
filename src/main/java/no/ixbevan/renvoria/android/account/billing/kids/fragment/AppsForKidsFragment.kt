/*
 * Builds a feature comparison screen for the kids subscription, with a header, an expand control,
 * a close button, an action button and one inflated row per entry in ROW_DATA. onCreateView
 * assigns viewBinding first, then configures the header and listeners, then adds the rows.
 * addAppRows reads viewBinding, so it must run after the binding is set. Two view models are used.
 * One is scoped to the activity and shared with other screens; it handles close and analytics and
 * holds the subscription details. The other is scoped to the graph_apps_for_kids navigation graph
 * and is built from the nav args and those details. Its navigation and trial-length LiveData drive
 * navigation and the action button area.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.renvoria.kids.R
import app.api.loadImageResource
import app.android.dp
import app.android.setStartDrawable
import app.config.KidsMaxFreeKahoots
import app.navigation.GraphAppsForKidsArgs
import app.ui.DeviceUtils
import app.ui.binding.AppsForKidsBinding
import app.ui.binding.KidsAppsInfoRowBinding
import app.ui.widgets.navigateIfCurrentIn
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.kids.utils.TrialHandler
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.AppsForKidsViewModel
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionViewModel
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import no.ixbevan.renvoria.android.ui.customviews.CustomUnderlineTextView

class AppsForKidsFragment : BaseResultFragment() {

    private companion object {
        /**
         * List order is display order, and the last entry receives the rounded-bottom styling.
         * Entries without icons hide the matching icon views, and only entries with a non-default
         * design get custom free and kids columns.
         */
        val ROW_DATA = listOf(
            RowData(R.string.kids_subscriptions_product_details_child_profiles, rowDesign = RowDesign.CHILD_PROFILES),
            RowData(R.string.kids_subscriptions_product_details_daily_learning_challenges, R.drawable.appicon_renvoria_kids, rowDesign = RowDesign.LEARNING_CHALLENGES),
            RowData(R.string.kids_subscriptions_product_details_premium_quiz_games, R.drawable.appicon_renvoria_kids),
            RowData(R.string.kids_subscriptions_product_details_cognitive_skills, R.drawable.appicon_renvoria_kids),
            RowData(R.string.kids_subscriptions_product_details_emotional_learning, R.drawable.appicon_renvoria_kids),
            RowData(R.string.kids_subscriptions_product_details_learn_to_read, R.drawable.appicon_poio_read),
            RowData(R.string.kids_subscriptions_product_details_numbers, R.drawable.appicon_db_numbers, R.drawable.appicon_db_bignumbers),
            RowData(R.string.kids_subscriptions_product_details_algebra, R.drawable.appicon_db_algebra5, R.drawable.appicon_db_algebra12),
            RowData(R.string.kids_subscriptions_product_details_geometry, R.drawable.appicon_db_geometry),
            RowData(R.string.kids_subscriptions_product_details_chess, R.drawable.appicon_db_chess),
            RowData(R.string.kids_subscriptions_product_details_multiplication, R.drawable.appicon_db_multiplication),
            RowData(R.string.kids_subscriptions_product_details_family_games, R.drawable.renvoria_logo)
        )
    }

    /**
     * Assigned in onCreateView before any other method touches it, because addAppRows writes rows
     * into its contentContainer.
     */
    private lateinit var viewBinding: AppsForKidsBinding

    private val args by navArgs<GraphAppsForKidsArgs>()

    private val mainViewModel by activityViewModels<KidsSubscriptionViewModel>()
    /**
     * The factory runs only when the graph-scoped model is first created. Later fragments in the
     * same graph get that same instance, so the isSmallScreen argument and subscription details
     * from the first creation are kept.
     */
    private val viewModel by navGraphViewModels<AppsForKidsViewModel>(R.id.graph_apps_for_kids) {
        GenericViewModelFactory {
            AppsForKidsViewModel(args.isSmallScreen, mainViewModel.subscriptionDetails)
        }
    }

    override fun enableDependencyInjection() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = AppsForKidsBinding.inflate(inflater)

        setup(viewBinding)
        addAppRows(inflater)

        // This uses the small-screen flag from the nav args, while setup checks the device itself
        // through DeviceUtils, so the two checks can disagree.
        if (viewModel.isSmallScreen) {
            viewBinding.actionsContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.kids_dark_blue))
        }

        // Both this screen's id and the learning-apps screen's id are passed as allowed current
        // destinations, and the `!!` assumes each emitted destination is non-null.
        viewModel.navigateToDestinationEvent.observe(viewLifecycleOwner) {
            navigateIfCurrentIn(listOf(R.id.apps_for_kids_fragment, R.id.kids_learning_apps_fragment), it!!)
        }

        // TrialHandler receives the trial length together with the action button and the
        // cancel-anytime view each time the value changes.
        viewModel.trialLength.observe(viewLifecycleOwner) {
            TrialHandler.handleTrial(it!!, viewBinding.actionButton, viewBinding.cancelAnytime)
        }

        // Runs on every view creation, so coming back to this screen from the back stack sends the
        // event again.
        mainViewModel.sendAnalytics(Analytics.EventType.SHOW_FEATURE_COMP_PAGE)
        return viewBinding.root
    }

    private fun setup(binding: AppsForKidsBinding) {
        binding.mainText.setText(R.string.kids_subscriptions_product_details_title)
        binding.mainText.mode = CustomUnderlineTextView.Mode.UNIVERSE

        // The drawable is wrapped before tinting so the tint works through DrawableCompat on all
        // API levels. The `!!` fails if the resource cannot be loaded.
        val startDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_down, null)!!)
        DrawableCompat.setTint(startDrawable, ContextCompat.getColor(requireContext(), R.color.gray2))
        binding.expandChildrenLearning.setStartDrawable(startDrawable)
        binding.expandChildrenLearning.setOnClickListener {
            viewModel.onExpandChildrenLearningSelected()
        }

        binding.close.setOnClickListener {
            mainViewModel.onCloseButtonSelected()
        }

        binding.actionButton.setOnClickListener {
            viewModel.onActionButtonSelected()
        }

        // Cloning the root's current constraints means only the logo's start edge changes here,
        // pinned to the parent's start. Every other constraint keeps its layout value.
        if (DeviceUtils.isSmallScreen(requireContext())) {
            val constraint = ConstraintSet()
            constraint.clone(binding.root)
            constraint.connect(R.id.logo, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraint.applyTo(binding.root)
        }
    }

    private fun addAppRows(inflater: LayoutInflater) {
        // Each row is inserted at childCount - 1, so ROW_DATA order is kept above the container's
        // last child. For example, with one existing child the first row goes to index 0, the
        // second to index 1, and the original child stays last.
        for (rowData in ROW_DATA) {
            // The row is inflated without a parent, so its layout params are supplied when it is
            // added to the container.
            val appRowBinding = KidsAppsInfoRowBinding.inflate(inflater).apply {
                appDescription.setText(rowData.stringResId)
                appIcon1.setup(rowData.appIconResId)
                appIcon2.setup(rowData.secondAppIconResId)

                when(rowData.rowDesign){
                    RowDesign.LEARNING_CHALLENGES -> {
                        // The free-tier count for the learning-challenges row is read from
                        // the daily free kahoots when the row is built, while the kids column shows the
                        // infinity icon.
                        freeIncluded.text = KidsMaxFreeKahoots.getValue().toString()
                        kidsIncluded.loadImageResource(R.drawable.ic_infinity)
                        kidsIncluded.setPadding(
                            kidsIncluded.paddingLeft,
                            12.dp,
                            kidsIncluded.paddingRight,
                            12.dp
                        )
                    }
                    RowDesign.CHILD_PROFILES -> {
                        // The kids column shows this quantifier as text and the free column shows
                        // a fixed 1. For example, a returned quantity of 4 displays "4" against
                        // "1".
                        val quantity = mainViewModel.subscriptionRepository.getMaxUnlockableFeatureQuantifier(null, Feature.CREATE_N_KIDS_PROFILE)
                        freeIncluded.text = 1.toString()
                        // Clearing the image with resource 0 leaves only the text visible in the
                        // kids column for this row.
                        kidsIncluded.setImageResource(0)
                        kidsIncludedText.text = quantity.toString()
                        kidsIncludedText.isVisible = true
                    }
                    else -> {}
                }

                // Data-class equality compares by value. No two ROW_DATA entries are equal, so
                // only the final family-games entry matches.
                if (rowData == ROW_DATA.last()) {
                    separator.isVisible = false
                    kidsIncluded.setBackgroundResource(R.drawable.shape_rounded_bottom_corners_8dp)
                    kidsIncluded.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorBrandPurple2)
                }
            }

            // Rows go in above the container's last child
            viewBinding.contentContainer.addView(
                appRowBinding.root,
                viewBinding.contentContainer.childCount - 1,
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            )
        }

        if (viewModel.isSmallScreen) {
            viewBinding.actionsContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.kids_dark_blue))
        }
    }

    /**
     * A null id hides the view with GONE so it takes no space. For example, rows with a single
     * icon hide appIcon2, and the child-profiles row hides both icons.
     */
    private fun ImageView.setup(@DrawableRes appIconResId: Int?) {
        if (appIconResId != null) {
            setImageResource(appIconResId)
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Icon ids default to null, meaning no icon, and the design defaults to DEFAULT, which leaves
     * the row's inflated layout unchanged.
     */
    private data class RowData(
        @StringRes val stringResId: Int,
        @DrawableRes val appIconResId: Int? = null,
        @DrawableRes val secondAppIconResId: Int? = null,
        val rowDesign: RowDesign = RowDesign.DEFAULT
    )

    /**
     * Only LEARNING_CHALLENGES and CHILD_PROFILES trigger custom column content in addAppRows;
     * DEFAULT falls through the empty branch.
     */
    private enum class RowDesign {
        DEFAULT, LEARNING_CHALLENGES, CHILD_PROFILES
    }
}
