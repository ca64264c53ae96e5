/*
 * Bundles callbacks and display state for the join-game UI into one value.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.MutableStateFlow
/**
 * As a data class, its equals and copy cover all fifteen constructor properties.
 * snackBarVisibleState and userInput are MutableStateFlows, so they can change without the
 * instance being replaced.
 */
data class JoinGameContentUIEvents(
    var onClose: () -> Unit,
    var onBackgroundChange: (Any?) -> Unit,
    var onPinResultReceived: (String) -> Unit,
    var onUserInput: (Boolean, String) -> Unit,
    var formattedGamePin: String,
    var showQrScanner: Boolean,
    var snackBarVisibleState: MutableStateFlow<Boolean>,
    var isLoading: Boolean,
    var freezeCamera: Boolean,
    var isEnterButtonShown: Boolean,
    var onSuccess: Boolean,
    val darkMode: Boolean,
    val startLiveGameOnWeb: (Any?) -> Unit,
    val snackBarErrorMessage: String,
    val userInput: MutableStateFlow<TextFieldValue>,
    )
