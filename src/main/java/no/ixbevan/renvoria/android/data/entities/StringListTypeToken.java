/*
 * Gson type token used to deserialize JSON into an ArrayList<String>.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
