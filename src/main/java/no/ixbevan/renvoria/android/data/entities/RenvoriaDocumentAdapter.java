package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.FlowManager;

import qg.p;

import vg.g_2;

public final class RenvoriaDocumentAdapter extends g_2 {
    public static final rg.b_2 idProperty = new rg.b_2(Renvoria.class, "id");

    public static final rg.b_2 titleProperty = new rg.b_2(Renvoria.class, "title");

    public static final rg.b_2 uuidProperty = new rg.b_2(Renvoria.class, "uuid");

    public static final rg.b_2 descriptionProperty = new rg.b_2(Renvoria.class, "description");

    public static final rg.b_2 creatorUsernameProperty = new rg.b_2(Renvoria.class, "creatorUsername");

    public static final rg.b_2 creatorProperty = new rg.b_2(Renvoria.class, "creator");

    public static final rg.b_2 audienceProperty = new rg.b_2(Renvoria.class, "audience");

    public static final rg.b_2 languageProperty = new rg.b_2(Renvoria.class, "language");

    public static final rg.b_2 quizTypeProperty = new rg.b_2(Renvoria.class, "quizType");

    public static final rg.b_2 coverProperty = new rg.b_2(Renvoria.class, "cover");

    public static final rg.b_2 createdProperty = new rg.b_2(Renvoria.class, "created");

    public static final rg.b_2 modifiedProperty = new rg.b_2(Renvoria.class, "modified");

    public static final rg.b_2 visibilityProperty = new rg.b_2(Renvoria.class, "visibility");

    public static final rg.b_2 videoIdProperty = new rg.b_2(Renvoria.class, "videoId");

    public static final rg.b_2 videoStartTimeProperty = new rg.b_2(Renvoria.class, "videoStartTime");

    public static final rg.b_2 videoEndTimeProperty = new rg.b_2(Renvoria.class, "videoEndTime");

    public static final rg.b_2 lastStatsUpdateProperty = new rg.b_2(Renvoria.class, "lastStatsUpdate");

    public static final rg.b_2 activeFavouritesProperty = new rg.b_2(Renvoria.class, "activeFavourites");

    public static final rg.b_2 activeSharesProperty = new rg.b_2(Renvoria.class, "activeShares");

    public static final rg.b_2 favouritesProperty = new rg.b_2(Renvoria.class, "favourites");

    public static final rg.b_2 sharesProperty = new rg.b_2(Renvoria.class, "shares");

    public static final rg.b_2 livePlayersCountProperty = new rg.b_2(Renvoria.class, "livePlayersCount");

    public static final rg.b_2 livePlaysProperty = new rg.b_2(Renvoria.class, "livePlays");

    public static final rg.d_2 originProperty = new rg.d_2(Renvoria.class, "origin");

    public static final rg.b_2 lastEditProperty = new rg.b_2(Renvoria.class, "lastEdit");

    public static final rg.b_2 lastEditorUuidProperty = new rg.b_2(Renvoria.class, "lastEditorUuid");

    public static final rg.b_2 sponsoredProperty = new rg.b_2(Renvoria.class, "sponsored");

    public static final rg.b_2 organisationProperty = new rg.b_2(Renvoria.class, "organisation");

    public static final rg.b_2 creatorAvatarProperty = new rg.b_2(Renvoria.class, "creatorAvatar");

    public static final rg.b_2 questionCountProperty = new rg.b_2(Renvoria.class, "questionCount");

    public static final rg.b_2 draftProperty = new rg.b_2(Renvoria.class, "draft");

    public static final rg.b_2 creatorPrimaryUsageProperty = new rg.b_2(Renvoria.class, "creatorPrimaryUsage");

    public static final rg.b_2 resourcesProperty = new rg.b_2(Renvoria.class, "resources");

    public static final rg.b_2 slugProperty = new rg.b_2(Renvoria.class, "slug");

    public static final rg.b_2 typeProperty = new rg.b_2(Renvoria.class, "type");

    public static final rg.b_2 difficultyProperty = new rg.b_2(Renvoria.class, "difficulty");

    public static final rg.b_2 videoServiceProperty = new rg.b_2(Renvoria.class, "videoService");

    public static final rg.b_2 videoFullUrlProperty = new rg.b_2(Renvoria.class, "videoFullUrl");

    public static final rg.b_2 imageFilenameProperty = new rg.b_2(Renvoria.class, "imageFilename");

    public static final rg.b_2 duplicationDisabledProperty = new rg.b_2(Renvoria.class, "duplicationDisabled");

    public static final rg.b_2 lockHolderIdProperty = new rg.b_2(Renvoria.class, "lockHolderId");

    public static final rg.b_2 lockHolderNameProperty = new rg.b_2(Renvoria.class, "lockHolderName");

    public static final rg.b_2 coverIdProperty = new rg.b_2(Renvoria.class, "coverId");

    public static final rg.b_2 coverAltTextProperty = new rg.b_2(Renvoria.class, "coverAltText");

    public static final rg.b_2 coverContentTypeProperty = new rg.b_2(Renvoria.class, "coverContentType");

    public static final rg.b_2 coverOriginProperty = new rg.b_2(Renvoria.class, "coverOrigin");

    public static final rg.b_2 coverExternalRefProperty = new rg.b_2(Renvoria.class, "coverExternalRef");

    public static final rg.b_2 imageWidthProperty = new rg.b_2(Renvoria.class, "imageWidth");

    public static final rg.b_2 imageHeightProperty = new rg.b_2(Renvoria.class, "imageHeight");

    public static final rg.b_2 cropOriginXProperty = new rg.b_2(Renvoria.class, "cropOriginX");

    public static final rg.b_2 cropOriginYProperty = new rg.b_2(Renvoria.class, "cropOriginY");

    public static final rg.b_2 cropTargetXProperty = new rg.b_2(Renvoria.class, "cropTargetX");

    public static final rg.b_2 cropTargetYProperty = new rg.b_2(Renvoria.class, "cropTargetY");

    public static final rg.b_2 extractedBackgroundColorProperty = new rg.b_2(Renvoria.class, "extractedBackgroundColor");

    public static final rg.b_2 folderIdProperty = new rg.b_2(Renvoria.class, "folderId");

    public static final rg.b_2 themeIdProperty = new rg.b_2(Renvoria.class, "themeId");

    public static final rg.b_2 tagsProperty = new rg.b_2(Renvoria.class, "tags");

    public static final rg.b_2 writeProtectionProperty = new rg.b_2(Renvoria.class, "writeProtection");

    public static final rg.b_2 incompleteProperty = new rg.b_2(Renvoria.class, "incomplete");

    public static final rg.b_2 draftSyncedProperty = new rg.b_2(Renvoria.class, "draftSynced");

    public static final rg.b_2 renvoriaExistsProperty = new rg.b_2(Renvoria.class, "renvoriaExists");

    public static final rg.b_2 remoteDraftExistsProperty = new rg.b_2(Renvoria.class, "remoteDraftExists");

    public static final rg.b_2 compatibilityLevelProperty = new rg.b_2(Renvoria.class, "compatibilityLevel");

    public static final rg.b_2 accessFeaturesProperty = new rg.b_2(Renvoria.class, "accessFeatures");

    public static final rg.b_2 moderationResolutionProperty = new rg.b_2(Renvoria.class, "moderationResolution");

    public static final rg.b_2 lobbyMusicProperty = new rg.b_2(Renvoria.class, "lobbyMusic");

    public static final rg.b_2 creatorAvatarImageIdProperty = new rg.b_2(Renvoria.class, "creatorAvatarImage_id");

    public static final rg.b_2 lastServerEditProperty = new rg.b_2(Renvoria.class, "lastServerEdit");

    public static final rg.b_2 autoDetectedLanguageProperty = new rg.b_2(Renvoria.class, "autoDetectedLanguage");

    public static final rg.b_2 detectedLanguageProperty = new rg.b_2(Renvoria.class, "detectedLanguage");

    public static final rg.b_2 inventoryItemIdsProperty = new rg.b_2(Renvoria.class, "inventoryItemIds");

    public static final rg.b_2 coverMediaIdProperty = new rg.b_2(Renvoria.class, "coverMedia_id");

    public static final rg.b_2 parentJsonProperty = new rg.b_2(Renvoria.class, "parentJson");

    public static final rg.b_2 parentRenvoriaUuidProperty = new rg.b_2(Renvoria.class, "parentRenvoriaUuid");

    /**
     * This column stores a Boolean through the database's registered type converter rather than a
     * plain 0/1 binding, so null can be kept distinct from false.
     */
    public static final rg.c_2 playAsGuestProperty = new rg.c_2(Renvoria.class, "playAsGuest", true,
            new rg.c_2.a_2() {
                // Resolves the Boolean converter from the registered adapter instance
                @Override
                public mg.h_2 a(Class callbackClass) {
                    // The converter comes from the adapter instance that FlowManager returns for
                    // the class, so it is only available after that adapter has been constructed.
                    return RenvoriaDocumentAdapter.getBooleanConverter((RenvoriaDocumentAdapter) FlowManager.f(callbackClass));
                }
            });

    public static final rg.b_2 creatorBadgesProperty = new rg.b_2(Renvoria.class, "creatorBadges");

    public static final rg.b_2 channelsProperty = new rg.b_2(Renvoria.class, "channels");

    public static final rg.b_2 restrictionsProperty = new rg.b_2(Renvoria.class, "restrictions");

    /**
     * The order of this array matches the column order in the CREATE, INSERT and UPDATE
     * statements; adding a column means changing all four together with the bind methods.
     */
    public static final rg.a_2[] allColumnProperties = {idProperty, titleProperty, uuidProperty, descriptionProperty,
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

    private final mg.c_2 booleanConverter;

    public RenvoriaDocumentAdapter(com.raizlabs.android.dbflow.config.c_2 databaseHolder,
            com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
        // The converter is looked up once at construction and reused for every read and write of
        // playAsGuest.
        booleanConverter = (mg.c_2) databaseHolder.getTypeConverterForClass(Boolean.class);
    }

    static mg.c_2 getBooleanConverter(RenvoriaDocumentAdapter adapter) {
        return adapter.booleanConverter;
    }

    @Override
    public final Class l() {
        return Renvoria.class;
    }

    @Override
    public final String d() {
        return "`RenvoriaDocument`";
    }

    @Override
    public final String T() {
        // The UPDATE binds 79 placeholders: 78 SET columns in allColumnProperties order, then `id`
        // again as the 79th for the WHERE clause; bindUpdateValues must match this order exactly.
        return "UPDATE `RenvoriaDocument` SET `id`=?,`title`=?,`uuid`=?,`description`=?,`creatorUsername`=?,`creator`=?,`audience`=?,`language`=?,`quizType`=?,`cover`=?,`created`=?,`modified`=?,`visibility`=?,`videoId`=?,`videoStartTime`=?,`videoEndTime`=?,`lastStatsUpdate`=?,`activeFavourites`=?,`activeShares`=?,`favourites`=?,`shares`=?,`livePlayersCount`=?,`livePlays`=?,`origin`=?,`lastEdit`=?,`lastEditorUuid`=?,`sponsored`=?,`organisation`=?,`creatorAvatar`=?,`questionCount`=?,`draft`=?,`creatorPrimaryUsage`=?,`resources`=?,`slug`=?,`type`=?,`difficulty`=?,`videoService`=?,`videoFullUrl`=?,`imageFilename`=?,`duplicationDisabled`=?,`lockHolderId`=?,`lockHolderName`=?,`coverId`=?,`coverAltText`=?,`coverContentType`=?,`coverOrigin`=?,`coverExternalRef`=?,`imageWidth`=?,`imageHeight`=?,`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`extractedBackgroundColor`=?,`folderId`=?,`themeId`=?,`tags`=?,`writeProtection`=?,`incomplete`=?,`draftSynced`=?,`renvoriaExists`=?,`remoteDraftExists`=?,`compatibilityLevel`=?,`accessFeatures`=?,`moderationResolution`=?,`lobbyMusic`=?,`creatorAvatarImage_id`=?,`lastServerEdit`=?,`autoDetectedLanguage`=?,`detectedLanguage`=?,`inventoryItemIds`=?,`coverMedia_id`=?,`parentJson`=?,`parentRenvoriaUuid`=?,`playAsGuest`=?,`creatorBadges`=?,`channels`=?,`restrictions`=? WHERE `id`=?";
    }

    @Override
    public final String H() {
        // The full INSERT lists all 78 columns including `id`, so it has 78 placeholders;
        // bindInsertValuesWithId binds id at 1 and the rest at 2..78.
        return "INSERT INTO `RenvoriaDocument`(`id`,`title`,`uuid`,`description`,`creatorUsername`,`creator`,`audience`,`language`,`quizType`,`cover`,`created`,`modified`,`visibility`,`videoId`,`videoStartTime`,`videoEndTime`,`lastStatsUpdate`,`activeFavourites`,`activeShares`,`favourites`,`shares`,`livePlayersCount`,`livePlays`,`origin`,`lastEdit`,`lastEditorUuid`,`sponsored`,`organisation`,`creatorAvatar`,`questionCount`,`draft`,`creatorPrimaryUsage`,`resources`,`slug`,`type`,`difficulty`,`videoService`,`videoFullUrl`,`imageFilename`,`duplicationDisabled`,`lockHolderId`,`lockHolderName`,`coverId`,`coverAltText`,`coverContentType`,`coverOrigin`,`coverExternalRef`,`imageWidth`,`imageHeight`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`extractedBackgroundColor`,`folderId`,`themeId`,`tags`,`writeProtection`,`incomplete`,`draftSynced`,`renvoriaExists`,`remoteDraftExists`,`compatibilityLevel`,`accessFeatures`,`moderationResolution`,`lobbyMusic`,`creatorAvatarImage_id`,`lastServerEdit`,`autoDetectedLanguage`,`detectedLanguage`,`inventoryItemIds`,`coverMedia_id`,`parentJson`,`parentRenvoriaUuid`,`playAsGuest`,`creatorBadges`,`channels`,`restrictions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String O() {
        // This INSERT omits `id` so SQLite assigns it through AUTOINCREMENT; it has 77
        // placeholders, bound by bindInsertValues with start 0, giving indexes 1..77.
        return "INSERT INTO `RenvoriaDocument`(`title`,`uuid`,`description`,`creatorUsername`,`creator`,`audience`,`language`,`quizType`,`cover`,`created`,`modified`,`visibility`,`videoId`,`videoStartTime`,`videoEndTime`,`lastStatsUpdate`,`activeFavourites`,`activeShares`,`favourites`,`shares`,`livePlayersCount`,`livePlays`,`origin`,`lastEdit`,`lastEditorUuid`,`sponsored`,`organisation`,`creatorAvatar`,`questionCount`,`draft`,`creatorPrimaryUsage`,`resources`,`slug`,`type`,`difficulty`,`videoService`,`videoFullUrl`,`imageFilename`,`duplicationDisabled`,`lockHolderId`,`lockHolderName`,`coverId`,`coverAltText`,`coverContentType`,`coverOrigin`,`coverExternalRef`,`imageWidth`,`imageHeight`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`extractedBackgroundColor`,`folderId`,`themeId`,`tags`,`writeProtection`,`incomplete`,`draftSynced`,`renvoriaExists`,`remoteDraftExists`,`compatibilityLevel`,`accessFeatures`,`moderationResolution`,`lobbyMusic`,`creatorAvatarImage_id`,`lastServerEdit`,`autoDetectedLanguage`,`detectedLanguage`,`inventoryItemIds`,`coverMedia_id`,`parentJson`,`parentRenvoriaUuid`,`playAsGuest`,`creatorBadges`,`channels`,`restrictions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String L() {
        return "DELETE FROM `RenvoriaDocument` WHERE `id`=?";
    }

    @Override
    public final String I() {
        // Both foreign keys use NO ACTION, so deleting a referenced ImageMetadata or MediaOption
        // row is not cascaded here; the referenced table names are resolved at call time through
        // FlowManager.
        return "CREATE TABLE IF NOT EXISTS `RenvoriaDocument`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `uuid` TEXT, `description` TEXT, `creatorUsername` TEXT, `creator` TEXT, `audience` TEXT, `language` TEXT, `quizType` TEXT, `cover` TEXT, `created` INTEGER, `modified` INTEGER, `visibility` INTEGER, `videoId` TEXT, `videoStartTime` REAL, `videoEndTime` REAL, `lastStatsUpdate` INTEGER, `activeFavourites` INTEGER, `activeShares` INTEGER, `favourites` INTEGER, `shares` INTEGER, `livePlayersCount` INTEGER, `livePlays` INTEGER, `origin` TEXT, `lastEdit` INTEGER, `lastEditorUuid` TEXT, `sponsored` INTEGER, `organisation` TEXT, `creatorAvatar` TEXT, `questionCount` INTEGER, `draft` INTEGER, `creatorPrimaryUsage` TEXT, `resources` TEXT, `slug` TEXT, `type` TEXT, `difficulty` INTEGER, `videoService` TEXT, `videoFullUrl` TEXT, `imageFilename` TEXT, `duplicationDisabled` INTEGER, `lockHolderId` TEXT, `lockHolderName` TEXT, `coverId` TEXT, `coverAltText` TEXT, `coverContentType` TEXT, `coverOrigin` TEXT, `coverExternalRef` TEXT, `imageWidth` INTEGER, `imageHeight` INTEGER, `cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, `extractedBackgroundColor` TEXT, `folderId` TEXT, `themeId` TEXT, `tags` TEXT, `writeProtection` INTEGER, `incomplete` INTEGER, `draftSynced` INTEGER, `renvoriaExists` INTEGER, `remoteDraftExists` INTEGER, `compatibilityLevel` INTEGER, `accessFeatures` TEXT, `moderationResolution` TEXT, `lobbyMusic` TEXT, `creatorAvatarImage_id` INTEGER, `lastServerEdit` INTEGER, `autoDetectedLanguage` INTEGER, `detectedLanguage` TEXT, `inventoryItemIds` TEXT, `coverMedia_id` INTEGER, `parentJson` TEXT, `parentRenvoriaUuid` TEXT, `playAsGuest` INTEGER, `creatorBadges` TEXT, `channels` TEXT, `restrictions` TEXT, FOREIGN KEY(`creatorAvatarImage_id`) REFERENCES " + FlowManager.l(ImageMetadata.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`coverMedia_id`) REFERENCES " + FlowManager.l(MediaOption.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public long V(Object model) {
        return insertWithChildren((Renvoria) model);
    }

    @Override
    public long W(Object model, wg.i_2 wrapper) {
        return insertWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public boolean Z(Object model) {
        return saveWithChildren((Renvoria) model);
    }

    @Override
    public boolean a0(Object model, wg.i_2 wrapper) {
        return saveWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public boolean A(Object model) {
        return deleteWithChildren((Renvoria) model);
    }

    @Override
    public boolean B(Object model, wg.i_2 wrapper) {
        return deleteWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public boolean d0(Object model) {
        return updateWithChildren((Renvoria) model);
    }

    @Override
    public boolean e0(Object model, wg.i_2 wrapper) {
        return updateWithChildren((Renvoria) model, wrapper);
    }

    @Override
    public void w(wg.g_2 statement, Object model) {
        bindInsertValuesWithId(statement, (Renvoria) model);
    }

    @Override
    public void b(wg.g_2 statement, Object model) {
        bindUpdateValues(statement, (Renvoria) model);
    }

    @Override
    public void f(wg.g_2 statement, Object model, int offset) {
        bindInsertValues(statement, (Renvoria) model, offset);
    }

    @Override
    public void e(wg.g_2 statement, Object model) {
        bindId(statement, (Renvoria) model);
    }

    @Override
    public void c0(Object model, wg.i_2 wrapper) {
        saveForeignKeyModels((Renvoria) model, wrapper);
    }

    @Override
    public void E(Object model, wg.i_2 wrapper) {
        deleteForeignKeyModels((Renvoria) model, wrapper);
    }

    @Override
    public void g0(Object model, Number id) {
        setIdValue((Renvoria) model, id);
    }

    @Override
    public qg.m_2 o(Object model) {
        return getPrimaryKeyCondition((Renvoria) model);
    }

    @Override
    public Number F(Object model) {
        return getIdValue((Renvoria) model);
    }

    @Override
    public void t(wg.j_2 cursor, Object model) {
        loadFromCursor(cursor, (Renvoria) model);
    }

    @Override
    public boolean j(Object model, wg.i_2 wrapper) {
        return existsInDatabase((Renvoria) model, wrapper);
    }

    @Override
    public final Renvoria u() {
        return new Renvoria();
    }

    /**
     * Fills a model from the current cursor row. Boolean and foreign-key columns that are absent
     * (index -1) or SQL NULL fall back to false or null instead of failing.
     */
    public final void loadFromCursor(wg.j_2 cursor, Renvoria model) {
        model.setId(cursor.I("id"));
        model.setTitle(cursor.X("title"));
        model.setUuid(cursor.X("uuid"));
        model.setDescription(cursor.X("description"));
        model.setCreatorUsername(cursor.X("creatorUsername"));
        model.setCreator(cursor.X("creator"));
        model.setAudience(cursor.X("audience"));
        model.setLanguage(cursor.X("language"));
        model.setQuizType(cursor.X("quizType"));
        model.setCover(cursor.X("cover"));
        model.setCreated(cursor.I("created"));
        model.setModified(cursor.I("modified"));
        model.setVisibility(cursor.z("visibility"));
        model.setVideoId(cursor.X("videoId"));
        model.setVideoStartTime(cursor.p("videoStartTime"));
        model.setVideoEndTime(cursor.p("videoEndTime"));
        model.setStatsUpdated(cursor.I("lastStatsUpdate"));
        model.setLobbyCount(cursor.z("activeFavourites"));
        model.setActiveShares(cursor.z("activeShares"));
        model.setFavourites(cursor.z("favourites"));
        model.setShares(cursor.z("shares"));
        model.setPlayers(cursor.z("livePlayersCount"));
        model.setPlays(cursor.z("livePlays"));
        // An origin name that no longer matches a GameSource constant makes valueOf throw
        // IllegalArgumentException; it is caught so such a row loads with a null origin.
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
        model.setLastEdited(cursor.I("lastEdit"));
        model.setEditorUserId(cursor.X("lastEditorUuid"));
        int index2 = cursor.getColumnIndex("sponsored");
        if (index2 == -1 || cursor.isNull(index2)) {
            model.setSponsored(false);
        } else {
            model.setSponsored(cursor.c(index2));
        }
        model.setOrganisation(cursor.X("organisation"));
        model.setCoverUrl(cursor.X("creatorAvatar"));
        model.setQuestionCount(cursor.z("questionCount"));
        int index3 = cursor.getColumnIndex("draft");
        if (index3 == -1 || cursor.isNull(index3)) {
            model.setPublished(false);
        } else {
            model.setPublished(cursor.c(index3));
        }
        model.setCreatorPrimaryUsage(cursor.X("creatorPrimaryUsage"));
        model.setResources(cursor.X("resources"));
        model.setSlug(cursor.X("slug"));
        model.setType(cursor.X("type"));
        model.setDifficulty(cursor.z("difficulty"));
        model.setVideoService(cursor.X("videoService"));
        model.setVideoFullUrl(cursor.X("videoFullUrl"));
        model.setImageFilename(cursor.X("imageFilename"));
        int index4 = cursor.getColumnIndex("duplicationDisabled");
        if (index4 == -1 || cursor.isNull(index4)) {
            model.setDuplicationDisabled(false);
        } else {
            model.setDuplicationDisabled(cursor.c(index4));
        }
        model.setLockHolderId(cursor.X("lockHolderId"));
        model.setLockHolderName(cursor.X("lockHolderName"));
        model.setImageId(cursor.X("coverId"));
        model.setImageAltText(cursor.X("coverAltText"));
        model.setImageContentType(cursor.X("coverContentType"));
        model.setImageOrigin(cursor.X("coverOrigin"));
        model.setImageExternalRef(cursor.X("coverExternalRef"));
        model.setImageWidth(cursor.z("imageWidth"));
        model.setImageHeight(cursor.z("imageHeight"));
        model.setCropOriginX(cursor.z("cropOriginX"));
        model.setCropOriginY(cursor.z("cropOriginY"));
        model.setCropTargetX(cursor.z("cropTargetX"));
        model.setCropTargetY(cursor.z("cropTargetY"));
        model.setExtractedBackgroundColor(cursor.X("extractedBackgroundColor"));
        model.setFolderId(cursor.X("folderId"));
        model.setThemeId(cursor.X("themeId"));
        model.setTags(cursor.X("tags"));
        int index5 = cursor.getColumnIndex("writeProtection");
        if (index5 == -1 || cursor.isNull(index5)) {
            model.setWriteProtection(false);
        } else {
            model.setWriteProtection(cursor.c(index5));
        }
        int index6 = cursor.getColumnIndex("incomplete");
        if (index6 == -1 || cursor.isNull(index6)) {
            model.setFromCard(false);
        } else {
            model.setFromCard(cursor.c(index6));
        }
        int index7 = cursor.getColumnIndex("draftSynced");
        if (index7 == -1 || cursor.isNull(index7)) {
            model.setFromCache(false);
        } else {
            model.setFromCache(cursor.c(index7));
        }
        int index8 = cursor.getColumnIndex("renvoriaExists");
        if (index8 == -1 || cursor.isNull(index8)) {
            model.setInReview(false);
        } else {
            model.setInReview(cursor.c(index8));
        }
        int index9 = cursor.getColumnIndex("remoteDraftExists");
        if (index9 == -1 || cursor.isNull(index9)) {
            model.setDraftExists(false);
        } else {
            model.setDraftExists(cursor.c(index9));
        }
        model.setCompatibilityLevel(cursor.z("compatibilityLevel"));
        model.setAccessFeatures(cursor.X("accessFeatures"));
        model.setModerationResolution(cursor.X("moderationResolution"));
        model.setLobbyMusic(cursor.X("lobbyMusic"));
        // A non-null avatar image id triggers a separate query for the ImageMetadata row on each
        // load; if no row matches, the model may receive null.
        int index10 = cursor.getColumnIndex("creatorAvatarImage_id");
        if (index10 == -1 || cursor.isNull(index10)) {
            model.setImageMetadata2(null);
        } else {
            model.setImageMetadata2((ImageMetadata) p.c().a(ImageMetadata.class).z()
                    .x(ImageMetadataAdapter.idProperty.a(cursor.getLong(index10))).w());
        }
        model.setLastServerEdit(cursor.I("lastServerEdit"));
        int index11 = cursor.getColumnIndex("autoDetectedLanguage");
        if (index11 == -1 || cursor.isNull(index11)) {
            model.setReadAloudSupported(false);
        } else {
            model.setReadAloudSupported(cursor.c(index11));
        }
        model.setDetectedLanguage(cursor.X("detectedLanguage"));
        model.setInventoryItemIds(cursor.X("inventoryItemIds"));
        // Same lookup pattern as the avatar image: one extra query per loaded row when
        // coverMedia_id is set.
        int index12 = cursor.getColumnIndex("coverMedia_id");
        if (index12 == -1 || cursor.isNull(index12)) {
            model.setMediaOption(null);
        } else {
            model.setMediaOption((MediaOption) p.c().a(MediaOption.class).z()
                    .x(MediaOptionAdapter.idProperty.a(cursor.getLong(index12))).w());
        }
        model.setParentJson(cursor.X("parentJson"));
        model.setParentRenvoriaUuid(cursor.X("parentRenvoriaUuid"));
        int index13 = cursor.getColumnIndex("playAsGuest");
        if (index13 == -1 || cursor.isNull(index13)) {
            // A missing or NULL playAsGuest is passed to the converter as null, so the result
            // depends on how that converter maps null.
            model.setPlayAsGuest(booleanConverter.c(null));
        } else {
            model.setPlayAsGuest(booleanConverter.c(cursor.getInt(index13)));
        }
        model.setCreatorBadges(cursor.X("creatorBadges"));
        model.channelIds = cursor.X("channels");
        model.setRestrictions(cursor.X("restrictions"));
    }

    public final void bindId(wg.g_2 statement, Renvoria model) {
        statement.x(1, model.getId());
    }

    /**
     * Binds id at index 1 and passes start 1 so the remaining values land at 2..78, matching the
     * full INSERT.
     */
    public final void bindInsertValuesWithId(wg.g_2 statement, Renvoria model) {
        statement.x(1, model.getId());
        bindInsertValues(statement, model, 1);
    }

    /**
     * Booleans are written as 1 or 0 because the schema stores them as INTEGER columns; the same
     * conversion is read back by the cursor's boolean reads.
     */
    public final void bindUpdateValues(wg.g_2 statement, Renvoria model) {
        statement.x(1, model.getId());
        statement.c(2, model.getTitle());
        statement.c(3, model.getUuid4());
        statement.c(4, model.getDescription());
        statement.c(5, model.getCreatorUsername());
        statement.c(6, model.getCreator());
        statement.c(7, model.getAudience());
        statement.c(8, model.getLanguage3());
        statement.c(9, model.getQuizType());
        statement.c(10, model.getCover());
        statement.x(11, model.getCreated());
        statement.x(12, model.getModified());
        statement.x(13, (long) model.getParentId());
        statement.c(14, model.getVideoId());
        statement.t(15, model.getVideoStartTime());
        statement.t(16, model.getVideoEndTime());
        statement.x(17, (long) model.getStatsUpdated());
        statement.x(18, (long) model.getLobbyCount());
        statement.x(19, (long) model.getGameCount());
        statement.x(20, (long) model.getFavourites());
        statement.x(21, (long) model.getShares());
        statement.x(22, (long) model.getPlayers());
        statement.x(23, (long) model.getPlays());
        // The enum is stored by name, so renaming a GameSource constant makes rows written before
        // the rename load with a null origin.
        statement.c(24, model.getOrigin2() != null ? model.getOrigin2().name() : null);
        statement.x(25, (long) model.getLastEdited());
        statement.c(26, model.getEditorUserId2());
        statement.x(27, model.isSponsored() ? (long) 1 : (long) 0);
        statement.c(28, model.getOrganisation());
        statement.c(29, model.getCoverUrl());
        statement.x(30, (long) model.getQuestionCount());
        statement.x(31, model.isPublished() ? (long) 1 : (long) 0);
        statement.c(32, model.getCreatorPrimaryUsage());
        statement.c(33, model.getResources());
        statement.c(34, model.getSlug());
        statement.c(35, model.getCreatorBadges());
        statement.x(36, (long) model.getDifficulty());
        statement.c(37, model.getVideoService());
        statement.c(38, model.getVideoFullUrl());
        statement.c(39, model.getImageFilename());
        statement.x(40, model.isDuplicationDisabled() ? (long) 1 : (long) 0);
        statement.c(41, model.getLockHolderId());
        statement.c(42, model.getLockHolderName());
        statement.c(43, model.getImageId2());
        statement.c(44, model.getImageAltText());
        statement.c(45, model.getImageContentType2());
        statement.c(46, model.getOrigin());
        statement.c(47, model.getImageExternalRef2());
        statement.x(48, (long) model.getImageWidth());
        statement.x(49, (long) model.getImageHeight());
        statement.x(50, (long) model.getCropOriginX());
        statement.x(51, (long) model.getCropOriginY());
        statement.x(52, (long) model.getCropTargetX());
        statement.x(53, (long) model.getCropTargetY());
        statement.c(54, model.getExtractedBackgroundColor());
        statement.c(55, model.getFolderId());
        statement.c(56, model.getThemeId());
        statement.c(57, model.getTags());
        statement.x(58, model.isWriteProtection() ? (long) 1 : (long) 0);
        statement.x(59, model.isFromCard() ? (long) 1 : (long) 0);
        statement.x(60, model.isFromCache() ? (long) 1 : (long) 0);
        statement.x(61, model.isInReview() ? (long) 1 : (long) 0);
        statement.x(62, model.isDraftExists() ? (long) 1 : (long) 0);
        statement.x(63, (long) model.getCompatibilityLevel());
        statement.c(64, model.getAccessFeatures());
        statement.c(65, model.getModerationResolution());
        statement.c(66, model.getLobbyMusic());
        // A null related model is bound as SQL NULL so the foreign-key column stays empty;
        // otherwise the related row's id is written.
        if (model.getImageMetadata() != null) {
            statement.x(67, model.getImageMetadata().getId());
        } else {
            statement.C(67);
        }
        statement.x(68, model.getLastEditTimestamp());
        statement.x(69, model.isReadAloudSupported() ? (long) 1 : (long) 0);
        statement.c(70, model.getDetectedLanguage());
        statement.c(71, model.getInventoryItemIds());
        if (model.getMediaOption() != null) {
            statement.x(72, model.getMediaOption().getId());
        } else {
            statement.C(72);
        }
        statement.c(73, model.getParentRenvoriaId());
        statement.c(74, model.getParentUuid());
        // playAsGuest is bound through the converter only when non-null; a null value is passed
        // straight to the binding as null.
        statement.d(75, model.getPlayAsGuest() != null ? booleanConverter.b(model.getPlayAsGuest()) : null);
        statement.c(76, model.getCreatorBadgesList());
        statement.c(77, model.channelIds);
        statement.c(78, model.getInReview());
        // Index 79 is the WHERE `id`=? placeholder, so the row updated is the one with the model's
        // current id.
        statement.x(79, model.getId());
    }

    /**
     * Binds the 77 non-id columns at start+1 through start+77. With start 0 it serves the id-less
     * INSERT; with start 1 it follows an id already bound at 1.
     */
    public final void bindInsertValues(wg.g_2 statement, Renvoria model, int start) {
        statement.c(start + 1, model.getTitle());
        statement.c(start + 2, model.getUuid4());
        statement.c(start + 3, model.getDescription());
        statement.c(start + 4, model.getCreatorUsername());
        statement.c(start + 5, model.getCreator());
        statement.c(start + 6, model.getAudience());
        statement.c(start + 7, model.getLanguage3());
        statement.c(start + 8, model.getQuizType());
        statement.c(start + 9, model.getCover());
        statement.x(start + 10, model.getCreated());
        statement.x(start + 11, model.getModified());
        statement.x(start + 12, (long) model.getParentId());
        statement.c(start + 13, model.getVideoId());
        statement.t(start + 14, model.getVideoStartTime());
        statement.t(start + 15, model.getVideoEndTime());
        statement.x(start + 16, (long) model.getStatsUpdated());
        statement.x(start + 17, (long) model.getLobbyCount());
        statement.x(start + 18, (long) model.getGameCount());
        statement.x(start + 19, (long) model.getFavourites());
        statement.x(start + 20, (long) model.getShares());
        statement.x(start + 21, (long) model.getPlayers());
        statement.x(start + 22, (long) model.getPlays());
        statement.c(start + 23, model.getOrigin2() != null ? model.getOrigin2().name() : null);
        statement.x(start + 24, (long) model.getLastEdited());
        statement.c(start + 25, model.getEditorUserId2());
        statement.x(start + 26, model.isSponsored() ? (long) 1 : (long) 0);
        statement.c(start + 27, model.getOrganisation());
        statement.c(start + 28, model.getCoverUrl());
        statement.x(start + 29, (long) model.getQuestionCount());
        statement.x(start + 30, model.isPublished() ? (long) 1 : (long) 0);
        statement.c(start + 31, model.getCreatorPrimaryUsage());
        statement.c(start + 32, model.getResources());
        statement.c(start + 33, model.getSlug());
        statement.c(start + 34, model.getCreatorBadges());
        statement.x(start + 35, (long) model.getDifficulty());
        statement.c(start + 36, model.getVideoService());
        statement.c(start + 37, model.getVideoFullUrl());
        statement.c(start + 38, model.getImageFilename());
        statement.x(start + 39, model.isDuplicationDisabled() ? (long) 1 : (long) 0);
        statement.c(start + 40, model.getLockHolderId());
        statement.c(start + 41, model.getLockHolderName());
        statement.c(start + 42, model.getImageId2());
        statement.c(start + 43, model.getImageAltText());
        statement.c(start + 44, model.getImageContentType2());
        statement.c(start + 45, model.getOrigin());
        statement.c(start + 46, model.getImageExternalRef2());
        statement.x(start + 47, (long) model.getImageWidth());
        statement.x(start + 48, (long) model.getImageHeight());
        statement.x(start + 49, (long) model.getCropOriginX());
        statement.x(start + 50, (long) model.getCropOriginY());
        statement.x(start + 51, (long) model.getCropTargetX());
        statement.x(start + 52, (long) model.getCropTargetY());
        statement.c(start + 53, model.getExtractedBackgroundColor());
        statement.c(start + 54, model.getFolderId());
        statement.c(start + 55, model.getThemeId());
        statement.c(start + 56, model.getTags());
        statement.x(start + 57, model.isWriteProtection() ? (long) 1 : (long) 0);
        statement.x(start + 58, model.isFromCard() ? (long) 1 : (long) 0);
        statement.x(start + 59, model.isFromCache() ? (long) 1 : (long) 0);
        statement.x(start + 60, model.isInReview() ? (long) 1 : (long) 0);
        statement.x(start + 61, model.isDraftExists() ? (long) 1 : (long) 0);
        statement.x(start + 62, (long) model.getCompatibilityLevel());
        statement.c(start + 63, model.getAccessFeatures());
        statement.c(start + 64, model.getModerationResolution());
        statement.c(start + 65, model.getLobbyMusic());
        if (model.getImageMetadata() != null) {
            statement.x(start + 66, model.getImageMetadata().getId());
        } else {
            statement.C(start + 66);
        }
        statement.x(start + 67, model.getLastEditTimestamp());
        statement.x(start + 68, model.isReadAloudSupported() ? (long) 1 : (long) 0);
        statement.c(start + 69, model.getDetectedLanguage());
        statement.c(start + 70, model.getInventoryItemIds());
        if (model.getMediaOption() != null) {
            statement.x(start + 71, model.getMediaOption().getId());
        } else {
            statement.C(start + 71);
        }
        statement.c(start + 72, model.getParentRenvoriaId());
        statement.c(start + 73, model.getParentUuid());
        statement.d(start + 74, model.getPlayAsGuest() != null ? booleanConverter.b(model.getPlayAsGuest()) : null);
        statement.c(start + 75, model.getCreatorBadgesList());
        statement.c(start + 76, model.channelIds);
        statement.c(start + 77, model.getInReview());
    }

    public final void setIdValue(Renvoria model, Number value) {
        // The number is narrowed with longValue, since the id column is a 64-bit INTEGER.
        model.setId(value.longValue());
    }

    public final Number getIdValue(Renvoria renvoria) {
        return Long.valueOf(renvoria.getId());
    }

    public final qg.m_2 getPrimaryKeyCondition(Renvoria model) {
        qg.m_2 clause = qg.m_2.z();
        clause.w(idProperty.a(model.getId()));
        return clause;
    }

    /**
     * The parent row is written first, then each question is inserted through the same wrapper;
     * the returned value is the parent's insert result, not that of the children.
     */
    public final long insertWithChildren(Renvoria model, wg.i_2 databaseWrapper) {
        long id = super.W(model, databaseWrapper);
        if (model.getQuestions() != null) {
            for (QuestionEntity question : model.getQuestions()) {
                question.insert(databaseWrapper);
            }
        }
        return id;
    }

    public final long insertWithChildren(Renvoria renvoria) {
        long id = super.V(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.insert();
            }
        }
        return id;
    }

    /**
     * The parent's update result is returned even if a child update does not change a row.
     */
    public final boolean updateWithChildren(Renvoria model, wg.i_2 databaseWrapper) {
        boolean retValue = super.e0(model, databaseWrapper);
        if (model.getQuestions() != null) {
            for (QuestionEntity question : model.getQuestions()) {
                question.update(databaseWrapper);
            }
        }
        return retValue;
    }

    public final boolean updateWithChildren(Renvoria renvoria) {
        boolean retValue = super.d0(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.update();
            }
        }
        return retValue;
    }

    /**
     * Saves the parent, then saves each question; a null question list is skipped rather than
     * treated as empty.
     */
    public final boolean saveWithChildren(Renvoria model, wg.i_2 databaseWrapper) {
        boolean retValue = super.a0(model, databaseWrapper);
        if (model.getQuestions() != null) {
            for (QuestionEntity question : model.getQuestions()) {
                question.save(databaseWrapper);
            }
        }
        return retValue;
    }

    public final boolean saveWithChildren(Renvoria renvoria) {
        boolean retValue = super.Z(renvoria);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.save();
            }
        }
        return retValue;
    }

    /**
     * Questions and games are deleted after the parent row, then the cached lists are cleared so
     * the model holds no references to deleted children.
     */
    public final boolean deleteWithChildren(Renvoria renvoria, wg.i_2 databaseWrapper) {
        boolean retValue = super.B(renvoria, databaseWrapper);
        if (renvoria.getQuestions() != null) {
            for (QuestionEntity question : renvoria.getQuestions()) {
                question.delete(databaseWrapper);
            }
        }
        // Clearing the field lets a later getQuestions call reload instead of returning the
        // deleted children.
        renvoria.questions = null;
        if (renvoria.getGames() != null) {
            for (RenvoriaGame game : renvoria.getGames()) {
                game.delete(databaseWrapper);
            }
        }
        renvoria.cachedGames = null;
        return retValue;
    }

    public final boolean deleteWithChildren(Renvoria renvoria) {
        boolean retValue = super.A(renvoria);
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
     * Writes the referenced ImageMetadata and MediaOption so the ids bound into the foreign-key
     * columns point at stored rows.
     */
    public final void saveForeignKeyModels(Renvoria model, wg.i_2 wrapper) {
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
    public final void deleteForeignKeyModels(Renvoria model, wg.i_2 wrapper) {
        if (model.getImageMetadata() != null) {
            model.getImageMetadata().delete(wrapper);
        }
        if (model.getMediaOption() != null) {
            model.getMediaOption().delete(wrapper);
        }
    }

    /**
     * An id of 0 or below is treated as never stored, so no query is run; otherwise a SELECT by
     * primary key checks for the row.
     */
    public final boolean existsInDatabase(Renvoria model, wg.i_2 wrapper) {
        return model.getId() > 0 && p.d().a(Renvoria.class).z(getPrimaryKeyCondition(model)).i(wrapper);
    }

    @Override
    public final ug.c_2 y() {
        return new ug.a_2();
    }
}
