/*
 * Brings an older on-device SQLite database, managed through DBFlow, up to the current schema and
 * data. Most nested classes are AlterTableMigration subclasses. Their onPreMigrate queues ADD
 * COLUMN statements for whatever table class is passed to the constructor, so one class can be
 * reused for several tables. The BaseMigration subclasses rewrite existing rows instead: they
 * backfill counts, totals, indices, timestamps and flags, merge duplicate players, and delete
 * rows. They read with raw cursors and write through DBFlow update and delete builders on the
 * wrapper they receive. Nothing here registers or orders these steps, and a data migration can
 * only run once the columns it touches exist.
 */
package no.ixbevan.renvoria.android.data;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.Method;

import static com.raizlabs.android.dbflow.sql.SQLiteType.INTEGER;
import static com.raizlabs.android.dbflow.sql.SQLiteType.REAL;
import static com.raizlabs.android.dbflow.sql.SQLiteType.TEXT;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.sql.migration.UpdateTableMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.entities.Answer;
import no.ixbevan.renvoria.android.data.entities.AnswerOption;
import no.ixbevan.renvoria.android.data.entities.AnswerOptionAdapter;
import no.ixbevan.renvoria.android.data.entities.AnswerTable;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocumentAdapter;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGameAdapter;
import no.ixbevan.renvoria.android.data.entities.Player;
import no.ixbevan.renvoria.android.data.entities.PlayerAdapter;
import no.ixbevan.renvoria.android.data.entities.QuestionEntity;
import no.ixbevan.renvoria.android.data.entities.QuestionAdapter;
import no.ixbevan.renvoria.android.restapi.models.GameMode;

/**
 * Declared abstract and holding only static nested classes, so it works purely as a container and
 * cannot itself be instantiated.
 */
public abstract class RenvoriaDatabaseMigrations {

    /**
     * This class has an empty migrate step and adds no behaviour of its own.
     */
    public static class NoOpMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
        }
    }

    /**
     * Adds two INTEGER columns. LastEditMigration later copies created into a lastEdit property,
     * and ClearOrphanEntriesMigration copies lastEdit into lastServerEdit, so both need this
     * column on their table first.
     */
    public static class LastEditSchema extends AlterTableMigration {

        public LastEditSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // SQLite ADD COLUMN without a default leaves every existing row holding NULL in the
            // new column; no default is given here or in the other schema steps.
            addColumn(INTEGER, "lastEdit");
            addColumn(INTEGER, "sponsored");
        }
    }

    /**
     * Adds eleven columns describing one image: five TEXT values for id and metadata, INTEGER
     * pixel width and height, and two INTEGER crop points, origin and target.
     */
    public static class ImageSchema extends AlterTableMigration {

        public ImageSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "imageId");
            addColumn(TEXT, "imageAltText");
            addColumn(TEXT, "imageContentType");
            addColumn(TEXT, "imageOrigin");
            addColumn(TEXT, "imageExternalRef");
            addColumn(INTEGER, "imageWidth");
            addColumn(INTEGER, "imageHeight");
            addColumn(INTEGER, "cropOriginX");
            addColumn(INTEGER, "cropOriginY");
            addColumn(INTEGER, "cropTargetX");
            addColumn(INTEGER, "cropTargetY");
        }
    }

    /**
     * Mixes video columns with questionFormat and imageFilename. DraftQuestionSchema adds
     * videoService, videoFullUrl and imageFilename too, and SQLite rejects a duplicate column
     * name, so only one of the two can run on the same table.
     */
    public static class VideoSchema extends AlterTableMigration {

        public VideoSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "videoService");
            addColumn(TEXT, "videoFullUrl");
            addColumn(INTEGER, "questionFormat");
            addColumn(TEXT, "imageFilename");
        }
    }

    /**
     * Same shape as ImageSchema, but only the five TEXT columns take the cover prefix. The size
     * and crop columns keep ImageSchema's names, so applying both to one table would fail on
     * imageWidth.
     */
    public static class CoverSchema extends AlterTableMigration {

        public CoverSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "coverId");
            addColumn(TEXT, "coverAltText");
            addColumn(TEXT, "coverContentType");
            addColumn(TEXT, "coverOrigin");
            addColumn(TEXT, "coverExternalRef");
            addColumn(INTEGER, "imageWidth");
            addColumn(INTEGER, "imageHeight");
            addColumn(INTEGER, "cropOriginX");
            addColumn(INTEGER, "cropOriginY");
            addColumn(INTEGER, "cropTargetX");
            addColumn(INTEGER, "cropTargetY");
        }
    }

    /**
     * The INTEGER column holds a boolean flag, since SQLite has no boolean type.
     * LiveChallengeMigration, ChallengeConcludeMigration and RefreshGameTimestampMigration all
     * read or set challengeConcludedProperty on games.
     */
    public static class ChallengeConcludedSchema extends AlterTableMigration {

        public ChallengeConcludedSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "challengeConcluded");
        }
    }

    /**
     * Adds a TEXT creatorAvatar column. CreatorAvatarImageIdSchema adds an INTEGER
     * creatorAvatarImage_id and SectionsSchema a TEXT creatorAvatarImage, so the three names stay
     * distinct and can share a table.
     */
    public static class CreatorAvatarSchema extends AlterTableMigration {

        public CreatorAvatarSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "creatorAvatar");
        }
    }

    /**
     * ChallengeStatsMigration and TestYourselfGameModeMigration both write gameModeProperty, so
     * they need this INTEGER column on the game table first.
     */
    public static class GameModeSchema extends AlterTableMigration {

        public GameModeSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "gameMode");
        }
    }

    /**
     * Until ActivateDefaultCourseMigration writes 1 into pointsMultiplier for rows whose points
     * flag is true, existing rows hold NULL here.
     */
    public static class PointsMultiplierSchema extends AlterTableMigration {

        public PointsMultiplierSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "pointsMultiplier");
        }
    }

    /**
     * The whole list is kept in one TEXT cell on the row rather than in rows of its own.
     */
    public static class DocumentsListSchema extends AlterTableMigration {

        public DocumentsListSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "documentsListJson");
        }
    }

    /**
     * Adds organisation, not organisationId. WorkGroupSchema and OrganisationFlagsSchema both add
     * organisationId, so those two cannot run on the same table.
     */
    public static class OrganisationSchema extends AlterTableMigration {

        public OrganisationSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "organisation");
        }
    }

    /**
     * Adds two TEXT columns in one step; they are queued in this order and added to the table in
     * that order.
     */
    public static class ParentRenvoriaSchema extends AlterTableMigration {

        public ParentRenvoriaSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "parentJson");
            addColumn(TEXT, "parentRenvoriaUuid");
        }
    }

    /**
     * A TEXT identifier, separate from the numeric row id that the data migrations below use in
     * their WHERE clauses.
     */
    public static class UuidSchema extends AlterTableMigration {

        public UuidSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "uuid");
        }
    }

    /**
     * A single INTEGER count column; existing rows start at NULL, not 0.
     */
    public static class PlayerCountSchema extends AlterTableMigration {

        public PlayerCountSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "playerCount");
        }
    }

    /**
     * Adds two INTEGER flags together, so a table gets both or neither from this step.
     */
    public static class DraftExistsSchema extends AlterTableMigration {

        public DraftExistsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "renvoriaExists");
            addColumn(INTEGER, "remoteDraftExists");
        }
    }

    public static class DraftSyncedSchema extends AlterTableMigration {

        public DraftSyncedSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "draftSynced");
        }
    }

    /**
     * Adds nine columns, including the draft flag that ClearOrphanEntriesMigration filters on.
     * videoService, videoFullUrl and imageFilename repeat VideoSchema, and resources repeats
     * MediaResourceSchema and VideoResourcesSchema, so none of those may run on the same table as
     * this one.
     */
    public static class DraftQuestionSchema extends AlterTableMigration {

        public DraftQuestionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "draft");
            addColumn(TEXT, "creatorPrimaryUsage");
            addColumn(TEXT, "resources");
            addColumn(TEXT, "slug");
            addColumn(TEXT, "type");
            addColumn(INTEGER, "difficulty");
            addColumn(TEXT, "videoService");
            addColumn(TEXT, "videoFullUrl");
            addColumn(TEXT, "imageFilename");
        }
    }

    /**
     * title also appears in TitleSourceSchema and description in WorkGroupSchema, so each of those
     * pairs may only share a table if just one of them runs on it.
     */
    public static class TitleLayoutSchema extends AlterTableMigration {

        public TitleLayoutSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "title");
            addColumn(TEXT, "description");
            addColumn(TEXT, "layout");
            addColumn(TEXT, "backgroundColor");
        }
    }

    /**
     * MediaResourceSchema adds a circularCrop column as well, so this step and that one target
     * different tables.
     */
    public static class CircularCropSchema extends AlterTableMigration {

        public CircularCropSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "circularCrop");
        }
    }

    public static class WriteProtectionSchema extends AlterTableMigration {

        public WriteProtectionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "writeProtection");
        }
    }

    /**
     * A TEXT id column; the set it names is not resolved or checked here.
     */
    public static class EmoteSetSchema extends AlterTableMigration {

        public EmoteSetSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "emoteSetId");
        }
    }

    /**
     * tags fits into a single TEXT cell, next to a TEXT themeId.
     */
    public static class ThemeTagsSchema extends AlterTableMigration {

        public ThemeTagsSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "themeId");
            addColumn(TEXT, "tags");
        }
    }

    /**
     * Stores the editor's id as TEXT, unlike the INTEGER time columns that LastEditSchema and
     * LastServerEditSchema add.
     */
    public static class LastEditorSchema extends AlterTableMigration {

        public LastEditorSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "lastEditorUuid");
        }
    }

    /**
     * ClearOrphanEntriesMigration fills this column for non-draft rows by copying lastEdit into
     * it.
     */
    public static class LastServerEditSchema extends AlterTableMigration {

        public LastServerEditSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "lastServerEdit");
        }
    }

    /**
     * INTEGER columns ending in _id follow the naming of question_id and game_id, which the raw
     * queries below use to link a row to a parent by its numeric id.
     */
    public static class CoverMediaSchema extends AlterTableMigration {

        public CoverMediaSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "coverMedia_id");
        }
    }

    /**
     * Another INTEGER _id link column, named media_id.
     */
    public static class MediaIdSchema extends AlterTableMigration {

        public MediaIdSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "media_id");
        }
    }

    /**
     * INTEGER link column named image_id. ImageSchema's TEXT imageId is a different name, so both
     * can sit on one table.
     */
    public static class ImageIdSchema extends AlterTableMigration {

        public ImageIdSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "image_id");
        }
    }

    /**
     * INTEGER link column named mediaOption_id.
     */
    public static class MediaOptionSchema extends AlterTableMigration {

        public MediaOptionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "mediaOption_id");
        }
    }

    /**
     * title is also added by TitleLayoutSchema, so this step and that one must not run on the same
     * table.
     */
    public static class TitleSourceSchema extends AlterTableMigration {

        public TitleSourceSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "title");
            addColumn(TEXT, "source");
        }
    }

    /**
     * INTEGER link column named renvoriaDocument_id.
     */
    public static class RenvoriaDocumentSchema extends AlterTableMigration {

        public RenvoriaDocumentSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "renvoriaDocument_id");
        }
    }

    /**
     * QuestionCountPerDocMigration fills this column with the number of Question rows that point
     * at each document.
     */
    public static class QuestionCountSchema extends AlterTableMigration {

        public QuestionCountSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "questionCount");
        }
    }

    /**
     * An INTEGER column for a start time, so the value is whole units rather than a fraction.
     */
    public static class QuestionStartTimeSchema extends AlterTableMigration {

        public QuestionStartTimeSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "questionStartTime");
        }
    }

    /**
     * Adds one INTEGER flag and two TEXT values about the lock holder in one step.
     */
    public static class LockSchema extends AlterTableMigration {

        public LockSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "duplicationDisabled");
            addColumn(TEXT, "lockHolderId");
            addColumn(TEXT, "lockHolderName");
        }
    }

    /**
     * PlayerProfileSchema adds the same TEXT playerProfileId column, so only one of the two can be
     * applied to a given table.
     */
    public static class PlayerProfileIdSchema extends AlterTableMigration {

        public PlayerProfileIdSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "playerProfileId");
        }
    }

    /**
     * Same column as PlayerProfileIdSchema; SQLite rejects the second ADD COLUMN if both run on
     * one table.
     */
    public static class PlayerProfileSchema extends AlterTableMigration {

        public PlayerProfileSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "playerProfileId");
        }
    }

    /**
     * All ids are kept together in one TEXT cell.
     */
    public static class InventoryItemsSchema extends AlterTableMigration {

        public InventoryItemsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "inventoryItemIds");
        }
    }

    public static class GroupTypeSchema extends AlterTableMigration {

        public GroupTypeSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "groupType");
        }
    }

    public static class CreatorBadgesSchema extends AlterTableMigration {

        public CreatorBadgesSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "creatorBadges");
        }
    }

    /**
     * Kept as TEXT, so the whole order of selected answers has to fit in one string cell.
     */
    public static class AnswerOrderSchema extends AlterTableMigration {

        public AnswerOrderSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "selectedAnswerOrder");
        }
    }

    public static class ParticipantIdPlaceholderSchema extends AlterTableMigration {

        public ParticipantIdPlaceholderSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "participantIdPlaceholder");
        }
    }

    /**
     * Stored as TEXT, alongside the TEXT participantIdPlaceholder that
     * ParticipantIdPlaceholderSchema adds.
     */
    public static class ParticipantIdPlaceholderTypeSchema extends AlterTableMigration {

        public ParticipantIdPlaceholderTypeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "participantIdPlaceholderType");
        }
    }

    /**
     * INTEGER boolean flag.
     */
    public static class VerifyParticipantIdSchema extends AlterTableMigration {

        public VerifyParticipantIdSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isVerifyParticipantId");
        }
    }

    /**
     * ContentQuestionCleanupMigration sets incompleteProperty to true on documents that hold a
     * content question, so it needs this column first.
     */
    public static class IncompleteSchema extends AlterTableMigration {

        public IncompleteSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "incomplete");
        }
    }

    /**
     * Only calls the base onPreMigrate and queues no column of its own, so running it adds nothing
     * to the table.
     */
    public static class InheritedSchema extends AlterTableMigration {

        public InheritedSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
        }
    }

    public static class LoginRequirementSchema extends AlterTableMigration {

        public LoginRequirementSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isLoginRequired");
        }
    }

    /**
     * SectionsSchema also adds creatorUserId, so the two cannot both run on one table.
     */
    public static class CreatorUserSchema extends AlterTableMigration {

        public CreatorUserSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "creatorUserId");
        }
    }

    /**
     * INTEGER link column. CreatorAvatarSchema's TEXT creatorAvatar is a separate name.
     */
    public static class CreatorAvatarImageIdSchema extends AlterTableMigration {

        public CreatorAvatarImageIdSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "creatorAvatarImage_id");
        }
    }

    /**
     * Adds six columns in one step. creatorUserId repeats CreatorUserSchema, and isContentVerified
     * is an INTEGER flag.
     */
    public static class SectionsSchema extends AlterTableMigration {

        public SectionsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "sectionsJson");
            addColumn(TEXT, "creatorUserId");
            addColumn(TEXT, "creatorAvatarName");
            addColumn(TEXT, "creatorAvatarImage");
            addColumn(INTEGER, "isContentVerified");
            addColumn(TEXT, "themeCourseJson");
        }
    }

    public static class PlayAsGuestSchema extends AlterTableMigration {

        public PlayAsGuestSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "playAsGuest");
        }
    }

    public static class BrainstormingSchema extends AlterTableMigration {

        public BrainstormingSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "brainstormingJson");
        }
    }

    /**
     * scaleFrom and scaleTo are INTEGER bounds, while the scale type and label fields are TEXT.
     */
    public static class ScaleQuestionSchema extends AlterTableMigration {

        public ScaleQuestionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "scaleType");
            addColumn(INTEGER, "scaleFrom");
            addColumn(INTEGER, "scaleTo");
            addColumn(TEXT, "scaleLabelsType");
            addColumn(TEXT, "scaleLabelStart");
            addColumn(TEXT, "scaleLabelEnd");
        }
    }

    /**
     * A single INTEGER count; existing rows hold NULL until the app writes a value.
     */
    public static class AnswersAllowedSchema extends AlterTableMigration {

        public AnswersAllowedSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "numberOfAnswersAllowed");
        }
    }

    /**
     * Stores the language as TEXT. AutoDetectedLanguageSchema adds a different INTEGER name, so
     * both can sit on the same table.
     */
    public static class DetectedLanguageSchema extends AlterTableMigration {

        public DetectedLanguageSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "detectedLanguage");
        }
    }

    /**
     * INTEGER flag kept apart from the TEXT detectedLanguage value.
     */
    public static class AutoDetectedLanguageSchema extends AlterTableMigration {

        public AutoDetectedLanguageSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "autoDetectedLanguage");
        }
    }

    /**
     * Five REAL columns hold numbers that may be fractional, such as a step of 0.5 between a start
     * of 0 and an end of 10. Only the unit is TEXT.
     */
    public static class ChoiceRangeSchema extends AlterTableMigration {

        public ChoiceRangeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(REAL, "choiceRangeStart");
            addColumn(REAL, "choiceRangeEnd");
            addColumn(REAL, "choiceRangeStep");
            addColumn(REAL, "choiceRangeCorrect");
            addColumn(REAL, "choiceRangeTolerance");
            addColumn(TEXT, "choiceRangeUnit");
        }
    }

    /**
     * INTEGER boolean flag.
     */
    public static class TextProfaneSchema extends AlterTableMigration {

        public TextProfaneSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "textProfane");
        }
    }

    public static class LiveSharingSchema extends AlterTableMigration {

        public LiveSharingSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "liveSharing");
        }
    }

    /**
     * INTEGER link column named course_id.
     */
    public static class CourseIdSchema extends AlterTableMigration {

        public CourseIdSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "course_id");
        }
    }

    public static class SendIncorrectTextSchema extends AlterTableMigration {

        public SendIncorrectTextSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "sendIncorrectTextAnswers");
        }
    }

    /**
     * courseType is TEXT and readTime INTEGER. RemoveSoloMigration copies readTime into
     * courseRemaining on every document row.
     */
    public static class CourseTypeSchema extends AlterTableMigration {

        public CourseTypeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "courseType");
            addColumn(INTEGER, "readTime");
        }
    }

    /**
     * LiveChallengeFlagsMigration sets practiceGameProperty and ChallengeStatsMigration filters on
     * it, so both need this column on the game table.
     */
    public static class PracticeGameSchema extends AlterTableMigration {

        public PracticeGameSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "practiceGame");
        }
    }

    public static class ScoringVersionSchema extends AlterTableMigration {

        public ScoringVersionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "scoringVersion");
        }
    }

    /**
     * Adds five TEXT columns. description repeats TitleLayoutSchema and organisationId repeats
     * OrganisationFlagsSchema, so neither of those may run on the same table as this one.
     */
    public static class WorkGroupSchema extends AlterTableMigration {

        public WorkGroupSchema(Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "workGroupType");
            addColumn(TEXT, "organisationId");
            addColumn(TEXT, "organisationName");
            addColumn(TEXT, "description");
            addColumn(TEXT, "memberRolesStringList");
        }
    }

    /**
     * Adds a TEXT nickname together with an INTEGER flag.
     */
    public static class NicknameSchema extends AlterTableMigration {

        public NicknameSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "nickname");
            addColumn(INTEGER, "isNamerator");
        }
    }

    /**
     * failedJoiners is kept as one TEXT cell, with its count in a separate INTEGER column.
     */
    public static class MaxPlayersSchema extends AlterTableMigration {

        public MaxPlayersSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "maxPlayers");
            addColumn(TEXT, "failedJoiners");
            addColumn(INTEGER, "failedJoinerCount");
        }
    }

    public static class PinSchema extends AlterTableMigration {

        public PinSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "pin");
        }
    }

    public static class CourseInstanceSchema extends AlterTableMigration {

        public CourseInstanceSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "courseInstanceId");
        }
    }

    public static class CampaignCourseSchema extends AlterTableMigration {

        public CampaignCourseSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "campaignCourse");
        }
    }

    /**
     * GamePresetMigration sets randomizeAnswers, hidePlayerRank and questionTimer on every game
     * row, so its single update needs all three columns to exist.
     */
    public static class RandomizeAnswersSchema extends AlterTableMigration {

        public RandomizeAnswersSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "randomizeAnswers");
            addColumn(INTEGER, "hidePlayerRank");
            addColumn(INTEGER, "questionTimer");
        }
    }

    /**
     * Gives every existing game the same preset: answers randomized, hidePlayerRank false and
     * question timer on, all in one statement.
     */
    public static class GamePresetMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // There is no filter here, so these three flags are set on every RenvoriaGame row.
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.randomizeAnswersProperty.eq(Boolean.TRUE),
                            RenvoriaGameAdapter.hidePlayerRankProperty.eq(Boolean.FALSE),
                            RenvoriaGameAdapter.questionTimerProperty.eq(Boolean.TRUE))
                    .execute(wrapper);
        }
    }

    /**
     * Backfills seenPodiumTime for games that are already concluded. Only rows still holding 0 get
     * the current time; rows with a real timestamp keep it.
     */
    public static class RefreshGameTimestampMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // System.currentTimeMillis is read once while the statement is built, so every matched
            // row gets the same value. A row whose seenPodiumTime is NULL rather than 0 does not
            // satisfy eq(0L) in SQL and is left alone.
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.seenPodiumTimeProperty.eq(System.currentTimeMillis()))
                    .where(RenvoriaGameAdapter.challengeConcludedProperty.eq(Boolean.TRUE))
                    .and(RenvoriaGameAdapter.seenPodiumTimeProperty.eq(0L))
                    .execute(wrapper);
        }
    }

    /**
     * Three TEXT columns, each holding its whole list in one cell.
     */
    public static class KeywordIndicesSchema extends AlterTableMigration {

        public KeywordIndicesSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "keywordIndices");
            addColumn(TEXT, "keywords");
            addColumn(TEXT, "colorIndices");
        }
    }

    public static class KickedSchema extends AlterTableMigration {

        public KickedSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "kicked");
        }
    }

    /**
     * Gives each answer option a 0-based position within its question. For example, a question
     * whose options come back as ids 7, 9 and 12 gets index 0, 1 and 2.
     */
    public static class AnswerOptionIndexMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // All question ids are read first, and one option query then runs per question. A
            // question with no options leaves the inner loop at once and assigns nothing.
            Cursor questionCursor = wrapper.rawQuery("SELECT id FROM Question;", null);

            while (questionCursor.moveToNext()) {
                // The question id comes from getLong, so the concatenated SQL holds only a number.
                Cursor optionCursor = wrapper.rawQuery("SELECT id FROM AnswerOption WHERE question_id="
                        + questionCursor.getLong(0)
                        + ";", null);

                // Number the options of each question in the order they are stored
                int i = 0;

                while (optionCursor.moveToNext()) {
                    // Each option is updated on its own by primary key, so writing one option's
                    // index never touches another row.
                    SQLite.update(AnswerOption.class)
                            .set(AnswerOptionAdapter.INDEX.eq(i))
                            .where(AnswerOptionAdapter.ID.eq(optionCursor.getLong(0)))
                            .execute(wrapper);
                    i++;
                }

                // Closed inside the question loop, so at most one option cursor is open at a time
                // instead of one per question.
                optionCursor.close();
            }

            // The outer cursor is closed only after every question has been handled.
            questionCursor.close();
        }
    }

    /**
     * Adds the INTEGER column named index that AnswerOptionIndexMigration fills through
     * AnswerOptionAdapter.INDEX. Until then, existing rows hold NULL.
     */
    public static class IndexSchema extends AlterTableMigration {

        public IndexSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "index");
        }
    }

    /**
     * sliderChoiceNumber is REAL, so a fractional choice such as 2.5 is kept exactly as a double,
     * while almostCorrect is an INTEGER flag.
     */
    public static class SliderChoiceSchema extends AlterTableMigration {

        public SliderChoiceSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(REAL, "sliderChoiceNumber");
            addColumn(INTEGER, "almostCorrect");
        }
    }

    /**
     * RefreshGameTimestampMigration reads and sets seenPodiumTimeProperty, so that step needs this
     * column on the game table.
     */
    public static class PodiumTimeSchema extends AlterTableMigration {

        public PodiumTimeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "seenPodiumTime");
            addColumn(INTEGER, "localModifiedTime");
        }
    }

    /**
     * Sets each document's questionCount from the number of Question rows whose document_id points
     * at it.
     */
    public static class QuestionCountPerDocMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // Counts are tallied in memory first. For document_id values 4, 4 and 9, the map ends
            // as 4 to 2 and 9 to 1.
            HashMap<Long, Integer> counts = new HashMap<>();
            Cursor cursor = wrapper.rawQuery("SELECT document_id FROM Question;", null);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Integer count = counts.get(id);
                // A missing key starts at 1. Otherwise the pre-increment raises the local copy and
                // that new value is stored.
                counts.put(id, count != null ? ++count : 1);
            }
            cursor.close();

            // Only documents with at least one question are updated; documents with none keep
            // whatever questionCount they had, which is NULL right after ADD COLUMN.
            for (long id : counts.keySet()) {
                // The write goes through the Renvoria entity using RenvoriaDocumentAdapter
                // properties and matches each document by its numeric id.
                SQLite.update(Renvoria.class)
                        .set(RenvoriaDocumentAdapter.questionCountProperty.eq(counts.get(id)))
                        .where(RenvoriaDocumentAdapter.idProperty.eq(id))
                        .execute(wrapper);
            }
        }
    }

    /**
     * Marks every game whose origin is LIVE as concluded; games with any other origin are
     * untouched.
     */
    public static class LiveChallengeMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.challengeConcludedProperty.eq(Boolean.TRUE))
                    .where(RenvoriaGameAdapter.originProperty.eq(RenvoriaGame.GameSource.LIVE))
                    .execute(wrapper);
        }
    }

    /**
     * Recomputes each player's stored points as the sum of the points on that player's answers.
     */
    public static class PlayerPointsTotalMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // Maps Player row id to its running total. For example, answers of 100, 0 and 250 for
            // player 3 give 3 to 350.
            HashMap<Long, Integer> counts = new HashMap<>();

            Cursor answerCursor = wrapper.rawQuery("SELECT points, player_id FROM Answer;", null);
            while (answerCursor.moveToNext()) {
                // Column 1 is player_id and column 0 is points, following the order of the SELECT
                // list.
                long playerId = answerCursor.getLong(1);
                Integer total = counts.get(playerId);
                total = (total != null ? total : 0) + answerCursor.getInt(0);
                counts.put(playerId, total);
            }
            answerCursor.close();

            // Players without any answer never enter the map and keep their stored points.
            for (long playerId : counts.keySet()) {
                SQLite.update(Player.class)
                        .set(PlayerAdapter.POINTS.eq(counts.get(playerId)))
                        .where(PlayerAdapter.ID.eq(playerId))
                        .execute(wrapper);
            }
        }
    }

    public static class MediaDimensionsSchema extends AlterTableMigration {

        public MediaDimensionsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "mediaId");
            addColumn(INTEGER, "width");
            addColumn(INTEGER, "height");
            addColumn(INTEGER, "answerOption_id");
        }
    }

    /**
     * Ten columns of media metadata, crop points and the circularCrop flag, which
     * CircularCropSchema also adds. The two steps therefore target different tables.
     */
    public static class MediaResourceSchema extends AlterTableMigration {

        public MediaResourceSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "contentType");
            addColumn(TEXT, "altText");
            addColumn(TEXT, "origin");
            addColumn(TEXT, "externalRef");
            addColumn(TEXT, "resources");

            addColumn(INTEGER, "cropOriginX");
            addColumn(INTEGER, "cropOriginY");
            addColumn(INTEGER, "cropTargetX");
            addColumn(INTEGER, "cropTargetY");

            addColumn(INTEGER, "circularCrop");
        }
    }

    /**
     * Concludes challenge games whose endTime is already past when the migration runs.
     * Calendar.getInstance().getTimeInMillis() gives the current time in epoch milliseconds for
     * the comparison.
     */
    public static class ChallengeConcludeMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.challengeConcludedProperty.eq(Boolean.TRUE))
                    .where(RenvoriaGameAdapter.originProperty.eq(RenvoriaGame.GameSource.CHALLENGE))
                    .and(RenvoriaGameAdapter.endTimeProperty.lessThan(Calendar.getInstance().getTimeInMillis()))
                    .execute(wrapper);
        }
    }

    /**
     * Copies each row's own readTime into courseRemaining. It is a column-to-column assignment
     * evaluated per row in SQL, not one shared value.
     */
    public static class RemoveSoloMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // There is no filter here, so every Renvoria row is updated.
            SQLite.update(Renvoria.class)
                    .set(RenvoriaDocumentAdapter.courseRemaining.eq(RenvoriaDocumentAdapter.readTime))
                    .execute(wrapper);
        }
    }

    /**
     * Derives gameMode from older flags in two passes over the game table.
     */
    public static class ChallengeStatsMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // This update runs first, so a practice game that also has a challengeVersion ends as
            // CHALLENGE after the second update.
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.CLASSIC))
                    .where(RenvoriaGameAdapter.practiceGameProperty.eq(Boolean.TRUE))
                    .execute(wrapper);

            // isNotNull matches any stored challengeVersion, including 0. Rows still holding NULL
            // from ADD COLUMN keep the mode set before.
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.CHALLENGE))
                    .where(RenvoriaGameAdapter.challengeVersionProperty.isNotNull())
                    .execute(wrapper);
        }
    }

    /**
     * Merges Player rows in one game that share a playerId. Answers move to the first row found,
     * that row's points become the sum, and the other rows are deleted at the end.
     */
    public static class PlayerPointsMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // Collects the row ids to delete across all games, so deletion runs once after every
            // cursor is closed.
            ArrayList<Long> ids = new ArrayList<>();

            Cursor gameCursor = wrapper.rawQuery("SELECT id FROM RenvoriaGame;", null);
            while (gameCursor.moveToNext()) {
                long gameId = gameCursor.getLong(0);
                // The query is scoped to one game, so equal playerId values in different games are
                // never merged.
                Cursor playerCursor = wrapper.rawQuery("SELECT id, playerId, points FROM Player WHERE game_id = "
                        + gameId
                        + ";", null);

                // Players of one game sharing a playerId are merged into the first one found
                HashMap<String, Long> ghosts = new HashMap<>();
                // Holds the running points total for each playerId within the current game only,
                // because it is recreated per game.
                HashMap<String, Integer> counts = new HashMap<>();

                while (playerCursor.moveToNext()) {
                    // Column 0 is the Player row id, which Answer.player_id refers to. Column 1,
                    // the playerId string, is kept in uuid.
                    long playerId = playerCursor.getLong(0);
                    String uuid = playerCursor.getString(1);
                    int points = playerCursor.getInt(2);

                    // The first row seen for a playerId keeps its row and becomes the target.
                    // Every later row with the same playerId is folded into it. Rows with a null
                    // playerId are never merged.
                    Long ghostId = uuid != null ? ghosts.get(uuid) : null;
                    // Example: rows (10, a, 5), (11, a, 3) and (12, a, 2) leave row 10 with points
                    // 10 and all their answers, and queue 11 and 12 for deletion.
                    if (ghostId != null) {
                        Integer total = counts.get(uuid);
                        SQLite.update(Answer.class)
                                .set(AnswerTable.PLAYER_ID.eq(ghostId))
                                .where(AnswerTable.PLAYER_ID.eq(playerId))
                                .execute(wrapper);

                        // total cannot be null here, because counts and ghosts always receive a
                        // playerId together in the else branch.
                        int newTotal = total + points;
                        counts.put(uuid, newTotal);

                        SQLite.update(Player.class)
                                .set(PlayerAdapter.POINTS.eq(newTotal))
                                .where(PlayerAdapter.ID.eq(ghostId))
                                .execute(wrapper);

                        ids.add(playerId);
                    } else {
                        // A null playerId is stored under the null key too, but the lookup above
                        // skips null, so each such row stays on its own.
                        ghosts.put(uuid, playerId);
                        counts.put(uuid, points);
                    }
                }
                playerCursor.close();
            }
            gameCursor.close();

            // One delete removes every merged row. Their answers already point at the surviving
            // row, so no answer is left without a player.
            SQLite.delete().from(Player.class)
                    .where(PlayerAdapter.ID.in(ids))
                    .execute(wrapper);
        }
    }

    public static class GhostModeSchema extends AlterTableMigration {

        public GhostModeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "ghostMode");
        }
    }

    public static class StillUrlSchema extends AlterTableMigration {

        public StillUrlSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "stillUrl");
        }
    }

    public static class ParticipantUserSchema extends AlterTableMigration {

        public ParticipantUserSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "participantUserId");
        }
    }

    /**
     * Only rows without an origin get FEATURED, so any origin already stored is kept. The value
     * comes from RenvoriaGame.GameSource but is written to document rows.
     */
    public static class FeaturedGamesMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            SQLite.update(Renvoria.class)
                    .set(RenvoriaDocumentAdapter.originProperty.eq(RenvoriaGame.GameSource.FEATURED))
                    .where(RenvoriaDocumentAdapter.originProperty.isNull())
                    .execute(wrapper);
        }
    }

    public static class AccessFeaturesSchema extends AlterTableMigration {

        public AccessFeaturesSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "accessFeatures");
        }
    }

    /**
     * For non-draft documents, sets lastServerEdit to that row's own lastEdit, column to column.
     * Drafts are skipped, and so are rows whose draft is NULL, since NULL never equals FALSE in
     * SQL.
     */
    public static class ClearOrphanEntriesMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            SQLite.update(Renvoria.class)
                    .set(RenvoriaDocumentAdapter.lastServerEditProperty.eq(RenvoriaDocumentAdapter.lastEditProperty))
                    .where(RenvoriaDocumentAdapter.draftProperty.eq(Boolean.FALSE))
                    .execute(wrapper);
        }
    }

    /**
     * resources repeats DraftQuestionSchema and MediaResourceSchema, and the video columns repeat
     * VideoStatsSchema, so it goes on a table none of those ran on.
     */
    public static class VideoResourcesSchema extends AlterTableMigration {

        public VideoResourcesSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "resources");

            addColumn(TEXT, "videoId");
            addColumn(REAL, "videoStartTime");
            addColumn(REAL, "videoEndTime");
        }
    }

    public static class ReactionCountSchema extends AlterTableMigration {

        public ReactionCountSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "reactionCount");
        }
    }

    public static class LobbyMusicSchema extends AlterTableMigration {

        public LobbyMusicSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "lobbyMusic");
        }
    }

    /**
     * Sets pointsMultiplier to 1 on questions whose points flag is true; every other question
     * keeps its stored multiplier.
     */
    public static class ActivateDefaultCourseMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            SQLite.update(QuestionEntity.class)
                    .set(QuestionAdapter.pointsMultiplierProperty.eq(1))
                    .where(QuestionAdapter.pointsProperty.eq(Boolean.TRUE))
                    .execute(wrapper);
        }
    }

    public static class ChildSafeOpenEndedSchema extends AlterTableMigration {

        public ChildSafeOpenEndedSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "childSafeOpenEndedQuestion");
        }
    }

    public static class ChoiceShapesSchema extends AlterTableMigration {

        public ChoiceShapesSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "choiceShapes");
        }
    }

    public static class CoverAlternativesSchema extends AlterTableMigration {

        public CoverAlternativesSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "coverAlternativesJson");
        }
    }

    /**
     * Adds five columns for a study group. finishedUserIds keeps all ids in one TEXT cell, and
     * deleted is an INTEGER flag.
     */
    public static class StudyGroupSchema extends AlterTableMigration {

        public StudyGroupSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "studyGroupId");
            addColumn(INTEGER, "studyGroupFinishedNotificationSubmitted");
            addColumn(TEXT, "finishedUserIds");
            addColumn(INTEGER, "createdTimestamp");
            addColumn(INTEGER, "deleted");
        }
    }

    /**
     * Two INTEGER link columns added together, following the same _id naming as the other link
     * columns.
     */
    public static class StudyGroupGameSchema extends AlterTableMigration {

        public StudyGroupGameSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "studyGroup_id");
            addColumn(INTEGER, "renvoriaGame_id");
        }
    }

    /**
     * REAL columns, so start and end times may carry fractions, for example 12.5.
     */
    public static class TimeRangeSchema extends AlterTableMigration {

        public TimeRangeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(REAL, "startTime");
            addColumn(REAL, "endTime");
        }
    }

    /**
     * ChallengeStatsMigration tests challengeVersionProperty with isNotNull. Rows only match once
     * they hold a value, because ADD COLUMN leaves them NULL.
     */
    public static class ChallengeVersionSchema extends AlterTableMigration {

        public ChallengeVersionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "namerator");
            addColumn(INTEGER, "challengeVersion");
        }
    }

    public static class CompatibilityLevelSchema extends AlterTableMigration {

        public CompatibilityLevelSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "compatibilityLevel");
        }
    }

    /**
     * Like InheritedSchema, it only defers to the base onPreMigrate and queues no column of its
     * own.
     */
    public static class PassThroughSchema extends AlterTableMigration {

        public PassThroughSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
        }
    }

    public static class SoloCourseSchema extends AlterTableMigration {

        public SoloCourseSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isSoloCourseStarted");
        }
    }

    public static class UnreadReportSchema extends AlterTableMigration {

        public UnreadReportSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "unreadReport");
        }
    }

    /**
     * Adds type and solterexAvatarId in one step to the table it is constructed with.
     */
    public static class AvatarTypeSchema extends AlterTableMigration {

        public AvatarTypeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "type");
            addColumn(TEXT, "solterexAvatarId");
        }
    }

    /**
     * AvatarTypeSchema also adds solterexAvatarId, for the table it is constructed with.
     */
    public static class SolterexAvatarSchema extends AlterTableMigration {

        public SolterexAvatarSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "solterexAvatarId");
        }
    }

    /**
     * Marks as practice every game whose origin is neither LIVE nor CHALLENGE. A row with a NULL
     * origin fails both notEq tests in SQL and is not updated.
     */
    public static class LiveChallengeFlagsMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.practiceGameProperty.eq(Boolean.TRUE))
                    .where(RenvoriaGameAdapter.originProperty.notEq(RenvoriaGame.GameSource.LIVE))
                    .and(RenvoriaGameAdapter.originProperty.notEq(RenvoriaGame.GameSource.CHALLENGE))
                    .execute(wrapper);
        }
    }

    public static class SmartPracticeAnswerSchema extends AlterTableMigration {

        public SmartPracticeAnswerSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "smartPracticeAnswer");
        }
    }

    /**
     * Flags as incomplete every document that holds at least one question of the CONTENT type.
     */
    public static class ContentQuestionCleanupMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            final Cursor cursor = wrapper.rawQuery("SELECT type,document_id FROM Question;", null);

            // A set, so a document with several content questions is updated once. Questions
            // (content, 5), (content, 5) and (other, 8) give just {5}.
            final Set<Long> renvoriaIds = new HashSet<>();
            while (cursor.moveToNext()) {
                // TextUtils.equals accepts null, so a question with a NULL type simply does not
                // match.
                if (TextUtils.equals(cursor.getString(0), QuestionType.CONTENT.getType())) {
                    renvoriaIds.add(cursor.getLong(1));
                }
            }
            cursor.close();

            for (final long id : renvoriaIds) {
                SQLite.update(Renvoria.class)
                        .set(RenvoriaDocumentAdapter.incompleteProperty.eq(Boolean.TRUE))
                        .where(RenvoriaDocumentAdapter.idProperty.eq(id))
                        .execute(wrapper);
            }
        }
    }

    /**
     * Repeats videoId, videoStartTime and videoEndTime from VideoResourcesSchema and origin from
     * MediaResourceSchema, so it belongs on a table neither of those ran on.
     */
    public static class VideoStatsSchema extends AlterTableMigration {

        public VideoStatsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "videoId");
            addColumn(REAL, "videoStartTime");
            addColumn(REAL, "videoEndTime");
            addColumn(INTEGER, "lastStatsUpdate");
            addColumn(INTEGER, "activeFavourites");
            addColumn(INTEGER, "activeShares");
            addColumn(INTEGER, "favourites");
            addColumn(INTEGER, "shares");
            addColumn(INTEGER, "livePlayersCount");
            addColumn(INTEGER, "livePlays");
            addColumn(TEXT, "origin");
        }
    }

    public static class SeenLiveGameReportSchema extends AlterTableMigration {

        public SeenLiveGameReportSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "seenLiveGameReport");
        }
    }

    /**
     * Two TEXT values and an INTEGER flag added together.
     */
    public static class ReferenceChallengeSchema extends AlterTableMigration {

        public ReferenceChallengeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "referenceChallengeId");
            addColumn(TEXT, "hostAvatarUrl");
            addColumn(INTEGER, "assignedToMeGame");
        }
    }

    /**
     * Removes games stored under one fixed quizMasterId, then the players and answers that
     * depended on them.
     */
    public static class DeleteDefaultGameMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            final long count = SQLite.select(Method.count())
                    .from(RenvoriaGame.class)
                    .where(RenvoriaGameAdapter.quizMasterIdProperty.eq("91b5ae26-a8e7-45e8-8434-cb2ecd641859"))
                    .count(wrapper);

            // When no game matches, the count check skips all three deletes, so such a database is
            // left unchanged, including any players already without a game.
            if (count > 0L) {
                SQLite.delete().from(RenvoriaGame.class).where(RenvoriaGameAdapter.quizMasterIdProperty.eq("91b5ae26-a8e7-45e8-8434-cb2ecd641859")).execute(wrapper);
                // Remove players and answers left without their game
                SQLite.delete().from(Player.class).where(PlayerAdapter.GAME_ID.notIn(SQLite.select(RenvoriaGameAdapter.idProperty).from(RenvoriaGame.class))).execute(wrapper);
                // Runs after the player delete, so answers of the players just removed are caught
                // too. It also removes any answer that already pointed at a missing player.
                SQLite.delete().from(Answer.class).where(AnswerTable.PLAYER_ID.notIn(SQLite.select(PlayerAdapter.ID).from(Player.class))).execute(wrapper);
            }
        }
    }

    /**
     * organisationId repeats WorkGroupSchema; the other three columns are INTEGER flags.
     */
    public static class OrganisationFlagsSchema extends AlterTableMigration {

        public OrganisationFlagsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isPlayerId");
            addColumn(INTEGER, "isCorpPersonalizedLearning");
            addColumn(INTEGER, "premiumBranding");
            addColumn(TEXT, "organisationId");
        }
    }

    /**
     * Changes no table and does not use the wrapper. It only calls
     * ReactionAssetsRepository.Companion.clearSavedSets as part of this upgrade step.
     */
    public static class ReactionAssetsReloadMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            ReactionAssetsRepository.Companion.clearSavedSets();
        }
    }

    public static class BackgroundSchema extends AlterTableMigration {

        public BackgroundSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isBackground");
        }
    }

    public static class RestrictionsSchema extends AlterTableMigration {

        public RestrictionsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "restrictions");
        }
    }

    public static class ExtractedBackgroundColorSchema extends AlterTableMigration {

        public ExtractedBackgroundColorSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "extractedBackgroundColor");
        }
    }

    /**
     * Adds the same column as ExtractedBackgroundColorSchema, so applying both to one table would
     * fail on the duplicate name.
     */
    public static class ExtractedBackgroundColorSchema2 extends AlterTableMigration {

        public ExtractedBackgroundColorSchema2(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "extractedBackgroundColor");
        }
    }

    public static class ChannelsSchema extends AlterTableMigration {

        public ChannelsSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "channels");
        }
    }

    /**
     * Two INTEGER ids added together.
     */
    public static class AvatarCharacterSchema extends AlterTableMigration {

        public AvatarCharacterSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "characterId");
            addColumn(INTEGER, "accessoryId");
        }
    }

    // Games stored with the classic mode are switched to test-yourself
    public static class TestYourselfGameModeMigration extends UpdateTableMigration {

        public TestYourselfGameModeMigration(final Class table) {
            super(table);
        }

        /**
         * UpdateTableMigration runs the statement returned here when it migrates. Only rows still
         * CLASSIC change, so a second run only touches rows that became CLASSIC since.
         */
        @Override
        public BaseQueriable getUpdateStatement() {
            // The update always targets RenvoriaGame, whatever table is passed to the constructor.
            return SQLite.update(RenvoriaGame.class)
                    .set(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.TEST_YOURSELF))
                    .where(RenvoriaGameAdapter.gameModeProperty.eq(GameMode.CLASSIC));
        }
    }

    public static class ParticipationStatusSchema extends AlterTableMigration {

        public ParticipationStatusSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "participationStatus");
        }
    }

    /**
     * REAL coordinates, so a position such as 0.25 is stored without rounding.
     */
    public static class PinPositionSchema extends AlterTableMigration {

        public PinPositionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(REAL, "pinX");
            addColumn(REAL, "pinY");
        }
    }

    public static class BusinessInviteFlowSchema extends AlterTableMigration {

        public BusinessInviteFlowSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isBusinessInviteFlow");
        }
    }

    public static class JoinOrgAfterGameSchema extends AlterTableMigration {

        public JoinOrgAfterGameSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "isJoinOrgAfterGame");
        }
    }

    public static class ReferenceGameStartTimeSchema extends AlterTableMigration {

        public ReferenceGameStartTimeSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(INTEGER, "referenceGameStartTime");
        }
    }

    public static class ModerationResolutionSchema extends AlterTableMigration {

        public ModerationResolutionSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "moderationResolution");
        }
    }

    /**
     * Adds text and originalText together, so both values can be kept side by side on one row.
     */
    public static class OriginalTextSchema extends AlterTableMigration {

        public OriginalTextSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(TEXT, "text");
            addColumn(TEXT, "originalText");
        }
    }

    public static class FolderIdSchema extends AlterTableMigration {

        public FolderIdSchema(final Class table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Calls the base first, as InheritedSchema and PassThroughSchema do, then queues
            // folderId.
            super.onPreMigrate();
            addColumn(TEXT, "folderId");
        }
    }

    /**
     * Sets lastEdit to each row's own created value, column to column, and overwrites any lastEdit
     * already stored.
     */
    public static class LastEditMigration extends BaseMigration {

        @Override
        public void migrate(final DatabaseWrapper wrapper) {
            // There is no filter here, so every Renvoria row is updated.
            SQLite.update(Renvoria.class)
                    .set(RenvoriaDocumentAdapter.lastEditProperty.eq(RenvoriaDocumentAdapter.createdProperty))
                    .execute(wrapper);
        }
    }

}
