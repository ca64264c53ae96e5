/*
 * Gson type token that keeps the generic type when reading JSON into an ArrayList of
 * SkinDataModel.
 */
package no.ixbevan.renvoria.android.feature.skins

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel

internal object SkinDataModelListTypeToken : TypeToken<ArrayList<SkinDataModel>>()
