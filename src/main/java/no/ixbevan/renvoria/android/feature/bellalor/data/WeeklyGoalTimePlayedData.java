/*
 * Immutable, Gson-mapped pair of a pending played-time amount and the timestamp of its last
 * update.
 */
package no.ixbevan.renvoria.android.feature.bellalor.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class WeeklyGoalTimePlayedData {
    public static final int $stable = 0;
    /**
     * Stored JSON uses the single-letter keys, not the field names; the constructor takes the "a"
     * value first, then "b".
     */
    @SerializedName("b")
    private final long lastUpdateTimestamp;
    @SerializedName("a")
    private final long pendingTimePlayed;

    public WeeklyGoalTimePlayedData(long pendingTimePlayed, long lastUpdateTimestamp) {
        this.pendingTimePlayed = pendingTimePlayed;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public final long getLastUpdateTimestamp() {
        return this.lastUpdateTimestamp;
    }

    public final long getPendingTimePlayed() {
        return this.pendingTimePlayed;
    }
}
