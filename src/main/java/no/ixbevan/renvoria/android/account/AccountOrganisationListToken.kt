package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.restapi.models.RenvoriaOrganisationModel

/**
 * Keeps the generic type so Gson can deserialize RenvoriaOrganisationModel elements.
 */
class AccountOrganisationListToken : TypeToken<ArrayList<RenvoriaOrganisationModel>>()
