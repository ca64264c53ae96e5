/*
 * Marker type whose implementers must be Parcelable, so they fit in Android Bundles.
 */
package no.ixbevan.renvoria.android.controller.joingame;

import android.os.Parcelable;

public interface JoinGameActivityData extends Parcelable {
}
