/*
 * Gson type token used to deserialize JSON arrays into an ArrayList of KeywordIndexModel, keeping
 * the element type.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import no.ixbevan.renvoria.android.restapi.models.KeywordIndexModel;

class KeywordIndexListTypeToken extends TypeToken<ArrayList<KeywordIndexModel>> {
}
