/*
 * Extends the result fragment with a view binding created in onCreateView and cleared in
 * onDestroyView. It calls initializeViews once the view exists and keeps isFragmentInitialized
 * true only while a view is alive.
 */
package no.ixbevan.renvoria.android.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.viewbinding.ViewBinding
import app.android.getContextColor

abstract class BaseBindingFragment<V: ViewBinding> : BaseResultFragment() {
    private var binding: V? = null
    val viewBinding: V get() = binding!!

    abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): V
    abstract fun initializeViews(view: View, savedInstanceState: Bundle?)

    fun getColor(@ColorRes color: Int) =
        viewBinding.root.getContextColor(color)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = setViewBinding(inflater, container)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the binding, so the flag tracks whether viewBinding can still be
        // read.
        isFragmentInitialized = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initializeViews, so code run from it already sees the fragment as
        // initialized.
        isFragmentInitialized = true
        initializeViews(view, savedInstanceState)
    }
}
