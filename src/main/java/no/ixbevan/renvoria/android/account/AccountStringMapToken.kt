package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken

/**
 * Keeps Map<String, String> so Gson can build a map from string keys to string values.
 */
class AccountStringMapToken : TypeToken<Map<String, String>>()
