/*
 * Maps account post-flow actions to objects that describe what to open after the account flow.
 * PostFlowFactory.createFor turns an AccountActivity.PostFlowAction into one of three targets, or
 * null for any other action. Each target returns its action, an analytics position string from
 * CreateRenvoriaPosition, and a skippable flag.
 */
package jalrarel

import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition

sealed interface PostFlowTarget {

    fun getPostFlowAction() : AccountActivity.PostFlowAction
    fun getAnalyticsPosition(): String

    fun isSkippable() : Boolean

    /**
     * Factory for creating PostFlowTarget instances based on PostFlowAction.
     */
    companion object PostFlowFactory {

        /**
         * Creates the PostFlowTarget for the given PostFlowAction.
         * Returns null if the action doesn't support post-flow targeting.
         */
        fun createFor(postFlowAction: AccountActivity.PostFlowAction): PostFlowTarget? {
            // Only these three actions produce a target. NotesScanner gets its default fragment
            // mode, ZendaRio gets no scanner text, and CymeTec is one shared instance.
            return when (postFlowAction) {
                AccountActivity.PostFlowAction.OPEN_NOTES_SCANNER -> NotesScanner()
                AccountActivity.PostFlowAction.OPEN_AI_CREATOR -> ZendaRio()
                AccountActivity.PostFlowAction.OPEN_AI_HUB -> CymeTec
                else -> null
            }
        }
    }

    data class NotesScanner(
        val fragmentMode: NotesScannerSheet.Mode = NotesScannerSheet.Mode.DEFAULT
    ) : PostFlowTarget {
        /**
         * isSkippable returns this flag, which starts false and is not reassigned inside the
         * class, so the target reports itself as not skippable.
         */
        private var enabled = false
        private val postFlowAction = AccountActivity.PostFlowAction.OPEN_NOTES_SCANNER
        /**
         * The analytics value is resolved once, when the instance is constructed.
         */
        private val analyticsPosition = CreateRenvoriaPosition.NOTES_SCANNER.getValue()

        override fun isSkippable(): Boolean = enabled
        override fun getPostFlowAction(): AccountActivity.PostFlowAction = postFlowAction
        override fun getAnalyticsPosition(): String = analyticsPosition
    }

    /**
     * Post-flow target for opening AI Creator.
     */
    data class ZendaRio(val scannerText: String? = null) : PostFlowTarget {
        private var enabled = false
        private val postFlowAction = AccountActivity.PostFlowAction.OPEN_AI_CREATOR
        private val analyticsPosition = CreateRenvoriaPosition.AI_CREATOR.getValue()

        override fun isSkippable(): Boolean = enabled
        override fun getPostFlowAction(): AccountActivity.PostFlowAction = postFlowAction
        override fun getAnalyticsPosition(): String = analyticsPosition
    }

    /**
     * This reports the same analytics position as ZendaRio.
     */
    data object CymeTec : PostFlowTarget {
        override fun isSkippable(): Boolean = enabled
        override fun getPostFlowAction(): AccountActivity.PostFlowAction = postFlowAction
        override fun getAnalyticsPosition(): String = analyticsPosition

        /**
         * Because this is a compile-time constant false, CymeTec is never skippable.
         */
        private const val enabled = false
        private val postFlowAction = AccountActivity.PostFlowAction.OPEN_AI_HUB
        private val analyticsPosition = CreateRenvoriaPosition.AI_CREATOR.getValue()
    }

}
