/*
 * A bottom sheet that shows a list of languages passed in through fragment arguments and reports
 * the user's pick back to the caller as a fragment result. The factory stores each language's name
 * in the arguments and shows the sheet. When the views are set up, those names are lazily turned
 * back into Language values, mapped to their language codes and submitted to LanguageAdapter with
 * the current language marked. Row taps, both buttons and any other dismissal all go through
 * sendResultAndDismiss, and resultSent makes each instance post at most one result.
 */
package app.language

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.setOnSafeClickListener
import app.device.ScreenUtils
import app.ui.binding.ChooseLanguageDialogBinding
import app.ui.setBounceTouchFeedback
import app.ui.setLayoutHeight
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment

class LanguagePickerSheet : BaseBottomSheetFragment<ChooseLanguageDialogBinding>() {

    // ########### SHEET SETUP API ############

    /* Use this like: LanguagePickerSheet.createAndShow(...) */
    companion object Factory {

        // use this to programmatically create and show the picker.
        fun createAndShow(
            supportFragmentManager: FragmentManager,
            languagesList: List<Language>,
            currentlySelectedLanguage: Language,
        ): LanguagePickerSheet {
            // Languages go into arguments as their names so the sheet can rebuild them after
            // process death. They are read back lazily through Language.findByName.
            return LanguagePickerSheet().also { sheet ->
                sheet.arguments = bundleOf(
                    "LANGUAGES_LIST" to languagesList.map { it.name },
                    "CURRENTLY_SELECTED_LANGUAGE" to currentlySelectedLanguage.name
                )
                // The tag is the class's canonical name, so a shown sheet can be found again by
                // that tag in the fragment manager.
                sheet.show(supportFragmentManager, LanguagePickerSheet::class.java.canonicalName)
            }
        }
    }

    val enableStacking: Boolean = false
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseLanguageDialogBinding {
        // The container is ignored, so the binding is inflated without a parent.
        return ChooseLanguageDialogBinding.inflate(inflater)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupLanguageList()
        setupButtonListeners()
        hideButtons()

        // clip the list container to its outline
        viewBinding.languagesListContainer.clipToOutline = true
    }

    /**
     * The content height is set only once layout has run, so ScreenUtils measures against the new
     * configuration rather than the old one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Listen to layout changes if not already laid out
        view?.let { view ->
            if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself, so it runs once per configuration change
                        // instead of resetting the height on every later layout.
                        view.removeOnLayoutChangeListener(this)

                        // Refresh the layout, i.e. set the height
                        viewBinding.content.setLayoutHeight(
                            ScreenUtils.getContentHeight(view.context)
                        )
                    }
                })
            } else {
                viewBinding.content.setLayoutHeight(
                    ScreenUtils.getContentHeight(view.context)
                )
            }
        }
    }

    /**
     * After a row tap, resultSent is already true here, so this posts nothing a second time.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // always send the result to the caller
        sendResultAndDismiss()

        super.onDismiss(dialog)
    }

    // ########## PICKER LOGIC ##########

    private val languagesList: List<Language>? by lazy { readLanguagesList() }
    private val currentlySelectedLanguage: Language? by lazy { readSelectedLanguage() }
    /**
     * Guards against a second result, because a row tap, a button and onDismiss can each reach
     * sendResultAndDismiss for the same sheet.
     */
    private var resultSent = false

    /**
     * A null language means nothing was chosen. For example, tapping the "en" row posts "en", then
     * onDismiss calls this again with null; resultSent is true, so only the dismiss runs.
     */
    private fun sendResultAndDismiss(language: String? = null) {
        if (!resultSent) {
            resultSent = true
            setFragmentResult(
                "CHOOSE_LANGUAGE_RESULT",
                bundleOf("BUNDLE_CHOOSE_LANGUAGE_LANGUAGE" to language)
            )
        }

        // This runs even when no result is posted, and allowing state loss lets the dismissal go
        // ahead after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun readSelectedLanguage(): Language? {
        // Returns null when there are no arguments, the key is missing, or findByName finds no
        // match.
        return arguments?.getString("CURRENTLY_SELECTED_LANGUAGE")?.let { Language.findByName(it) }
    }

    private fun setupLanguageList() {
        // The adapter works with Language.language codes, not the names kept in the arguments, so
        // the result the caller receives is a code.
        val selectedLanguageCode = currentlySelectedLanguage?.language
        val adapter = LanguageAdapter(
            selectedLanguageCode
        ) { sendResultAndDismiss(it) }

        // The cast requires the list's layout manager to be a LinearLayoutManager, or a
        // ClassCastException is thrown; its orientation sets the divider direction.
        val dividerItemDecoration = MaterialDividerItemDecoration(
            viewBinding.root.context,
            (viewBinding.languagesList.layoutManager as LinearLayoutManager).orientation
        ).apply {
            setDividerColorResource(viewBinding.languagesList.context, R.color.gray2)
            // No divider is drawn after the final row.
            isLastItemDecorated = false
        }

        with(viewBinding.languagesList) {
            addItemDecoration(dividerItemDecoration)

            this.adapter = adapter
        }

        val languages = languagesList?.map { it.language }
        adapter.submitList(languages)
    }

    private fun readLanguagesList(): List<Language>? {
        // Entries that Language.findByName can't parse are dropped. With no arguments the result
        // is null, and the list is submitted as null.
        return arguments?.getStringArrayList("LANGUAGES_LIST")
            ?.mapNotNull { languageShortcode ->
                Language.findByName(languageShortcode)
            }
    }

    // region BUTTONS

    private fun hideButtons() {
        // Only adds bounce touch feedback to both buttons; their visibility is left unchanged.
        viewBinding.closeButton.setBounceTouchFeedback()
        viewBinding.confirmButton.setBounceTouchFeedback()
    }

    private fun setupButtonListeners() {
        // CONFIRM BUTTON
        viewBinding.confirmButton.setOnSafeClickListener {
            // Both buttons post a null language, because a choice is reported only through a row
            // tap.
            sendResultAndDismiss()
        }

        // CLOSE BUTTON
        viewBinding.closeButton.setOnSafeClickListener {
            sendResultAndDismiss()
        }
    }

    // endregion
}
