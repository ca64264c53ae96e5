/*
 * Shows a themed dialog that lists value-proposition items for a plan, with an optional product
 * badge, and reports whether the user continued or closed. It reads a ValuePropData from its
 * arguments and passes it to the view model for analytics and loading. It then renders the view
 * model's badge and item flows into the views. Callers open it through showWithContinuation, which
 * registers fragment-result listeners. The buttons, back press and cancel publish results under
 * two keys, and those listeners turn the results into the caller's callbacks.
 */
package no.ixbevan.renvoria.android.account.valueprop.views

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.android.support.AndroidSupportInjection
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.ui.binding.PricingValuePropBinding
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropData
import no.ixbevan.renvoria.android.compareplans.views.PlanBackgroundView
import no.ixbevan.renvoria.android.di.ViewModelFactory
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

class PricingValuePropFragment : BaseBindingDialogFragment<PricingValuePropBinding>() {
    companion object {
        private const val VALUE_DATA_KEY = "value_data"

        /**
         * Both result keys share the class-name prefix and differ only in their suffix, so a
         * listener registered under one never receives the other's result.
         */
        private val CONTINUE_RESULT_KEY = PricingValuePropFragment::class.java.name + "_continue_result"
        private val CLOSE_RESULT_KEY = PricingValuePropFragment::class.java.name + "_close_result"

        /**
         * The data travels in the arguments bundle, so the framework restores it when the fragment
         * is recreated; bundleOf needs ValuePropData to be a type a Bundle accepts, such as a
         * Parcelable.
         */
        fun newInstance(data: ValuePropData): PricingValuePropFragment {
            return PricingValuePropFragment().apply {
                arguments = bundleOf(VALUE_DATA_KEY to data)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The factory is resolved lazily on first access, so the view model must not be touched before
     * onAttach has injected viewModelFactory.
     */
    private val viewModel: PricingValuePropViewModel by viewModels { viewModelFactory }

    private val contentsAdapter: CompositeAdapter by lazy {
        CompositeAdapter()
    }

    override fun getTheme(): Int = R.style.PricingValuePropFragment

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = PricingValuePropBinding.inflate(inflater)

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // On API 33 and later the typed getParcelable is used; older versions use the deprecated
        // call with a safe cast. Either way, a missing or mismatched value yields null, and that
        // null is passed on to the view model.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(VALUE_DATA_KEY, ValuePropData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(VALUE_DATA_KEY) as? ValuePropData
        }

        // Analytics runs on every initializeViews call, before the views are wired and before
        // loading.
        sendAnalyticsEvent(data)

        initializeContentRecyclerView()
        initializeCloseButton()
        initializeContinueButton()

        observeProductBadge()
        observeItems()
        loadData(data)
    }

    private fun initializeContentRecyclerView() {
        viewBinding.contentRecyclerView.apply {
            setLinearLayoutManager()
            adapter = contentsAdapter
        }
    }

    /**
     * Close dismisses first and then publishes its result; continue does the same two steps in the
     * opposite order.
     */
    private fun initializeCloseButton() {
        viewBinding.closeButton.setSafeClickListener {
            dismissAllowingStateLoss()
            setFragmentResult(CLOSE_RESULT_KEY, bundleOf())
        }
    }

    private fun initializeContinueButton() {
        viewBinding.continueButton.setSafeClickListener {
            setFragmentResult(CONTINUE_RESULT_KEY, bundleOf())
            dismissAllowingStateLoss()
        }
    }

    /**
     * Injection must happen here, before initializeViews first reads viewModel through the
     * factory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * A back press publishes the same close result as the close button, after the base handling
     * has run.
     */
    override fun onBackButtonPressed() {
        super.onBackButtonPressed()
        setFragmentResult(CLOSE_RESULT_KEY, bundleOf())
    }

    /**
     * Cancelling the dialog, rather than dismissing it through a button, also reports a close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(CLOSE_RESULT_KEY, bundleOf())
    }

    private fun loadData(data: ValuePropData?) {
        viewModel.load(data)
    }

    private fun observeProductBadge() {
        // flowWithLifecycle stops collection when the lifecycle drops below STARTED and restarts
        // it on return. collectLatest abandons work for a badge value once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productBadge.flowWithLifecycle(lifecycle).collectLatest { productBadge ->
                if (productBadge != null) {
                    viewBinding.productBadgeView.apply {
                        visibility = View.VISIBLE
                        setImageResource(productBadge.logoId)
                    }
                    viewBinding.productBadgeBackground.apply {
                        visibility = View.VISIBLE
                        planAppearance = PlanBackgroundView.PlanAppearance.BADGE
                        planType = productBadge
                    }
                } else {
                    viewBinding.productBadgeView.visibility = View.GONE
                    viewBinding.productBadgeBackground.visibility = View.GONE
                }
            }
        }
    }

    private fun observeItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Null entries are dropped before the list reaches the adapter, so the adapter only
            // receives non-null items.
            viewModel.items.flowWithLifecycle(lifecycle).collectLatest { items ->
                contentsAdapter.submitList(items.filterNotNull())
            }
        }
    }

    private fun sendAnalyticsEvent(data: ValuePropData?) {
        viewModel.sendAnalyticsEvent(data)
    }

    /**
     * The listeners go on the fragment manager that this dialog is shown on. The requestKey check
     * repeats the key filter, so each callback runs only for its own result.
     */
    fun showWithContinuation(fragmentManager: FragmentManager, onContinue: () -> Unit, onClose: () -> Unit) {
        show(fragmentManager, null)
        setFragmentResultListener(CONTINUE_RESULT_KEY) { requestKey, _ ->
            if (requestKey == CONTINUE_RESULT_KEY) {
                onContinue()
            }
        }

        setFragmentResultListener(CLOSE_RESULT_KEY) { requestKey, _ ->
            if (requestKey == CLOSE_RESULT_KEY) {
                onClose()
            }
        }
    }
}
