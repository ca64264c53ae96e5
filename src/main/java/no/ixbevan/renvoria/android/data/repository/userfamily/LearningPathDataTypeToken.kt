/*
 * Gson type token that keeps the nested generic map type, child id to app to record, for
 * deserialization.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import app.family.UserFamilyProfileLearningPathStorageData
import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class LearningPathDataTypeToken :
    TypeToken<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>>()
