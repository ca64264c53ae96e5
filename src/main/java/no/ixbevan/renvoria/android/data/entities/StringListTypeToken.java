package no.ixbevan.renvoria.android.data.entities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for deserialising a list of strings.
 */
class Answer$3 extends TypeToken<ArrayList<String>> {
}
