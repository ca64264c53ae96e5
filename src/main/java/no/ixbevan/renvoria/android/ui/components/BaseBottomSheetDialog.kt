/*
 * Base fragment for bottom sheets built on view binding. A subclass supplies the binding and the
 * view setup, and opt-in hooks add dependency injection, a fixed sheet configuration and
 * dismiss-on-outside-tap. The binding exists only between onCreateView and onDestroyView. In
 * onViewCreated, the subclass's initializeViews runs first, then the sheet behaviour is
 * configured, then outside-tap handling is wired to the root.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import app.android.setSafeClickListener

abstract class BaseBottomSheetDialog<V : ViewBinding> : BottomSheetDialogFragment() {
    protected var baseBinding: V? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because it unwraps baseBinding
     * with !!.
     */
    val viewBinding: V
        get() = baseBinding!!

    /**
     * Return the view that forms the visible sheet so that taps on the surrounding root dismiss
     * the dialog. Returning null leaves outside taps unhandled here.
     */
    open fun sheetContainerViewForClickOutside(binding: V): View? = null

    open fun supportStandardBehavior(): Boolean = false

    /**
     * When true, onAttach injects dependencies right after super.onAttach, so they are ready
     * before any view is created.
     */
    open fun supportDI(): Boolean = false

    abstract fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding

    abstract fun initializeViews(
        view: View,
        savedInstanceState: Bundle?,
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (supportDI()) {
            AndroidSupportInjection.inject(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The unchecked cast relies on setViewBinding returning a V. Because of type erasure, a
        // different binding type only fails later, at a use that needs V.
        baseBinding = setViewBinding(inflater, container) as V
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it
        // outlives its view.
        baseBinding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view, savedInstanceState)

        if (supportStandardBehavior()) {
            configureBottomSheet()
        }
        val binding = baseBinding
        if (binding != null) {
            val sheetContainer = sheetContainerViewForClickOutside(binding)
            if (sheetContainer != null) setupClickListeners(sheetContainer)
        }
    }

    private fun configureBottomSheet() {
        // The nullable cast tolerates a missing dialog, in which case nothing is configured.
        val bottomSheetDialog = dialog as BottomSheetDialog?
        bottomSheetDialog?.behavior?.let { behavior ->
            behavior.setHideable(true)
            // The user cannot drag the sheet. Together with skipCollapsed, the sheet moves only
            // between expanded and hidden.
            behavior.setDraggable(false)
            behavior.setSkipCollapsed(true)
            behavior.setExpandedOffset(0)
            behavior.setState(3)
            behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(
                        bottomSheet: View,
                        newState: Int,
                    ) {
                        // Any transition to hidden dismisses the fragment. The state-loss tolerant
                        // call also works after onSaveInstanceState.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissAllowingStateLoss()
                    }

                    override fun onSlide(
                        bottomSheet: View,
                        slideOffset: Float,
                    ) {
                        // no-op
                    }
                },
            )
        }
    }

    private fun setupClickListeners(sheetContainer: View) {
        // Taps that reach the root dismiss the sheet.
        viewBinding.root.setSafeClickListener { dismissAllowingStateLoss() }
        // Consume clicks on the sheet so they don't dismiss it
        sheetContainer.setSafeClickListener { }
    }
}
