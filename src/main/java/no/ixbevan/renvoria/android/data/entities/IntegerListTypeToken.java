package no.ixbevan.renvoria.android.data.entities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for deserialising a list of integers.
 */
class Answer$4 extends TypeToken<ArrayList<Integer>> {
}
