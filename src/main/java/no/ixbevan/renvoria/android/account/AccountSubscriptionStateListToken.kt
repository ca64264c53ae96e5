package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken

/**
 * Keeps the list type so Gson can build SubscriptionStateData elements.
 */
class AccountSubscriptionStateListToken : TypeToken<ArrayList<SubscriptionStateData>>()
