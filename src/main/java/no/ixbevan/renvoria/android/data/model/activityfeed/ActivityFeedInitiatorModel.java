/*
 * Immutable identity and avatar of the user tied to a feed entry, set once through the constructor
 * and read through getters. ActivityFeedEnrichedModel holds one as its initiator.
 */
package no.ixbevan.renvoria.android.data.model.activityfeed;

import androidx.annotation.Keep;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel;

@Keep
public final class ActivityFeedInitiatorModel {
    public static final int $stable = 8;
    private final RenvoriaImageMetadataModel avatar;
    private final String id;
    private final String name;
    private final String username;

    /**
     * Parameters go id, username, name. All three are String, so a positional mix-up compiles
     * without warning.
     */
    public ActivityFeedInitiatorModel(String id, String username, String name, RenvoriaImageMetadataModel avatar) {
        this.id = id;
        this.username = username;
        this.name = name;
        this.avatar = avatar;
    }

    public final RenvoriaImageMetadataModel getAvatar() {
        return this.avatar;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUsername() {
        return this.username;
    }
}
