package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel

/**
 * Keeps the generic list type so Gson can build SubscriptionModel items.
 */
class AccountSubscriptionListToken : TypeToken<ArrayList<SubscriptionModel>>()
