package app.challenge.dialogs

import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel

/**
 * The login prompt's result: whether the user is authenticated, and the message id to show if not.
 */
typealias DoneCallback = (authenticated: Boolean, messageId: Int) -> Unit

/**
 * The player id terms' answer: true when the user accepted them.
 */
typealias AgreementCallback = (didAccept: Boolean) -> Unit

/**
 * The challenge options' create button: the chosen end time and options.
 */
typealias CreationClickCallback = (endTime: Long, options: ChallengeOptionsModel) -> Unit
