/*
 * A Gson type token that keeps the generic HashSet of FeatureModel type so it can be used for
 * deserialization.
 */
package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.restapi.models.FeatureModel

private class UserFeatureListType : TypeToken<HashSet<FeatureModel>>()
