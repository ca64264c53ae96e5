/*
 * Maps Renvoria objects to and from the RenvoriaDocument SQLite table for the DBFlow ORM. Static
 * Property objects name the 78 columns for typed queries. The SQL strings and the bind methods
 * write a model's fields into statement placeholders in one fixed column order, and loadFromCursor
 * reads them back by column name. Writes cascade by hand: the public insert, update, save and
 * delete overrides cast the model and call the WithChildren methods, which handle the parent row
 * first and then each QuestionEntity, plus each RenvoriaGame on delete. Two columns hold ids of
 * ImageMetadata and MediaOption rows; these are loaded with extra queries on read and saved or
 * deleted through the foreign-key hooks.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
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
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.config.FlowManager;



/**
 * Extends the library's ModelAdapter with raw Object signatures, so every override casts its
 * argument to Renvoria, and passing a model of another type fails with ClassCastException. The
 * Boolean converter taken in the constructor is shared by the read path, both bind paths and the
 * playAsGuest query property.
 */
public final class RenvoriaDocumentAdapter extends ModelAdapter {
    /**
     * Primary-key column. getPrimaryKeyCondition builds the id = ? clause from it, and the
     * AUTOINCREMENT in the creation query assigns it when the id is left out of an insert.
     */
    public static final Property idProperty = new Property(Renvoria.class, "id");

    public static final Property titleProperty = new Property(Renvoria.class, "title");

    public static final Property uuidProperty = new Property(Renvoria.class, "uuid");

    public static final Property descriptionProperty = new Property(Renvoria.class, "description");

    public static final Property creatorUsernameProperty = new Property(Renvoria.class, "creatorUsername");

    public static final Property creatorProperty = new Property(Renvoria.class, "creator");

    public static final Property audienceProperty = new Property(Renvoria.class, "audience");

    public static final Property languageProperty = new Property(Renvoria.class, "language");

    public static final Property quizTypeProperty = new Property(Renvoria.class, "quizType");

    public static final Property coverProperty = new Property(Renvoria.class, "cover");

    /**
     * Timestamp columns such as created, modified, lastStatsUpdate and lastEdit are INTEGER in the
     * table and are bound through long getters.
     */
    public static final Property createdProperty = new Property(Renvoria.class, "created");

    public static final Property modifiedProperty = new Property(Renvoria.class, "modified");

    public static final Property visibilityProperty = new Property(Renvoria.class, "visibility");

    public static final Property videoIdProperty = new Property(Renvoria.class, "videoId");

    /**
     * videoStartTime and videoEndTime are the only REAL columns; the model keeps them as floats,
     * which are widened to double when bound.
     */
    public static final Property videoStartTimeProperty = new Property(Renvoria.class, "videoStartTime");

    public static final Property videoEndTimeProperty = new Property(Renvoria.class, "videoEndTime");

    public static final Property lastStatsUpdateProperty = new Property(Renvoria.class, "lastStatsUpdate");

    public static final Property activeFavouritesProperty = new Property(Renvoria.class, "activeFavourites");

    public static final Property activeSharesProperty = new Property(Renvoria.class, "activeShares");

    public static final Property favouritesProperty = new Property(Renvoria.class, "favourites");

    public static final Property sharesProperty = new Property(Renvoria.class, "shares");

    public static final Property livePlayersCountProperty = new Property(Renvoria.class, "livePlayersCount");

    public static final Property livePlaysProperty = new Property(Renvoria.class, "livePlays");

    /**
     * Unlike its neighbours this is a WrapperProperty. The column stores a GameSource enum
     * constant's name as TEXT, written with name() and read back with valueOf in loadFromCursor.
     */
    public static final WrapperProperty originProperty = new WrapperProperty(Renvoria.class, "origin");

    public static final Property lastEditProperty = new Property(Renvoria.class, "lastEdit");

    public static final Property lastEditorUuidProperty = new Property(Renvoria.class, "lastEditorUuid");

    public static final Property sponsoredProperty = new Property(Renvoria.class, "sponsored");

    public static final Property organisationProperty = new Property(Renvoria.class, "organisation");

    public static final Property creatorAvatarProperty = new Property(Renvoria.class, "creatorAvatar");

    public static final Property questionCountProperty = new Property(Renvoria.class, "questionCount");

    /**
     * The draft column is tied to the model's published flag in both directions: loadFromCursor
     * calls setPublished and both bind methods read isPublished.
     */
    public static final Property draftProperty = new Property(Renvoria.class, "draft");

    public static final Property creatorPrimaryUsageProperty = new Property(Renvoria.class, "creatorPrimaryUsage");

    public static final Property resourcesProperty = new Property(Renvoria.class, "resources");

    public static final Property slugProperty = new Property(Renvoria.class, "slug");

    public static final Property typeProperty = new Property(Renvoria.class, "type");

    public static final Property difficultyProperty = new Property(Renvoria.class, "difficulty");

    public static final Property videoServiceProperty = new Property(Renvoria.class, "videoService");

    public static final Property videoFullUrlProperty = new Property(Renvoria.class, "videoFullUrl");

    public static final Property imageFilenameProperty = new Property(Renvoria.class, "imageFilename");

    public static final Property duplicationDisabledProperty = new Property(Renvoria.class, "duplicationDisabled");

    public static final Property lockHolderIdProperty = new Property(Renvoria.class, "lockHolderId");

    public static final Property lockHolderNameProperty = new Property(Renvoria.class, "lockHolderName");

    public static final Property coverIdProperty = new Property(Renvoria.class, "coverId");

    public static final Property coverAltTextProperty = new Property(Renvoria.class, "coverAltText");

    public static final Property coverContentTypeProperty = new Property(Renvoria.class, "coverContentType");

    public static final Property coverOriginProperty = new Property(Renvoria.class, "coverOrigin");

    public static final Property coverExternalRefProperty = new Property(Renvoria.class, "coverExternalRef");

    public static final Property imageWidthProperty = new Property(Renvoria.class, "imageWidth");

    public static final Property imageHeightProperty = new Property(Renvoria.class, "imageHeight");

    public static final Property cropOriginXProperty = new Property(Renvoria.class, "cropOriginX");

    public static final Property cropOriginYProperty = new Property(Renvoria.class, "cropOriginY");

    public static final Property cropTargetXProperty = new Property(Renvoria.class, "cropTargetX");

    public static final Property cropTargetYProperty = new Property(Renvoria.class, "cropTargetY");

    public static final Property extractedBackgroundColorProperty = new Property(Renvoria.class, "extractedBackgroundColor");

    public static final Property folderIdProperty = new Property(Renvoria.class, "folderId");

    public static final Property themeIdProperty = new Property(Renvoria.class, "themeId");

    public static final Property tagsProperty = new Property(Renvoria.class, "tags");

    public static final Property writeProtectionProperty = new Property(Renvoria.class, "writeProtection");

    public static final Property incompleteProperty = new Property(Renvoria.class, "incomplete");

    public static final Property draftSyncedProperty = new Property(Renvoria.class, "draftSynced");

    public static final Property renvoriaExistsProperty = new Property(Renvoria.class, "renvoriaExists");

    public static final Property remoteDraftExistsProperty = new Property(Renvoria.class, "remoteDraftExists");

    public static final Property compatibilityLevelProperty = new Property(Renvoria.class, "compatibilityLevel");

    public static final Property accessFeaturesProperty = new Property(Renvoria.class, "accessFeatures");

    public static final Property moderationResolutionProperty = new Property(Renvoria.class, "moderationResolution");

    public static final Property lobbyMusicProperty = new Property(Renvoria.class, "lobbyMusic");

    /**
     * Holds the id of an ImageMetadata row. The creation query declares it a foreign key, and
     * loadFromCursor resolves it with a second query.
     */
    public static final Property creatorAvatarImageIdProperty = new Property(Renvoria.class, "creatorAvatarImage_id");

    public static final Property lastServerEditProperty = new Property(Renvoria.class, "lastServerEdit");

    public static final Property autoDetectedLanguageProperty = new Property(Renvoria.class, "autoDetectedLanguage");

    public static final Property detectedLanguageProperty = new Property(Renvoria.class, "detectedLanguage");

    public static final Property inventoryItemIdsProperty = new Property(Renvoria.class, "inventoryItemIds");

    /**
     * Holds the id of a MediaOption row and is the second declared foreign key; a NULL here leaves
     * the model's media option null on read.
     */
    public static final Property coverMediaIdProperty = new Property(Renvoria.class, "coverMedia_id");

    /**
     * parentJson is written from getParentRenvoriaId and read back through setParentId, so those
     * two accessors must stay paired with this column.
     */
    public static final Property parentJsonProperty = new Property(Renvoria.class, "parentJson");

    public static final Property parentRenvoriaUuidProperty = new Property(Renvoria.class, "parentRenvoriaUuid");

    /**
     * The only type-converted property: Boolean values used in conditions built from it pass
     * through the adapter's BooleanConverter. That converter lives on an adapter instance, so the
     * static property reaches it through a getter instead of holding it directly.
     */
    public static final TypeConvertedProperty playAsGuestProperty = new TypeConvertedProperty(Renvoria.class, "playAsGuest", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                // Resolves the Boolean converter from the registered adapter instance
                @Override
                public TypeConverter getTypeConverter(Class callbackClass) {
                    // The cast assumes FlowManager returns this adapter type for the callback
                    // class; any other adapter registered for that class would fail here with
                    // ClassCastException.
                    return RenvoriaDocumentAdapter.getBooleanConverter((RenvoriaDocumentAdapter) FlowManager.getModelAdapter(callbackClass));
                }
            });

    public static final Property creatorBadgesProperty = new Property(Renvoria.class, "creatorBadges");

    /**
     * Backed by the model's public channelIds field rather than a getter and setter pair.
     */
    public static final Property channelsProperty = new Property(Renvoria.class, "channels");

    public static final Property restrictionsProperty = new Property(Renvoria.class, "restrictions");

    // Named by queries of RenvoriaGameRepository and RenvoriaDatabaseMigrations; the table has no such columns.
    public static final Property archived = new Property(Renvoria.class, "archived");
    public static final Property favourite = new Property(Renvoria.class, "favourite");
    public static final Property courseRemaining = new Property(Renvoria.class, "courseRemaining");
    public static final Property readTime = new Property(Renvoria.class, "readTime");

    /**
     * Lists the 78 stored columns in table order, from id to restrictions, matching the column
     * lists of the insert and creation queries. The archived, favourite, courseRemaining and
     * readTime properties are not part of it.
     */
    public static final IProperty[] allColumnProperties = {idProperty, titleProperty, uuidProperty, descriptionProperty,
            creatorUsernameProperty, creatorProperty, audienceProperty, languageProperty, quizTypeProperty,
            coverProperty, createdProperty, modifiedProperty, visibilityProperty, videoIdProperty,
            videoStartTimeProperty, videoEndTimeProperty, lastStatsUpdateProperty, activeFavouritesProperty,
            activeSharesProperty, favouritesProperty, sharesProperty, livePlayersCountProperty, livePlaysProperty,
            originProperty, lastEditProperty, lastEditorUuidProperty, sponsoredProperty, organisationProperty,
            creatorAvatarProperty, questionCountProperty, draftProperty, creatorPrimaryUsageProperty,
            resourcesProperty, slugProperty, typeProperty, difficultyProperty, videoServiceProperty,
            videoFullUrlProperty, imageFilenameProperty, duplicationDisabledProperty, lockHolderIdProperty,
            lockHolderNameProperty, coverIdProperty, coverAltTextProperty, coverContentTypeProperty,
            coverOriginProperty, coverExternalRefProperty, imageWidthProperty, imageHeightProperty,
            cropOriginXProperty, cropOriginYProperty, cropTargetXProperty, cropTargetYProperty,
            extractedBackgroundColorProperty, folderIdProperty, themeIdProperty, tagsProperty,
            writeProtectionProperty, incompleteProperty, draftSyncedProperty, renvoriaExistsProperty,
            remoteDraftExistsProperty, compatibilityLevelProperty, accessFeaturesProperty,
            moderationResolutionProperty, lobbyMusicProperty, creatorAvatarImageIdProperty, lastServerEditProperty,
            autoDetectedLanguageProperty, detectedLanguageProperty, inventoryItemIdsProperty, coverMediaIdProperty,
            parentJsonProperty, parentRenvoriaUuidProperty, playAsGuestProperty, creatorBadgesProperty,
            channelsProperty, restrictionsProperty};

    /**
     * Used only for playAsGuest, the one nullable Boolean among the stored flags. The other flags
     * are written as plain 1 or 0 without a converter.
     */
    private final BooleanConverter booleanConverter;

    public RenvoriaDocumentAdapter(DatabaseHolder databaseHolder,
            DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the holder's converter for Boolean to be a BooleanConverter; any other
        // registered type makes construction fail with ClassCastException.
        booleanConverter = (BooleanConverter) databaseHolder.getTypeConverterForClass(Boolean.class);
    }

    /**
     * Lets playAsGuestProperty's getter, which runs from a static context, read the converter off
     * a given adapter instance.
     */
    static BooleanConverter getBooleanConverter(RenvoriaDocumentAdapter adapter) {
        return adapter.booleanConverter;
    }

    @Override
    public final Class getModelClass() {
        // Ties this adapter to Renvoria, so the library's from(Renvoria.class) queries used
        // elsewhere in this adapter target the RenvoriaDocument table.
        return Renvoria.class;
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, the same quoting every SQL string in this
        // adapter uses.
        return "`RenvoriaDocument`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets all 78 columns, id included, and repeats the id in the WHERE clause.
        // bindUpdateValues therefore fills 79 placeholders: 1 to 78 in this column order and 79
        // for the row to match.
        return "UPDATE `RenvoriaDocument` SET `id`=?,`title`=?,`uuid`=?,`description`=?,`creatorUsername`=?,`creator`=?,`audience`=?,`language`=?,`quizType`=?,`cover`=?,`created`=?,`modified`=?,`visibility`=?,`videoId`=?,`videoStartTime`=?,`videoEndTime`=?,`lastStatsUpdate`=?,`activeFavourites`=?,`activeShares`=?,`favourites`=?,`shares`=?,`livePlayersCount`=?,`livePlays`=?,`origin`=?,`lastEdit`=?,`lastEditorUuid`=?,`sponsored`=?,`organisation`=?,`creatorAvatar`=?,`questionCount`=?,`draft`=?,`creatorPrimaryUsage`=?,`resources`=?,`slug`=?,`type`=?,`difficulty`=?,`videoService`=?,`videoFullUrl`=?,`imageFilename`=?,`duplicationDisabled`=?,`lockHolderId`=?,`lockHolderName`=?,`coverId`=?,`coverAltText`=?,`coverContentType`=?,`coverOrigin`=?,`coverExternalRef`=?,`imageWidth`=?,`imageHeight`=?,`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`extractedBackgroundColor`=?,`folderId`=?,`themeId`=?,`tags`=?,`writeProtection`=?,`incomplete`=?,`draftSynced`=?,`renvoriaExists`=?,`remoteDraftExists`=?,`compatibilityLevel`=?,`accessFeatures`=?,`moderationResolution`=?,`lobbyMusic`=?,`creatorAvatarImage_id`=?,`lastServerEdit`=?,`autoDetectedLanguage`=?,`detectedLanguage`=?,`inventoryItemIds`=?,`coverMedia_id`=?,`parentJson`=?,`parentRenvoriaUuid`=?,`playAsGuest`=?,`creatorBadges`=?,`channels`=?,`restrictions`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists id first and then the other 77 columns. bindInsertValuesWithId binds the id at 1
        // and shifts the rest by one, so title lands on 2 and restrictions on 78.
        return "INSERT INTO `RenvoriaDocument`(`id`,`title`,`uuid`,`description`,`creatorUsername`,`creator`,`audience`,`language`,`quizType`,`cover`,`created`,`modified`,`visibility`,`videoId`,`videoStartTime`,`videoEndTime`,`lastStatsUpdate`,`activeFavourites`,`activeShares`,`favourites`,`shares`,`livePlayersCount`,`livePlays`,`origin`,`lastEdit`,`lastEditorUuid`,`sponsored`,`organisation`,`creatorAvatar`,`questionCount`,`draft`,`creatorPrimaryUsage`,`resources`,`slug`,`type`,`difficulty`,`videoService`,`videoFullUrl`,`imageFilename`,`duplicationDisabled`,`lockHolderId`,`lockHolderName`,`coverId`,`coverAltText`,`coverContentType`,`coverOrigin`,`coverExternalRef`,`imageWidth`,`imageHeight`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`extractedBackgroundColor`,`folderId`,`themeId`,`tags`,`writeProtection`,`incomplete`,`draftSynced`,`renvoriaExists`,`remoteDraftExists`,`compatibilityLevel`,`accessFeatures`,`moderationResolution`,`lobbyMusic`,`creatorAvatarImage_id`,`lastServerEdit`,`autoDetectedLanguage`,`detectedLanguage`,`inventoryItemIds`,`coverMedia_id`,`parentJson`,`parentRenvoriaUuid`,`playAsGuest`,`creatorBadges`,`channels`,`restrictions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Omits id, leaving 77 placeholders so SQLite's AUTOINCREMENT assigns the key.
        // bindInsertValues with start 0 fills exactly these, title at 1 through restrictions at
        // 77.
        return "INSERT INTO `RenvoriaDocument`(`title`,`uuid`,`description`,`creatorUsername`,`creator`,`audience`,`language`,`quizType`,`cover`,`created`,`modified`,`visibility`,`videoId`,`videoStartTime`,`videoEndTime`,`lastStatsUpdate`,`activeFavourites`,`activeShares`,`favourites`,`shares`,`livePlayersCount`,`livePlays`,`origin`,`lastEdit`,`lastEditorUuid`,`sponsored`,`organisation`,`creatorAvatar`,`questionCount`,`draft`,`creatorPrimaryUsage`,`resources`,`slug`,`type`,`difficulty`,`videoService`,`videoFullUrl`,`imageFilename`,`duplicationDisabled`,`lockHolderId`,`lockHolderName`,`coverId`,`coverAltText`,`coverContentType`,`coverOrigin`,`coverExternalRef`,`imageWidth`,`imageHeight`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`extractedBackgroundColor`,`folderId`,`themeId`,`tags`,`writeProtection`,`incomplete`,`draftSynced`,`renvoriaExists`,`remoteDraftExists`,`compatibilityLevel`,`accessFeatures`,`moderationResolution`,`lobbyMusic`,`creatorAvatarImage_id`,`lastServerEdit`,`autoDetectedLanguage`,`detectedLanguage`,`inventoryItemIds`,`coverMedia_id`,`parentJson`,`parentRenvoriaUuid`,`playAsGuest`,`creatorBadges`,`channels`,`restrictions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled by bindId with the model's id.
        return "DELETE FROM `RenvoriaDocument` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Flags and counts are stored as INTEGER, video times as REAL and the rest as TEXT. The
        // two referenced table names are looked up through FlowManager each time this string is
        // built, so ImageMetadata and MediaOption must already be registered with the library.
        return "CREATE TABLE IF NOT EXISTS `RenvoriaDocument`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `uuid` TEXT, `description` TEXT, `creatorUsername` TEXT, `creator` TEXT, `audience` TEXT, `language` TEXT, `quizType` TEXT, `cover` TEXT, `created` INTEGER, `modified` INTEGER, `visibility` INTEGER, `videoId` TEXT, `videoStartTime` REAL, `videoEndTime` REAL, `lastStatsUpdate` INTEGER, `activeFavourites` INTEGER, `activeShares` INTEGER, `favourites` INTEGER, `shares` INTEGER, `livePlayersCount` INTEGER, `livePlays` INTEGER, `origin` TEXT, `lastEdit` INTEGER, `lastEditorUuid` TEXT, `sponsored` INTEGER, `organisation` TEXT, `creatorAvatar` TEXT, `questionCount` INTEGER, `draft` INTEGER, `creatorPrimaryUsage` TEXT, `resources` TEXT, `slug` TEXT, `type` TEXT, `difficulty` INTEGER, `videoService` TEXT, `videoFullUrl` TEXT, `imageFilename` TEXT, `duplicationDisabled` INTEGER, `lockHolderId` TEXT, `lockHolderName` TEXT, `coverId` TEXT, `coverAltText` TEXT, `coverContentType` TEXT, `coverOrigin` TEXT, `coverExternalRef` TEXT, `imageWidth` INTEGER, `imageHeight` INTEGER, `cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, `extractedBackgroundColor` TEXT, `folderId` TEXT, `themeId` TEXT, `tags` TEXT, `writeProtection` INTEGER, `incomplete` INTEGER, `draftSynced` INTEGER, `renvoriaExists` INTEGER, `remoteDraftExists` INTEGER, `compatibilityLevel` INTEGER, `accessFeatures` TEXT, `moderationResolution` TEXT, `lobbyMusic` TEXT, `creatorAvatarImage_id` INTEGER, `lastServerEdit` INTEGER, `autoDetectedLanguage` INTEGER, `detectedLanguage` TEXT, `inventoryItemIds` TEXT, `coverMedia_id` INTEGER, `parentJson` TEXT, `parentRenvoriaUuid` TEXT, `playAsGuest` INTEGER, `creatorBadges` TEXT, `channels` TEXT, `restrictions` TEXT, FOREIGN KEY(`creatorAvatarImage_id`) REFERENCES " + FlowManager.getTableName(ImageMetadata.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`coverMedia_id`) REFERENCES " + FlowManager.getTableName(MediaOption.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public long insert(Object model) {
        // Inserts the parent row and then every question, and returns the parent's row id; see
        // insertWithChildren.
        return insertWithChildren((Renvoria) model);
    }

    @Override
    public long insert(Object model, DatabaseWrapper wrapper) {
        // Same routing, with the caller's wrapper passed down to the parent write and to every
        // child write.
        return insertWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public boolean update(Object model) {
        // update routes to saveWithChildren. That method updates the existing parent row with
        // super.update and then saves each question; save below takes the opposite pairing.
        return saveWithChildren((Renvoria) model);
    }

    @Override
    public boolean update(Object model, DatabaseWrapper wrapper) {
        // Same pairing as update(Object), with every write going through the given wrapper.
        return saveWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public boolean delete(Object model) {
        // Deletes the parent row, then its questions and games, and clears those in-memory lists;
        // see deleteWithChildren.
        return deleteWithChildren((Renvoria) model);
    }

    @Override
    public boolean delete(Object model, DatabaseWrapper wrapper) {
        // Wrapper form of the delete cascade; children are deleted through the same wrapper as the
        // parent.
        return deleteWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public boolean save(Object model) {
        // save routes to updateWithChildren. Its super.save writes the parent whether or not the
        // parent's row exists yet, then saves each question.
        return updateWithChildren((Renvoria) model);
    }

    @Override
    public boolean save(Object model, DatabaseWrapper wrapper) {
        // Wrapper form of save, passing the wrapper to the parent and to each question.
        return updateWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model) {
        // Binds the full 78-column insert, including id, for getInsertStatementQuery.
        bindInsertValuesWithId(statement, (Renvoria) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        // Fills the 79 placeholders of getUpdateStatementQuery.
        bindUpdateValues(statement, (Renvoria) model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement statement, Object model, int offset) {
        // The offset is passed through unchanged as the start index. A value of 0 suits the
        // id-less compiled insert, and 1 suits the insert that has the id at index 1.
        bindInsertValues(statement, (Renvoria) model, offset);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        // Deletion needs only the id, bound at index 1.
        bindId(statement, (Renvoria) model);
    }

    @Override
    public void saveForeignKeys(Object model, DatabaseWrapper wrapper) {
        // Saves the ImageMetadata and MediaOption objects the model refers to, skipping either one
        // when it is null.
        saveForeignKeyModels((Renvoria) model, wrapper);
    }

    @Override
    public void deleteForeignKeys(Object model, DatabaseWrapper wrapper) {
        // Deletes the referenced ImageMetadata and MediaOption rows through the given wrapper; see
        // deleteForeignKeyModels.
        deleteForeignKeyModels((Renvoria) model, wrapper);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        // Copies the database-assigned key back onto the model after an insert that left the id
        // out.
        setIdValue((Renvoria) model, id);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        // The condition is a single id equality; see getPrimaryKeyCondition.
        return getPrimaryKeyCondition((Renvoria) model);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getIdValue((Renvoria) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        // Because of the cast, overload resolution picks the typed loadFromCursor below rather
        // than this method, so the call does not recurse.
        loadFromCursor(cursor, (Renvoria) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        // Existence is decided by the id alone, never by other columns such as uuid.
        return existsInDatabase((Renvoria) model, wrapper);
    }

    @Override
    public final Renvoria newInstance() {
        return new Renvoria();
    }

    /**
     * Reads each column by name, so column order in the cursor does not matter. A column missing
     * from a partial projection gets the cursor's default (null for text, 0 for numbers) instead
     * of raising an error. Several columns feed setters with other names, for example
     * activeFavourites into setLobbyCount and creatorAvatar into setCoverUrl. The bind methods
     * read the matching getters, so a rename must change both sides.
     */
    public final void loadFromCursor(FlowCursor cursor, Renvoria model) {
        model.setId(cursor.getLongOrDefault("id"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setCreatorUsername(cursor.getStringOrDefault("creatorUsername"));
        model.setCreator(cursor.getStringOrDefault("creator"));
        model.setAudience(cursor.getStringOrDefault("audience"));
        model.setLanguage(cursor.getStringOrDefault("language"));
        model.setQuizType(cursor.getStringOrDefault("quizType"));
        model.setCover(cursor.getStringOrDefault("cover"));
        model.setCreated(cursor.getLongOrDefault("created"));
        model.setModified(cursor.getLongOrDefault("modified"));
        model.setVisibility(cursor.getIntOrDefault("visibility"));
        model.setVideoId(cursor.getStringOrDefault("videoId"));
        model.setVideoStartTime(cursor.getFloatOrDefault("videoStartTime"));
        model.setVideoEndTime(cursor.getFloatOrDefault("videoEndTime"));
        model.setStatsUpdated(cursor.getLongOrDefault("lastStatsUpdate"));
        model.setLobbyCount(cursor.getIntOrDefault("activeFavourites"));
        model.setGameCount(cursor.getIntOrDefault("activeShares"));
        model.setFavourites(cursor.getIntOrDefault("favourites"));
        model.setShares(cursor.getIntOrDefault("shares"));
        model.setPlayers(cursor.getIntOrDefault("livePlayersCount"));
        model.setPlays(cursor.getIntOrDefault("livePlays"));
        // Text that is not the exact name of a GameSource constant makes valueOf throw
        // IllegalArgumentException. The catch turns that into null, so a stored value such as
        // "abc" reads as no origin instead of failing the whole row.
        int index = cursor.getColumnIndex("origin");
        if (index == -1 || cursor.isNull(index)) {
            model.setOrigin(null);
        } else {
            try {
                model.setOrigin(RenvoriaGame.GameSource.valueOf(cursor.getString(index)));
            } catch (IllegalArgumentException e) {
                model.setOrigin(null);
            }
        }
        model.setLastEdited(cursor.getLongOrDefault("lastEdit"));
        model.setEditorUserId(cursor.getStringOrDefault("lastEditorUuid"));
        // Boolean columns follow one pattern: an absent column (index -1) or SQL NULL reads as
        // false, and otherwise the stored integer goes through getBoolean. The bind methods write
        // these flags as 1 or 0.
        int index2 = cursor.getColumnIndex("sponsored");
        if (index2 == -1 || cursor.isNull(index2)) {
            model.setSponsored(false);
        } else {
            model.setSponsored(cursor.getBoolean(index2));
        }
        model.setOrganisation(cursor.getStringOrDefault("organisation"));
        model.setCoverUrl(cursor.getStringOrDefault("creatorAvatar"));
        model.setQuestionCount(cursor.getIntOrDefault("questionCount"));
        int index3 = cursor.getColumnIndex("draft");
        if (index3 == -1 || cursor.isNull(index3)) {
            model.setPublished(false);
        } else {
            model.setPublished(cursor.getBoolean(index3));
        }
        model.setCreatorPrimaryUsage(cursor.getStringOrDefault("creatorPrimaryUsage"));
        model.setResources(cursor.getStringOrDefault("resources"));
        model.setSlug(cursor.getStringOrDefault("slug"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setDifficulty(cursor.getIntOrDefault("difficulty"));
        model.setVideoService(cursor.getStringOrDefault("videoService"));
        model.setVideoFullUrl(cursor.getStringOrDefault("videoFullUrl"));
        model.setImageFilename(cursor.getStringOrDefault("imageFilename"));
        int index4 = cursor.getColumnIndex("duplicationDisabled");
        if (index4 == -1 || cursor.isNull(index4)) {
            model.setDuplicationDisabled(false);
        } else {
            model.setDuplicationDisabled(cursor.getBoolean(index4));
        }
        model.setLockHolderId(cursor.getStringOrDefault("lockHolderId"));
        model.setLockHolderName(cursor.getStringOrDefault("lockHolderName"));
        model.setImageId(cursor.getStringOrDefault("coverId"));
        model.setImageAltText(cursor.getStringOrDefault("coverAltText"));
        model.setImageContentType(cursor.getStringOrDefault("coverContentType"));
        model.setImageOrigin(cursor.getStringOrDefault("coverOrigin"));
        model.setImageExternalRef(cursor.getStringOrDefault("coverExternalRef"));
        model.setImageWidth(cursor.getIntOrDefault("imageWidth"));
        model.setImageHeight(cursor.getIntOrDefault("imageHeight"));
        model.setCropOriginX(cursor.getIntOrDefault("cropOriginX"));
        model.setCropOriginY(cursor.getIntOrDefault("cropOriginY"));
        model.setCropTargetX(cursor.getIntOrDefault("cropTargetX"));
        model.setCropTargetY(cursor.getIntOrDefault("cropTargetY"));
        model.setExtractedBackgroundColor(cursor.getStringOrDefault("extractedBackgroundColor"));
        model.setFolderId(cursor.getStringOrDefault("folderId"));
        model.setThemeId(cursor.getStringOrDefault("themeId"));
        model.setTags(cursor.getStringOrDefault("tags"));
        int index5 = cursor.getColumnIndex("writeProtection");
        if (index5 == -1 || cursor.isNull(index5)) {
            model.setWriteProtection(false);
        } else {
            model.setWriteProtection(cursor.getBoolean(index5));
        }
        // incomplete fills fromCard, draftSynced fills fromCache, renvoriaExists fills inReview
        // and remoteDraftExists fills draftExists; each is written back from the matching
        // is-getter.
        int index6 = cursor.getColumnIndex("incomplete");
        if (index6 == -1 || cursor.isNull(index6)) {
            model.setFromCard(false);
        } else {
            model.setFromCard(cursor.getBoolean(index6));
        }
        int index7 = cursor.getColumnIndex("draftSynced");
        if (index7 == -1 || cursor.isNull(index7)) {
            model.setFromCache(false);
        } else {
            model.setFromCache(cursor.getBoolean(index7));
        }
        int index8 = cursor.getColumnIndex("renvoriaExists");
        if (index8 == -1 || cursor.isNull(index8)) {
            model.setInReview(false);
        } else {
            model.setInReview(cursor.getBoolean(index8));
        }
        int index9 = cursor.getColumnIndex("remoteDraftExists");
        if (index9 == -1 || cursor.isNull(index9)) {
            model.setDraftExists(false);
        } else {
            model.setDraftExists(cursor.getBoolean(index9));
        }
        model.setCompatibilityLevel(cursor.getIntOrDefault("compatibilityLevel"));
        model.setAccessFeatures(cursor.getStringOrDefault("accessFeatures"));
        model.setModerationResolution(cursor.getStringOrDefault("moderationResolution"));
        model.setLobbyMusic(cursor.getStringOrDefault("lobbyMusic"));
        // A non-null creatorAvatarImage_id triggers a separate SELECT for the ImageMetadata row
        // with that id. querySingle gives null when no row matches, so a dangling id loads as a
        // missing image rather than an error. Together with the media lookup below, reading n rows
        // can cost up to 2n extra queries.
        int index10 = cursor.getColumnIndex("creatorAvatarImage_id");
        if (index10 == -1 || cursor.isNull(index10)) {
            model.updateImageMetadata(null);
        } else {
            model.updateImageMetadata(SQLite.select().from(ImageMetadata.class).where()
                    .and(ImageMetadataAdapter.idProperty.eq(cursor.getLong(index10))).querySingle());
        }
        model.setLastEditTimestamp(cursor.getLongOrDefault("lastServerEdit"));
        int index11 = cursor.getColumnIndex("autoDetectedLanguage");
        if (index11 == -1 || cursor.isNull(index11)) {
            model.setReadAloudSupported(false);
        } else {
            model.setReadAloudSupported(cursor.getBoolean(index11));
        }
        model.setDetectedLanguage(cursor.getStringOrDefault("detectedLanguage"));
        model.setInventoryItemIds(cursor.getStringOrDefault("inventoryItemIds"));
        // Same one-row lookup, this time against the MediaOption table for coverMedia_id.
        int index12 = cursor.getColumnIndex("coverMedia_id");
        if (index12 == -1 || cursor.isNull(index12)) {
            model.setMediaOption(null);
        } else {
            model.setMediaOption(SQLite.select().from(MediaOption.class).where()
                    .and(SubscriptionBinding.idProperty.eq(cursor.getLong(index12))).querySingle());
        }
        model.setParentId(cursor.getStringOrDefault("parentJson"));
        model.setParentUuid(cursor.getStringOrDefault("parentRenvoriaUuid"));
        // Unlike the other flags, an absent or NULL playAsGuest is not forced to false. Null is
        // handed to the converter instead, and a present value is read as an int before
        // conversion.
        int index13 = cursor.getColumnIndex("playAsGuest");
        if (index13 == -1 || cursor.isNull(index13)) {
            model.setPlayAsGuest(booleanConverter.getModelValue(null));
        } else {
            model.setPlayAsGuest(booleanConverter.getModelValue(cursor.getInt(index13)));
        }
        model.setCreatorBadges(cursor.getStringOrDefault("creatorBadges"));
        // Assigned as a plain field rather than through a setter; bindUpdateValues and
        // bindInsertValues read back the same field.
        model.channelIds = cursor.getStringOrDefault("channels");
        model.setRestrictions(cursor.getStringOrDefault("restrictions"));
    }

    /**
     * Index 1 matches the sole placeholder of getDeleteStatementQuery.
     */
    public final void bindId(DatabaseStatement statement, Renvoria model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Binds the id at 1 and then offsets the other columns by one, matching the id-first list of
     * getInsertStatementQuery. For example, title goes to 1 + 1 = 2 and restrictions to 1 + 77 =
     * 78.
     */
    public final void bindInsertValuesWithId(DatabaseStatement statement, Renvoria model) {
        statement.bindLong(1, model.getId());
        bindInsertValues(statement, model, 1);
    }

    /**
     * Indexes are literal and follow the column order of getUpdateStatementQuery. Adding or
     * removing a column means renumbering every later bind here and shifting the positions in
     * bindInsertValues to match.
     */
    public final void bindUpdateValues(DatabaseStatement statement, Renvoria model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getTitle());
        statement.bindStringOrNull(3, model.getUuid());
        statement.bindStringOrNull(4, model.getDescription());
        statement.bindStringOrNull(5, model.getCreatorUsername());
        statement.bindStringOrNull(6, model.getCreator());
        statement.bindStringOrNull(7, model.getAudience());
        statement.bindStringOrNull(8, model.getLanguage());
        statement.bindStringOrNull(9, model.getQuizType());
        statement.bindStringOrNull(10, model.getCover());
        statement.bindLong(11, model.getCreated());
        statement.bindLong(12, model.getModified());
        // bindLong carries every INTEGER column, so int getters such as visibility and the counts
        // are widened to long.
        statement.bindLong(13, (long) model.getVisibility());
        statement.bindStringOrNull(14, model.getVideoId());
        // Float video times widen to double for the REAL columns; loadFromCursor reads them back
        // with getFloatOrDefault.
        statement.bindDouble(15, model.getVideoStartTime());
        statement.bindDouble(16, model.getVideoEndTime());
        statement.bindLong(17, model.getStatsUpdated());
        statement.bindLong(18, (long) model.getLobbyCount());
        statement.bindLong(19, (long) model.getGameCount());
        statement.bindLong(20, (long) model.getFavourites());
        statement.bindLong(21, (long) model.getShares());
        statement.bindLong(22, (long) model.getPlayers());
        statement.bindLong(23, (long) model.getPlays());
        // Stores the enum constant's name, the form that valueOf in loadFromCursor expects; a null
        // origin binds NULL.
        statement.bindStringOrNull(24, model.getOrigin() != null ? model.getOrigin().name() : null);
        statement.bindLong(25, model.getLastEdited());
        statement.bindStringOrNull(26, model.getEditorUserId());
        // Flags become 1 or 0 here, never NULL, so a saved row always reads back the same true or
        // false.
        statement.bindLong(27, model.isSponsored() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(28, model.getOrganisation());
        statement.bindStringOrNull(29, model.getCoverUrl());
        statement.bindLong(30, (long) model.getQuestionCount());
        statement.bindLong(31, model.isPublished() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(32, model.getCreatorPrimaryUsage());
        statement.bindStringOrNull(33, model.getResources());
        statement.bindStringOrNull(34, model.getSlug());
        statement.bindStringOrNull(35, model.getType());
        statement.bindLong(36, (long) model.getDifficulty());
        statement.bindStringOrNull(37, model.getVideoService());
        statement.bindStringOrNull(38, model.getVideoFullUrl());
        statement.bindStringOrNull(39, model.getImageFilename());
        statement.bindLong(40, model.isDuplicationDisabled() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(41, model.getLockHolderId());
        statement.bindStringOrNull(42, model.getLockHolderName());
        statement.bindStringOrNull(43, model.getImageId());
        statement.bindStringOrNull(44, model.getImageAltText());
        statement.bindStringOrNull(45, model.getCoverImageContentType());
        statement.bindStringOrNull(46, model.getImageOrigin());
        statement.bindStringOrNull(47, model.getImageExternalRef());
        statement.bindLong(48, (long) model.getImageWidth());
        statement.bindLong(49, (long) model.getImageHeight());
        statement.bindLong(50, (long) model.getCropOriginX());
        statement.bindLong(51, (long) model.getCropOriginY());
        statement.bindLong(52, (long) model.getCropTargetX());
        statement.bindLong(53, (long) model.getCropTargetY());
        statement.bindStringOrNull(54, model.getExtractedBackgroundColor());
        statement.bindStringOrNull(55, model.getFolderId());
        statement.bindStringOrNull(56, model.getThemeId());
        statement.bindStringOrNull(57, model.getTags());
        statement.bindLong(58, model.isWriteProtection() ? (long) 1 : (long) 0);
        statement.bindLong(59, model.isFromCard() ? (long) 1 : (long) 0);
        statement.bindLong(60, model.isFromCache() ? (long) 1 : (long) 0);
        statement.bindLong(61, model.isInReview() ? (long) 1 : (long) 0);
        statement.bindLong(62, model.isDraftExists() ? (long) 1 : (long) 0);
        statement.bindLong(63, (long) model.getCompatibilityLevel());
        statement.bindStringOrNull(64, model.getAccessFeatures());
        statement.bindStringOrNull(65, model.getModerationResolution());
        statement.bindStringOrNull(66, model.getLobbyMusic());
        // The foreign-key column takes the related object's id as it is at bind time, or NULL when
        // there is no related object. The related row itself is written separately by
        // saveForeignKeyModels.
        if (model.getImageMetadata() != null) {
            statement.bindLong(67, model.getImageMetadata().getId());
        } else {
            statement.bindNull(67);
        }
        statement.bindLong(68, model.getLastEditTimestamp());
        statement.bindLong(69, model.isReadAloudSupported() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(70, model.getDetectedLanguage());
        statement.bindStringOrNull(71, model.getInventoryItemIds());
        if (model.getMediaOption() != null) {
            statement.bindLong(72, model.getMediaOption().getId());
        } else {
            statement.bindNull(72);
        }
        statement.bindStringOrNull(73, model.getParentRenvoriaId());
        statement.bindStringOrNull(74, model.getParentUuid());
        // A null Boolean binds NULL without going through the converter; otherwise the converter's
        // numeric value is bound.
        statement.bindNumberOrNull(75, model.getPlayAsGuest() != null ? booleanConverter.getDBValue(model.getPlayAsGuest()) : null);
        statement.bindStringOrNull(76, model.getCreatorBadges());
        statement.bindStringOrNull(77, model.channelIds);
        statement.bindStringOrNull(78, model.getRestrictions());
        // The id again, this time for the WHERE clause that picks the row to change.
        statement.bindLong(79, model.getId());
    }

    /**
     * Binds the same values as bindUpdateValues minus the id, each at start plus its 1-based
     * position among the 77 non-id columns. Start 0 fits getCompiledStatementQuery and start 1
     * fits getInsertStatementQuery. For example, playAsGuest is the 74th, so it lands on 74 or 75.
     */
    public final void bindInsertValues(DatabaseStatement statement, Renvoria model, int start) {
        statement.bindStringOrNull(start + 1, model.getTitle());
        statement.bindStringOrNull(start + 2, model.getUuid());
        statement.bindStringOrNull(start + 3, model.getDescription());
        statement.bindStringOrNull(start + 4, model.getCreatorUsername());
        statement.bindStringOrNull(start + 5, model.getCreator());
        statement.bindStringOrNull(start + 6, model.getAudience());
        statement.bindStringOrNull(start + 7, model.getLanguage());
        statement.bindStringOrNull(start + 8, model.getQuizType());
        statement.bindStringOrNull(start + 9, model.getCover());
        statement.bindLong(start + 10, model.getCreated());
        statement.bindLong(start + 11, model.getModified());
        statement.bindLong(start + 12, (long) model.getVisibility());
        statement.bindStringOrNull(start + 13, model.getVideoId());
        statement.bindDouble(start + 14, model.getVideoStartTime());
        statement.bindDouble(start + 15, model.getVideoEndTime());
        statement.bindLong(start + 16, model.getStatsUpdated());
        statement.bindLong(start + 17, (long) model.getLobbyCount());
        statement.bindLong(start + 18, (long) model.getGameCount());
        statement.bindLong(start + 19, (long) model.getFavourites());
        statement.bindLong(start + 20, (long) model.getShares());
        statement.bindLong(start + 21, (long) model.getPlayers());
        statement.bindLong(start + 22, (long) model.getPlays());
        statement.bindStringOrNull(start + 23, model.getOrigin() != null ? model.getOrigin().name() : null);
        statement.bindLong(start + 24, model.getLastEdited());
        statement.bindStringOrNull(start + 25, model.getEditorUserId());
        statement.bindLong(start + 26, model.isSponsored() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(start + 27, model.getOrganisation());
        statement.bindStringOrNull(start + 28, model.getCoverUrl());
        statement.bindLong(start + 29, (long) model.getQuestionCount());
        statement.bindLong(start + 30, model.isPublished() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(start + 31, model.getCreatorPrimaryUsage());
        statement.bindStringOrNull(start + 32, model.getResources());
        statement.bindStringOrNull(start + 33, model.getSlug());
        statement.bindStringOrNull(start + 34, model.getType());
        statement.bindLong(start + 35, (long) model.getDifficulty());
        statement.bindStringOrNull(start + 36, model.getVideoService());
        statement.bindStringOrNull(start + 37, model.getVideoFullUrl());
        statement.bindStringOrNull(start + 38, model.getImageFilename());
        statement.bindLong(start + 39, model.isDuplicationDisabled() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(start + 40, model.getLockHolderId());
        statement.bindStringOrNull(start + 41, model.getLockHolderName());
        statement.bindStringOrNull(start + 42, model.getImageId());
        statement.bindStringOrNull(start + 43, model.getImageAltText());
        statement.bindStringOrNull(start + 44, model.getCoverImageContentType());
        statement.bindStringOrNull(start + 45, model.getImageOrigin());
        statement.bindStringOrNull(start + 46, model.getImageExternalRef());
        statement.bindLong(start + 47, (long) model.getImageWidth());
        statement.bindLong(start + 48, (long) model.getImageHeight());
        statement.bindLong(start + 49, (long) model.getCropOriginX());
        statement.bindLong(start + 50, (long) model.getCropOriginY());
        statement.bindLong(start + 51, (long) model.getCropTargetX());
        statement.bindLong(start + 52, (long) model.getCropTargetY());
        statement.bindStringOrNull(start + 53, model.getExtractedBackgroundColor());
        statement.bindStringOrNull(start + 54, model.getFolderId());
        statement.bindStringOrNull(start + 55, model.getThemeId());
        statement.bindStringOrNull(start + 56, model.getTags());
        statement.bindLong(start + 57, model.isWriteProtection() ? (long) 1 : (long) 0);
        statement.bindLong(start + 58, model.isFromCard() ? (long) 1 : (long) 0);
        statement.bindLong(start + 59, model.isFromCache() ? (long) 1 : (long) 0);
        statement.bindLong(start + 60, model.isInReview() ? (long) 1 : (long) 0);
        statement.bindLong(start + 61, model.isDraftExists() ? (long) 1 : (long) 0);
        statement.bindLong(start + 62, (long) model.getCompatibilityLevel());
        statement.bindStringOrNull(start + 63, model.getAccessFeatures());
        statement.bindStringOrNull(start + 64, model.getModerationResolution());
        statement.bindStringOrNull(start + 65, model.getLobbyMusic());
        if (model.getImageMetadata() != null) {
            statement.bindLong(start + 66, model.getImageMetadata().getId());
        } else {
            statement.bindNull(start + 66);
        }
        statement.bindLong(start + 67, model.getLastEditTimestamp());
        statement.bindLong(start + 68, model.isReadAloudSupported() ? (long) 1 : (long) 0);
        statement.bindStringOrNull(start + 69, model.getDetectedLanguage());
        statement.bindStringOrNull(start + 70, model.getInventoryItemIds());
        if (model.getMediaOption() != null) {
            statement.bindLong(start + 71, model.getMediaOption().getId());
        } else {
            statement.bindNull(start + 71);
        }
        statement.bindStringOrNull(start + 72, model.getParentRenvoriaId());
        statement.bindStringOrNull(start + 73, model.getParentUuid());
        statement.bindNumberOrNull(start + 74, model.getPlayAsGuest() != null ? booleanConverter.getDBValue(model.getPlayAsGuest()) : null);
        statement.bindStringOrNull(start + 75, model.getCreatorBadges());
        statement.bindStringOrNull(start + 76, model.channelIds);
        statement.bindStringOrNull(start + 77, model.getRestrictions());
    }

    /**
     * Number.longValue converts whatever numeric type the library hands over into the model's long
     * id.
     */
    public final void setIdValue(Renvoria model, Number value) {
        model.setId(value.longValue());
    }

    public final Number getIdValue(Renvoria renvoria) {
        return Long.valueOf(renvoria.getId());
    }

    /**
     * Builds a fresh single-condition group on each call with id equal to the model's id;
     * getPrimaryConditionClause and existsInDatabase both rely on it.
     */
    public final OperatorGroup getPrimaryKeyCondition(Renvoria model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.getId()));
        return clause;
    }

    /**
     * Questions are inserted only after the parent, and their results are not checked; the
     * returned value is the parent's id from super.insert. A null question list skips the loop.
     */
    public final long insertWithChildren(Renvoria model, DatabaseWrapper databaseWrapper) {
        long id = super.insert(model, databaseWrapper);
        if (model.getQuestions() != null) {
            for (QuestionEntity question : model.getQuestions()) {
                question.insert(databaseWrapper);
            }
        }
        return id;
    }

    /**
     * Same order as the wrapper version, but each write uses the default database access instead
     * of a caller-supplied wrapper.
     */
    public final long insertWithChildren(Renvoria renvoria) {
        long id = super.insert(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.insert();
            }
        }
        return id;
    }

    /**
     * The parent row is saved, then each question (a new question's row is inserted); the parent's result is returned.
     */
    public final boolean updateWithChildren(Renvoria model, DatabaseWrapper databaseWrapper) {
        boolean retValue = super.save(model, databaseWrapper);
        if (model.getQuestions() != null) {
            for (QuestionEntity question : model.getQuestions()) {
                question.save(databaseWrapper);
            }
        }
        return retValue;
    }

    /**
     * Form of the save path above without a wrapper: the parent goes through super.save, then each
     * question through its own save.
     */
    public final boolean updateWithChildren(Renvoria renvoria) {
        boolean retValue = super.save(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.save();
            }
        }
        return retValue;
    }

    /**
     * Backs update(). super.update changes only an existing parent row, yet each question still
     * goes through save, so a question with no row gets one. Only the parent's result is returned.
     */
    public final boolean saveWithChildren(Renvoria model, DatabaseWrapper databaseWrapper) {
        boolean retValue = super.update(model, databaseWrapper);
        if (model.getQuestions() != null) {
            for (QuestionEntity question : model.getQuestions()) {
                question.save(databaseWrapper);
            }
        }
        return retValue;
    }

    /**
     * Same as the wrapper version, with default database access for the parent and each question.
     */
    public final boolean saveWithChildren(Renvoria renvoria) {
        boolean retValue = super.update(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.save();
            }
        }
        return retValue;
    }

    /**
     * The parent row goes first, then its questions and games. Afterwards the questions and
     * cachedGames fields are set to null, so the in-memory model no longer holds the deleted
     * children. The return value reflects only the parent delete.
     */
    public final boolean deleteWithChildren(Renvoria renvoria, DatabaseWrapper databaseWrapper) {
        boolean retValue = super.delete(renvoria, databaseWrapper);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.delete(databaseWrapper);
            }
        }
        // Cleared only after the loop, because the loop reads the list through getQuestions.
        renvoria.questions = null;
        if (renvoria.getGames() != null) {
            for (RenvoriaGame game : renvoria.getGames()) {
                game.delete(databaseWrapper);
            }
        }
        renvoria.cachedGames = null;
        return retValue;
    }

    /**
     * Same cascade and clearing as the wrapper version, using default database access for every
     * delete.
     */
    public final boolean deleteWithChildren(Renvoria renvoria) {
        boolean retValue = super.delete(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.delete();
            }
        }
        renvoria.questions = null;
        if (renvoria.getGames() != null) {
            for (RenvoriaGame game : renvoria.getGames()) {
                game.delete();
            }
        }
        renvoria.cachedGames = null;
        return retValue;
    }

    /**
     * Writes each referenced object with save, so a new one gets a row and an existing one is
     * updated. A null reference is skipped, and its foreign-key column is then bound as NULL.
     */
    public final void saveForeignKeyModels(Renvoria model, DatabaseWrapper wrapper) {
        if (model.getImageMetadata() != null) {
            model.getImageMetadata().save(wrapper);
        }
        if (model.getMediaOption() != null) {
            model.getMediaOption().save(wrapper);
        }
    }

    /**
     * Removes the referenced rows as well; any other Renvoria pointing at the same ImageMetadata or
     * MediaOption will then hold a dangling id, since the schema does not cascade.
     */
    public final void deleteForeignKeyModels(Renvoria model, DatabaseWrapper wrapper) {
        if (model.getImageMetadata() != null) {
            model.getImageMetadata().delete(wrapper);
        }
        if (model.getMediaOption() != null) {
            model.getMediaOption().delete(wrapper);
        }
    }

    public final boolean existsInDatabase(Renvoria model, DatabaseWrapper wrapper) {
        // The id > 0 check short-circuits: a model whose id is 0 or negative is reported absent
        // without any query. For id 42, a COUNT with WHERE id = 42 runs, and any matching row
        // gives true.
        return model.getId() > 0 && SQLite.selectCountOf().from(Renvoria.class).where(getPrimaryKeyCondition(model)).hasData(wrapper);
    }

    @Override
    public final ModelCache createModelCache() {
        return new SimpleMapCache();
    }
}
