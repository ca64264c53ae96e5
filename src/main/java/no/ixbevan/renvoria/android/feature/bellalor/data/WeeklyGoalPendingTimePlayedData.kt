/*
 * Gson-mapped container of per-user time-played data keyed by string, serialised under JSON key
 * "a".
 */
package no.ixbevan.renvoria.android.feature.bellalor.data

import androidx.annotation.Keep
import java.util.HashMap
import com.google.gson.annotations.SerializedName
@Keep
class WeeklyGoalPendingTimePlayedData(
    @SerializedName("a") val users: HashMap<String, WeeklyGoalUserTimePlayedData> = hashMapOf(),
)
