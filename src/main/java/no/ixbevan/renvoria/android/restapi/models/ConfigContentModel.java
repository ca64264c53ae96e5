/*
 * Carries the remote config as plain fields with one getter each, plus the nested
 * GameRewardSeasonCountDown for the season countdown. Every field has a boxed or object type, so
 * any getter can return null. Callers must check for null before unboxing, since reading an absent
 * Boolean straight into a boolean throws NullPointerException. No method here writes a field, so
 * values come in only from outside the class's code, such as a deserializer that sets fields by
 * name.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.HashMap;
import java.util.List;

import no.ixbevan.renvoria.android.abtesting.wrapper.MobileUsersDataWrapper;
import no.ixbevan.renvoria.android.logocampaign.PribeVo;
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryImages;
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryModel;

/**
 * The split-tool config content, as the config call returns it and the app caches it: one value per
 * flag or split test, each null when the config leaves it out (the flag then takes its fallback).
 */
public class ConfigContentModel {

    /**
     * Version and level numbers are Integer, so a missing value reads as null, never as 0.
     */
    private Integer challengeVersion;
    /**
     * Keyed by a string; each value is a list of popular character models.
     */
    private HashMap<String, List<SplitToolPopularCharactersModel>> allPopularCharactersModels;
    private Integer createChallengeCompatibilityLevel;
    private Boolean numbersAdventureEnabled;
    private KidsAlviTiaConfigurationModel kidsAlviTiaConfiguration;
    private List<String> quameRelNewFeatures;
    private Boolean youtubeFallBackToStandardPlayer;
    /**
     * Read through forcedAccountToHost(), which has no get prefix.
     */
    private Boolean forcedAccountToHost;
    private Integer compatibilityLevel;
    private List<HomescreenComponent> homescreenComponents;
    private CymeTecFormatModels cymeTecFormats;
    private MobileUsersDataWrapper mobileUsersData;
    private String verifyPinDomain;
    private SharingSpecialEventsModel sharingSpecialEvents;
    private Boolean solterexPromotion;
    private List<String> authenticationBlockedUrls;
    private SolterexStickersModel solterexStickers;
    /**
     * A string-to-string map: get returns null for a key that is not in it, as well as for a map
     * that is null.
     */
    private HashMap<String, String> bannerStrings;
    private Integer playStoreScoringVersion;
    private Integer scannerPagesLimit;
    private HashMap<String, List<String>> creatorExampleTopics;
    private Integer notificationsPollInterval;
    private Boolean readAloud;
    private List<String> readAloudLanguages;
    private Boolean newSignupPage;
    private Boolean authenticationLegacyFlow;
    private List<String> startRenvoriaOptions;
    /**
     * Inventory items by string key, one model per key.
     */
    private HashMap<String, SplitToolInventoryItemModel> inventoryItems;
    private HashMap<String, String> searchCategoryStrings;
    private SearchCategoryImages searchCategoryImages;
    private List<SearchCategoryModel> searchCategories;
    private Boolean showChannelsInDiscover;
    private SplitToolMobilePromotionScreenModel mobilePromotionScreen;
    private Boolean gameRewardSeasonEnabled;
    /**
     * Holds the countdown settings object, not a Boolean. Null means the config brought no
     * countdown settings.
     */
    private GameRewardSeasonCountDown gameRewardSeasonCountDownEnabled;
    private Boolean gameRewardSeasonOnboardingEnabled;
    private List<FeatureModel> freeFeatures;
    /**
     * Each plan list stands alone and may be null whether or not the others are.
     */
    private List<MobilePlanModel> kidsPlans;
    private List<MobilePlanModel> mobilePlans;
    private List<MobilePlanModel> discountKidsPlans;
    private List<MobilePlanModel> mobileDiscountPlans;
    private List<MobilePlanModel> mobileContentPlans;
    /**
     * One-time products and channel products are separate lists of the same model.
     */
    private List<OneTimePurchaseModel> oneTimePurchaseProducts;
    private List<OneTimePurchaseModel> channelPurchaseProducts;
    private String webPricingUrlPath;
    private List<MobilePricingModel> mobilePricing;
    private List<PribeVo> pribeVo;

    public Integer getChallengeVersion() {
        return challengeVersion;
    }

    /**
     * The return type is the raw HashMap, so a caller gets Object values and casts each one to its
     * list of SplitToolPopularCharactersModel.
     */
    public HashMap getAllPopularCharactersModels() {
        return allPopularCharactersModels;
    }

    public Integer getCreateChallengeCompatibilityLevel() {
        return createChallengeCompatibilityLevel;
    }

    public Boolean getNumbersAdventureEnabled() {
        return numbersAdventureEnabled;
    }

    public KidsAlviTiaConfigurationModel getKidsAlviTiaConfiguration() {
        return kidsAlviTiaConfiguration;
    }

    public List<String> getQuameRelNewFeatures() {
        return quameRelNewFeatures;
    }

    public Boolean getYoutubeFallBackToStandardPlayer() {
        return youtubeFallBackToStandardPlayer;
    }

    /**
     * With no get prefix, Kotlin sees this as a method call, not a property.
     */
    public Boolean forcedAccountToHost() {
        return forcedAccountToHost;
    }

    public Integer getCompatibilityLevel() {
        return compatibilityLevel;
    }

    public List<HomescreenComponent> getHomescreenComponents() {
        return homescreenComponents;
    }

    public CymeTecFormatModels getCymeTecFormats() {
        return cymeTecFormats;
    }

    public MobileUsersDataWrapper getMobileUsersData() {
        return mobileUsersData;
    }

    public String getVerifyPinDomain() {
        return verifyPinDomain;
    }

    public SharingSpecialEventsModel getSharingSpecialEvents() {
        return sharingSpecialEvents;
    }

    public Boolean getSolterexPromotion() {
        return solterexPromotion;
    }

    public List<String> getAuthenticationBlockedUrls() {
        return authenticationBlockedUrls;
    }

    public SolterexStickersModel getSolterexStickers() {
        return solterexStickers;
    }

    public HashMap<String, String> getBannerStrings() {
        return bannerStrings;
    }

    public Integer getPlayStoreScoringVersion() {
        return playStoreScoringVersion;
    }

    public Integer getScannerPagesLimit() {
        return scannerPagesLimit;
    }

    public HashMap<String, List<String>> getCreatorExampleTopics() {
        return creatorExampleTopics;
    }

    public Integer getNotificationsPollInterval() {
        return notificationsPollInterval;
    }

    /**
     * Null here is distinct from false and means the config left the flag out.
     */
    public Boolean getReadAloud() {
        return readAloud;
    }

    public List<String> getReadAloudLanguages() {
        return readAloudLanguages;
    }

    /**
     * Also named without get, so Kotlin callers write newSignupPage().
     */
    public Boolean newSignupPage() {
        return newSignupPage;
    }

    public Boolean getAuthenticationLegacyFlow() {
        return authenticationLegacyFlow;
    }

    public List<String> getStartRenvoriaOptions() {
        return startRenvoriaOptions;
    }

    public HashMap<String, SplitToolInventoryItemModel> getInventoryItems() {
        return inventoryItems;
    }

    public HashMap<String, String> getSearchCategoryStrings() {
        return searchCategoryStrings;
    }

    public SearchCategoryImages getSearchCategoryImages() {
        return searchCategoryImages;
    }

    public List<SearchCategoryModel> getSearchCategories() {
        return searchCategories;
    }

    public Boolean getShowChannelsInDiscover() {
        return showChannelsInDiscover;
    }

    public SplitToolMobilePromotionScreenModel getMobilePromotionScreen() {
        return mobilePromotionScreen;
    }

    public Boolean getGameRewardSeasonEnabled() {
        return gameRewardSeasonEnabled;
    }

    /**
     * Returns the nested object itself; its two fields can each be null as well.
     */
    public GameRewardSeasonCountDown getGameRewardSeasonCountDownEnabled() {
        return gameRewardSeasonCountDownEnabled;
    }

    public Boolean getGameRewardSeasonOnboardingEnabled() {
        return gameRewardSeasonOnboardingEnabled;
    }

    public List<FeatureModel> getFreeFeatures() {
        return freeFeatures;
    }

    public List<MobilePlanModel> getKidsPlans() {
        return kidsPlans;
    }

    public List<MobilePlanModel> getMobilePlans() {
        return mobilePlans;
    }

    public List<MobilePlanModel> getDiscountKidsPlans() {
        return discountKidsPlans;
    }

    public List<MobilePlanModel> getMobileDiscountPlans() {
        return mobileDiscountPlans;
    }

    public List<MobilePlanModel> getMobileContentPlans() {
        return mobileContentPlans;
    }

    public List<OneTimePurchaseModel> getOneTimePurchaseProducts() {
        return oneTimePurchaseProducts;
    }

    public List<OneTimePurchaseModel> getChannelPurchaseProducts() {
        return channelPurchaseProducts;
    }

    public String getWebPricingUrlPath() {
        return webPricingUrlPath;
    }

    public List<MobilePricingModel> getMobilePricing() {
        return mobilePricing;
    }

    /**
     * Returns the list as held; a null means the config had no such entry.
     */
    public List<PribeVo> getPribeVo() {
        return pribeVo;
    }

    /**
     * The season countdown: shown always, or for the given hours before the season ends.
     */
    public static class GameRewardSeasonCountDown {
        /**
         * Both fields are boxed, so a countdown object may still lack either value. For example,
         * alwaysOn false with countdownHours 48 means the countdown shows during the last two
         * days.
         */
        private Boolean alwaysOn;
        private Integer countdownHours;

        public Boolean getAlwaysOn() {
            return alwaysOn;
        }

        public Integer getCountdownHours() {
            return countdownHours;
        }
    }
}
