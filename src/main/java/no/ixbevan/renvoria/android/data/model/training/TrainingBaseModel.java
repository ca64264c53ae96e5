package no.ixbevan.renvoria.android.data.model.training;

import androidx.annotation.Keep;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel;

/**
 * Kept so serialization can still find these getters by name. Every getter returns a boxed type,
 * so any field may be null.
 */
@Keep
public interface TrainingBaseModel {
    /**
     * Null means the flag was absent, which is not the same as false.
     */
    Boolean getArchived();

    Long getAssignedTime();

    RenvoriaImageMetadataModel getCover();

    Long getEndTime();

    RenvoriaImageMetadataModel getHostAvatar();

    String getHostId();

    String getHostUsername();

    Integer getJoinedCount();

    Boolean getSeenNewAssignment();

    Boolean getSeenReport();

    Long getStartTime();

    String getTitle();

    TrainingContentType getType();
}
