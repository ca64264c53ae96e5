/*
 * Builds a full-height bottom sheet around a subclass's ViewBinding. onCreateView asks
 * setViewBinding for the content, puts it in a vertical column under a header built from
 * getHeaderData, and lays a black overlay at zero alpha over both. onViewCreated then hands the
 * finished view to initializeViews. onStart sizes the sheet to the screen height minus
 * offsetHeightDp and expands it. The binding, title view and overlay live from onCreateView to
 * onDestroyView, where all three references are dropped; the back key and close button go through
 * overridable methods that dismiss by default.
 */
package no.ixbevan.renvoria.android.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * A bottom sheet with a header (a title or an image, and a close button) above the subclass's content, on
 * the subclass's background colour. The sheet opens expanded, offsetHeightDp below the top of the screen.
 * The binding exists only between onCreateView and onDestroyView.
 */
abstract class BaseBottomSheetFragment<V : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * A text header gets a bold, centred title that getTitleView exposes; an image header has no
     * such handle.
     */
    sealed class HeaderData {
        data class TextHeader(val title: String) : HeaderData()
        data class ImageHeader(val imageRes: Int) : HeaderData()
    }

    private var baseBinding: V? = null
    private var titleView: TextView? = null
    private var overlayView: View? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val viewBinding: V
        get() = baseBinding!!

    /**
     * For example, 48 dp at density 2.0 on a 2000 px tall screen leaves a 1904 px sheet.
     */
    open val offsetHeightDp: Int = 48

    /**
     * Called once per onCreateView; the returned root fills the space below the header.
     */
    abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): V

    abstract fun initializeViews(view: View, savedInstanceState: Bundle?)

    /**
     * When true, onAttach injects members before anything else runs.
     */
    open fun supportDI(): Boolean = false

    open fun getBottomSheetBackground(context: Context): Int = Color.WHITE

    open fun getHeaderData(): HeaderData? = null

    /**
     * Whether a helper button (labelled text) goes in the header; the sheets that use this base show none.
     */
    open fun showHelperButton(text: String?): Boolean = false

    open fun onBackButtonClicked() {
        // Allowing state loss means a dismissal after the state has been saved does not throw.
        dismissAllowingStateLoss()
    }

    open fun onClickCloseButton() {
        dismissAllowingStateLoss()
    }

    fun getTitleView(): TextView? = titleView

    /**
     * A dark layer over the sheet, see-through unless a sheet stacked above sets its alpha (BottomSheetAnimator).
     */
    fun bottomSheetOverlay(): View? = overlayView

    override fun onAttach(context: Context) {
        // Injection runs before the views are made, so injected members are ready for initializeViews.
        if (supportDI()) {
            AndroidSupportInjection.inject(this)
        }
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Both down and up events of the back key are consumed, but only the up event calls
            // onBackButtonClicked, so one press acts once. Other keys return false and pass on.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBackButtonClicked()
                    true
                } else {
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val binding = setViewBinding(inflater, container)
        baseBinding = binding

        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(getBottomSheetBackground(context))
            addView(createHeader(context))
            // Height 0 with weight 1 gives the content whatever height the header leaves.
            addView(binding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        val overlay = View(context).apply {
            setBackgroundColor(Color.BLACK)
            // Starts fully transparent. Because it is added after the column, it sits on top, so
            // raising its alpha darkens the whole sheet.
            alpha = 0f
        }
        overlayView = overlay
        return FrameLayout(context).apply {
            addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the library's sheet container inside BottomSheetDialog. A dialog
        // of another type leaves the sheet unsized.
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (sheet != null) {
            val height = resources.displayMetrics.heightPixels - dpToPx(offsetHeightDp)
            sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
            BottomSheetBehavior.from(sheet).apply {
                // With skipCollapsed, dragging down goes straight from expanded to hidden.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; from here on viewBinding throws.
        baseBinding = null
        titleView = null
        overlayView = null
    }

    private fun createHeader(context: Context): View {
        val header = FrameLayout(context).apply {
            // The header is at least 56 dp tall, and its children are placed within that height.
            minimumHeight = dpToPx(56)
        }
        when (val data = getHeaderData()) {
            is HeaderData.TextHeader -> {
                val title = RenvoriaTextView(context).apply {
                    text = data.title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER
                }
                // Only text headers set titleView; with an image header or none, it stays null.
                titleView = title
                header.addView(title, headerChildParams(Gravity.CENTER))
            }
            is HeaderData.ImageHeader -> header.addView(
                ImageView(context).apply { setImageResource(data.imageRes) },
                headerChildParams(Gravity.CENTER),
            )
            null -> Unit
        }
        header.addView(
            ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setBackgroundColor(Color.TRANSPARENT)
                // The cancel string gives the icon-only button a spoken label.
                contentDescription = getString(android.R.string.cancel)
                setOnClickListener { onClickCloseButton() }
            },
            headerChildParams(Gravity.CENTER_VERTICAL or Gravity.END),
        )
        return header
    }

    private fun headerChildParams(gravity: Int) =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)

    /**
     * Truncates rather than rounds. For example, 13 dp at density 2.625 is 34.125 and becomes 34.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
