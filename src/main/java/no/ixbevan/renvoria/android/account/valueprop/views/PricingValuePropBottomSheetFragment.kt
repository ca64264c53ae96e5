/*
 * Shows a bottom sheet that lists the value-proposition items for a ValuePropData passed through
 * fragment arguments. newInstance stores the data in a Bundle, and initializeViews reads it back,
 * sends the analytics event, wires the close button and recycler view, starts observing the view
 * model's items and only then loads the data. Each emitted list is passed to the adapter with
 * nulls removed.
 */
package no.ixbevan.renvoria.android.account.valueprop.views

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.renvoria.kids.R
import app.ui.binding.PricingValuePropBottomSheetBinding
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropData
import no.ixbevan.renvoria.android.di.ViewModelFactory
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

class PricingValuePropBottomSheetFragment : BaseBottomSheetDialog<PricingValuePropBottomSheetBinding>() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The viewModels lambda runs on first access, so viewModelFactory must already be injected
     * before viewModel is touched.
     */
    private val viewModel: PricingValuePropViewModel by viewModels { viewModelFactory }

    private val contentsAdapter: CompositeAdapter by lazy { CompositeAdapter() }

    override fun supportStandardBehavior(): Boolean = true
    override fun supportDI(): Boolean = true

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = PricingValuePropBottomSheetBinding.inflate(inflater)

    override fun sheetContainerViewForClickOutside(binding: PricingValuePropBottomSheetBinding): MaterialCardView =
        binding.sheetContainerView

    override fun getTheme() = R.style.PricingValuePropBottomSheetFragment

    override fun initializeViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Typed lookup on API 33+, type-checked legacy lookup below that
        val data =
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(VALUE_DATA_KEY, ValuePropData::class.java)
                } else {
                    // The safe cast turns a parcelable of another type into null instead of
                    // throwing, so data can be null on every API level and the calls below accept
                    // a nullable value.
                    args.getParcelable<Parcelable>(VALUE_DATA_KEY) as? ValuePropData
                }
            }

        // The analytics event is sent before the items are observed or loaded.
        sendAnalyticsEvent(data)
        initializeCloseButton()
        initializeContentRecyclerView()
        observeItems()
        loadData(data)
    }

    fun show(fragmentManager: FragmentManager) {
        // Shown with a null tag.
        show(fragmentManager, null)
    }

    private fun initializeCloseButton() {
        viewBinding.closeButton.setSafeClickListener {
            dismiss()
        }
    }

    private fun initializeContentRecyclerView() {
        viewBinding.contentRecyclerView.setLinearLayoutManager().adapter = contentsAdapter
    }

    private fun loadData(data: ValuePropData?) {
        // Spacing is set before load is called, so anything load derives from it uses the
        // bottom-sheet value.
        viewModel.spacing = PricingValuePropViewModel.Spacing.INFO_BOTTOM_SHEET
        viewModel.load(data)
    }

    private fun observeItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the fragment's lifecycle is below STARTED. The coroutine
            // itself is cancelled with the view lifecycle.
            viewModel.items.flowWithLifecycle(lifecycle).collectLatest { list ->
                contentsAdapter.submitList(list.filterNotNull())
            }
        }
    }

    private fun sendAnalyticsEvent(data: ValuePropData?) {
        viewModel.sendAnalyticsEvent(data)
    }

    companion object {
        private const val VALUE_DATA_KEY = "value_data"

        /**
         * The data is stored under the same key that initializeViews reads back.
         */
        fun newInstance(data: ValuePropData) =
            PricingValuePropBottomSheetFragment().apply {
                arguments =
                    bundleOf(
                        VALUE_DATA_KEY to data,
                    )
            }
    }
}
