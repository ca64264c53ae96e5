/*
 * Immutable snapshot of flags and payloads in which every field has a default, so UiStateEvents()
 * with no arguments gives a complete starting value and copy() derives changed ones.
 */
package no.ixbevan.renvoria.android.controller.joingame

import com.renvoria.kids.R

/**
 * Only isInputEnabled and errorMessageRes start away from false, empty or null; the two nullable
 * params hold this package's org data classes.
 */
data class UiStateEvents(
    val pinCode: String = "",
    val isSuccess: Boolean = false,
    val isError: Boolean = false,
    val isCompleted: Boolean = false,
    val orgNoAccessParams: ShowOrgNoAccessParams? = null,
    val orgNoConsentsParams: ShowOrgNoConsentsParams? = null,
    val startOldController: Boolean = false,
    val errorMessageRes: Int = R.string.join_game_generic_error_message,
    val isLoading: Boolean = false,
    val freezeCamera: Boolean = false,
    val isScanCodeVisible: Boolean = false,
    val isWaiting: Boolean = false,
    val isInputEnabled: Boolean = true,
    val studentPass: JoinGameActivityData? = null
)
