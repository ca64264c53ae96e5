/*
 * Gives dialog fragments a view binding that subclasses create in setViewBinding, reads from it
 * during the view's lifetime and drops it when the view is destroyed.
 */
package no.ixbevan.renvoria.android.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.viewbinding.ViewBinding
import app.android.getContextColor
import app.android.hideSystemBars

abstract class BaseBindingDialogFragment<V : ViewBinding> : BaseDialogFragment() {
    private var _viewBinding: V? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that span.
     */
    val viewBinding: V get() = _viewBinding!!

    abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): V

    fun getColor(@ColorRes color: Int) = viewBinding.root.getContextColor(color)

    protected fun hideSystemBars() = viewBinding.root.hideSystemBars()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = setViewBinding(inflater, container)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }
}
