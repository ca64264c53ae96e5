/*
 * Keeps the generic list type so Gson can build AuthenticationProvider list items.
 */
package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.restapi.models.AuthenticationProvider

class AccountAuthProviderListToken : TypeToken<ArrayList<AuthenticationProvider>>()
