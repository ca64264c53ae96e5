package no.ixbevan.renvoria.android.restapi.models

/**
 * A sign-in provider linked to the user (UserDtoModel.authenticationProviders); the account keeps
 * the list as the server sent it.
 */
class AuthenticationProvider
