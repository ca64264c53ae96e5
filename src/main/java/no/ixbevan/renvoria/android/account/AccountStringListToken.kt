package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic ArrayList<String> type so Gson can deserialize string lists.
 */
class AccountStringListToken : TypeToken<ArrayList<String>>()
