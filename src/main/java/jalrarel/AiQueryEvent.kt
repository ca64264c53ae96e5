/*
 * Defines the closed set of one-off events the query screen can emit. Each event carries a full
 * ZendaRioFragmentUiData snapshot, so a consumer can redraw from any event alone. Because the
 * class is sealed, a `when` over it must cover all nine subclasses.
 */
package jalrarel

sealed class AiQueryEvent {

    /**
     * Declared abstract so every subclass must supply it, which lets callers read uiData without
     * first checking the event type.
     */
    abstract val uiData: ZendaRioFragmentUiData

    data class Idle(
        override val uiData: ZendaRioFragmentUiData
    ) : AiQueryEvent()

    data class ShowPrompt(
        override val uiData: ZendaRioFragmentUiData,
        val mode: ZendaRioDialogPrompt
    ) : AiQueryEvent()

    data class ShowQuestionsAddedInfo(
        override val uiData: ZendaRioFragmentUiData,
        val questionsAddedCount: Int,
        val hideGenerator: Boolean
    ) : AiQueryEvent()

    data class FocusQuery(
        override val uiData: ZendaRioFragmentUiData,
        val callActionOnFocus: Boolean
    ) : AiQueryEvent()

    data class ClearQuery(
        override val uiData: ZendaRioFragmentUiData,
        val unfocusQuery: Boolean
    ) : AiQueryEvent()

    data class ShowUpsellFlow(
        override val uiData: ZendaRioFragmentUiData
    ) : AiQueryEvent()

    data class Finalize(
        override val uiData: ZendaRioFragmentUiData
    ) : AiQueryEvent()

    data class ShowInfoDialog(
        override val uiData: ZendaRioFragmentUiData,
        val type: ZendaRioInfoType
    ) : AiQueryEvent()

    data class ShowNotesScanner(
        override val uiData: ZendaRioFragmentUiData,
    ) : AiQueryEvent()

}
