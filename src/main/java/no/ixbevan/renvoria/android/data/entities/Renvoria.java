/*
 * Holds one renvoria (a quiz document) as a DBFlow database row together with its cover image,
 * lobby video, moderation, stats and list fields. The fields are filled in one of three ways: from
 * a full document model (setDocumentModel or applyDocumentModel), from a lighter card model
 * (applyCard), or from another instance (copyFrom). Questions and games are not stored in this
 * row. They are loaded lazily from SQLite by the local id and cached in fields until cleared. List
 * values such as channel ids, inventory item ids and creator badges are kept as single delimited
 * strings and split again on reading. The object also compares itself against cards and other
 * instances, answers playability checks, and builds analytics maps from its questions.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.text.TextUtils;

import app.android.BooleanUtils;
import app.android.DimensionUtils;
import app.api.DatabaseTasksKt;
import app.crashreporting.CrashReporter;
import app.feed.SearchRenvoriaSummary;
import app.network2.NetworkModule;
import app.android.NumberUtilsKtKt;
import app.android.TextKtKt;
import app.api.QuizHelpersKt;
import app.ui.ScreenshotKtKt;
import app.readaloud2.MediaOptionMapper;
import app.readaloud2.MediaType;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;


import app.grid.ImageEffectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;


import quiz.QuestionType;

import no.ixbevan.renvoria.android.account.Feature;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.common.DateTimeUtils;
import no.ixbevan.renvoria.android.data.ImageContent;
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.data.QuestionEligibility;
import no.ixbevan.renvoria.android.data.ValueCallback2;
import no.ixbevan.renvoria.android.data.VideoData;
import no.ixbevan.renvoria.android.data.VisibilityOption;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelIdModel;
import no.ixbevan.renvoria.android.readaloud.model.MediaModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaStatsModel;
import no.ixbevan.renvoria.android.restapi.models.ModerationModel;
import no.ixbevan.renvoria.android.restapi.models.QuestionModel;

/**
 * Row entity that also serves as ImageContent for its cover image. Fields marked transient are
 * left out of Java serialization, so organisationType, enrichment and pendingRefresh return to
 * their defaults after a serialize and deserialize round trip.
 */
public class Renvoria extends BaseModel implements Serializable, ImageContent {

    /**
     * Local database row id. Questions and games are queried by it, and while it is 0 (the
     * default), setQuestionsFromModels and replaceQuestions cannot delete stored questions.
     */
    private long id;

    /**
     * Server-side identifier. Constructors start it as "", setCreated fills it from the created
     * value when it is empty, and hasValidUuid accepts it only when it is longer than 15
     * characters.
     */
    private String uuid;

    private String type;
    
    private String title;

    private String description;

    private String creator;

    private String resources;

    /**
     * Compared against VisibilityOption values; setVisibility also drops the template theme when
     * the value is the public one.
     */
    private int visibility;

    private String lobbyMusic;
    
    private String creatorUsername;

    private String creatorPrimaryUsage;

    private String tags;

    private String audience;

    private String language;

    private String quizType;

    private long modified;

    /**
     * Channel ids joined with ':' by storeChannelIds and split again by getChannelIds.
     */
    public String channelIds;

    private String lockHolderId;

    private String lockHolderName;

    private String coverUrl;

    private String themeId;

    private float videoStartTime;

    private float videoEndTime;

    /**
     * Set from the card, or to the size of the list built in setQuestionsFromModels or
     * replaceQuestions. toAnalyticsMap divides by this field, not by the size of the loaded
     * question list.
     */
    private int questionCount;

    /**
     * Holds the parent model serialized to JSON with Gson (see setDocumentModel), not a bare id.
     * The parent's uuid is kept separately in parentUuid.
     */
    private String parentId;

    private String parentUuid;

    private int lobbyCount;

    private String cover;

    private String videoService;

    private String videoId;

    private String organisation;

    private String videoFullUrl;

    private int gameCount;

    private boolean writeProtection;

    private String restrictions;

    /**
     * Coupled with inReview: setPublished(false) clears inReview, and setInReview(true) sets this
     * flag. isDraft returns this same field.
     */
    private boolean published;

    private boolean draftExists;

    /**
     * Boxed, so it can be null when the document model gives no value.
     */
    private Boolean playAsGuest;

    private String folderId;

    private boolean duplicationDisabled;

    private boolean sponsored;

    private long created;

    private String slug;

    private int difficulty;

    /**
     * Inventory item ids joined with ':'; getInventoryItemId returns only the first of them.
     */
    private String inventoryItemIds;

    private int compatibilityLevel;

    private String accessFeatures;

    /**
     * Creator badges joined with '-' rather than ':', so getCreatorBadgesList must split on the
     * same character.
     */
    private String creatorBadges;

    private MediaOption mediaOption;

    /**
     * Raw moderation resolution string, read by isQuarantined, isFlagged and isWhitelisted.
     */
    private String moderationResolution;

    /**
     * For card-built objects this holds the creator's avatar. getCoverImageUrl prefers it over
     * coverUrl whenever it is non-null.
     */
    private ImageMetadata imageMetadata;

    private String imageId;

    private String imageFilename;

    private String imageAltText;

    private String imageContentType;

    private String imageOrigin;

    private String imageExternalRef;

    private int imageWidth;

    private int imageHeight;

    /**
     * The four crop fields are set together by setCropCoordinates and reset to 0 by
     * clearCropCoordinates and clearImage.
     */
    private int cropOriginX;

    private int cropOriginY;

    private int cropTargetX;

    private int cropTargetY;

    private String extractedBackgroundColor;

    private long statsUpdated;

    private int favourites;

    private int plays;

    private int players;

    private int shares;

    private boolean readAloudSupported;

    private String detectedLanguage;

    private String editorUserId;

    private boolean inReview;

    private boolean marked;

    private long lastEdited;

    private long lastEditTimestamp;

    /**
     * Transient, and derived from a visibility value by setOrganisationType. The getter reports
     * PRIVATE while it is null.
     */
    private transient RenvoriaGame.GameSource organisationType;

    /**
     * Transient search data. When present, toAnalyticsMapWithReferrer adds grade levels and
     * subject names from it.
     */
    public transient SearchRenvoriaSummary enrichment;

    /**
     * Transient. While true, getLastEditedText returns null instead of a formatted time.
     */
    private transient boolean pendingRefresh;
    private boolean fromCache;
    /**
     * True for objects built from a card. setDocumentModel clears it, and isPlayable refuses while
     * it is set.
     */
    private boolean fromCard;

    private RenvoriaGame.GameSource origin;
    /**
     * Lazily loaded question cache. Both null and an empty list count as "not loaded", so
     * getQuestions queries the database again in either case.
     */
    List<QuestionEntity> questions;
    /**
     * Lazily loaded game cache with the same null-or-empty reload rule as questions; clearGames
     * empties it.
     */
    List<RenvoriaGame> cachedGames;

    /**
     * Sets no fields itself, so every field keeps its Java default: uuid and language are null,
     * and id is 0.
     */
    public Renvoria() {
    
    }

    /**
     * Gives new documents a starting state: quiz type and type "quiz", language "English", and an
     * empty uuid that setCreated can later fill.
     */
    public Renvoria(RenvoriaGame.GameSource origin) {
        super();
        this.quizType = "quiz";
        this.type = "quiz";
        this.language = "English";
        this.uuid = "";
        this.origin = origin;
    }

    /**
     * The document model's values are applied first, then origin is set; fromCard stays false.
     */
    public Renvoria(RenvoriaDocumentModel renvoriaModel, RenvoriaGame.GameSource origin) {
        applyDocumentModel(renvoriaModel);
        this.origin = origin;
    }

    /**
     * fromCard is set last because isPlayable rejects card-built objects: a card brings no
     * questions.
     */
    public Renvoria(RenvoriaCardModel renvoriaCardModel, RenvoriaGame.GameSource origin) {
        applyCard(renvoriaCardModel);
        this.origin = origin;
        fromCard = true;
    }

    public Renvoria(String uuid, String title, String quizType, boolean hidden, String organisation, RenvoriaGame.GameSource origin) {
        // Calls the origin constructor first so its defaults are in place, then overrides uuid and
        // quiz type.
        this(origin);

        this.uuid = uuid;
        this.title = title != null ? title.trim() : null;
        this.organisation = organisation;
        this.quizType = quizType;

        // Visibility comes from the organisation first. For example, organisation "" with hidden
        // true gives PRIVATE, and hidden false gives PUBLIC. Any non-empty organisation gives ORG
        // whatever hidden says.
        if (TextUtils.isEmpty(organisation)) {
            this.visibility = hidden ? VisibilityOption.PRIVATE.getVisibility() : VisibilityOption.PUBLIC.getVisibility();
        } else {
            this.visibility = VisibilityOption.ORG.getVisibility();
        }
    }

    /**
     * Copies the card's subset of fields onto this object and leaves questions, video, description
     * and theme as they were.
     */
    public void applyCard(RenvoriaCardModel renvoriaCard) {
        // resources is passed as null, so a card without cover metadata resets resources to null.
        applyCoverMetadata(renvoriaCard.getCoverMetadata(), null);
        setCoverMedia(renvoriaCard.getCoverMedia());
        setModeration(renvoriaCard.getModeration());
        title = renvoriaCard.getTitle();
        cover = renvoriaCard.getCover();
        // Replaces imageMetadata with the creator avatar, or with null when the card has none.
        imageMetadata = renvoriaCard.getCreatorAvatar() != null ? new ImageMetadata(renvoriaCard.getCreatorAvatar()) : null;
        creatorUsername = renvoriaCard.getCreatorUsername();
        creator = renvoriaCard.getCreator();
        sponsored = BooleanUtils.orFalse(renvoriaCard.isSponsored());
        plays = DimensionUtils.unboxOrZero(renvoriaCard.getNumberOfPlays());
        writeProtection = BooleanUtils.orFalse(renvoriaCard.isWriteProtection());
        draftExists = BooleanUtils.orFalse(renvoriaCard.isDraftExists());
        // A missing or zero compatibility level on the card keeps the current value instead of
        // lowering it to 0.
        if (DimensionUtils.unboxOrZero(renvoriaCard.getCompatibilityLevel()) > 0) {
            compatibilityLevel = DimensionUtils.unboxOrZero(renvoriaCard.getCompatibilityLevel());
        }

        // Only lastEdited and editorUserId come from the card; lastEditTimestamp is left
        // unchanged.
        if (renvoriaCard.getLastEdit() != null) {
            editorUserId = renvoriaCard.getLastEdit().getEditorUserId();
            lastEdited = NumberUtilsKtKt.unboxOrZero(renvoriaCard.getLastEdit().getEditTimestamp());
        }
        created = renvoriaCard.getCreated();
        modified = renvoriaCard.getModified();
        accessFeatures = renvoriaCard.getAccessFeatures();
        visibility = renvoriaCard.getVisibility();
        organisation = renvoriaCard.getOrganisation();
        questionCount = DimensionUtils.unboxOrZero(renvoriaCard.getNumberOfQuestions());
        restrictions = renvoriaCard.getRestrictionString();
        setCreatorBadgesList(renvoriaCard.getCreatorBadges());
        // An existing uuid is kept; the card's uuid fills it only when it is null or empty.
        if (TextUtils.isEmpty(uuid))
            uuid = renvoriaCard.getUuid();

        setInventoryItemIdsList(renvoriaCard.getInventoryItemIds());
    }

    /**
     * Returns true only if every card-derived field that applyCard would write matches the current
     * values. It compares just that subset, not the title, cover, dates or visibility. The
     * compatibility level is compared only when the card reports a positive value, and the editor
     * id only when the card has a last edit. These are the same conditions under which applyCard
     * would overwrite those fields.
     */
    public boolean isSameCard(RenvoriaCardModel renvoriaCard) {
        if (renvoriaCard == null ||
                sponsored != BooleanUtils.orFalse(renvoriaCard.isSponsored()) ||
                plays != DimensionUtils.unboxOrZero(renvoriaCard.getNumberOfPlays()) ||
                writeProtection != BooleanUtils.orFalse(renvoriaCard.isWriteProtection()) ||
                draftExists != BooleanUtils.orFalse(renvoriaCard.isDraftExists()) ||
                DimensionUtils.unboxOrZero(renvoriaCard.getCompatibilityLevel()) > 0 && compatibilityLevel != DimensionUtils.unboxOrZero(renvoriaCard.getCompatibilityLevel()) ||
                renvoriaCard.getLastEdit() != null && !TextUtils.equals(editorUserId, renvoriaCard.getLastEdit().getEditorUserId()) ||
                (imageMetadata != null || renvoriaCard.getCreatorAvatar() != null) && (imageMetadata == null || !imageMetadata.equals(new ImageMetadata(renvoriaCard.getCreatorAvatar()))) ||
                !TextUtils.equals(accessFeatures, renvoriaCard.getAccessFeatures()) ||
                !TextUtils.equals(restrictions, renvoriaCard.getRestrictionString())) {
            return false;
        }

        return true;
    }

    /**
     * With proto true, the title, description, visibility, video, cover metadata, theme and
     * questions are left untouched, and only the remaining metadata is refreshed. A null model
     * returns before any field changes.
     */
    public void setDocumentModel(RenvoriaDocumentModel renvoriaModel, boolean proto) {
        if (renvoriaModel == null) {
            return;
        }

        // The uuid is overwritten in both modes, even with a null quiz id.
        uuid = renvoriaModel.getQuizId();

        if (!proto) {
            title = renvoriaModel.getTitle() != null ? renvoriaModel.getTitle().trim() : null;
            // A null description becomes "" while a null title stays null, so later
            // TextUtils.equals comparisons treat these two cases differently.
            description = renvoriaModel.getDescription() != null ? renvoriaModel.getDescription().trim() : "";
            visibility = renvoriaModel.getVisibility();

            // The video fields are replaced only when the model has a video; without one, the
            // previous video stays.
            if (renvoriaModel.getVideo() != null) {
                videoId = renvoriaModel.getVideo().getId();
                videoStartTime = renvoriaModel.getVideo().getStartTime();
                videoEndTime = renvoriaModel.getVideo().getEndTime();
                videoService = renvoriaModel.getVideo().getService();
                videoFullUrl = renvoriaModel.getVideo().getFullUrl();
            }

            applyCoverMetadata(renvoriaModel.getCoverMetadata(), renvoriaModel.getResources());
            themeId = renvoriaModel.getThemeId();
        }

        creatorUsername = renvoriaModel.getCreatorUsername();
        creator = renvoriaModel.getCreator();

        audience = renvoriaModel.getAudience();
        // An empty or missing language falls back to "English", matching the default set by the
        // origin constructor.
        if (!TextUtils.isEmpty(renvoriaModel.getLanguage())) {
            language = renvoriaModel.getLanguage();
        } else {
            language = "English";
        }
        quizType = renvoriaModel.getQuizType();

        cover = renvoriaModel.getCover();

        setCoverMedia(renvoriaModel.getCoverMedia());

        // Without a parent model, parentId and parentUuid keep their earlier values.
        if (renvoriaModel.getParentModel() != null) {
            parentId = RenvoriaApplication.getGson().toJson(renvoriaModel.getParentModel());
            parentUuid = renvoriaModel.getParentModel().getUuid();
        }

        created = renvoriaModel.getCreated();
        modified = renvoriaModel.getModified();

        sponsored = renvoriaModel.isSponsored();
        organisation = renvoriaModel.getOrganisation();
        creatorPrimaryUsage = renvoriaModel.getCreatorPrimaryUsage();

        slug = renvoriaModel.getSlug();
        type = renvoriaModel.getType();

        difficulty = renvoriaModel.getDifficulty();

        duplicationDisabled = renvoriaModel.isDuplicationDisabled();
        accessFeatures = renvoriaModel.getAccessFeatures();
        lobbyMusic = renvoriaModel.getLobbyMusic();
        // These top-level lock values are overwritten just below when the metadata carries a lock.
        lockHolderId = renvoriaModel.getLockHolderId();
        lockHolderName = renvoriaModel.getLockHolderName();
        restrictions = renvoriaModel.getRestrictions();
        if (renvoriaModel.getLastEdit() != null) {
            // The same edit timestamp goes into both lastEdited and lastEditTimestamp;
            // getLastEditedText reads the latter.
            lastEdited = NumberUtilsKtKt.unboxOrZero(renvoriaModel.getLastEdit().getEditTimestamp());
            lastEditTimestamp = NumberUtilsKtKt.unboxOrZero(renvoriaModel.getLastEdit().getEditTimestamp());
        }
        if (renvoriaModel.getMetadata() != null) {
            if (renvoriaModel.getMetadata().getLock() != null) {
                lockHolderId = renvoriaModel.getMetadata().getLock().getHolderUserId();
                lockHolderName = renvoriaModel.getMetadata().getLock().getHolderUsername();
            }
            // Reached only with metadata present. A null moderation then clears the resolution,
            // while a model with no metadata at all leaves it as it was.
            setModeration(renvoriaModel.getMetadata().getModeration());
        }

        if (!proto)
            setQuestionsFromModels(renvoriaModel.getQuestions());

        // An empty folder id from the model does not clear an existing folder.
        if (!TextUtils.isEmpty(renvoriaModel.getFolderId())) {
            folderId = renvoriaModel.getFolderId();
        }

        this.tags = renvoriaModel.getTags();
        this.writeProtection = renvoriaModel.isWriteProtection();
        this.playAsGuest = renvoriaModel.getPlayAsGuest();

        // Cleared so that an object that started from a card can become playable once full data
        // arrives.
        fromCard = false;

        if (renvoriaModel.getCompatibilityLevel() > 0) {
            compatibilityLevel = renvoriaModel.getCompatibilityLevel();
        }

        // Without language info, read aloud is assumed supported and no detected language is kept.
        if (renvoriaModel.getLanguageInfoModel() != null) {
            readAloudSupported = BooleanUtils.orFalse(renvoriaModel.getLanguageInfoModel().getReadAloudSupported());
            detectedLanguage = renvoriaModel.getLanguageInfoModel().getLanguage();
        } else {
            readAloudSupported = true;
            detectedLanguage = null;
        }

        setInventoryItemIdsList(renvoriaModel.getInventoryItemIds());
        storeChannelIds(renvoriaModel.getChannels());
    }

    /**
     * Joins non-null ids with ':'. For example, ids "a" and "b" give Arrays.toString "[a, b]",
     * which becomes "a:b" once the separator is swapped and the brackets are removed. An empty
     * list stores "", and a null list leaves the previous value. Ids must not contain ':' because
     * getChannelIds splits on it.
     */
    private void storeChannelIds(List<RenvoriaChannelIdModel> channels) {
        if (channels != null) {
            List<String> ids = new ArrayList<>();
            for (RenvoriaChannelIdModel company : channels) {
                if (company != null && company.getId() != null) {
                    ids.add(company.getId());
                }
            }
            this.channelIds = Arrays.toString(ids.toArray()).replace(", ", ":").replaceAll("[\\[\\]]", "");
        }
    }

    private void setCoverMedia(MediaModel model) {
        // Passes this object as the mapper's context, so the media option is built with this
        // renvoria attached.
        mediaOption = model != null ? MediaOptionMapper.toMediaOptionWithContext(model, null, null, this) : null;
    }

    public void applyDocumentModel(RenvoriaDocumentModel renvoriaModel) {
        setDocumentModel(renvoriaModel, false);
    }

    /**
     * Copies id, origin, content type, external ref, alt text and size only; crop and filename are
     * not touched, and a null argument changes nothing.
     */
    public void applyImageMetadata(ImageMetadata imageMetadata) {
        if (imageMetadata != null) {
            setImageMetadata(
                    imageMetadata.getImageId(),
                    imageMetadata.getImageOrigin(),
                    imageMetadata.getImageContentType(),
                    imageMetadata.getImageExternalRef(),
                    imageMetadata.getAltText(),
                    imageMetadata.getImageWidth(),
                    imageMetadata.getImageHeight());
        }
    }

    /**
     * Cover metadata's own resources take precedence over the argument. With no metadata, only
     * resources changes, to the argument, which may be null, and the image fields keep their
     * values.
     */
    private void applyCoverMetadata(RenvoriaImageMetadataModel coverMetadata, String resources) {
        if (coverMetadata != null) {
            imageId = coverMetadata.getId();
            imageAltText = coverMetadata.getAltText();
            imageContentType = coverMetadata.getContentType();
            imageOrigin = coverMetadata.getOrigin();
            imageExternalRef = coverMetadata.getExternalRef();
            this.resources = coverMetadata.getResources() != null ? coverMetadata.getResources() : resources;
            imageWidth = coverMetadata.getWidth();
            imageHeight = coverMetadata.getHeight();
            cropOriginX = coverMetadata.getCropOriginX();
            cropOriginY = coverMetadata.getCropOriginY();
            cropTargetX = coverMetadata.getCropTargetX();
            cropTargetY = coverMetadata.getCropTargetY();
            extractedBackgroundColor = coverMetadata.getExtractedBackgroundColor();
        } else {
            this.resources = resources;
        }
    }

    public void setCropCoordinates(int startX, int startY, int endX, int endY) {
        cropOriginX = startX;
        cropOriginY = startY;
        cropTargetX = endX;
        cropTargetY = endY;
    }

    public void clearCropCoordinates() {
        setCropCoordinates(0, 0, 0, 0);
    }

    public void setImageMetadata(String imageId, String imageOrigin, String imageContentType, String imageExternalRef, String imageAltText, int imageWidth, int imageHeight) {
        this.imageId = imageId;
        this.imageOrigin = imageOrigin;
        this.imageContentType = imageContentType;
        this.imageExternalRef = imageExternalRef;
        this.imageAltText = imageAltText;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Leaves cover, coverUrl, imageFilename, resources and mediaOption as they are, so hasImage
     * can still return true afterwards.
     */
    public void clearImage() {
        imageId = null;
        imageAltText = null;
        imageContentType = null;
        imageOrigin = null;
        imageExternalRef = null;
        imageWidth = 0;
        imageHeight = 0;
        clearCropCoordinates();
    }

    /**
     * A null moderation clears the resolution, so none of the three moderation checks match
     * afterwards.
     */
    private void setModeration(ModerationModel moderation) {
        if (moderation != null) {
            moderationResolution = moderation.getResolution();
        } else {
            moderationResolution = null;
        }
    }

    public boolean isQuarantined() {
        return "quarantined".equals(getModerationResolution());
    }

    public boolean isFlagged() {
        return "flagged".equals(getModerationResolution());
    }

    public boolean isWhitelisted() {
        return "whitelisted".equals(getModerationResolution());
    }

    public boolean hasGettyCoverImage() {
        return ScreenshotKtKt.isGettyImages(imageOrigin);
    }

    /**
     * Replaces all four counters and the stats timestamp at once; stats must not be null.
     */
    public void applyStats(RenvoriaStatsModel stats, long timestamp) {
        statsUpdated = timestamp;
        favourites = stats.getFavourites();
        shares = stats.getShares();
        players = stats.getPlayers();
        plays = stats.getPlays();
    }

    public RenvoriaGame.GameSource getOrganisationType() {
        return organisationType == null ? RenvoriaGame.GameSource.PRIVATE : organisationType;
    }

    /**
     * Takes a visibility value, not a source: the ORG value maps to ORGANISATION, and every other
     * value maps to PRIVATE.
     */
    public void setOrganisationType(int visibility) {
        this.organisationType = (visibility == VisibilityOption.ORG.getVisibility()) ? RenvoriaGame.GameSource.ORGANISATION : RenvoriaGame.GameSource.PRIVATE;
    }

    public RenvoriaGame.GameSource getOrigin() {
        return origin;
    }

    public void setOrigin(RenvoriaGame.GameSource origin) {
        this.origin = origin;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The same uuid; most callers read it under this name.
     */
    public String getUuid4() {
        return uuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public MediaOption getMediaOption() {
        return mediaOption;
    }

    public void setMediaOption(MediaOption mediaOption) {
        this.mediaOption = mediaOption;
    }

    public String getVideoId() {
        return videoId;
    }

    public float getVideoStartTime() {
        return videoStartTime;
    }

    public float getVideoEndTime() {
        return videoEndTime;
    }

    public String getVideoService() {
        return videoService;
    }

    public String getVideoFullUrl() {
        return videoFullUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoStartTime(float videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public void setVideoEndTime(float videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public void clearVideo() {
        videoId = null;
        videoFullUrl = "";
        videoStartTime = 0;
        videoEndTime = 0;
    }

    public void setVideoService(String videoService) {
        this.videoService = videoService;
    }

    public void setVideoFullUrl(String videoFullUrl) {
        this.videoFullUrl = videoFullUrl;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCard(boolean from) {
        this.fromCard = from;
    }

    public boolean isFromCard() {
        return fromCard;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Prefers imageMetadata at a requested width of 360 and falls back to the stored coverUrl. For
     * card-built objects, imageMetadata holds the creator avatar.
     */
    public String getCoverImageUrl() {
        if (imageMetadata != null) {
            return NetworkModule.getMediaUrlWithWidth(imageMetadata, 360);
        }

        return coverUrl;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * Making a renvoria public always drops the template theme; other visibilities leave the theme
     * as is.
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (visibility == VisibilityOption.PUBLIC.getVisibility()) {
            setTemplate(false);
        }
    }

    /**
     * Unlisted counts as public here, so isPublic and isPrivate can both be false, for example for
     * an organisation visibility.
     */
    public boolean isPublic() {
        return visibility == VisibilityOption.PUBLIC.getVisibility() || visibility == VisibilityOption.UNLISTED.getVisibility();
    }

    public boolean isPrivate() {
        return visibility == VisibilityOption.PRIVATE.getVisibility();
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public String getParentRenvoriaId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLobbyCount() {
        return lobbyCount;
    }

    public void setLobbyCount(int lobbyCount) {
        this.lobbyCount = lobbyCount;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    /**
     * Returns null rather than an empty list when no ids are stored. The list from Arrays.asList
     * is fixed-size, so callers cannot add to it.
     */
    public List getChannelIds() {
        return !TextUtils.isEmpty(channelIds) ? Arrays.asList(channelIds.split(":")) : null;
    }

    public boolean isWriteProtection() {
        return writeProtection;
    }

    public void setWriteProtection(boolean writeProtection) {
        this.writeProtection = writeProtection;
    }

    public Boolean getPlayAsGuest() {
        return playAsGuest;
    }

    public void setPlayAsGuest(Boolean playAsGuest) {
        this.playAsGuest = playAsGuest;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * Any non-null folder id counts, including "" when it was set through setFolderId.
     */
    public boolean hasFolder() {
        return folderId != null;
    }

    public boolean isDuplicationDisabled() {
        return duplicationDisabled;
    }

    public void setDuplicationDisabled(boolean duplicationDisabled) {
        this.duplicationDisabled = duplicationDisabled;
    }

    public long getCreated() {
        return created;
    }

    /**
     * Also fills an empty uuid with the created value as text. For example, created 1234567 with
     * uuid "" gives uuid "1234567", which is too short for hasValidUuid.
     */
    public void setCreated(long created) {
        this.created = created;
        if (TextUtils.isEmpty(uuid))
            uuid = "" + created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getLockHolderId() {
        return lockHolderId;
    }

    public void setLockHolderId(String lockHolderId) {
        this.lockHolderId = lockHolderId;
    }

    public String getLockHolderName() {
        return lockHolderName;
    }

    public void setLockHolderName(String lockHolderName) {
        this.lockHolderName = lockHolderName;
    }

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isPublished() {
        return published;
    }

    /**
     * Unpublishing also leaves review, keeping the rule that inReview implies published.
     */
    public void setPublished(boolean published) {
        this.published = published;
        if (!published) {
            setInReview(false);
        }
    }

    public boolean isDraftExists() {
        return draftExists;
    }

    /**
     * The draft flag is the one kept in the published field (stored in the "draft" column): an
     * uploaded document clears it, and a draft cannot be played.
     */
    public boolean isDraft() {
        return published;
    }

    public void setDraftExists(boolean draftExists) {
        this.draftExists = draftExists;
    }

    public String getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(String restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Queries games whose document id equals this row's id. An empty result is not cached, so a
     * renvoria with no games queries again on every call.
     */
    public List<RenvoriaGame> getGames() {
        if (cachedGames == null || cachedGames.isEmpty()) {
            cachedGames = SQLite.select().from(RenvoriaGame.class).where(RenvoriaGameAdapter.documentIdProperty.eq(id)).queryList();
        }

        return cachedGames;
    }

    /**
     * The latest start of this renvoria's stored games; 0 when it has none.
     */
    public long getLastPlayedTime() {
        long lastPlayedTime = 0L;
        for (RenvoriaGame game : getGames()) {
            lastPlayedTime = Math.max(lastPlayedTime, game.getStartTime());
        }
        return lastPlayedTime;
    }

    public void clearGames() {
        cachedGames = null;
    }

    public List<QuestionEntity> getQuestionsList() {
        return getQuestions();
    }

    /**
     * Loads this row's questions sorted by ascending index. Questions held only in memory, such as
     * those from setQuestionsFromModels on an unsaved object, are returned as they are while the
     * list is non-empty.
     */
    public List<QuestionEntity> getQuestions() {
        if (questions == null || questions.isEmpty()) {
            questions = SQLite.select().from(QuestionEntity.class)
                    .where(QuestionAdapter.documentIdProperty.eq(id))
                    .orderBy(QuestionAdapter.indexProperty, true)
                    .queryList();
        }

        return questions;
    }

    /**
     * When questions are already cached, the callback runs at once on the caller's thread before
     * this returns. Otherwise it runs after the background load.
     */
    public void getQuestionsAsync(ValueCallback2 callback) {
        if (questions != null && !questions.isEmpty()) {
            callback.onValue(questions);
            return;
        }
        // Loads the questions off the calling thread, then hands them to the callback
        DatabaseTasksKt.executeTaskThen(() -> fetchQuestions(), () -> deliverQuestions(callback));
    }

    /**
     * Returns null as Unit so the method can serve as a Kotlin lambda body; the loaded list is
     * left in the questions field.
     */
    private Unit fetchQuestions() {
        getQuestions();
        return null;
    }

    private Unit deliverQuestions(ValueCallback2 callback) {
        List<QuestionEntity> loaded = questions;
        // Falls back to a fresh getQuestions call when the field was cleared, for example by
        // clearQuestions, between the load and the delivery.
        callback.onValue(loaded == null ? getQuestions() : loaded);
        return null;
    }

    /**
     * Non-scoring here means poll, word cloud, scale, content, brainstorm or open-ended questions.
     */
    private static Boolean isNonScoringQuestion(QuestionEntity question) {
        return question.isPoll() || question.isWordCloud() || question.isScale() || question.isContent() || question.isBrainstorm() || question.isOpenEnded();
    }

    public List<QuestionEntity> getPlayableQuestions() {
        return CollectionsKt.filter(getQuestions(), question -> new QuestionEligibility(question).isEligible());
    }

    public List getNonScoringQuestions() {
        return CollectionsKt.filter(getQuestions(), question -> isNonScoringQuestion(question));
    }

    /**
     * Adds one for a Getty cover, one per question with a Getty image, and each question's Getty
     * answer images. For example, a Getty cover plus 2 such questions plus answer counts of 1 and
     * 2 gives 1 + 2 + 3 = 6.
     */
    public int getGettyImageCount() {
        return (hasGettyCoverImage() ? 1 : 0)
                + CollectionsKt.count(getQuestions(), question -> question.isGettyImage())
                + CollectionsKt.sumOfInt(CollectionsKt.map(getQuestions(), question -> question.getAnswerGettyImageCount()));
    }

    /**
     * Stored questions are deleted first so indexes start again at 0. With no database id, nothing
     * can be deleted, and existing in-memory questions are reported. renvoriaQuestions must not be
     * null.
     */
    public void setQuestionsFromModels(List<QuestionModel> renvoriaQuestions) {
        if (id > 0) {
            RenvoriaGameRepository.deleteQuestionsForRenvoria(id);
        } else if (this.questions != null && !this.questions.isEmpty()) {
            CrashReporter.captureMessage("remove questions failed");
        }

        List<QuestionEntity> questions = new ArrayList<>(renvoriaQuestions.size());
        int i = 0;
        for (QuestionModel question : renvoriaQuestions) {
            // Each entity is owned by this renvoria and gets its position as index, 0 to n-1, so
            // getQuestions' index ordering matches the model list order.
            QuestionEntity questionEntity = new QuestionEntity(this, null, question, i++, null);
            questions.add(questionEntity);
        }
        this.questions = questions;
        questionCount = renvoriaQuestions.size();
    }

    /**
     * Does the same delete and re-index as setQuestionsFromModels, but copies existing entities so
     * that they belong to this object. questionCount becomes the size of the given list.
     */
    private void replaceQuestions(List<QuestionEntity> questions) {
        if (id > 0) {
            RenvoriaGameRepository.deleteQuestionsForRenvoria(id);
        } else if (this.questions != null && !this.questions.isEmpty()){
            CrashReporter.captureMessage("remove questions failed");
        }

        List<QuestionEntity> questionsCopy = new ArrayList<>(questions.size());
        int i = 0;
        for (QuestionEntity question : questions) {
            QuestionEntity questionEntity = new QuestionEntity(this, question, i++);
            questionsCopy.add(questionEntity);
        }
        this.questions = questionsCopy;
        questionCount = questions.size();
    }

    public void clearQuestions() {
        // The next getQuestions call reloads from the database, dropping any questions that exist
        // only in memory.
        questions = null;
    }

    /**
     * Copies content, media, stats and flags from other. It does not copy id, origin, fromCard,
     * fromCache, marked, published, channelIds, gameCount, lobbyCount, readAloudSupported or
     * detectedLanguage, so this object keeps its own row identity. questionCount becomes the size
     * of other's question list rather than other's stored count.
     */
    public void copyFrom(Renvoria other) {
        // A null title becomes "" while a null description stays null.
        title = other.getTitle() != null ? other.getTitle().trim() : "";
        uuid = other.getUuid();
        description = other.getDescription() != null ? other.getDescription().trim() : other.getDescription();
        creatorUsername = other.getCreatorUsername();
        creator = other.getCreator();

        audience = other.getAudience();
        if (!TextUtils.isEmpty(other.getLanguage())) {
            language = other.getLanguage();
        }

        quizType = other.getQuizType();
        cover = other.getCover();

        // Assigns the other's MediaOption object itself, so both renvorias share one instance.
        mediaOption = other.getMediaOption();

        parentId = other.getParentRenvoriaId();
        parentUuid = other.getParentUuid();

        created = other.getCreated();
        modified = other.getModified();
        visibility = other.getVisibility();
        sponsored = other.isSponsored();
        organisation = other.getOrganisation();
        creatorPrimaryUsage = other.getCreatorPrimaryUsage();
        resources = other.getResources();
        slug = other.getSlug();
        type = other.getType();
        difficulty = other.getDifficulty();
        duplicationDisabled = other.isDuplicationDisabled();
        lockHolderId = other.getLockHolderId();
        lockHolderName = other.getLockHolderName();

        imageFilename = other.getImageFilename();
        imageId = other.getCoverImageId();
        imageAltText = other.getImageAltText();
        imageContentType = other.getCoverImageContentType();
        imageOrigin = other.getCoverImageOrigin();
        imageExternalRef = other.getCoverImageExternalRef();
        imageWidth = other.getImageWidth();
        imageHeight = other.getImageHeight();
        cropOriginX = other.getCropOriginX();
        cropOriginY = other.getCropOriginY();
        cropTargetX = other.getCropTargetX();
        cropTargetY = other.getCropTargetY();
        extractedBackgroundColor = other.getExtractedBackgroundColor();

        // Video fields are copied only when other has a video id; otherwise this keeps its own
        // video.
        if (other.getVideoId() != null) {
            videoId = other.getVideoId();
            videoStartTime = other.getVideoStartTime();
            videoEndTime = other.getVideoEndTime();
            videoService = other.getVideoService();
            videoFullUrl = other.getVideoFullUrl();
        }

        lastEdited = other.getLastEdited();
        lastEditTimestamp = other.getLastEditTimestamp();

        // Deletes this row's stored questions, found by this object's id, before taking copies of
        // other's questions.
        this.replaceQuestions(other.getQuestions());

        coverUrl = other.getCoverUrl();

        sponsored = other.isSponsored();

        // Shares and plays are always taken. Favourites and the stats timestamp are taken only
        // when other has favourites above 0.
        copyStats(other);

        folderId = other.getFolderId();

        themeId = other.getThemeId();
        tags = other.getTags();
        writeProtection = other.isWriteProtection();
        playAsGuest = other.getPlayAsGuest();

        // Written straight to the field, so the published flag is not changed the way setInReview
        // would change it.
        inReview = other.isInReview();
        draftExists = other.isDraftExists();
        editorUserId = other.getEditorUserId();

        compatibilityLevel = other.getCompatibilityLevel();
        accessFeatures = other.getAccessFeatures();
        lobbyMusic = other.getLobbyMusic();
        moderationResolution = other.getModerationResolution();
        // Builds a new ImageMetadata from the other's instead of sharing its reference.
        imageMetadata = other.getImageMetadata() != null ? new ImageMetadata(other.getImageMetadata()) : null;
        inventoryItemIds = other.getInventoryItemIds();
        restrictions = other.getRestrictions();
        setCreatorBadgesList(other.getCreatorBadgesList());
    }

    /**
     * Adds cover, media, point, question type and layout figures to the given map, or to a new one
     * when it is null. Values are a mix of Strings, booleans, Integers and Lists.
     */
    public HashMap toAnalyticsMap(HashMap map) {
        if (map == null) {
            map = new HashMap(12);
        }
        map.put("renvoria_has_cover_image", hasImage());
        map.put("renvoria_has_lobby_video", hasVideo());
        map.put("renvoria_description_length", "" + (getDescription() != null ? getDescription().length() : 0));
        map.put("renvoria_title_length", "" + (getTitle() != null ? getTitle().length() : 0));

        // The cover image and lobby video start the counts at 1 each. For example, a cover image,
        // no lobby video and 3 questions (one with image and video, one with video only, one with
        // neither) give imageCount 2, videoCount 2 and mediaQuestionCount 2.
        int imageCount = hasImage() ? 1 : 0;
        int videoCount = hasVideo() ? 1 : 0;
        int mediaQuestionCount = 0;

        boolean hasImageInQuestion;
        boolean hasVideoInQuestion;

        int unplayableQuestions = 0;

        int gridReveals = 0;
        List<String> gridRevealTypes = new ArrayList<>();
        HashMap<QuestionType, Integer> typeMap = new HashMap<>(16);


        int answerImageCount = 0;
        int questionAnswerImageCount = 0;
        int zeroPointCount = 0;
        int doublePointCount = 0;
        int questionsWithBlockLayout = 0;
        int optionImagesCount;

        for (QuestionEntity questionEntity : getQuestions()) {

            hasImageInQuestion = questionEntity.hasImage();
            hasVideoInQuestion = questionEntity.hasVideo();
            optionImagesCount = questionEntity.getImageAnswerCount();

            if (hasImageInQuestion) {
                imageCount++;
            }
            if (hasVideoInQuestion) {
                videoCount++;
            }
            if (hasImageInQuestion || hasVideoInQuestion) {
                mediaQuestionCount++;
            }

            if (optionImagesCount > 0) {
                questionAnswerImageCount++;
                answerImageCount += optionImagesCount;
            }

            if (!new QuestionEligibility(questionEntity).isEligible()) {
                unplayableQuestions++;
            }

            QuestionType questionType = questionEntity.getGameQuestionType();
            Integer currentCount = typeMap.get(questionType);
            typeMap.put(questionType, currentCount != null ? currentCount + 1 : 1);

            // Only questions that support points are counted: unscored ones count as zero-point,
            // and scored ones with double points count as double-point.
            if (questionEntity.supportsPoints()) {
                if (!questionEntity.isScored()) {
                    zeroPointCount++;
                } else if (questionEntity.hasDoublePoints()) {
                    doublePointCount++;
                }
            }

            if (questionEntity.hasImageEffects()) {
                for (ImageEffect currentEffect : questionEntity.getImageEffects()) {
                    if (currentEffect.getType().equals(ImageEffectType.GRID_REVEAL.getValue())) {
                        gridReveals++;
                        // Each grid reveal is recorded as rows x columns, for example "3x4" for 3
                        // rows and 4 columns.
                        gridRevealTypes.add(currentEffect.gridRows + "x" + currentEffect.gridColumns);
                    }
                }
            }

            if (questionEntity.isContent()) {
                if (questionEntity.getSlideType().getSlideFeature() == Feature.SLIDE_BLOCK_LAYOUTS) {
                    questionsWithBlockLayout++;
                }
            }
        }

        map.put("renvoria_image_count", "" + imageCount);
        map.put("renvoria_video_count", "" + videoCount);
        map.put("renvoria_language", language);

        // Skipped when questionCount is 0 to avoid dividing by zero. Locale.ROOT keeps '.' as the
        // decimal mark, so 2 of 3 gives "0.67".
        if (questionCount > 0) {
            map.put("renvoria_media_ratio", TextKtKt.formatWithLocale(Locale.ROOT, "%.2f", ((float) mediaQuestionCount) / questionCount));
        }

        if (questionCount > 0) {
            map.put("renvoria_unplayable_questions_ratio", TextKtKt.formatWithLocale(Locale.ROOT, "%.2f", ((float) unplayableQuestions) / questionCount));
        }

        map.put("renvoria_image_reveal_count", gridReveals);
        map.put("renvoria_image_reveal_grids", gridRevealTypes);
        map.put("renvoria_zero_point_count", zeroPointCount);
        map.put("renvoria_double_point_count", doublePointCount);
        map.put("renvoria_answer_image_count", answerImageCount);
        map.put("renvoria_question_with_answer_image_count", questionAnswerImageCount);

        // Format question types to analytics
        for (QuestionType questionType : QuestionType.values()) {
            Integer count = typeMap.get(questionType);
            if (questionType.getAnalyticsCount() != null) {
                map.put(questionType.getAnalyticsCount(), count != null ? count : 0);
            }
        }

        map.put("premium_slide_layout_count", questionsWithBlockLayout);

        List<String> analyticsTypes = new ArrayList<>();
        // Lists only the types that occur, in HashMap key order, which is not the question order.
        for (QuestionType questionType : typeMap.keySet()) {
            analyticsTypes.add(questionType.getAnalytics());
        }

        map.put("question_types", analyticsTypes);

        return map;
    }

    /**
     * Unlike copyStats, copies all counters and the timestamp without any condition.
     */
    public void copyCounts(Renvoria other) {
        statsUpdated = other.getStatsUpdated();
        favourites = other.getFavourites();
        shares = other.getShares();
        players = other.getPlayers();
        plays = other.getPlays();
    }

    /**
     * Favourites and their timestamp are copied only when other has more than 0 favourites, so a
     * zero from other does not wipe a known count.
     */
    public void copyStats(Renvoria other) {
        shares = other.getShares();
        plays = other.getPlays();
        int otherFavorites = other.getFavourites();
        if (otherFavorites > 0) {
            favourites = otherFavorites;
            statsUpdated = other.getStatsUpdated();
        }
    }

    /**
     * Adds identification and referrer fields to the given map, or to a new one when it is null.
     */
    public HashMap toAnalyticsMapWithReferrer(HashMap map, String referrer, String myUser) {
        if (map == null) {
            map = new HashMap(6);
        }

        map.put("renvoria_id", uuid);
        // The title is sent only for public or unlisted renvorias.
        if (isPublic())
            map.put("renvoria_title", title);
        map.put("renvoria_questions_count", "" + getQuestionCount());
        map.put("renvoria_visibility", "" + visibility);
        map.put("referrer", RenvoriaGame.getSourceName(origin));
        map.put("renvoria_creator_username", getCreatorUsername());
        map.put("theme_id", getThemeId());

        // Sends the strings "True" or "False", and "False" when myUser is null.
        map.put("own_renvoria", (myUser != null && myUser.equals(getCreator())) ? "True" : "False");
        if (referrer != null)
            map.put("referrer_list_id", referrer.toLowerCase());

        // Only the first inventory item id is reported.
        String inventoryItemId = getInventoryItemId();
        if (inventoryItemId != null) {
            map.put("inventory_item_id", inventoryItemId);
        }

        if (enrichment != null) {
            // Levels are sent only when grades exist; an empty grade list is reported through the
            // crash reporter instead. Subjects are added in both cases.
            if (!enrichment.getGrades().isEmpty()) {
                map.put("levels", enrichment.getGrades().toString());
            } else {
                if (enrichment.getGrades().isEmpty()) {
                    CrashReporter.captureMessageLowSample("Enrichment data is incomplete. Renvoria id: " + uuid);
                }
            }
            map.put("subjects", enrichment.getRenvoriaTopicTagData().getTopicNames().toString());
        }

        return map;
    }

    /**
     * Compare if renvoria is equal to an already available renvoria.
     *
     * @param other renvoria
     * @return true if they are considered the same
     */
    public boolean isSameAs(Renvoria other) {
        if (other == null)
            return false;

        // Both question lists are loaded from the database here if not already cached, and the
        // sizes must match before the pairwise check further down.
        if (getQuestions().size() != other.getQuestions().size())
            return false;

        if (created != other.getCreated())
            return false;

        if (visibility != other.getVisibility())
            return false;

        // Video times are floats compared exactly, so any difference, however small, makes the
        // check fail.
        if (videoStartTime != other.getVideoStartTime())
            return false;

        if (videoEndTime != other.getVideoEndTime())
            return false;

        if (sponsored != other.isSponsored())
            return false;

        if (questionCount != other.getQuestionCount())
            return false;

        if (difficulty != other.getDifficulty())
            return false;

        if (duplicationDisabled != other.isDuplicationDisabled())
            return false;

        if (imageWidth != other.getImageWidth()) {
            return false;
        }

        if (imageHeight != other.getImageHeight()) {
            return false;
        }

        if (cropOriginX != other.getCropOriginX()) {
            return false;
        }

        if (cropOriginY != other.getCropOriginY()) {
            return false;
        }

        if (cropTargetX != other.getCropTargetX()) {
            return false;
        }

        if (cropTargetY != other.getCropTargetY()) {
            return false;
        }

        if (writeProtection != other.isWriteProtection()) {
            return false;
        }

        if (playAsGuest != other.getPlayAsGuest()) {
            return false;
        }

        if (!TextUtils.equals(title, other.getTitle()))
            return false;

        if (!TextUtils.equals(uuid, other.getUuid()))
            return false;

        if (!TextUtils.equals(description, other.getDescription()))
            return false;

        if (!TextUtils.equals(imageFilename, other.getImageFilename()))
            return false;

        if (!TextUtils.equals(creatorUsername, other.getCreatorUsername()))
            return false;

        if (!TextUtils.equals(creator, other.getCreator()))
            return false;

        if (!TextUtils.equals(audience, other.getAudience()))
            return false;

        if (!TextUtils.equals(language, other.getLanguage()))
            return false;

        if (!TextUtils.equals(quizType, other.getQuizType()))
            return false;

        if (!TextUtils.equals(cover, other.getCover()))
            return false;

        if (!TextUtils.equals(videoId, other.getVideoId()))
            return false;
        
        if (!TextUtils.equals(organisation, other.getOrganisation())) {
            return false;
        }

        if (!TextUtils.equals(coverUrl, other.getCoverUrl())) {
            return false;
        }

        if (!TextUtils.equals(creatorPrimaryUsage, other.getCreatorPrimaryUsage())) {
            return false;
        }

        if (!TextUtils.equals(resources, other.getResources())) {
            return false;
        }

        if (!TextUtils.equals(slug, other.getSlug())) {
            return false;
        }

        if (!TextUtils.equals(type, other.getType())) {
            return false;
        }

        if (!TextUtils.equals(videoService, other.getVideoService())) {
            return false;
        }

        if (!TextUtils.equals(videoFullUrl, other.getVideoFullUrl())) {
            return false;
        }

        if (!TextUtils.equals(imageId, other.getCoverImageId())) {
            return false;
        }

        if (!TextUtils.equals(imageAltText, other.getImageAltText())) {
            return false;
        }

        if (!TextUtils.equals(imageContentType, other.getCoverImageContentType())) {
            return false;
        }

        if (!TextUtils.equals(imageOrigin, other.getCoverImageOrigin())) {
            return false;
        }

        if (!TextUtils.equals(imageExternalRef, other.getCoverImageExternalRef())) {
            return false;
        }

        if (!TextUtils.equals(parentId, other.getParentRenvoriaId())) {
            return false;
        }

        // Questions are compared pairwise in index order, so the same questions in a different
        // order do not match.
        for (int i = 0; i < getQuestions().size(); i++) {
            if (!(getQuestions().get(i)).equalsQuestion(other.getQuestions().get(i)))
                return false;
        }

        if (!TextUtils.equals(folderId, other.getFolderId())) {
            return false;
        }

        if (!TextUtils.equals(themeId, other.getThemeId())) {
            return false;
        }

        if (!TextUtils.equals(tags, other.getTags())) {
            return false;
        }

        if (!TextUtils.equals(accessFeatures, other.getAccessFeatures())) {
            return false;
        }

        if (!TextUtils.equals(restrictions, other.getRestrictions())) {
            return false;
        }

        if (!TextUtils.equals(lobbyMusic, other.getLobbyMusic())) {
            return false;
        }

        if (!TextUtils.equals(creatorBadges, other.getCreatorBadges())) {
            return false;
        }

        return true;
    }

    public long getStatsUpdated() {
        return statsUpdated;
    }

    public void setStatsUpdated(long statsUpdated) {
        this.statsUpdated = statsUpdated;
    }

    public int getFavourites() {
        return favourites;
    }

    public void setFavourites(int favourites) {
        this.favourites = favourites;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public int getPlayers() {
        return players;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public List getAccessFeatureList() {
        return QuizHelpersKt.parseList(accessFeatures);
    }

    /**
     * Access is restricted when the renvoria names access features that a player must have.
     */
    public boolean hasRestrictedAccess() {
        return !getAccessFeatureList().isEmpty();
    }

    public int getCompatibilityLevel() {
        return compatibilityLevel;
    }

    public void setCompatibilityLevel(int compatibilityLevel) {
        this.compatibilityLevel = compatibilityLevel;
    }

    public String getAccessFeatures() {
        return accessFeatures;
    }

    public void setAccessFeatures(String accessFeatures) {
        this.accessFeatures = accessFeatures;
    }

    public boolean isInReview() {
        return inReview;
    }

    public void setInReview(boolean inReview) {
        // Entering review forces published to true; leaving review does not change published.
        this.inReview = inReview;
        if (inReview) {
            published = true;
        }
    }

    /**
     * A renvoria counts as a template exactly when its theme is this fixed theme id.
     */
    public boolean isTemplate() {
        return "renvoria_e2846802-42bc-4e13-ac37-9dcdcc48fb22".equals(getThemeId());
    }

    public void setTemplate(boolean template) {
        // Clearing the template flag removes the theme only when it is the template theme, so a
        // custom theme survives setTemplate(false).
        if (template) {
            setThemeId("renvoria_e2846802-42bc-4e13-ac37-9dcdcc48fb22");
        } else {
            if ("renvoria_e2846802-42bc-4e13-ac37-9dcdcc48fb22".equals(this.themeId)) {
                setThemeId(null);
            }
        }
    }

    /**
     * Looks only at the organisation string, while isOrganisation looks only at visibility, so the
     * two can disagree for the same object.
     */
    public boolean isNoOrganisation() {
        return TextUtils.isEmpty(organisation);
    }

    public boolean isOrganisation() {
        return visibility == VisibilityOption.ORG.getVisibility();
    }

    /**
     * Any non-empty theme other than the template theme counts as custom.
     */
    public boolean hasCustomTheme() {
        return !TextUtils.isEmpty(themeId) && !isTemplate();
    }

    public boolean hasOrganisation() {
        return !TextUtils.isEmpty(organisation);
    }

    /**
     * Returns false for card-built objects, for quiz types other than quiz, survey and jumble, and
     * for an empty question list. Otherwise every question must pass QuestionEligibility. A null
     * quiz type is allowed through.
     */
    public boolean isPlayable() {
        if (fromCard) {
            return false;
        }
        if (quizType != null && (!quizType.equals("quiz") && !quizType.equals("survey") && !quizType.equals("jumble"))) {
            return false;
        }
        List<QuestionEntity> questionEntities = getQuestions();
        if (questionEntities.isEmpty()) return false;
        for (QuestionEntity q : questionEntities) {
            if (!new QuestionEligibility(q).isEligible()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasValidUuid() {
        // For example, a 13-character uuid from setCreated fails, while a 36-character one passes.
        return uuid != null && uuid.length() > 15;
    }

    public String getInventoryItemIds() {
        return inventoryItemIds;
    }

    public void setInventoryItemIds(String inventoryItemIds) {
        this.inventoryItemIds = inventoryItemIds;
    }

    /**
     * Joins the items' toString values with ':'. For example, "x" and "y" give "x:y", and an empty
     * list stores "". A null list clears the field.
     */
    public void setInventoryItemIdsList(List inventoryItems) {
        if (inventoryItems == null) {
            this.inventoryItemIds = null;
            return;
        }
        this.inventoryItemIds = Arrays.toString(inventoryItems.toArray()).replace(", ", ":").replaceAll("[\\[\\]]", "");
    }

    public List<String> getInventoryItemIdsList() {
        // Returns null rather than an empty list when nothing is stored.
        return !TextUtils.isEmpty(inventoryItemIds) ? Arrays.asList(inventoryItemIds.split(":")) : null;
    }

    public String getInventoryItemId() {
        List<String> inventoryItems = getInventoryItemIdsList();
        return inventoryItems != null && !inventoryItems.isEmpty() ? inventoryItems.get(0) : null;
    }


    public ImageMetadata getImageMetadata() {
        return imageMetadata;
    }

    public void updateImageMetadata(ImageMetadata imageMetadata) {
        this.imageMetadata = imageMetadata;
    }

    public long getLastEdited() {
        return lastEdited;
    }

    public void setLastEdited(long lastEdited) {
        this.lastEdited = lastEdited;
    }

    public String getEditorUserId() {
        return editorUserId;
    }

    public void setEditorUserId(String editorUserId) {
        this.editorUserId = editorUserId;
    }

    /**
     * Returns a boxed value of the primitive field, so it is never null.
     */
    private Boolean getPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public boolean hasImage() {
        // True when any image source is set: the cover string, the cover image id, a filename, or
        // an image in the media option.
        return !TextUtils.isEmpty(getCover()) || !TextUtils.isEmpty(getCoverImageId()) || !TextUtils.isEmpty(getImageFilename()) || (getMediaOption() != null && getMediaOption().hasImage());
    }

    @Override
    public boolean hasVideo() {
        return getVideoId() != null && !getVideoId().isEmpty();
    }

    @Override
    public int hashCode() {
        // Uses only the title, with 0 for a null title, so renvorias with the same title share a
        // hash bucket.
        return title != null ? title.hashCode() : 0;
    }

    /**
     * Joins badges with '-'. For example, "a" and "b" give "a-b", an empty list stores "", and a
     * badge containing '-' would come back as two badges.
     */
    public void setCreatorBadgesList(List<String> creatorBadges) {
        if (creatorBadges == null) {
            this.creatorBadges = null;
        } else {
            String joined = Arrays.toString(creatorBadges.toArray()).replace(", ", "-").replaceAll("[\\[\\]]", "");
            this.creatorBadges = joined;
        }
    }

    public List getCreatorBadgesList() {
        // Returns null for both a null and an empty stored string.
        return (creatorBadges != null && !creatorBadges.isEmpty()) ? Arrays.asList(creatorBadges.split("-")) : null;
    }

    public String getCreatorBadges() {
        return creatorBadges;
    }

    /** A card keeps the creator's avatar in imageMetadata. */
    public String getCreatorAvatarUrl() {
        return imageMetadata != null ? imageMetadata.getImageUrl() : null;
    }

    public void setCreatorBadges(String creatorBadges) {
        this.creatorBadges = creatorBadges;
    }

    @Override
    public String getImageUrl() {
        // Hands this object to NetworkModule, which builds the URL from its ImageContent values.
        return NetworkModule.getMediaUrl(this);
    }

    public long getLastEditTimestamp() {
        return lastEditTimestamp;
    }

    public void setLastEditTimestamp(long lastEditTimestamp) {
        this.lastEditTimestamp = lastEditTimestamp;
    }

    public String getLobbyMusic() {
        return lobbyMusic;
    }

    public void setLobbyMusic(String lobbyMusic) {
        this.lobbyMusic = lobbyMusic;
    }

    public String getCreatorPrimaryUsage() {
        return creatorPrimaryUsage;
    }

    public void setCreatorPrimaryUsage(String creatorPrimaryUsage) {
        this.creatorPrimaryUsage = creatorPrimaryUsage;
    }

    public String getCreatorUsername() {
        return creatorUsername;
    }

    public void setCreatorUsername(String creatorUsername) {
        this.creatorUsername = creatorUsername;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getModerationResolution() {
        return moderationResolution;
    }

    public void setModerationResolution(String moderationResolution) {
        this.moderationResolution = moderationResolution;
    }

    public boolean hasQuestionsWithPoints() {
        for (QuestionEntity questionEntity : getQuestions()) {
            if (questionEntity != null && questionEntity.isScored()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any question with image effects, while toAnalyticsMap counts only effects of the
     * grid reveal type.
     */
    public boolean hasGridRevealQuestion() {
        for (QuestionEntity questionEntity : getQuestions()) {
            if (questionEntity != null && questionEntity.hasImageEffects()) {
                return true;
            }
        }
        return false;
    }

    public boolean isReadAloudSupported() {
        return readAloudSupported;
    }

    public void setReadAloudSupported(boolean readAloudSupported) {
        this.readAloudSupported = readAloudSupported;
    }

    public String getDetectedLanguage() {
        return detectedLanguage;
    }

    public void setDetectedLanguage(String detectedLanguage) {
        this.detectedLanguage = detectedLanguage;
    }

    @Override
    public String getImageId() {
        return imageId;
    }

    @Override
    public String getImageContentType() {
        return getCoverImageContentType();
    }

    @Override
    public String getBackgroundImageUrl() {
        // The cover has no separate background image, matching hasBackgroundImage returning false.
        return null;
    }

    @Override
    public String getImageType() {
        return null;
    }

    @Override
    public String getMediaId(MediaType... mediaTypes) {
        return null;
    }

    @Override
    public String getMediaUrl(MediaType... mediaTypes) {
        return null;
    }

    @Override
    public String getModelImageUrl() {
        return cover;
    }

    @Override
    public boolean getUseSmartCrop() {
        // Cover images always request smart cropping.
        return true;
    }

    @Override
    public String getAltText() {
        return getImageAltText();
    }

    @Override
    public String getCredits() {
        // Image credits for the cover come from the resources field.
        return getResources();
    }

    @Override
    public String getImageOrigin() {
        return getCoverImageOrigin();
    }

    public String getImageExternalRef() {
        return getCoverImageExternalRef();
    }

    @Override
    public boolean hasBackgroundImage() {
        return false;
    }

    @Override
    public boolean hasMediaType(MediaType... mediaTypes) {
        // False when there is no media option; otherwise the option decides whether it matches any
        // of the given types.
        MediaOption mediaOption = getMediaOption();
        return mediaOption != null && mediaOption.matchesType(mediaTypes);
    }

    @Override
    public boolean hasReadAloudAudio() {
        // Read-aloud audio means a media option of either the read-aloud or the user-audio type.
        return hasMediaType(MediaType.READ_ALOUD, MediaType.USER_AUDIO);
    }

    @Override
    public VideoData getVideoData() {
        // Built fresh on every call from the four video fields; the full URL is not included.
        return new VideoData(getVideoService(), getVideoId(), getVideoStartTime(), getVideoEndTime());
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    public String getCoverImageContentType() {
        return imageContentType;
    }

    public String getImageAltText() {
        return imageAltText;
    }

    public String getCoverImageId() {
        return imageId;
    }

    public String getCoverImageExternalRef() {
        return imageExternalRef;
    }

    public String getCoverImageOrigin() {
        return imageOrigin;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    @Override
    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageContentType(String imageContentType) {
        this.imageContentType = imageContentType;
    }

    public void setImageAltText(String imageAltText) {
        this.imageAltText = imageAltText;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageOrigin(String imageOrigin) {
        this.imageOrigin = imageOrigin;
    }

    public void setImageExternalRef(String imageExternalRef) {
        this.imageExternalRef = imageExternalRef;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCropTargetX() {
        return cropTargetX;
    }

    @Override
    public int getCropTargetY() {
        return cropTargetY;
    }

    @Override
    public int getCropOriginY() {
        return cropOriginY;
    }

    @Override
    public int getCropOriginX() {
        return cropOriginX;
    }

    public void setCropTargetY(int cropTargetY) {
        this.cropTargetY = cropTargetY;
    }

    public void setCropTargetX(int cropTargetX) {
        this.cropTargetX = cropTargetX;
    }

    public void setCropOriginY(int cropOriginY) {
        this.cropOriginY = cropOriginY;
    }

    public void setCropOriginX(int cropOriginX) {
        this.cropOriginX = cropOriginX;
    }

    public void setExtractedBackgroundColor(String extractedBackgroundColor) {
        this.extractedBackgroundColor = extractedBackgroundColor;
    }

    public String getExtractedBackgroundColor() {
        return extractedBackgroundColor;
    }

    public boolean hasLockHolder() {
        // Based on the holder's name only, not on lockHolderId.
        return lockHolderName != null && !lockHolderName.isEmpty();
    }

    public boolean isSurvey() {
        // Matches exactly "survey", so "jumble" and "quiz" documents are not surveys.
        return quizType != null && quizType.equals("survey");
    }

    public String getLastEditedText() {
        // While a refresh is pending, returns null so that no stale time is shown.
        if (!getPendingRefresh()) {
            // Adds 1000 ms to lastEditTimestamp before formatting it as an HTTP date. A value of 0
            // therefore formats one second after the epoch.
            return DateTimeUtils.formatHttpDate(new Date(lastEditTimestamp + 1000L));
        }
        return null;
    }
}
