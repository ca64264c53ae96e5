/*
 * Gson type token that captures the generic Map<String, Set<LearningApp>> type.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class UnlockedAppsTypeToken : TypeToken<Map<String, Set<LearningApp>>>()
