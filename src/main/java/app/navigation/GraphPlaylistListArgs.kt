/*
 * Converts the playlist-list destination's three arguments to and from a Bundle. The profile id
 * and source are required, while close_flow_fully defaults to false. The source is stored as
 * Parcelable or Serializable, depending on which interface its class implements, and the same
 * runtime class check guards both directions, so the stored form matches what fromBundle reads
 * back.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.OpenPlaylistListSource
import java.io.Serializable

public data class GraphPlaylistListArgs(
  public val profileIdToDisplay: String,
  public val source: OpenPlaylistListSource,
  public val closeFlowFully: Boolean,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("profile_id_to_display", this.profileIdToDisplay)
    // The branch is chosen by the class, not the instance, so every source value goes through the
    // same put method; Parcelable is tried first.
    if (Parcelable::class.java.isAssignableFrom(OpenPlaylistListSource::class.java)) {
      result.putParcelable("source", this.source as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OpenPlaylistListSource::class.java)) {
      result.putSerializable("source", this.source as Serializable)
    } else {
      // Reached only if the class implements neither interface, so building the whole bundle
      // fails.
      throw UnsupportedOperationException(OpenPlaylistListSource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("close_flow_fully", this.closeFlowFully)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GraphPlaylistListArgs {
      // Setting the class loader first lets bundle.get deserialize the app's own source class.
      bundle.setClassLoader(GraphPlaylistListArgs::class.java.classLoader)
      val __profileIdToDisplay : String?
      if (bundle.containsKey("profile_id_to_display")) {
        __profileIdToDisplay = bundle.getString("profile_id_to_display")
        if (__profileIdToDisplay == null) {
          throw IllegalArgumentException("Argument \"profile_id_to_display\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile_id_to_display\" is missing and does not have an android:defaultValue")
      }
      val __source : OpenPlaylistListSource?
      if (bundle.containsKey("source")) {
        if (Parcelable::class.java.isAssignableFrom(OpenPlaylistListSource::class.java) ||
            Serializable::class.java.isAssignableFrom(OpenPlaylistListSource::class.java)) {
          // The untyped get returns whichever form toBundle stored, and the cast accepts it
          // whether it is Parcelable or Serializable.
          __source = bundle.get("source") as OpenPlaylistListSource?
          if (__source == null) {
            throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(OpenPlaylistListSource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __closeFlowFully : Boolean
      if (bundle.containsKey("close_flow_fully")) {
        __closeFlowFully = bundle.getBoolean("close_flow_fully")
      } else {
        // Only this argument is optional, falling back to false.
        __closeFlowFully = false
      }
      return GraphPlaylistListArgs(__profileIdToDisplay, __source, __closeFlowFully)
    }
  }
}
