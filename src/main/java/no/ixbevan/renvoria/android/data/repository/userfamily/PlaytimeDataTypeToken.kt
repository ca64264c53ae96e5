/*
 * Gson type token for a map from string keys to Long values.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import com.google.gson.reflect.TypeToken

class PlaytimeDataTypeToken : TypeToken<Map<String, Long>>()
