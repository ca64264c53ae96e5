package app.creator

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import callbacks.VoidCallback
import jalrarel.CreationOption
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.entities.Renvoria
import quiz.QuestionType

/**
 * The creator screen, for the document open in the RenvoriaEditor. Started plain to go on editing,
 * or through openZendaRio (the AI creator) and openCreator (a new document with a question type).
 */
class ZendaRioNavigation : AppCompatActivity() {

    companion object {
        private const val EXTRA_CREATOR_MODE = "CREATOR_MODE"
        private const val EXTRA_VISIBILITY = "VISIBILITY"
        private const val EXTRA_SOURCE = "SOURCE"
        private const val EXTRA_LIMIT = "LIMIT"
        private const val EXTRA_SKIP_PREMIUM_ONBOARDING = "SKIP_PREMIUM_ONBOARDING"
        private const val EXTRA_IS_TEMPLATE = "IS_TEMPLATE"
        private const val EXTRA_QUESTION_TYPE = "QUESTION_TYPE"

        /**
         * Opens the AI creator in the given option. Generated content goes into renvoriaForEmbed
         * when one is given (it is opened in the editor), else into a new document of
         * defaultVisibility.
         */
        fun openZendaRio(
            activity: Activity,
            renvoriaEditor: RenvoriaEditor,
            defaultVisibility: Int,
            renvoriaForEmbed: Renvoria?,
            analytics: Analytics,
            source: String?,
            shouldSkipPremiumOnboarding: Boolean,
            limit: Int?,
            option: CreationOption,
            onStartedCallback: VoidCallback?,
        ) {
            renvoriaForEmbed?.let { renvoriaEditor.editRenvoria(it) {} }
            val intent = Intent(activity, ZendaRioNavigation::class.java)
                .putExtra(EXTRA_CREATOR_MODE, option)
                .putExtra(EXTRA_VISIBILITY, defaultVisibility)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_SKIP_PREMIUM_ONBOARDING, shouldSkipPremiumOnboarding)
            limit?.let { intent.putExtra(EXTRA_LIMIT, it) }
            activity.startActivity(intent)
            onStartedCallback?.invoke()
        }

        /**
         * Opens the creator for editorData's document (opened in the editor) or for a new one of
         * its visibility, starting with a question of questionType.
         */
        fun openCreator(
            activity: Activity,
            renvoriaEditor: RenvoriaEditor,
            editorData: EditorData,
            questionType: QuestionType,
        ) {
            editorData.renvoriaDocument?.let { renvoriaEditor.editRenvoria(it) {} }
            val intent = Intent(activity, ZendaRioNavigation::class.java)
                .putExtra(EXTRA_IS_TEMPLATE, editorData.isTemplate)
                .putExtra(EXTRA_QUESTION_TYPE, questionType.name)
            editorData.visibility?.let { intent.putExtra(EXTRA_VISIBILITY, it) }
            activity.startActivity(intent)
        }
    }
}
