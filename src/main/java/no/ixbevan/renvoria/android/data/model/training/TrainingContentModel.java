/*
 * Holds a training content type together with three string ids for challenge, course instance and
 * organisation. All four values are set once in the constructor and only read after that. Nothing
 * here checks which ids belong to which type or rejects null, so callers must handle any id being
 * absent.
 */
package no.ixbevan.renvoria.android.data.model.training;

import androidx.annotation.Keep;

@Keep
public final class TrainingContentModel {
    public static final int $stable = 0;
    private final String challengeId;
    private final String courseInstanceId;
    private final String organisationId;
    private final TrainingContentType type;

    /**
     * The type comes first here, unlike the field order, so positional callers must follow this
     * signature.
     */
    public TrainingContentModel(TrainingContentType type, String challengeId, String courseInstanceId, String organisationId) {
        this.type = type;
        this.challengeId = challengeId;
        this.courseInstanceId = courseInstanceId;
        this.organisationId = organisationId;
    }

    public final String getChallengeId() {
        return this.challengeId;
    }

    public final String getCourseInstanceId() {
        return this.courseInstanceId;
    }

    public final String getOrganisationId() {
        return this.organisationId;
    }

    public final TrainingContentType getType() {
        return this.type;
    }
}
