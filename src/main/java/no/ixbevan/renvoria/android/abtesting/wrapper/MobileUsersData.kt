/*
 * Holds the player limit, which Gson reads from the "BasicPlayerLimit" key.
 */
package no.ixbevan.renvoria.android.abtesting.wrapper

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep data class MobileUsersData(
    @SerializedName("BasicPlayerLimit") var basicPlayerLimit: Int
)
