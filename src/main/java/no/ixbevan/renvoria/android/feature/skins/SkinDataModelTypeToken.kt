/*
 * Gson type token for reading one SkinDataModel from JSON.
 */
package no.ixbevan.renvoria.android.feature.skins

import com.google.gson.reflect.TypeToken

import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel

internal object SkinDataModelTypeToken : TypeToken<SkinDataModel>()
