/*
 * Maps RenvoriaGame objects to and from rows of the SQLite table `RenvoriaGame` through DBFlow's
 * ModelAdapter. The static Property fields name columns for building queries, and allColumns lists
 * the 52 table columns in table order. Writes pair an SQL string from the query methods with a
 * bind method, and each value must land at the placeholder that matches its column in that string.
 * Reads go through loadFromCursor, which copies each column back, turns enum text into constants
 * and fetches the linked Renvoria row with a separate query when document_id is set. The two
 * delete methods also delete the game's players and then clear its player list.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.cache.SimpleMapCache;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Iterator;

import app.group.access.GroupType;

import no.ixbevan.renvoria.android.restapi.models.GameMode;






/**
 * Model adapter for the {@code RenvoriaGame} table.
 */
public final class RenvoriaGameAdapter extends ModelAdapter<RenvoriaGame> {
    /**
     * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery;
     * getPrimaryConditionClause, exists and the update and delete statements all match rows by it.
     */
    public static final Property idProperty = new Property(RenvoriaGame.class, "id");
    /**
     * Column name is document_id, not document. It holds the id of the linked Renvoria row.
     */
    public static final Property documentIdProperty = new Property(RenvoriaGame.class, "document_id");
    /**
     * Like the other time columns, startTime is stored as INTEGER through bindLong and read back
     * with getLongOrDefault, so a NULL or missing value loads as 0.
     */
    public static final Property startTimeProperty = new Property(RenvoriaGame.class, "startTime");
    /**
     * WrapperProperty marks an enum column stored as TEXT, as gameModeProperty and
     * groupTypeProperty do; this one is written from getSource and read through setSource with
     * RenvoriaGame.GameSource constants.
     */
    public static final WrapperProperty originProperty = new WrapperProperty(RenvoriaGame.class, "origin");
    public static final Property practiceGameProperty = new Property(RenvoriaGame.class, "practiceGame");
    public static final Property challengeIdProperty = new Property(RenvoriaGame.class, "challengeId");
    public static final Property deviceIdProperty = new Property(RenvoriaGame.class, "deviceId");
    public static final Property endTimeProperty = new Property(RenvoriaGame.class, "endTime");
    /**
     * modifiedTime is bound from getModifiedTime; it is a separate column from localModifiedTime,
     * which has its own accessor pair.
     */
    public static final Property modifiedTimeProperty = new Property(RenvoriaGame.class, "modifiedTime");
    public static final Property localSeenTimeProperty = new Property(RenvoriaGame.class, "localSeenTime");
    /**
     * Bound from getQuizMasterUuid and loaded through setQuizMasterUuid; quizMasterNameProperty
     * pairs the same way with the QuizMasterUsername accessors.
     */
    public static final Property quizMasterIdProperty = new Property(RenvoriaGame.class, "quizMasterId");
    public static final Property quizMasterNameProperty = new Property(RenvoriaGame.class, "quizMasterName");
    public static final Property pinProperty = new Property(RenvoriaGame.class, "pin");
    public static final Property challengeConcludedProperty = new Property(RenvoriaGame.class, "challengeConcluded");
    public static final Property seenPodiumTimeProperty = new Property(RenvoriaGame.class, "seenPodiumTime");
    public static final Property seenLiveGameReportProperty = new Property(RenvoriaGame.class, "seenLiveGameReport");
    /**
     * Column localModifiedTime is bound from getLastUpdated and loaded through setLastUpdated, not
     * through the modifiedTime accessors.
     */
    public static final Property localModifiedTimeProperty = new Property(RenvoriaGame.class, "localModifiedTime");
    /**
     * Bound from isRandomiseAnswers and loaded through setRandomiseAnswers, stored as 0 or 1.
     */
    public static final Property randomizeAnswersProperty = new Property(RenvoriaGame.class, "randomizeAnswers");
    public static final Property hidePlayerRankProperty = new Property(RenvoriaGame.class, "hidePlayerRank");
    /**
     * Bound from hasQuestionTimer as 0 or 1, and loaded through setQuestionTimer.
     */
    public static final Property questionTimerProperty = new Property(RenvoriaGame.class, "questionTimer");
    public static final Property playerCountProperty = new Property(RenvoriaGame.class, "playerCount");
    /**
     * The gameMode text holds the name() of a GameMode constant from the REST models package, or
     * NULL when the game has no mode.
     */
    public static final WrapperProperty gameModeProperty = new WrapperProperty(RenvoriaGame.class, "gameMode");
    public static final Property maxPlayersProperty = new Property(RenvoriaGame.class, "maxPlayers");
    public static final Property failedJoinersProperty = new Property(RenvoriaGame.class, "failedJoiners");
    /**
     * failedJoinerCount is read with getLongOrDefault, while playerCount, maxPlayers and
     * reactionCount are read with getIntOrDefault.
     */
    public static final Property failedJoinerCountProperty = new Property(RenvoriaGame.class, "failedJoinerCount");
    public static final Property reactionCountProperty = new Property(RenvoriaGame.class, "reactionCount");
    /**
     * Bound from isPlayerIdEnabled and loaded through setPlayerIdEnabled.
     */
    public static final Property isPlayerIdProperty = new Property(RenvoriaGame.class, "isPlayerId");
    /**
     * Bound from isPersonalizedLearning and loaded through setPersonalizedLearning.
     */
    public static final Property isCorpPersonalizedLearningProperty = new Property(RenvoriaGame.class, "isCorpPersonalizedLearning");
    public static final Property premiumBrandingProperty = new Property(RenvoriaGame.class, "premiumBranding");
    /**
     * Bound from getHostOrganisationId and loaded through setHostOrganisationId.
     */
    public static final Property organisationIdProperty = new Property(RenvoriaGame.class, "organisationId");
    public static final Property participantIdPlaceholderProperty = new Property(RenvoriaGame.class, "participantIdPlaceholder");
    public static final Property sendIncorrectTextAnswersProperty = new Property(RenvoriaGame.class, "sendIncorrectTextAnswers");
    public static final Property ghostModeProperty = new Property(RenvoriaGame.class, "ghostMode");
    public static final Property nameratorProperty = new Property(RenvoriaGame.class, "namerator");
    /**
     * Column challengeVersion is bound from getCompatibilityLevel and loaded as an int through
     * setCompatibilityLevel.
     */
    public static final Property challengeVersionProperty = new Property(RenvoriaGame.class, "challengeVersion");
    public static final Property scoringVersionProperty = new Property(RenvoriaGame.class, "scoringVersion");
    public static final Property referenceGameStartTimeProperty = new Property(RenvoriaGame.class, "referenceGameStartTime");
    public static final Property referenceChallengeIdProperty = new Property(RenvoriaGame.class, "referenceChallengeId");
    /**
     * The groupType text holds the name() of a GroupType constant, or NULL.
     */
    public static final WrapperProperty groupTypeProperty = new WrapperProperty(RenvoriaGame.class, "groupType");
    /**
     * Column studyGroupId is bound from getGroupId and loaded through setGroupId.
     */
    public static final Property studyGroupIdProperty = new Property(RenvoriaGame.class, "studyGroupId");
    /**
     * Bound from a Boolean getter, stored as 0 or 1, and loaded as Boolean.FALSE when NULL.
     */
    public static final Property studyGroupFinishedNotificationSubmittedProperty = new Property(RenvoriaGame.class, "studyGroupFinishedNotificationSubmitted");
    public static final Property finishedUserIdsProperty = new Property(RenvoriaGame.class, "finishedUserIds");
    public static final Property createdTimestampProperty = new Property(RenvoriaGame.class, "createdTimestamp");
    public static final Property deletedProperty = new Property(RenvoriaGame.class, "deleted");
    public static final Property unreadReportProperty = new Property(RenvoriaGame.class, "unreadReport");
    public static final Property courseInstanceIdProperty = new Property(RenvoriaGame.class, "courseInstanceId");
    /**
     * Column hostAvatarUrl is bound from and loaded into the quizMasterAvatar field directly,
     * without accessors.
     */
    public static final Property hostAvatarUrlProperty = new Property(RenvoriaGame.class, "hostAvatarUrl");
    public static final Property assignedToMeGameProperty = new Property(RenvoriaGame.class, "assignedToMeGame");
    /**
     * Column childSafeOpenEndedQuestion is bound from and loaded into the childSafeOpenEnded
     * field.
     */
    public static final Property childSafeOpenEndedQuestionProperty = new Property(RenvoriaGame.class, "childSafeOpenEndedQuestion");
    public static final Property liveSharingProperty = new Property(RenvoriaGame.class, "liveSharing");
    public static final Property participantIdPlaceholderTypeProperty = new Property(RenvoriaGame.class, "participantIdPlaceholderType");
    public static final Property playerProfileIdProperty = new Property(RenvoriaGame.class, "playerProfileId");
    // Named by queries of RenvoriaGameRepository; the table above has no such columns.
    public static final Property archived = new Property(RenvoriaGame.class, "archived");
    public static final Property bookmarked = new Property(RenvoriaGame.class, "bookmarked");
    /**
     * Holds 52 entries in the same order as the CREATE TABLE and INSERT column lists; archived and
     * bookmarked are not among them.
     */
    public static final IProperty[] allColumns = {idProperty, documentIdProperty, startTimeProperty, originProperty, practiceGameProperty, challengeIdProperty, deviceIdProperty, endTimeProperty, modifiedTimeProperty, localSeenTimeProperty, quizMasterIdProperty, quizMasterNameProperty, pinProperty, challengeConcludedProperty, seenPodiumTimeProperty, seenLiveGameReportProperty, localModifiedTimeProperty, randomizeAnswersProperty, hidePlayerRankProperty, questionTimerProperty, playerCountProperty, gameModeProperty, maxPlayersProperty, failedJoinersProperty, failedJoinerCountProperty, reactionCountProperty, isPlayerIdProperty, isCorpPersonalizedLearningProperty, premiumBrandingProperty, organisationIdProperty, participantIdPlaceholderProperty, sendIncorrectTextAnswersProperty, ghostModeProperty, nameratorProperty, challengeVersionProperty, scoringVersionProperty, referenceGameStartTimeProperty, referenceChallengeIdProperty, groupTypeProperty, studyGroupIdProperty, studyGroupFinishedNotificationSubmittedProperty, finishedUserIdsProperty, createdTimestampProperty, deletedProperty, unreadReportProperty, courseInstanceIdProperty, hostAvatarUrlProperty, assignedToMeGameProperty, childSafeOpenEndedQuestionProperty, liveSharingProperty, participantIdPlaceholderTypeProperty, playerProfileIdProperty};

    /**
     * The database definition goes to ModelAdapter, which uses it for the statements and queries
     * this adapter runs.
     */
    public RenvoriaGameAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Tells DBFlow which model class this adapter serves; newInstance creates objects of the same
     * class.
     */
    @Override
    public final Class<RenvoriaGame> getModelClass() {
        return RenvoriaGame.class;
    }

    /**
     * The name comes back quoted in backticks, the same form the SQL strings below use.
     */
    @Override
    public final String getTableName() {
        return "`RenvoriaGame`";
    }

    /**
     * Binds only the id, at position 1, the single placeholder of getDeleteStatementQuery's WHERE
     * `id`=?.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RenvoriaGame renvoriaGame) {
        databaseStatement.bindLong(1, renvoriaGame.getId());
    }

    /**
     * Binds the 51 non-id columns at positions start+1 to start+51, in the column order of
     * getCompiledStatementQuery. With start 0 this fills that statement's 51 placeholders;
     * bindToInsertStatement calls it with start 1, so the values land at 2 to 52 after the id. A
     * new column has to go in here, in bindToUpdateStatement, in loadFromCursor and in every SQL
     * string at the same position.
     */
    @Override
    public final void bindToInsertValues(DatabaseStatement databaseStatement, RenvoriaGame renvoriaGame, int start) {
        // Only the linked Renvoria's id is stored, and the linked object itself is not saved here.
        // A game with no linked Renvoria gets NULL in document_id, which loadFromCursor reads back
        // as a null renvoria.
        if (renvoriaGame.renvoria != null) {
            databaseStatement.bindLong(start + 1, renvoriaGame.renvoria.getId());
        } else {
            databaseStatement.bindNull(start + 1);
        }
        databaseStatement.bindLong(start + 2, renvoriaGame.getStartTime());
        // Enums are written by name(), or NULL when the getter returns null; loadFromCursor
        // reverses this with valueOf, so renaming a constant leaves stored rows with text that no
        // longer matches.
        databaseStatement.bindStringOrNull(start + 3, renvoriaGame.getSource() != null ? renvoriaGame.getSource().name() : null);
        // Booleans are bound as 1 for true and 0 for false, matching the INTEGER columns and
        // getBoolean on load.
        databaseStatement.bindLong(start + 4, renvoriaGame.isPracticeGame() ? 1 : 0);
        databaseStatement.bindStringOrNull(start + 5, renvoriaGame.getChallengeId());
        databaseStatement.bindStringOrNull(start + 6, renvoriaGame.getDeviceId());
        databaseStatement.bindLong(start + 7, renvoriaGame.getEndTime());
        databaseStatement.bindLong(start + 8, renvoriaGame.getModifiedTime());
        databaseStatement.bindLong(start + 9, renvoriaGame.getLocalSeenTime());
        databaseStatement.bindStringOrNull(start + 10, renvoriaGame.getQuizMasterUuid());
        databaseStatement.bindStringOrNull(start + 11, renvoriaGame.getQuizMasterUsername());
        databaseStatement.bindStringOrNull(start + 12, renvoriaGame.getPin());
        databaseStatement.bindLong(start + 13, renvoriaGame.isChallengeConcluded() ? 1 : 0);
        databaseStatement.bindLong(start + 14, renvoriaGame.getSeenPodiumTime());
        databaseStatement.bindLong(start + 15, renvoriaGame.getSeenLiveGameReport());
        databaseStatement.bindLong(start + 16, renvoriaGame.getLastUpdated());
        databaseStatement.bindLong(start + 17, renvoriaGame.isRandomiseAnswers() ? 1 : 0);
        databaseStatement.bindLong(start + 18, renvoriaGame.isHidePlayerRank() ? 1 : 0);
        databaseStatement.bindLong(start + 19, renvoriaGame.hasQuestionTimer() ? 1 : 0);
        databaseStatement.bindLong(start + 20, renvoriaGame.getPlayerCount());
        databaseStatement.bindStringOrNull(start + 21, renvoriaGame.getMode() != null ? renvoriaGame.getMode().name() : null);
        // Int getters such as getMaxPlayers are widened to long by bindLong; the column type stays
        // INTEGER.
        databaseStatement.bindLong(start + 22, renvoriaGame.getMaxPlayers());
        databaseStatement.bindStringOrNull(start + 23, renvoriaGame.getFailedJoiners());
        databaseStatement.bindLong(start + 24, renvoriaGame.getFailedJoinerCount());
        databaseStatement.bindLong(start + 25, renvoriaGame.getReactionCount());
        databaseStatement.bindLong(start + 26, renvoriaGame.isPlayerIdEnabled() ? 1 : 0);
        databaseStatement.bindLong(start + 27, renvoriaGame.isPersonalizedLearning() ? 1 : 0);
        databaseStatement.bindLong(start + 28, renvoriaGame.isPremiumBranding() ? 1 : 0);
        databaseStatement.bindStringOrNull(start + 29, renvoriaGame.getHostOrganisationId());
        databaseStatement.bindStringOrNull(start + 30, renvoriaGame.getParticipantIdPlaceholder());
        databaseStatement.bindLong(start + 31, renvoriaGame.isSendIncorrectTextAnswers() ? 1 : 0);
        databaseStatement.bindLong(start + 32, renvoriaGame.isGhostMode() ? 1 : 0);
        databaseStatement.bindLong(start + 33, renvoriaGame.isNamerator() ? 1 : 0);
        databaseStatement.bindLong(start + 34, renvoriaGame.getCompatibilityLevel());
        databaseStatement.bindLong(start + 35, renvoriaGame.getScoringVersion());
        databaseStatement.bindLong(start + 36, renvoriaGame.getReferenceGameStartTime());
        databaseStatement.bindStringOrNull(start + 37, renvoriaGame.getReferenceChallengeId());
        databaseStatement.bindStringOrNull(start + 38, renvoriaGame.getGroupType() != null ? renvoriaGame.getGroupType().name() : null);
        databaseStatement.bindStringOrNull(start + 39, renvoriaGame.getGroupId());
        // booleanValue() is called on the Boolean from getStudyGroupFinishedNotificationSubmitted,
        // so that value must be non-null whenever the game is bound.
        databaseStatement.bindLong(start + 40, renvoriaGame.getStudyGroupFinishedNotificationSubmitted().booleanValue() ? 1 : 0);
        databaseStatement.bindStringOrNull(start + 41, renvoriaGame.getFinishedUserIds());
        // From here to the end of the column list, several values come from fields read directly
        // instead of getters; the column order is unchanged.
        databaseStatement.bindLong(start + 42, renvoriaGame.createdTimestamp);
        databaseStatement.bindLong(start + 43, renvoriaGame.deleted ? 1 : 0);
        databaseStatement.bindLong(start + 44, renvoriaGame.unreadReport ? 1 : 0);
        databaseStatement.bindStringOrNull(start + 45, renvoriaGame.courseInstanceId);
        databaseStatement.bindStringOrNull(start + 46, renvoriaGame.quizMasterAvatar);
        databaseStatement.bindLong(start + 47, renvoriaGame.assignedToMeGame ? 1 : 0);
        databaseStatement.bindLong(start + 48, renvoriaGame.childSafeOpenEnded ? 1 : 0);
        databaseStatement.bindLong(start + 49, renvoriaGame.isLiveSharing() ? 1 : 0);
        databaseStatement.bindStringOrNull(start + 50, renvoriaGame.getParticipantIdPlaceholderType());
        databaseStatement.bindStringOrNull(start + 51, renvoriaGame.getPlayerProfileId());
    }

    /**
     * Builds the clause `id` = the game's id, which exists uses to count matching rows.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(RenvoriaGame renvoriaGame) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(idProperty.eq(renvoriaGame.getId()));
        return condition;
    }

    /**
     * Fills all 53 placeholders of getUpdateStatementQuery: 1 to 52 for the SET list in table
     * column order, and 53 for the WHERE id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RenvoriaGame renvoriaGame) {
        // The id is bound here for SET `id` and again at 53 for WHERE with the same value, so the
        // row keeps its id. Example: a game with id 7 runs SET `id`=7, … WHERE `id`=7.
        databaseStatement.bindLong(1, renvoriaGame.getId());
        // Same rule for document_id as on insert: the linked Renvoria's id, or NULL when there is
        // none.
        if (renvoriaGame.renvoria != null) {
            databaseStatement.bindLong(2, renvoriaGame.renvoria.getId());
        } else {
            databaseStatement.bindNull(2);
        }
        databaseStatement.bindLong(3, renvoriaGame.getStartTime());
        databaseStatement.bindStringOrNull(4, renvoriaGame.getSource() != null ? renvoriaGame.getSource().name() : null);
        databaseStatement.bindLong(5, renvoriaGame.isPracticeGame() ? 1 : 0);
        databaseStatement.bindStringOrNull(6, renvoriaGame.getChallengeId());
        databaseStatement.bindStringOrNull(7, renvoriaGame.getDeviceId());
        databaseStatement.bindLong(8, renvoriaGame.getEndTime());
        databaseStatement.bindLong(9, renvoriaGame.getModifiedTime());
        databaseStatement.bindLong(10, renvoriaGame.getLocalSeenTime());
        databaseStatement.bindStringOrNull(11, renvoriaGame.getQuizMasterUuid());
        databaseStatement.bindStringOrNull(12, renvoriaGame.getQuizMasterUsername());
        databaseStatement.bindStringOrNull(13, renvoriaGame.getPin());
        databaseStatement.bindLong(14, renvoriaGame.isChallengeConcluded() ? 1 : 0);
        databaseStatement.bindLong(15, renvoriaGame.getSeenPodiumTime());
        databaseStatement.bindLong(16, renvoriaGame.getSeenLiveGameReport());
        databaseStatement.bindLong(17, renvoriaGame.getLastUpdated());
        databaseStatement.bindLong(18, renvoriaGame.isRandomiseAnswers() ? 1 : 0);
        databaseStatement.bindLong(19, renvoriaGame.isHidePlayerRank() ? 1 : 0);
        databaseStatement.bindLong(20, renvoriaGame.hasQuestionTimer() ? 1 : 0);
        databaseStatement.bindLong(21, renvoriaGame.getPlayerCount());
        databaseStatement.bindStringOrNull(22, renvoriaGame.getMode() != null ? renvoriaGame.getMode().name() : null);
        databaseStatement.bindLong(23, renvoriaGame.getMaxPlayers());
        databaseStatement.bindStringOrNull(24, renvoriaGame.getFailedJoiners());
        databaseStatement.bindLong(25, renvoriaGame.getFailedJoinerCount());
        databaseStatement.bindLong(26, renvoriaGame.getReactionCount());
        databaseStatement.bindLong(27, renvoriaGame.isPlayerIdEnabled() ? 1 : 0);
        databaseStatement.bindLong(28, renvoriaGame.isPersonalizedLearning() ? 1 : 0);
        databaseStatement.bindLong(29, renvoriaGame.isPremiumBranding() ? 1 : 0);
        databaseStatement.bindStringOrNull(30, renvoriaGame.getHostOrganisationId());
        databaseStatement.bindStringOrNull(31, renvoriaGame.getParticipantIdPlaceholder());
        databaseStatement.bindLong(32, renvoriaGame.isSendIncorrectTextAnswers() ? 1 : 0);
        databaseStatement.bindLong(33, renvoriaGame.isGhostMode() ? 1 : 0);
        databaseStatement.bindLong(34, renvoriaGame.isNamerator() ? 1 : 0);
        databaseStatement.bindLong(35, renvoriaGame.getCompatibilityLevel());
        databaseStatement.bindLong(36, renvoriaGame.getScoringVersion());
        databaseStatement.bindLong(37, renvoriaGame.getReferenceGameStartTime());
        databaseStatement.bindStringOrNull(38, renvoriaGame.getReferenceChallengeId());
        databaseStatement.bindStringOrNull(39, renvoriaGame.getGroupType() != null ? renvoriaGame.getGroupType().name() : null);
        databaseStatement.bindStringOrNull(40, renvoriaGame.getGroupId());
        databaseStatement.bindLong(41, renvoriaGame.getStudyGroupFinishedNotificationSubmitted().booleanValue() ? 1 : 0);
        databaseStatement.bindStringOrNull(42, renvoriaGame.getFinishedUserIds());
        databaseStatement.bindLong(43, renvoriaGame.createdTimestamp);
        databaseStatement.bindLong(44, renvoriaGame.deleted ? 1 : 0);
        databaseStatement.bindLong(45, renvoriaGame.unreadReport ? 1 : 0);
        databaseStatement.bindStringOrNull(46, renvoriaGame.courseInstanceId);
        databaseStatement.bindStringOrNull(47, renvoriaGame.quizMasterAvatar);
        databaseStatement.bindLong(48, renvoriaGame.assignedToMeGame ? 1 : 0);
        databaseStatement.bindLong(49, renvoriaGame.childSafeOpenEnded ? 1 : 0);
        databaseStatement.bindLong(50, renvoriaGame.isLiveSharing() ? 1 : 0);
        databaseStatement.bindStringOrNull(51, renvoriaGame.getParticipantIdPlaceholderType());
        databaseStatement.bindStringOrNull(52, renvoriaGame.getPlayerProfileId());
        // WHERE placeholder; it selects the row to update by the game's current id.
        databaseStatement.bindLong(53, renvoriaGame.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // 52 columns with `id` first. Values come from bindToInsertStatement, which puts the id at 1 and
        // the rest at 2..52.
        return "INSERT INTO `RenvoriaGame`(`id`,`document_id`,`startTime`,`origin`,`practiceGame`,`challengeId`,`deviceId`,`endTime`,`modifiedTime`,`localSeenTime`,`quizMasterId`,`quizMasterName`,`pin`,`challengeConcluded`,`seenPodiumTime`,`seenLiveGameReport`,`localModifiedTime`,`randomizeAnswers`,`hidePlayerRank`,`questionTimer`,`playerCount`,`gameMode`,`maxPlayers`,`failedJoiners`,`failedJoinerCount`,`reactionCount`,`isPlayerId`,`isCorpPersonalizedLearning`,`premiumBranding`,`organisationId`,`participantIdPlaceholder`,`sendIncorrectTextAnswers`,`ghostMode`,`namerator`,`challengeVersion`,`scoringVersion`,`referenceGameStartTime`,`referenceChallengeId`,`groupType`,`studyGroupId`,`studyGroupFinishedNotificationSubmitted`,`finishedUserIds`,`createdTimestamp`,`deleted`,`unreadReport`,`courseInstanceId`,`hostAvatarUrl`,`assignedToMeGame`,`childSafeOpenEndedQuestion`,`liveSharing`,`participantIdPlaceholderType`,`playerProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes this statement do nothing when the table is already there, so it does
     * not change the columns of an existing table.
     */
    @Override
    public final String getCreationQuery() {
        // Booleans are stored as INTEGER 0/1. Enums (origin, gameMode, groupType) are stored as
        // TEXT holding the constant name. `document_id` references the id column of the table
        // FlowManager reports for Renvoria. With NO ACTION on delete, deleting that row does not
        // clear or remove games that point to it.
        return "CREATE TABLE IF NOT EXISTS `RenvoriaGame`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `document_id` INTEGER, `startTime` INTEGER, `origin` TEXT, `practiceGame` INTEGER, `challengeId` TEXT, `deviceId` TEXT, `endTime` INTEGER, `modifiedTime` INTEGER, `localSeenTime` INTEGER, `quizMasterId` TEXT, `quizMasterName` TEXT, `pin` TEXT, `challengeConcluded` INTEGER, `seenPodiumTime` INTEGER, `seenLiveGameReport` INTEGER, `localModifiedTime` INTEGER, `randomizeAnswers` INTEGER, `hidePlayerRank` INTEGER, `questionTimer` INTEGER, `playerCount` INTEGER, `gameMode` TEXT, `maxPlayers` INTEGER, `failedJoiners` TEXT, `failedJoinerCount` INTEGER, `reactionCount` INTEGER, `isPlayerId` INTEGER, `isCorpPersonalizedLearning` INTEGER, `premiumBranding` INTEGER, `organisationId` TEXT, `participantIdPlaceholder` TEXT, `sendIncorrectTextAnswers` INTEGER, `ghostMode` INTEGER, `namerator` INTEGER, `challengeVersion` INTEGER, `scoringVersion` INTEGER, `referenceGameStartTime` INTEGER, `referenceChallengeId` TEXT, `groupType` TEXT, `studyGroupId` TEXT, `studyGroupFinishedNotificationSubmitted` INTEGER, `finishedUserIds` TEXT, `createdTimestamp` INTEGER, `deleted` INTEGER, `unreadReport` INTEGER, `courseInstanceId` TEXT, `hostAvatarUrl` TEXT, `assignedToMeGame` INTEGER, `childSafeOpenEndedQuestion` INTEGER, `liveSharing` INTEGER, `participantIdPlaceholderType` TEXT, `playerProfileId` TEXT, FOREIGN KEY(`document_id`) REFERENCES "
                + FlowManager.getTableName(Renvoria.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * An empty game that loadFromCursor fills when rows are read.
     */
    @Override
    public final RenvoriaGame newInstance() {
        return new RenvoriaGame();
    }

    /**
     * Copies one cursor row into the given game, column by column. A column that is absent from
     * the cursor or NULL gets a default: 0 for numbers, null for text and enums, false for
     * booleans. Example: a cursor holding only id and pin leaves startTime at 0, practiceGame
     * false and gameMode null.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, RenvoriaGame renvoriaGame) {
        // The id is read as a long, defaulting to 0 when the column is absent.
        renvoriaGame.setId(flowCursor.getLongOrDefault("id"));
        // The index is looked up once and checked both for -1 (column not in the cursor) and for
        // NULL before the value is used.
        int documentIdIndex = flowCursor.getColumnIndex("document_id");
        if (documentIdIndex != -1 && !flowCursor.isNull(documentIdIndex)) {
            // Loading a game runs one extra query per row to fetch its Renvoria by id. querySingle
            // gives the matching row, or null if the referenced row is gone.
            renvoriaGame.renvoria = SQLite.select().from(Renvoria.class).where().and(RenvoriaDocumentAdapter.idProperty.eq(flowCursor.getLong(documentIdIndex))).querySingle();
        } else {
            renvoriaGame.renvoria = null;
        }
        renvoriaGame.setStartTime(flowCursor.getLongOrDefault("startTime"));
        // Enum text becomes a constant through valueOf. NULL text gives null, and text that is not
        // a constant name makes valueOf throw IllegalArgumentException, which is caught below so
        // the game gets null instead of the whole load failing.
        int originIndex = flowCursor.getColumnIndex("origin");
        if (originIndex != -1 && !flowCursor.isNull(originIndex)) {
            try {
                renvoriaGame.setSource(RenvoriaGame.GameSource.valueOf(flowCursor.getString(originIndex)));
            } catch (IllegalArgumentException e) {
                renvoriaGame.setSource(null);
            }
        } else {
            renvoriaGame.setSource(null);
        }
        // Booleans come from getBoolean on the stored integer; an absent or NULL column yields
        // false.
        int practiceGameIndex = flowCursor.getColumnIndex("practiceGame");
        if (practiceGameIndex != -1 && !flowCursor.isNull(practiceGameIndex)) {
            renvoriaGame.setPracticeGame(flowCursor.getBoolean(practiceGameIndex));
        } else {
            renvoriaGame.setPracticeGame(false);
        }
        // Text columns use getStringOrDefault, which gives null when the column is absent or NULL.
        renvoriaGame.setChallengeId(flowCursor.getStringOrDefault("challengeId"));
        renvoriaGame.setDeviceId(flowCursor.getStringOrDefault("deviceId"));
        renvoriaGame.setEndTime(flowCursor.getLongOrDefault("endTime"));
        renvoriaGame.setModifiedTime(flowCursor.getLongOrDefault("modifiedTime"));
        renvoriaGame.setLocalSeenTime(flowCursor.getLongOrDefault("localSeenTime"));
        renvoriaGame.setQuizMasterUuid(flowCursor.getStringOrDefault("quizMasterId"));
        renvoriaGame.setQuizMasterUsername(flowCursor.getStringOrDefault("quizMasterName"));
        renvoriaGame.setPin(flowCursor.getStringOrDefault("pin"));
        int challengeConcludedIndex = flowCursor.getColumnIndex("challengeConcluded");
        if (challengeConcludedIndex != -1 && !flowCursor.isNull(challengeConcludedIndex)) {
            renvoriaGame.setChallengeConcluded(flowCursor.getBoolean(challengeConcludedIndex));
        } else {
            renvoriaGame.setChallengeConcluded(false);
        }
        renvoriaGame.setSeenPodiumTime(flowCursor.getLongOrDefault("seenPodiumTime"));
        renvoriaGame.setSeenLiveGameReport(flowCursor.getLongOrDefault("seenLiveGameReport"));
        // localModifiedTime goes into setLastUpdated, the reverse of the binding at position
        // 16/17.
        renvoriaGame.setLastUpdated(flowCursor.getLongOrDefault("localModifiedTime"));
        int randomizeAnswersIndex = flowCursor.getColumnIndex("randomizeAnswers");
        if (randomizeAnswersIndex != -1 && !flowCursor.isNull(randomizeAnswersIndex)) {
            renvoriaGame.setRandomiseAnswers(flowCursor.getBoolean(randomizeAnswersIndex));
        } else {
            renvoriaGame.setRandomiseAnswers(false);
        }
        int hidePlayerRankIndex = flowCursor.getColumnIndex("hidePlayerRank");
        if (hidePlayerRankIndex != -1 && !flowCursor.isNull(hidePlayerRankIndex)) {
            renvoriaGame.setHidePlayerRank(flowCursor.getBoolean(hidePlayerRankIndex));
        } else {
            renvoriaGame.setHidePlayerRank(false);
        }
        int questionTimerIndex = flowCursor.getColumnIndex("questionTimer");
        if (questionTimerIndex != -1 && !flowCursor.isNull(questionTimerIndex)) {
            renvoriaGame.setQuestionTimer(flowCursor.getBoolean(questionTimerIndex));
        } else {
            renvoriaGame.setQuestionTimer(false);
        }
        // Int columns use getIntOrDefault, giving 0 when the column is absent or NULL.
        renvoriaGame.setPlayerCount(flowCursor.getIntOrDefault("playerCount"));
        int gameModeIndex = flowCursor.getColumnIndex("gameMode");
        if (gameModeIndex != -1 && !flowCursor.isNull(gameModeIndex)) {
            try {
                renvoriaGame.setMode(GameMode.valueOf(flowCursor.getString(gameModeIndex)));
            } catch (IllegalArgumentException e) {
                renvoriaGame.setMode(null);
            }
        } else {
            renvoriaGame.setMode(null);
        }
        renvoriaGame.setMaxPlayers(flowCursor.getIntOrDefault("maxPlayers"));
        renvoriaGame.setFailedJoiners(flowCursor.getStringOrDefault("failedJoiners"));
        // failedJoinerCount is read as a long, unlike the other counts, which are ints.
        renvoriaGame.setFailedJoinerCount(flowCursor.getLongOrDefault("failedJoinerCount"));
        renvoriaGame.setReactionCount(flowCursor.getIntOrDefault("reactionCount"));
        int isPlayerIdIndex = flowCursor.getColumnIndex("isPlayerId");
        if (isPlayerIdIndex != -1 && !flowCursor.isNull(isPlayerIdIndex)) {
            renvoriaGame.setPlayerIdEnabled(flowCursor.getBoolean(isPlayerIdIndex));
        } else {
            renvoriaGame.setPlayerIdEnabled(false);
        }
        int isCorpPersonalizedLearningIndex = flowCursor.getColumnIndex("isCorpPersonalizedLearning");
        if (isCorpPersonalizedLearningIndex != -1 && !flowCursor.isNull(isCorpPersonalizedLearningIndex)) {
            renvoriaGame.setPersonalizedLearning(flowCursor.getBoolean(isCorpPersonalizedLearningIndex));
        } else {
            renvoriaGame.setPersonalizedLearning(false);
        }
        int premiumBrandingIndex = flowCursor.getColumnIndex("premiumBranding");
        if (premiumBrandingIndex != -1 && !flowCursor.isNull(premiumBrandingIndex)) {
            renvoriaGame.setPremiumBranding(flowCursor.getBoolean(premiumBrandingIndex));
        } else {
            renvoriaGame.setPremiumBranding(false);
        }
        renvoriaGame.setHostOrganisationId(flowCursor.getStringOrDefault("organisationId"));
        renvoriaGame.setParticipantIdPlaceholder(flowCursor.getStringOrDefault("participantIdPlaceholder"));
        int sendIncorrectTextAnswersIndex = flowCursor.getColumnIndex("sendIncorrectTextAnswers");
        if (sendIncorrectTextAnswersIndex != -1 && !flowCursor.isNull(sendIncorrectTextAnswersIndex)) {
            renvoriaGame.setSendIncorrectTextAnswers(flowCursor.getBoolean(sendIncorrectTextAnswersIndex));
        } else {
            renvoriaGame.setSendIncorrectTextAnswers(false);
        }
        int ghostModeIndex = flowCursor.getColumnIndex("ghostMode");
        if (ghostModeIndex != -1 && !flowCursor.isNull(ghostModeIndex)) {
            renvoriaGame.setGhostMode(flowCursor.getBoolean(ghostModeIndex));
        } else {
            renvoriaGame.setGhostMode(false);
        }
        int nameratorIndex = flowCursor.getColumnIndex("namerator");
        if (nameratorIndex != -1 && !flowCursor.isNull(nameratorIndex)) {
            renvoriaGame.setNamerator(flowCursor.getBoolean(nameratorIndex));
        } else {
            renvoriaGame.setNamerator(false);
        }
        // challengeVersion goes into setCompatibilityLevel, the reverse of the binding from
        // getCompatibilityLevel.
        renvoriaGame.setCompatibilityLevel(flowCursor.getIntOrDefault("challengeVersion"));
        renvoriaGame.setScoringVersion(flowCursor.getIntOrDefault("scoringVersion"));
        renvoriaGame.setReferenceGameStartTime(flowCursor.getLongOrDefault("referenceGameStartTime"));
        renvoriaGame.setReferenceChallengeId(flowCursor.getStringOrDefault("referenceChallengeId"));
        int groupTypeIndex = flowCursor.getColumnIndex("groupType");
        if (groupTypeIndex != -1 && !flowCursor.isNull(groupTypeIndex)) {
            try {
                renvoriaGame.setGroupType(GroupType.valueOf(flowCursor.getString(groupTypeIndex)));
            } catch (IllegalArgumentException e) {
                renvoriaGame.setGroupType(null);
            }
        } else {
            renvoriaGame.setGroupType(null);
        }
        // studyGroupId goes into setGroupId, matching the binding from getGroupId.
        renvoriaGame.setGroupId(flowCursor.getStringOrDefault("studyGroupId"));
        int studyGroupFinishedNotificationSubmittedIndex = flowCursor.getColumnIndex("studyGroupFinishedNotificationSubmitted");
        if (studyGroupFinishedNotificationSubmittedIndex != -1 && !flowCursor.isNull(studyGroupFinishedNotificationSubmittedIndex)) {
            renvoriaGame.setStudyGroupFinishedNotificationSubmitted(flowCursor.getBoolean(studyGroupFinishedNotificationSubmittedIndex));
        } else {
            // Boolean.FALSE is set instead of leaving the value null, so a loaded game always
            // holds a non-null Boolean for the bind methods, which call booleanValue() on it.
            renvoriaGame.setStudyGroupFinishedNotificationSubmitted(Boolean.FALSE);
        }
        renvoriaGame.setFinishedUserIds(flowCursor.getStringOrDefault("finishedUserIds"));
        // From here on several values go straight into fields, mirroring the bind methods that
        // read those fields.
        renvoriaGame.createdTimestamp = flowCursor.getLongOrDefault("createdTimestamp");
        int deletedIndex = flowCursor.getColumnIndex("deleted");
        if (deletedIndex != -1 && !flowCursor.isNull(deletedIndex)) {
            renvoriaGame.deleted = flowCursor.getBoolean(deletedIndex);
        } else {
            renvoriaGame.deleted = false;
        }
        int unreadReportIndex = flowCursor.getColumnIndex("unreadReport");
        if (unreadReportIndex != -1 && !flowCursor.isNull(unreadReportIndex)) {
            renvoriaGame.unreadReport = flowCursor.getBoolean(unreadReportIndex);
        } else {
            renvoriaGame.unreadReport = false;
        }
        renvoriaGame.courseInstanceId = flowCursor.getStringOrDefault("courseInstanceId");
        // hostAvatarUrl goes into the quizMasterAvatar field.
        renvoriaGame.quizMasterAvatar = flowCursor.getStringOrDefault("hostAvatarUrl");
        int assignedToMeGameIndex = flowCursor.getColumnIndex("assignedToMeGame");
        if (assignedToMeGameIndex != -1 && !flowCursor.isNull(assignedToMeGameIndex)) {
            renvoriaGame.assignedToMeGame = flowCursor.getBoolean(assignedToMeGameIndex);
        } else {
            renvoriaGame.assignedToMeGame = false;
        }
        int childSafeOpenEndedQuestionIndex = flowCursor.getColumnIndex("childSafeOpenEndedQuestion");
        if (childSafeOpenEndedQuestionIndex != -1 && !flowCursor.isNull(childSafeOpenEndedQuestionIndex)) {
            renvoriaGame.childSafeOpenEnded = flowCursor.getBoolean(childSafeOpenEndedQuestionIndex);
        } else {
            renvoriaGame.childSafeOpenEnded = false;
        }
        int liveSharingIndex = flowCursor.getColumnIndex("liveSharing");
        if (liveSharingIndex != -1 && !flowCursor.isNull(liveSharingIndex)) {
            renvoriaGame.setLiveSharing(flowCursor.getBoolean(liveSharingIndex));
        } else {
            renvoriaGame.setLiveSharing(false);
        }
        renvoriaGame.setParticipantIdPlaceholderType(flowCursor.getStringOrDefault("participantIdPlaceholderType"));
        renvoriaGame.setPlayerProfileId(flowCursor.getStringOrDefault("playerProfileId"));
    }

    /**
     * Returns false without querying when the id is 0 or negative, because AUTOINCREMENT keys are
     * positive; otherwise it counts rows with this id. Example: a new game with id 0 gives false,
     * and DBFlow's save then treats it as a row to insert.
     */
    @Override
    public final boolean exists(RenvoriaGame renvoriaGame, DatabaseWrapper databaseWrapper) {
        long id = renvoriaGame.getId();
        return id > 0 && SQLite.selectCountOf().from(RenvoriaGame.class).where(getPrimaryConditionClause(renvoriaGame)).hasData(databaseWrapper);
    }

    /**
     * The id is the auto-increment key; exists treats 0 as not yet stored.
     */
    @Override
    public final Number getAutoIncrementingId(RenvoriaGame renvoriaGame) {
        return renvoriaGame.getId();
    }

    /**
     * 52 SET assignments plus the WHERE id make 53 placeholders, in the order
     * bindToUpdateStatement fills them.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RenvoriaGame` SET `id`=?,`document_id`=?,`startTime`=?,`origin`=?,`practiceGame`=?,`challengeId`=?,`deviceId`=?,`endTime`=?,`modifiedTime`=?,`localSeenTime`=?,`quizMasterId`=?,`quizMasterName`=?,`pin`=?,`challengeConcluded`=?,`seenPodiumTime`=?,`seenLiveGameReport`=?,`localModifiedTime`=?,`randomizeAnswers`=?,`hidePlayerRank`=?,`questionTimer`=?,`playerCount`=?,`gameMode`=?,`maxPlayers`=?,`failedJoiners`=?,`failedJoinerCount`=?,`reactionCount`=?,`isPlayerId`=?,`isCorpPersonalizedLearning`=?,`premiumBranding`=?,`organisationId`=?,`participantIdPlaceholder`=?,`sendIncorrectTextAnswers`=?,`ghostMode`=?,`namerator`=?,`challengeVersion`=?,`scoringVersion`=?,`referenceGameStartTime`=?,`referenceChallengeId`=?,`groupType`=?,`studyGroupId`=?,`studyGroupFinishedNotificationSubmitted`=?,`finishedUserIds`=?,`createdTimestamp`=?,`deleted`=?,`unreadReport`=?,`courseInstanceId`=?,`hostAvatarUrl`=?,`assignedToMeGame`=?,`childSafeOpenEndedQuestion`=?,`liveSharing`=?,`participantIdPlaceholderType`=?,`playerProfileId`=? WHERE `id`=?";
    }

    /**
     * Its single placeholder is filled by bindToDeleteStatement with the game's id.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RenvoriaGame` WHERE `id`=?";
    }

    /**
     * Without `id` in the column list, SQLite assigns the AUTOINCREMENT key to the new row.
     */
    @Override
    public final String getCompiledStatementQuery() {
        // This form leaves out `id`, so it has one placeholder fewer than getInsertStatementQuery:
        // 51 instead of 52. It must stay in step with bindToInsertValues at offset 0.
        return "INSERT INTO `RenvoriaGame`(`document_id`,`startTime`,`origin`,`practiceGame`,`challengeId`,`deviceId`,`endTime`,`modifiedTime`,`localSeenTime`,`quizMasterId`,`quizMasterName`,`pin`,`challengeConcluded`,`seenPodiumTime`,`seenLiveGameReport`,`localModifiedTime`,`randomizeAnswers`,`hidePlayerRank`,`questionTimer`,`playerCount`,`gameMode`,`maxPlayers`,`failedJoiners`,`failedJoinerCount`,`reactionCount`,`isPlayerId`,`isCorpPersonalizedLearning`,`premiumBranding`,`organisationId`,`participantIdPlaceholder`,`sendIncorrectTextAnswers`,`ghostMode`,`namerator`,`challengeVersion`,`scoringVersion`,`referenceGameStartTime`,`referenceChallengeId`,`groupType`,`studyGroupId`,`studyGroupFinishedNotificationSubmitted`,`finishedUserIds`,`createdTimestamp`,`deleted`,`unreadReport`,`courseInstanceId`,`hostAvatarUrl`,`assignedToMeGame`,`childSafeOpenEndedQuestion`,`liveSharing`,`participantIdPlaceholderType`,`playerProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Returns DBFlow's map-based SimpleMapCache, created here without type arguments.
     */
    @Override
    public final ModelCache<RenvoriaGame, ?> createModelCache() {
        return new SimpleMapCache();
    }

    /**
     * Delegates to ModelAdapter unchanged, as do the other insert, save and update overrides; only
     * the delete overrides add behaviour.
     */
    @Override
    public final long insert(RenvoriaGame renvoriaGame) {
        return super.insert(renvoriaGame);
    }

    // Deletes the game together with its players.
    @Override
    public final boolean delete(RenvoriaGame renvoriaGame) {
        // The game row is deleted first, and its result is what the method returns; the player
        // deletions below run whether or not that delete succeeded.
        boolean gameDeleted = super.delete(renvoriaGame);
        // A null player list skips the loop, so a game whose players were never set deletes only
        // its own row.
        if (renvoriaGame.getPlayers() != null) {
            // Each element is cast to Player and removed through that player's own delete().
            Iterator playerIterator = renvoriaGame.getPlayers().iterator();
            while (playerIterator.hasNext()) {
                ((Player) playerIterator.next()).delete();
            }
        }
        // Clears the list after the loop, so the in-memory game no longer refers to the deleted
        // players, and a second delete call skips the loop.
        renvoriaGame.setPlayers(null);
        return gameDeleted;
    }

    @Override
    public final long insert(RenvoriaGame renvoriaGame, DatabaseWrapper databaseWrapper) {
        return super.insert(renvoriaGame, databaseWrapper);
    }

    @Override
    public final boolean save(RenvoriaGame renvoriaGame) {
        return super.save(renvoriaGame);
    }

    /**
     * Puts the id at 1 and the other 51 columns at 2 to 52 through offset 1, matching the
     * 52-column getInsertStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RenvoriaGame renvoriaGame) {
        // The game's current id is bound as given, so a game with id 0 stores an explicit 0 rather
        // than letting SQLite pick a key.
        databaseStatement.bindLong(1, renvoriaGame.getId());
        // Offset 1 shifts every non-id value by one: document_id goes to 2 and playerProfileId to
        // 52.
        bindToInsertValues(databaseStatement, renvoriaGame, 1);
    }

    /**
     * Delegates to ModelAdapter with the given wrapper, which binds through bindToUpdateStatement.
     */
    @Override
    public final boolean update(RenvoriaGame renvoriaGame, DatabaseWrapper databaseWrapper) {
        return super.update(renvoriaGame, databaseWrapper);
    }

    /**
     * Writes the key reported after an insert back into the game as a long. Example: a Number of
     * 12 calls setId(12), after which exists and the update and delete statements match row 12.
     */
    @Override
    public final void updateAutoIncrement(RenvoriaGame renvoriaGame, Number id) {
        renvoriaGame.setId(id.longValue());
    }

    /**
     * Delegates to ModelAdapter, which checks exists on the same wrapper to choose between update
     * and insert.
     */
    @Override
    public final boolean save(RenvoriaGame renvoriaGame, DatabaseWrapper databaseWrapper) {
        return super.save(renvoriaGame, databaseWrapper);
    }

    // Deletes the game together with its players.
    @Override
    public final boolean delete(RenvoriaGame renvoriaGame, DatabaseWrapper databaseWrapper) {
        // The game row goes first; its result is returned whatever happens to the players
        // afterwards.
        boolean gameDeleted = super.delete(renvoriaGame, databaseWrapper);
        if (renvoriaGame.getPlayers() != null) {
            Iterator playerIterator = renvoriaGame.getPlayers().iterator();
            while (playerIterator.hasNext()) {
                ((Player) playerIterator.next()).delete(databaseWrapper);
            }
        }
        // Clears the player list, as in the other delete, so a repeated call deletes only the game
        // row.
        renvoriaGame.setPlayers(null);
        return gameDeleted;
    }

    @Override
    public final boolean update(RenvoriaGame renvoriaGame) {
        return super.update(renvoriaGame);
    }
}
