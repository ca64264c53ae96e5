package no.ixbevan.renvoria.android.controller.joingame

import com.renvoria.kids.R

/**
 * Defaults describe the idle state: no pin, no flags raised, no dialogs, and the generic error
 * message as a string resource id.
 */
data class UiStateEvents(
    val pinCode: String = "",
    val onSuccess: Boolean = false,
    val onError: Boolean = false,
    val onFinish: Boolean = false,
    val showOrgNoAccess: ShowOrgNoAccessParams? = null,
    val showOrgNoConsents: ShowOrgNoConsentsParams? = null,
    val startOldController: Boolean = false,
    val errorMessage: Int = R.string.join_game_generic_error_message,
    val isLoading: Boolean = false,
    val freezeCamera: Boolean = false,
    val shouldScanCode: Boolean = false,
    val joinGameActivityData: JoinGameActivityData? = null
)
