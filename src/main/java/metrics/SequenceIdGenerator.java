/*
 * Hands out increasing sequence ids and saves the highest one under sequence_id_max.
 * loadSequenceId must run first to continue from the saved value; otherwise counting restarts at
 * 1.
 */
package metrics;

import android.content.SharedPreferences;

public final class SequenceIdGenerator {
    private final SharedPreferences preferences;
    private long sequenceId = 0L;

    public SequenceIdGenerator(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void loadSequenceId() {
        sequenceId = preferences.getLong("sequence_id_max", 0);
    }

    public final long nextSequenceId() {
        long id = ++sequenceId;
        // apply() writes asynchronously, so the stored value can briefly lag the in-memory
        // counter.
        preferences.edit().putLong("sequence_id_max", sequenceId).apply();
        return id;
    }

    public final long getSequenceId() {
        return sequenceId;
    }
}
