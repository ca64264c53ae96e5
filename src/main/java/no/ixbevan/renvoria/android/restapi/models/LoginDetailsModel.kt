/*
 * Holds username and password credentials, with grant_type defaulting to "password".
 */
package no.ixbevan.renvoria.android.restapi.models

class LoginDetailsModel(val username: String, val password: String, val grant_type: String = "password") {}
