package jalrarel

/**
 * One-off events of the AI creator (ZendaRioViewModel) that ZendaRioBottomSheet acts on.
 */
sealed class ZendaRioEvent {
    data object HideKeyboard : ZendaRioEvent()
    data object ShowKeyboard : ZendaRioEvent()
    data object OpenUpgradeFlow : ZendaRioEvent()
    data class UpdateMode(val mode: CreationOption) : ZendaRioEvent()
}
