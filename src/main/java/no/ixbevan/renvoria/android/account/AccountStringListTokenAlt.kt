package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList<String> so Gson keeps the element type when it parses JSON lists.
 */
class AccountStringListTokenAlt : TypeToken<ArrayList<String>>()
