/*
 * Gson-mapped per-user map from string keys to WeeklyGoalTimePlayedData, serialised under JSON key
 * "a".
 */
package no.ixbevan.renvoria.android.feature.bellalor.data

import androidx.annotation.Keep
import java.util.HashMap
import com.google.gson.annotations.SerializedName
@Keep
class WeeklyGoalUserTimePlayedData(
    @SerializedName("a") val goals: HashMap<String, WeeklyGoalTimePlayedData> = hashMapOf(),
)
