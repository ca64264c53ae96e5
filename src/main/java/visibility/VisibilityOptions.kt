/*
 * Stateless helpers used from Java through JvmStatic: one turns visibility options into drop-down
 * item data, and the other counts a question's correct answers.
 */
package visibility

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.ui.components.spinner.RenvoriaDropDown

object VisibilityOptions {

    @JvmStatic
    fun buildDropDownItems(visibilityList: List<VisibilityOption>, accountManager: AccountManager): List<RenvoriaDropDown.RenvoriaSpinnerDropDownItemData> {
        val spinnerItems = mutableListOf<RenvoriaDropDown.RenvoriaSpinnerDropDownItemData>()
        // One item is made per option, in input order, so an empty list gives an empty result.
        // Each item is keyed by the option's visibility value as a string.
        for (visibilityOption in visibilityList) {
            // An upsell is shown only on the PUBLIC option, and only when the account lacks
            // CREATE_PUBLIC_RENVORIA. The option can still be picked.
            val showUpsell = visibilityOption == VisibilityOption.PUBLIC && accountManager.hasFeature(Feature.CREATE_PUBLIC_RENVORIA).not()
            spinnerItems.add(RenvoriaDropDown.RenvoriaSpinnerDropDownItemData(
                visibilityOption.visibility.toString(),
                getLocalizedString(visibilityOption.optionName),
                getLocalizedString(visibilityOption.optionInfoText),
                visibilityOption.optionIcon, R.color.gray4,
                showUpsell
            ))
        }
        return spinnerItems
    }

    @JvmStatic
    fun countMatchingQuestions(question: QuestionEntity): Int {
        // Counts the answer options that isCorrectOption accepts. For example, four options with
        // two correct gives 2, and no options gives 0.
        return question.getAnswerOptions().filter { question.isCorrectOption(it) }.size
    }

    private fun getLocalizedString(res: Int): String {
        // Strings are resolved through the application context, not through any activity.
        return RenvoriaApplication.getAppContext().getString(res)
    }
}
