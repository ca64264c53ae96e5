/*
 * Shows a bottom sheet listing who reacted to one object, with a tab for each entry of the view
 * model's tabs. newInstance packs the object id, type name and per-reaction counts into the
 * fragment arguments. createViewModelFactory unpacks them into ReactingUsersViewModel2 when
 * viewModel is first read. initializeViews links a ViewPager to a TabLayout through
 * ReactionPagerAdapter and custom tab views. applyContainerInsets sets the container height from
 * ScreenUtils.getContentHeight, both during setup and after each configuration change.
 */
package app.reactions

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ReactingUsersBinding
import app.ui.binding.ReactingUsersTabBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvoria.kids.R
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import reactions3.ReactionsInfoData
import app.device.ScreenUtils
import app.ui.setLayoutHeight

class ReactionsSheet : BaseBottomSheetDialog<ReactingUsersBinding>() {
    private val viewModel by viewModels<ReactingUsersViewModel2> { createViewModelFactory() }
    /**
     * lazy resolves the behavior on its first read, in onViewCreated, and keeps that result, null
     * included, for the rest of the sheet's lifetime.
     */
    private val behavior by lazy { resolveBehavior() }

    private var dialog: RenvoriaDialog? = null

    companion object {
        fun newInstance(
            objectId: String,
            objectType: InteractionsObjectType,
            reactionsInfo: ReactionsInfoData,
        ) = ReactionsSheet().apply {
            // Counts go into a nested Bundle keyed by each ReactionType's name, so
            // createViewModelFactory can map the keys back with valueOf; each count is converted
            // with toInt().
            arguments = Bundle().apply {
                putString("objectId", objectId)
                putString("objectType", objectType.name)
                putBundle("reactionsCounts", Bundle().apply {
                    for ((type, count) in reactionsInfo.reactionsCounts) {
                        putInt(type.name, count.toInt())
                    }
                })
            }
        }
    }

    /**
     * Sets the container height at once when the root view is already laid out with no layout
     * pending; otherwise it defers the work to the next layout pass. Nothing happens while the
     * fragment has no view.
     */
    private fun applyContainerInsets() {
        getView()?.let {
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                viewBinding.container.setLayoutHeight(ScreenUtils.getContentHeight(it.context))
            } else {
                it.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it fires for one layout change
                        // only; later size changes depend on onConfigurationChanged calling this
                        // method again.
                        it.removeOnLayoutChangeListener(this)
                        viewBinding.container.setLayoutHeight(ScreenUtils.getContentHeight(it.context))
                    }
                })
            }
        }
    }

    private fun resolveBehavior(): BottomSheetBehavior<*>? {
        return (getDialog() as BottomSheetDialog?)?.behavior
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ReactingUsersBinding {
        return ReactingUsersBinding.inflate(inflater)
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            closeButton.setSafeClickListener { dismissSheet(it) }

            // setTabs runs before the adapter is attached, so itemCount already reflects
            // viewModel.tabs. Setting the offscreen limit to the tab count keeps every page alive
            // while swiping between tabs.
            ReactionPagerAdapter(this@ReactionsSheet).let { tabsAdapter ->
                tabsAdapter.setTabs(viewModel.tabs)
                viewPager.apply {
                    offscreenPageLimit = tabsAdapter.itemCount
                    adapter = tabsAdapter
                }
                // When attached, the mediator calls bindTab for each position, which gives every
                // tab its own custom view.
                TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
                    bindTab(tabsAdapter, tab, position)
                }.attach()
            }
        }
        applyContainerInsets()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyContainerInsets()
    }

    private fun dismissSheet(view: View) {
        dismiss()
    }

    /**
     * Inflates a fresh tab view on each call. All tabs show only their label, while Specific tabs
     * also show their reaction's icon.
     */
    private fun bindTab(tabsAdapter: ReactionPagerAdapter, tab: TabLayout.Tab, position: Int) {
        val reactionTab = tabsAdapter.getTab(position)
        with(ReactingUsersTabBinding.inflate(layoutInflater)) {
            when (reactionTab) {
                is ReactionTab.All -> iconImageView.isVisible = false
                is ReactionTab.Specific -> {
                    iconImageView.setImageResource(reactionTab.reactionType.drawableResId)
                    iconImageView.isVisible = true
                }
            }
            labelTextView.text = reactionTab.label
            tab.setCustomView(root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First read of behavior, which resolves it from the dialog here. With skipCollapsed set,
        // dragging the sheet down hides it instead of stopping at the collapsed state.
        behavior?.apply {
            setSkipCollapsed(true)
            setState(3)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any RenvoriaDialog still showing is dismissed together with the view, and the reference is
        // cleared so it does not outlive the view.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Rebuilds the view model's inputs from the Bundle that newInstance wrote. objectType and
     * every count key are turned back into enums with valueOf, and a missing counts bundle becomes
     * an empty map.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return GenericViewModelFactory {
            with(requireArguments()) {
                ReactingUsersViewModel2(
                    objectId = getString("objectId", ""),
                    objectType = InteractionsObjectType.valueOf(getString("objectType", "")),
                    reactionsCounts = (getBundle("reactionsCounts") ?: Bundle()).let { bundle ->
                        bundle.keySet()
                            .associate { reactionType ->
                                ReactionType.valueOf(reactionType) to bundle.getInt(reactionType)
                            }
                    }
                )
            }
        }
    }
}
