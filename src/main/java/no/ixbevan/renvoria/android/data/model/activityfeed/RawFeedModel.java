/*
 * Immutable raw feed item: its id, its element type, and two related ids, all stored as passed.
 */
package no.ixbevan.renvoria.android.data.model.activityfeed;

import androidx.annotation.Keep;

@Keep
public final class RawFeedModel {
    public static final int $stable = 0;
    private final String activityId;
    private final String groupId;
    private final String id;
    private final RawFeedElementType type;

    /**
     * Three of the four parameters are String (id, activityId, groupId). Their positions alone
     * decide which field each one fills, and any of them may be null.
     */
    public RawFeedModel(String id, RawFeedElementType type, String activityId, String groupId) {
        this.id = id;
        this.type = type;
        this.activityId = activityId;
        this.groupId = groupId;
    }

    public final String getActivityId() {
        return this.activityId;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getId() {
        return this.id;
    }

    public final RawFeedElementType getType() {
        return this.type;
    }
}
