/*
 * Shows the language list as a full-height bottom sheet and reports when the sheet closes. The
 * list comes from QuizGamesLanguageViewModel.languageFlow and goes into LanguageAdapter. Taps go
 * straight back to viewModel.selectLanguage. Closing with the button or cancelling the sheet posts
 * an empty fragment result under RESULT_KEY. setResultListener relays that result to callers, who
 * should register it before calling show.
 */
package kids.language

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.marginEnd
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import app.android.addInsetListener
import app.android.setLinearLayoutManager
import app.device.ScreenUtils
import app.ui.binding.LanguageSheetBinding
import app.ui.setLayoutHeight
import app.ui.setMarginEnd
import app.ui.setPaddingBottom
import app.ui.widgets.GradientFactory

class LanguageDialogFragment : BaseBottomSheetDialog<LanguageSheetBinding>() {

    companion object DialogCompanion {

        /**
         * Built from the class name, so it stays the same for every instance and matches on both
         * sides.
         */
        private val RESULT_KEY = LanguageDialogFragment::class.java.name + "_result"

        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultCallback: () -> Unit) {

            // The listener is tied to lifecycleOwner, so results are delivered only while that
            // owner is started and are dropped once it is destroyed.
            fragmentManager.setFragmentResultListener(RESULT_KEY, lifecycleOwner) { requestKey, _ ->

                if (requestKey != RESULT_KEY) return@setFragmentResultListener
                resultCallback()
            }
        }

        fun show(fragmentManager: FragmentManager) {

            // The canonical class name serves as the fragment tag.
            LanguageDialogFragment().show(fragmentManager, LanguageDialogFragment::class.java.canonicalName)
        }
    }


    /**
     * Null when the dialog is missing or is not a BottomSheetDialog, so every use below goes
     * through ?.
     */
    private val behavior by lazy { (dialog as BottomSheetDialog?)?.behavior }

    private val viewModel by viewModels<QuizGamesLanguageViewModel>()

    /**
     * Lazy, so the view model is reached only once the fragment is attached.
     */
    private val adapter by lazy { LanguageAdapter(onLanguageSelected = viewModel::selectLanguage) }

    override fun getTheme(): Int {
        return R.style.Theme_BottomSheet_Fullscreen
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LanguageSheetBinding.inflate(inflater, container, false)


    override fun initializeViews(view: View, savedInstanceState: Bundle?) {

        // Opens fully expanded and skips the collapsed state, so a drag down hides the sheet
        // rather than leaving it half shown.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isHideable = true
        behavior?.skipCollapsed = true
        behavior?.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        behavior?.isFitToContents = true

        // Sets the root's height to the screen's content height, so the sheet fills the screen.
        applyMaxWidth()

        val context = viewBinding.root.context
        viewBinding.root.clipToOutline = true


        viewBinding.background.background = GradientFactory
            .createGradient(
                colorList = listOf(
                    ContextCompat.getColor(context, R.color.kids_purple),
                    ContextCompat.getColor(context, R.color.kids_language_gradient_end_color)
                )
            )

        viewBinding.languages.setLinearLayoutManager().adapter = adapter

        lifecycleScope.launch {

            // flowWithLifecycle collects only while the fragment is at least STARTED.
            // collectLatest drops the submit for a list that a newer one has replaced.
            viewModel
                .languageFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { adapter.submitList(it) }
        }

        viewBinding.root.addInsetListener { _, _, bottomInset -> applyLanguagesInsets(bottomInset) }

        viewBinding.closeButton.setOnClickListener(this::onCloseClick)

        // Read once before any insets are applied, so each inset pass adds to the base margin
        // rather than to its own last result: with a margin of 16 and a right navigation bar inset
        // of 48 the result is always 64.
        val closeButtonMarginEnd = viewBinding.closeButton.marginEnd
        viewBinding.root.addInsetListener { insets, _, _ ->

            applyCloseButtonInsets(
                insets = insets,
                marginEnd = closeButtonMarginEnd
            )
        }
    }

    private fun applyLanguagesInsets(bottomInset: Int) {
        // Padding lets the last rows scroll clear of the bottom system bar.
        viewBinding.languages.setPaddingBottom(bottomInset)
    }

    private fun applyCloseButtonInsets(insets: WindowInsetsCompat, marginEnd: Int) {

        // Keeps the button clear of a navigation bar placed on the right side, as in landscape.
        viewBinding.closeButton.setMarginEnd(marginEnd + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).right)
    }

    private fun applyMaxWidth() {

        viewBinding.root.setLayoutHeight(ScreenUtils.getContentHeight(viewBinding.root.context))
    }

    private fun onCloseClick(view: View) {

        // dismiss() does not go through onCancel, so the result has to be posted here too.
        dismiss()
        setFragmentResult(RESULT_KEY, bundleOf())
    }

    override fun onCancel(dialog: DialogInterface) {
        // Covers back press and outside taps, so every user close posts the same empty result.
        super.onCancel(dialog)

        setFragmentResult(RESULT_KEY, bundleOf())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The content height can change after rotation, so the height is worked out again.
        applyMaxWidth()
    }
}
