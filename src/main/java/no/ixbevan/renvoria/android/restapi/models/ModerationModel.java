/*
 * Mutable holder for moderation state: when content was flagged, the resolution text, and when it
 * was resolved. Until a setter runs, each timestamp reads as 0 and the resolution as null.
 */
package no.ixbevan.renvoria.android.restapi.models;

public final class ModerationModel {
    public static final int $stable = 8;

    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    private long flaggedTimestamp;
    private String resolution;
    private long timestampResolution;

    public final long getFlaggedTimestamp() {
        return this.flaggedTimestamp;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final long getTimestampResolution() {
        return this.timestampResolution;
    }

    public final void setFlaggedTimestamp(long flaggedTimestamp) {
        this.flaggedTimestamp = flaggedTimestamp;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final void setTimestampResolution(long timestampResolution) {
        this.timestampResolution = timestampResolution;
    }
}
