/*
 * Keeps the subscription configuration fetched for the user's primary usage, usage type and age,
 * caches it in the "Auth" shared preferences, and answers upsell, feature-unlock, trial and
 * pricing questions from it. fetchSubscriptionsToShowIfNeeded starts a fetch through
 * SplitTool.manager. onConfigReceived then filters the plans for Android, the target store and the
 * app version, stores them with saveConfig and runs any waiting callbacks. Store SKU data arrives
 * later through setSkuDataList and the other setters and is sorted into standard, discount,
 * content and legacy lists. Many queries first call configIsValid, so a cached config made for a
 * different usage, usage type, age or version counts as absent.
 */
package no.ixbevan.renvoria.android.account.billing;

import javax.inject.Singleton;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import auth.AccountAuthenticator;

import app.api.FeatureModelKt2;
import app.api.ListExtensionsKt;
import app.api.VersionExtensionsKtKt;

import javax.inject.Inject;
import pribevo.PribeVoManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.Feature;
import no.ixbevan.renvoria.android.account.PrimaryUsage;
import no.ixbevan.renvoria.android.account.UserType;
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.application.KidsAppConfig;
import no.ixbevan.renvoria.android.common.UserPreferences;
import no.ixbevan.renvoria.android.common.AppStore;
import no.ixbevan.renvoria.android.data.entities.QuestionEntity;
import no.ixbevan.renvoria.android.data.ImageContent;
import no.ixbevan.renvoria.android.data.model.InventoryItemData;
import no.ixbevan.renvoria.android.data.model.subscription.SubscriptionState;
import no.ixbevan.renvoria.android.restapi.models.ConfigModel;
import no.ixbevan.renvoria.android.restapi.models.FeatureModel;
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel;
import no.ixbevan.renvoria.android.restapi.models.MobilePricingModel;
import no.ixbevan.renvoria.android.restapi.models.OneTimePurchaseModel;
import no.ixbevan.renvoria.android.restapi.models.PlanStoreModel;
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel;

import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.collections.CollectionsKt;

import events.ActionDispatcher;

import abtesting.SplitTool;

import org.greenrobot.eventbus.EventBus;

@Singleton
public class SubscriptionRepository {
    public static final String BUY_NOW = "buynow";
    /**
     * Plan and product models are kept only when their platform equals this value, compared
     * without regard to case, so "android" also matches.
     */
    public static final String PLATFORM_ANDROID = "Android";
    public static final String PLATFORM_IOS     = "ios";
    public static final String PLATFORM_WEB     = "Web";
    /**
     * Shared-preference keys, one per cached config field; loadConfig and saveConfig must use the
     * same key for each field or cached values will not round-trip.
     */
    private static final String CONFIG_APPVERSION_KEY                       = "ConfigAppVersion";
    private static final String CONFIG_AGE_KEY                              = "ConfigAge";
    private static final String CONFIG_PRIMARYUSAGE_KEY                     = "ConfigPrimaryUsage";
    private static final String CONFIG_PRIMARYUSAGETYPE_KEY                 = "ConfigPrimaryUsageType";
    private static final String CONFIG_TIMESTAMP_KEY                        = "ConfigTimestamp";
    private static final String CONFIG_WEB_PRICING_KEY                      = "WebPricingUrlPath";
    private static final String CONFIG_SUBSCRIPTION_PLANS_KEY               = "SubPlanCodes";
    private static final String CONFIG_SUBSCRIPTION_PRICING_KEY             = "SubPricing";
    private static final String CONFIG_CONTENT_SUBSCRIPTION_PLANS_KEY       = "ContentSubPlanCodes";
    private static final String CONFIG_ONE_TIME_PRODUCTS_KEY                = "OneTimeProductCodes";
    private static final String PREF_CONFIG_CHANNEL_PURCHASE_PRODUCT_KEY    = "channelPurchaseProducts";
    private static final String PREF_CONFIG_DISCOUNT_PLAN_KEY               = "sub_discount_plans";
    private static final String PREFSFILE = "Auth";
    /**
     * 21,600,000 ms, that is six hours; configHasExpired treats the cached config as stale once
     * this much time has passed since configTimestamp.
     */
    private static final long CONFIG_EXPIRY_TIME_MS = 21600000;
    private static final long MS_PER_HOUR = 3600000;
    /**
     * Stored in place of a null age because SharedPreferences.putInt cannot hold null; loadConfig
     * turns it back into null.
     */
    private static final int INVALID_AGE = -1;
    private final AccountManager accountManager;
    private final AccountAuthenticator authenticationManager;
    private final AccountStatusUpdater accountStatusUpdater;
    private final Gson gson;
    private final Context applicationContext;
    /**
     * Completion callbacks from callers that asked for a fetch while one for the same usage was
     * already running; they run once and are cleared when the config arrives, and are cleared
     * without running if the fetch fails.
     */
    private final List<Runnable> loadingRequestsCallbacks = new ArrayList<>();
    private final ActionDispatcher onStandardSkuUpdatedSingleLiveEvent = new ActionDispatcher();
    /**
     * Emits the number of standard plans held; clearSubscriptions resets it to 0, and loadConfig
     * and onConfigReceived set it from the plan list.
     */
    private final MutableStateFlow standardSubscriptionPlansCount = SubscriptionRepositoryKotlinHelper.INSTANCE.getMutableStateFlow(0);
    /**
     * Starts false and becomes true the first time setChannelProductSkuDataList is called; nothing
     * here sets it back to false.
     */
    private final MutableStateFlow channelSubscriptionStatus = SubscriptionRepositoryKotlinHelper.INSTANCE.getMutableStateFlow(false);
    /**
     * Used by isUserEligibleForTrial only while isUserEligibleForFreeTrial is null.
     */
    private boolean hasPurchasedAnySubscription;
    private boolean isPurchaseHistoryUpdated = false;
    /**
     * When non-null, overrides the account's usage in getCurrentPrimaryUsage,
     * getCurrentPrimaryUsageType, getCurrentUserType and isHigherEd; setTemporaryUserType sets it
     * together with temporaryPrimaryUsageHigherEd.
     */
    private PrimaryUsage temporaryPrimaryUsage;
    private boolean temporaryPrimaryUsageHigherEd;
    /**
     * configAge, configPrimaryUsage, configPrimaryUsageType and configAppVersion hold the inputs
     * the cached config was built for; configIsValid compares them with the current values.
     */
    private Integer configAge;
    private String amazonUserId;
    private String webPricingUrlPath;
    /**
     * Null means no explicit answer has been set, and eligibility then falls back to not having
     * purchased any subscription.
     */
    private Boolean isUserEligibleForFreeTrial = null;
    private long configTimestamp;
    /**
     * Plan lists from the config: after onConfigReceived they hold only the models that passed the
     * filters, and after loadConfig they hold whatever was saved, which may be null if a null list
     * was written.
     */
    private List<MobilePlanModel> standardSubscriptionPlans;
    private List<MobilePlanModel> standardDiscountSubscriptionPlans;
    private List<MobilePlanModel> contentSubscriptionPlans;
    private List<MobilePricingModel> subscriptionPricing;
    private List<OneTimePurchaseModel> oneTimePurchaseProducts;
    private List<OneTimePurchaseModel> channelPurchaseProducts;
    /**
     * SKU lists from the store, filled through setSkuDataList and the setters below;
     * clearSubscriptions nulls the standard, discount and content lists but leaves the legacy,
     * in-app and channel lists as they are.
     */
    private List<SkuData> standardSkuDataList;
    private List<SkuData> standardDiscountSkuDataList;
    private List<SkuData> legacyActiveStandardSubscriptionSkuList;
    private List<SkuData> contentSkuDataList;
    private List<SkuData> inAppProductSkuDataList;
    private List<SkuData> channelProductSkuDataList;
    private List<PurchaseHistoryRecord> purchasedSubscriptionList;
    private String configPrimaryUsage;
    private String configPrimaryUsageType;
    private String configAppVersion;
    /**
     * Usage string of the fetch currently running, or null when none is;
     * fetchSubscriptionsToShowIfNeeded compares it with the current usage to avoid starting a
     * second fetch for the same usage.
     */
    private String fetchingConfigForPrimaryUsage;

    /**
     * Fields are assigned before loadConfig runs because loadConfig deserializes with gson;
     * loading at construction lets queries answer from the cached config before any fetch
     * completes.
     */
    @Inject
    public SubscriptionRepository(AccountManager accountManager, AccountAuthenticator authenticationManager,
                                  AccountStatusUpdater accountStatusUpdater, Gson gson, Context applicationContext) {

        this.accountManager = accountManager;
        this.authenticationManager = authenticationManager;
        this.accountStatusUpdater = accountStatusUpdater;
        this.gson = gson;
        this.applicationContext = applicationContext;

        loadConfig();
    }

    /**
     * Maps five features to fixed launch-position labels; a null feature or any other feature
     * gives null.
     */
    public static String getLaunchPositionForFeature(Feature feature) {
        if (feature == null) {
            return null;
        }

        switch (feature) {
            case JUMBLE_BLOCK: return "Puzzle";
            case SLIDE_BLOCK: return "Slide";
            case POLL_BLOCK: return "Poll";
            case GETTY_IMAGES_PREMIUM: return "Image Library";
            case QUESTION_POINTS: return "Question Points";
            default: return null;
        }
    }

    /**
     * Applies the temporary usage to the account's age gate at once, and, when the account has a
     * uuid or stub uuid, registers a consent listener that pushes the usage to the server only on
     * success. The listener reads temporaryPrimaryUsage when it fires, not when it is registered.
     */
    private void changeUserPrimaryUsage() {
        accountManager.changeAgeGateUserType(temporaryPrimaryUsage, getCurrentPrimaryUsageType());

        if (!TextUtils.isEmpty(accountManager.getUuidOrStubUuid())) {
            authenticationManager.setConsentListener((success, response) -> {
                if (success) {
                    accountStatusUpdater.updatePrimaryUsage(temporaryPrimaryUsage.getUsage(), getCurrentPrimaryUsageType());
                }
            });
        }
    }

    /**
     * Only a feature model whose name matches the feature counts. If accountManager reports a
     * numeric quantifier but not a higher one, the plan is rejected. With no requested quantity
     * any match counts. Otherwise the requested number must be positive and no more than the
     * plan's numeric quantifier, or the quantifier strings must be equal. Example: a request of
     * "50" against a plan quantifier of 100 passes because 50 > 0 and 100 >= 50; "abc" parses to
     * -1 and can then only pass through isQuantifierEqual.
     */
    private boolean canIncludeInUpgradePlan(FeatureModel featureModel, Feature feature, String numericQuantity) {
        if (TextUtils.equals(featureModel.getName(), feature.toString())) {
            if (accountManager.featureHasNumericQuantifier(featureModel)
                    && !accountManager.featureHasHigherNumericQuantifier(featureModel)) {
                return false;
            }
            if (TextUtils.isEmpty(numericQuantity)) {
                return true;
            }
            int newNumericQuantifier = convertToNumericQuantifier(numericQuantity);
            return (newNumericQuantifier > 0 && featureModel.isNumericQuantifier() && featureModel.getNumericQuantifier() >= newNumericQuantifier)
                    || featureModel.isQuantifierEqual(numericQuantity);
        } else {
            return false;
        }
    }

    /**
     * Drops plans and SKU lists so stale data for a previous usage is not shown; pricing, the web
     * pricing path, the config stamps and the legacy, in-app and channel SKU lists are kept.
     */
    private void clearSubscriptions() {
        standardSkuDataList = null;
        standardDiscountSkuDataList = null;
        contentSkuDataList = null;
        standardSubscriptionPlans = null;
        standardDiscountSubscriptionPlans = null;
        contentSubscriptionPlans = null;
        oneTimePurchaseProducts = null;
        channelPurchaseProducts = null;
        standardSubscriptionPlansCount.setValue(0);
    }

    /**
     * Returns -1 for null or unparsable text, and callers treat any value that is not positive as
     * no number; for example "12" gives 12 and "12a" gives -1.
     */
    private int convertToNumericQuantifier(String numericQuantifier) {
        if (numericQuantifier == null) {
            return -1;
        }
        try {
            return Integer.parseInt(numericQuantifier);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Runs the callbacks in the order they were added, then empties the list so each one runs only
     * once.
     */
    private void executeLoadingRequestsCallbacks() {
        for (Runnable runnable : loadingRequestsCallbacks) {
            runnable.run();
        }
        loadingRequestsCallbacks.clear();
    }

    /**
     * Keeps each discount plan that SubscriptionUtil matches as a discount version of some
     * standard plan. The result depends on standardSubscriptionPlans already holding the new
     * standard plans, and a discount plan that matches two standard plans is added twice.
     */
    private List<MobilePlanModel> filterDiscountPlans(List<MobilePlanModel> mobileDiscountPlans) {
        List<MobilePlanModel> planModels = new ArrayList<>();
        if (standardSubscriptionPlans == null || standardSubscriptionPlans.isEmpty()) {
            return planModels;
        }
        if (mobileDiscountPlans == null || mobileDiscountPlans.isEmpty()) {
            return planModels;
        }

        for (MobilePlanModel mobilePlanModel : standardSubscriptionPlans) {
            for (MobilePlanModel mobileDiscountPlan : mobileDiscountPlans) {
                if (SubscriptionUtil.isDiscountVersionOfPlan(mobilePlanModel.getPlanCode(), mobileDiscountPlan.getPlanCode())) {
                    planModels.add(mobileDiscountPlan);
                }
            }
        }
        return planModels;
    }

    /**
     * Null input gives null so callers can tell a missing list from an empty one. A product is
     * kept only if its platform is Android, its store list is absent or names the target store,
     * and the app version lies within its minimum and maximum.
     */
    private List<OneTimePurchaseModel> filterPurchaseProducts(List<OneTimePurchaseModel> oneTimePurchaseModels) {
        if (oneTimePurchaseModels == null) {
            return null;
        }
        List<OneTimePurchaseModel> filteredList = new ArrayList<>(oneTimePurchaseModels.size());
        for (OneTimePurchaseModel model : oneTimePurchaseModels) {
            if (model.getPlatform() != null && model.getPlatform().equalsIgnoreCase(PLATFORM_ANDROID)
                    && isSupportedStore(model.getStores(), AppStore.getTargetAppStore())
                    && isValidVersion(model.getMinimumVersion(), true)
                    && isValidVersion(model.getMaximumVersion(), false)) {
                filteredList.add(model);
            }
        }
        return filteredList;
    }

    /**
     * Uses the same platform, store and version tests as filterPurchaseProducts, and also sorts
     * each kept plan's features by descending weight in place.
     */
    private List<MobilePlanModel> filterSubscriptionPlans(List<MobilePlanModel> subscriptionPlans) {
        if (subscriptionPlans == null) {
            return null;
        }
        List<MobilePlanModel> filteredList = new ArrayList<>(subscriptionPlans.size());
        for (MobilePlanModel model : subscriptionPlans) {
            if (model.getPlatform() != null && model.getPlatform().equalsIgnoreCase(PLATFORM_ANDROID)
                    && isSupportedStore(model.getStores(), AppStore.getTargetAppStore())
                    && isValidVersion(model.getMinimumVersion(), true)
                    && isValidVersion(model.getMaximumVersion(), false)) {
                if (model.getFeatures() != null)
                    sortFeaturesByWeight(model.getFeatures());
                filteredList.add(model);
            }
        }
        return filteredList;
    }


    /**
     * Returns an empty list when no valid plans exist; otherwise sorts the stored list in place by
     * product, so the result comes out in product order.
     */
    private List<MobilePlanModel> getAvailableUpsellPlansForFeature(Feature feature, String numericQuantity) {
        List<MobilePlanModel> availablePlans = new ArrayList<>();

        if (isAnySubscriptionPlanAvailable()) {
            Product currentProduct = getProductOfMostPremiumSubscription();
            sortPlansByProduct();

            for (MobilePlanModel plan : standardSubscriptionPlans) {
                if (planIsHigherTierAndHasFeature(plan, currentProduct, feature, numericQuantity))
                    availablePlans.add(plan);
            }
        }

        return availablePlans;
    }

    /**
     * Walks the upsell plans in product order and skips plans without a matching standard SKU. The
     * first plan whose SKU has a trial wins at once when the user is eligible for a trial.
     * Otherwise the lowest monthly price in micros wins, for example 4,990,000 over 9,990,000. The
     * strict comparison keeps the earlier plan on a tie, and the method returns null when no plan
     * has a SKU.
     */
    private MobilePlanModel getCheapestMobilePlanModel(Feature feature, String numericQuantity) {
        List<MobilePlanModel> mobilePlanModels = getAvailableUpsellPlansForFeature(feature, numericQuantity);
        long cheapestPrice = Long.MAX_VALUE;
        MobilePlanModel cheapestPlan = null;
        for (MobilePlanModel mobilePlanModel : mobilePlanModels) {
            SkuData skuData = ListExtensionsKt.firstMatch(standardSkuDataList, (skuData1) -> TextUtils.equals(skuData1.getSku(), mobilePlanModel.getPlanCode()));
            if (skuData != null) {
                if (skuData.hasTrial() && isUserEligibleForTrial()) {
                    return mobilePlanModel;
                }
                long monthlyPrice = SkuDataExtensionKt.getMonthlyPriceMicros(skuData);
                if (cheapestPrice > monthlyPrice) {
                    cheapestPrice = monthlyPrice;
                    cheapestPlan = mobilePlanModel;
                }
            }
        }
        return cheapestPlan;
    }

    private Integer getCurrentAge() {
        return accountManager.getUserAgeOrAgeGateAge();
    }

    private PrimaryUsage getCurrentPrimaryUsage() {
        if (temporaryPrimaryUsage != null) {
            return temporaryPrimaryUsage;
        } else {
            return accountManager.getUserOrAgeGatePrimaryUsage();
        }
    }

    private String getCurrentPrimaryUsageString() {
        PrimaryUsage usage = getCurrentPrimaryUsage();
        return usage != null ? usage.getUsage() : null;
    }

    /**
     * A temporary TEACHER usage maps to "HIGHER_EDUCATION" or "SCHOOL" by the higher-ed flag, and
     * any other temporary usage maps to "OTHER"; without a temporary usage the account decides.
     */
    private String getCurrentPrimaryUsageType() {
        if (temporaryPrimaryUsage != null) {
            switch (temporaryPrimaryUsage) {
                case TEACHER: return temporaryPrimaryUsageHigherEd ? "HIGHER_EDUCATION" : "SCHOOL";
                default: return "OTHER";
            }
        } else {
            return accountManager.getPrimaryUsageTypeOrStudentLevelTaught();
        }
    }

    /**
     * Returns the first feature model with the feature's name, in plan-list order, from plans of
     * the given product, or from any plan when product is null; it returns null when plans are
     * missing or the config is invalid.
     */
    private FeatureModel getFeatureModel(Product product, Feature feature) {
        if (standardSubscriptionPlans == null || !configIsValid()) {
            return null;
        }
        String featureName = feature.toString();

        for (MobilePlanModel plan : standardSubscriptionPlans) {
            if ((product == null || plan.getProduct().equals(product)) && plan.getFeatures() != null) {
                for (FeatureModel featureModel : plan.getFeatures()) {
                    if (TextUtils.equals(featureModel.getName(), featureName)) {
                        return featureModel;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Gives 0 when no plan carries the feature.
     */
    private int getNumericFeatureQuantifier(Product product, Feature feature) {
        FeatureModel fm = getFeatureModel(product, feature);
        return fm != null ? fm.getNumericQuantifier() : 0;
    }

    private String getProductName() {
        if (accountManager.getMostPremiumStandardSubscription() != null) {
            return accountManager.getMostPremiumStandardSubscription().getProduct().getProductName();
        }
        return null;
    }

    /**
     * Falls back to BASIC when there is no subscription, so tier comparisons always have a
     * baseline product.
     */
    private Product getProductOfMostPremiumSubscription() {
        SubscriptionModel mostPremiumSubscription = accountManager.getMostPremiumStandardSubscription();
        if (mostPremiumSubscription != null) {
            return mostPremiumSubscription.getProduct();
        }
        return Product.BASIC;
    }

    private boolean isAnySubscriptionPlanAvailable() {
        return standardSubscriptionPlans != null && !standardSubscriptionPlans.isEmpty() && configIsValid();
    }

    /**
     * True when one-time products are configured but the SKU list is missing, has fewer entries
     * than the products, or lacks a SKU for one of the product codes; false when no products are
     * configured.
     */
    private boolean isMissingInAppProductSkuData() {
        if (oneTimePurchaseProducts != null && !oneTimePurchaseProducts.isEmpty()) {
            if (inAppProductSkuDataList != null && inAppProductSkuDataList.size() >= oneTimePurchaseProducts.size()) {

                for (OneTimePurchaseModel model : oneTimePurchaseProducts) {
                    SkuData skuData = CollectionsKt.firstOrNull(inAppProductSkuDataList, data -> data.getSku().equals(model.getOneTimePurchaseCode()));
                    if (skuData == null) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * A plan or product with no store list is offered in every store.
     */
    private boolean isSupportedStore(List<PlanStoreModel> stores, AppStore appStore) {
        if (stores != null) {
            return CollectionsKt.any(stores, s -> TextUtils.equals(appStore.getStoreName(), s.getName()));
        } else {
            return true;
        }
    }

    /**
     * In kids mode every version bound is accepted, so minimum and maximum versions never filter
     * anything.
     */
    private boolean isValidVersion(String versionString, boolean isMinimum) {
        if (KidsAppConfig.kidsModeEnabled)
            return true;
        return VersionExtensionsKtKt.isSupportedVersion(versionString, isMinimum);
    }

    /**
     * Reads the cached config through the application context rather than the injected one. List
     * keys default to "[]", but a list saved as null is written by Gson as "null" and comes back
     * as null, which is why the null checks below are needed.
     */
    private void loadConfig() {
        Context context = RenvoriaApplication.getAppContext();
        SharedPreferences settings = context.getSharedPreferences(PREFSFILE, Context.MODE_PRIVATE);
        configTimestamp = settings.getLong(CONFIG_TIMESTAMP_KEY, 0);
        configPrimaryUsage = settings.getString(CONFIG_PRIMARYUSAGE_KEY, null);
        configPrimaryUsageType = settings.getString(CONFIG_PRIMARYUSAGETYPE_KEY, null);
        configPrimaryUsageType = settings.getString(CONFIG_PRIMARYUSAGETYPE_KEY, null);
        configAppVersion = settings.getString(CONFIG_APPVERSION_KEY, null);
        webPricingUrlPath = settings.getString(CONFIG_WEB_PRICING_KEY, null);

        // The -1 marker written by saveConfig turns back into a null age, so configIsValid
        // compares null with null for users without an age.
        int age = settings.getInt(CONFIG_AGE_KEY, INVALID_AGE);
        if (age == INVALID_AGE) {
            configAge = null;
        } else {
            configAge = age;
        }

        // A TypeToken is needed because Gson cannot recover a generic list's element type from
        // ArrayList.class alone after erasure.
        Type type = new TypeToken<ArrayList<MobilePricingModel>>() {}.getType();
        subscriptionPricing = gson.fromJson(settings.getString(CONFIG_SUBSCRIPTION_PRICING_KEY, "[]"), type);

        type = new TypeToken<ArrayList<MobilePlanModel>>() {}.getType();
        standardSubscriptionPlans = gson.fromJson(settings.getString(CONFIG_SUBSCRIPTION_PLANS_KEY, "[]"), type);
        if (standardSubscriptionPlans != null) {
            for (MobilePlanModel plan : standardSubscriptionPlans) {
                if (plan.getFeatures() != null)
                    sortFeaturesByWeight(plan.getFeatures());
            }
        }

        // Reuses the MobilePlanModel list type for the discount and content plans; saved discount
        // plans get their features sorted by weight like the standard ones, while content plans
        // are not sorted.
        standardDiscountSubscriptionPlans = gson.fromJson(settings.getString(PREF_CONFIG_DISCOUNT_PLAN_KEY, "[]"), type);
        if (standardDiscountSubscriptionPlans != null) {
            for (MobilePlanModel plan : standardDiscountSubscriptionPlans) {
                if (plan.getFeatures() != null)
                    sortFeaturesByWeight(plan.getFeatures());
            }
        }

        contentSubscriptionPlans = gson.fromJson(settings.getString(CONFIG_CONTENT_SUBSCRIPTION_PLANS_KEY, "[]"), type);

        type = new TypeToken<ArrayList<OneTimePurchaseModel>>() {}.getType();
        oneTimePurchaseProducts = gson.fromJson(settings.getString(CONFIG_ONE_TIME_PRODUCTS_KEY, "[]"), type);
        channelPurchaseProducts = gson.fromJson(settings.getString(PREF_CONFIG_CHANNEL_PURCHASE_PRODUCT_KEY, "[]"), type);

        if (standardSubscriptionPlans != null) {
            standardSubscriptionPlansCount.setValue(standardSubscriptionPlans.size());
        } else {
            standardSubscriptionPlansCount.setValue(0);
        }
    }

    /**
     * Handles a fetched config. Empty content, or a usage that changed while the request was
     * running, only runs the callbacks and keeps the old state. Otherwise the steps run in this
     * order: clear, stamp, filter, save, post the event, run the callbacks, then update the plan
     * count.
     */
    private void onConfigReceived(Runnable onCompletionRunnable, ConfigModel model, String primaryUsage, String primaryUsageType, Integer age) {
        if (model.getContent() == null) {
            if (onCompletionRunnable != null) {
                onCompletionRunnable.run();
            }
            executeLoadingRequestsCallbacks();
            return;
        }

        // Compares the usage the request was made for with the current one; a response for an old
        // usage is dropped so it cannot overwrite plans for the new usage.
        String currentUsage = getCurrentPrimaryUsageString();
        if (!TextUtils.equals(primaryUsage, currentUsage)) {
            if (onCompletionRunnable != null) {
                onCompletionRunnable.run();
            }
            executeLoadingRequestsCallbacks();
            return;
        }

        // Free features are updated only after both early exits, so a dropped or empty response
        // leaves the account's free feature list unchanged.
        accountManager.updateFreeFeatureList(model.getContent().getFreeFeatures());

        boolean isKidsEnabled = KidsAppConfig.kidsModeEnabled;
        // Kids mode reads the kids plan and kids discount sets instead of the mobile ones; the
        // content, one-time and channel lists come from the same fields in both modes.
        List<MobilePlanModel> standardSubscriptionPlans = isKidsEnabled ? model.getContent().getKidsPlans() : model.getContent().getMobilePlans();
        List<MobilePlanModel> discountPlans = isKidsEnabled ? model.getContent().getDiscountKidsPlans() : model.getContent().getMobileDiscountPlans();
        List<MobilePlanModel> mobilePlanModels = model.getContent().getMobileContentPlans();
        List<OneTimePurchaseModel> inAppPlans = model.getContent().getOneTimePurchaseProducts();
        List<OneTimePurchaseModel> channelPlans = model.getContent().getChannelPurchaseProducts();

        // The stamps use the inputs captured when the fetch began, not the values at arrival, so
        // configIsValid later checks against what this config was actually built for.
        clearSubscriptions();
        configTimestamp = System.currentTimeMillis();
        configPrimaryUsage = primaryUsage;
        configPrimaryUsageType = primaryUsageType;
        configAge = age;
        // Must equal the literal that configIsValid compares with, or every config would count as
        // invalid right after it is saved.
        configAppVersion = "1.1.9";

        webPricingUrlPath = model.getContent().getWebPricingUrlPath();
        subscriptionPricing = model.getContent().getMobilePricing();

        this.standardSubscriptionPlans = filterSubscriptionPlans(standardSubscriptionPlans);
        // Discount plans are filtered first and then matched against the standard plans, which is
        // why the standard list must be assigned on the line above.
        standardDiscountSubscriptionPlans = filterDiscountPlans(filterSubscriptionPlans(discountPlans));
        // For young students the content, one-time and channel lists stay null, as set by
        // clearSubscriptions.
        if (!accountManager.isUserYoungStudent()) {
            contentSubscriptionPlans = filterSubscriptionPlans(mobilePlanModels);
            oneTimePurchaseProducts = filterPurchaseProducts(inAppPlans);
            channelPurchaseProducts = filterPurchaseProducts(channelPlans);
        }

        if (model.getContent().getPribeVo() != null && RenvoriaApplication.getAppContext() != null) {
            PribeVoManager.loadActiveLogo(RenvoriaApplication.getAppContext(), model.getContent().getPribeVo());
        }

        // Saving comes before the event and the callbacks, so anything they trigger sees the
        // persisted state.
        saveConfig();
        EventBus.getDefault().post(new DidReceiveSubscriptionConfigEvent());
        if (onCompletionRunnable != null) {
            onCompletionRunnable.run();
        }
        executeLoadingRequestsCallbacks();

        // Runs after the callbacks; if filtering returned null the count stays at the 0 set by
        // clearSubscriptions.
        if (this.standardSubscriptionPlans != null) {
            standardSubscriptionPlansCount.setValue(this.standardSubscriptionPlans.size());
        }
    }

    /**
     * The plan's product must be a higher tier than the current one. A null feature or a plan
     * without a feature list accepts any higher plan; otherwise one of the plan's features must
     * pass canIncludeInUpgradePlan.
     */
    private boolean planIsHigherTierAndHasFeature(MobilePlanModel plan, Product currentProduct, Feature feature, String numericQuantity) {
        if (plan.getProduct().isHigherTierThan(currentProduct)) {
            if (feature == null || plan.getFeatures() == null) {
                return true;
            }
            for (FeatureModel featureModel : plan.getFeatures()) {
                if (canIncludeInUpgradePlan(featureModel, feature, numericQuantity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes every config field under its key; commit writes synchronously, and its boolean result
     * is not checked here.
     */
    private void saveConfig() {
        Context context = RenvoriaApplication.getAppContext();
        SharedPreferences settings = context.getSharedPreferences(PREFSFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(CONFIG_TIMESTAMP_KEY, configTimestamp);
        editor.putString(CONFIG_PRIMARYUSAGE_KEY, configPrimaryUsage);
        editor.putString(CONFIG_PRIMARYUSAGETYPE_KEY, configPrimaryUsageType);
        // A null age is written as -1 because putInt cannot store null.
        editor.putInt(CONFIG_AGE_KEY, configAge != null ? configAge : INVALID_AGE);
        editor.putString(CONFIG_APPVERSION_KEY, configAppVersion);
        editor.putString(CONFIG_SUBSCRIPTION_PLANS_KEY, gson.toJson(standardSubscriptionPlans));
        editor.putString(PREF_CONFIG_DISCOUNT_PLAN_KEY, gson.toJson(standardDiscountSubscriptionPlans));
        editor.putString(CONFIG_CONTENT_SUBSCRIPTION_PLANS_KEY, gson.toJson(contentSubscriptionPlans));
        editor.putString(CONFIG_ONE_TIME_PRODUCTS_KEY, gson.toJson(oneTimePurchaseProducts));
        editor.putString(PREF_CONFIG_CHANNEL_PURCHASE_PRODUCT_KEY, gson.toJson(channelPurchaseProducts));
        editor.putString(CONFIG_SUBSCRIPTION_PRICING_KEY, gson.toJson(subscriptionPricing));
        editor.putString(CONFIG_WEB_PRICING_KEY, webPricingUrlPath);
        editor.commit();
    }

    /**
     * Sorts in place by descending weight, since rhs is compared with lhs; weights 1, 5 and 3
     * become 5, 3 and 1.
     */
    private void sortFeaturesByWeight(List<FeatureModel> featureModels) {
        Collections.sort(featureModels, new Comparator<FeatureModel>() {
            @Override
            public int compare(FeatureModel lhs, FeatureModel rhs) {
                return Integer.compare(rhs.getWeight(), lhs.getWeight());
            }
        });
    }

    /**
     * Sorts the stored list in place by the Product ordering, which changes the iteration order
     * seen by every other method that walks standardSubscriptionPlans.
     */
    private void sortPlansByProduct() {
        if (standardSubscriptionPlans == null) {
            return;
        }
        Collections.sort(standardSubscriptionPlans, (o1, o2) -> o1.getProduct().compareTo(o2.getProduct()));
    }

    public boolean canShowImageRevealOption() {
        return accountManager.hasImageRevealFeature() || canUnlockImageReveal();
    }

    public boolean canSubscribeToStandardSubscriptionPlan() {
        return canUserSubscribeToMorePremiumStandardSubscriptionPlan() && accountManager.canUpgradeStandardSubscription();
    }

    /**
     * A young student asking for a creator feature is refused unless the premium-question-types
     * preference is on; otherwise any plan for the current user type that lists the feature makes
     * it unlockable.
     */
    public boolean canUnlockFeature(Feature feature) {
        if (accountManager.isUserYoungStudent() && feature.isCreatorFeature()) {
            if (!UserPreferences.isShowPremiumQuestionTypesEnabled()) {
                return false;
            }
        }

        return unlockableFeatureInProduct(feature, null) != null;
    }

    public boolean canUnlockImageReveal() {
        return canUnlockFeature(Feature.IMAGE_REVEAL);
    }

    /**
     * True when some plan offers a higher challenge player limit than the account has and the
     * account may upgrade; for example, a current limit of 50 against a best plan limit of 100
     * gives true.
     */
    public boolean canUpgradePlayerLimit() {
        if (accountManager.isUserYoungStudent()) {
            return false;
        }

        return getMaxUnlockableChallengeLimit() > accountManager.getChallengePlayerLimit() && accountManager.canUpgradeStandardSubscription();
    }

    public boolean canUpgradeStudyGroupLimit() {
        if (accountManager.isUserYoungStudent()) {
            return false;
        }

        return getMaxUnlockableStudyGroupLimit() > accountManager.getStudyGroupLimit() && accountManager.canUpgradeStandardSubscription();
    }

    public boolean canUpgradeStudyGroupMemberLimit() {
        if (accountManager.isUserYoungStudent()) {
            return false;
        }

        return getMaxUnlockableStudyGroupMemberLimit() > accountManager.getStudyGroupMemberLimit() && accountManager.canUpgradeStandardSubscription();
    }

    /**
     * Depends on configIsValid through getAvailableStandardSubscriptionUpgradePlans, so an invalid
     * config always gives false.
     */
    public boolean canUserSubscribeToMorePremiumStandardSubscriptionPlan() {
        return !getAvailableStandardSubscriptionUpgradePlans().isEmpty();
    }

    public boolean canUserUpgradeToStandardSubscriptionPlan(Product product) {
        for (MobilePlanModel plan : getAvailableStandardSubscriptionUpgradePlans()) {
            if (plan.getProduct().equals(product)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Acts only when a temporary usage is set and differs from the account in usage or in the
     * higher-education flag; otherwise the account is left as it is.
     */
    public void changeUserPrimaryUsageIfNeeded() {
        if (temporaryPrimaryUsage != null && (temporaryPrimaryUsage != accountManager.getUserOrAgeGatePrimaryUsage()
                || temporaryPrimaryUsageHigherEd != accountManager.isHigherEducationUser())) {
            changeUserPrimaryUsage();
        }
    }

    /**
     * A timestamp of 0, as loaded on a fresh install, makes the config expired at once; a config
     * stamped at time T expires at T plus six hours.
     */
    public boolean configHasExpired() {
        return System.currentTimeMillis() >= (configTimestamp + CONFIG_EXPIRY_TIME_MS);
    }

    /**
     * All four inputs must match. The usage type matches when both strings are the same reference,
     * which includes both being null, or when they are equal ignoring case, so "SCHOOL" matches
     * "school". The age uses Objects.equals, so null matches only null.
     */
    public boolean configIsValid() {
        String currentUsageString = getCurrentPrimaryUsageString();
        String currentUsageType = getCurrentPrimaryUsageType();
        Integer currentAge = getCurrentAge();
        boolean usageValid = configPrimaryUsage != null && configPrimaryUsage.equals(currentUsageString);
        boolean usageTypeValid = currentUsageType == configPrimaryUsageType
                || (configPrimaryUsageType != null && currentUsageType != null && TextUtils.equals(configPrimaryUsageType.toLowerCase(), currentUsageType.toLowerCase()));
        boolean versionValid = "1.1.9".equals(configAppVersion);
        boolean ageValid = Objects.equals(configAge, currentAge);
        return usageValid && usageTypeValid && versionValid && ageValid;
    }

    /**
     * With no standard subscription every plan user type matches.
     */
    public boolean currentUserTypeMatchesSubscriptionUserType(UserType userType) {
        return accountManager.getMostPremiumStandardSubscription() == null
                || accountManager.getMostPremiumStandardSubscription().getSubscriptionUserType().equals(userType);
    }

    /**
     * Looks only at the active subscription for this app and device store, and returns its product
     * only when the subscription product details mark it as a legacy plan.
     */
    public Product getActiveLegacyProduct() {
        SubscriptionModel model = accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore();
        if (model != null && getSubscriptionProduct(model.getProduct()).getDetails().isLegacyPlan()) {
            return model.getProduct();
        }
        return null;
    }

    public List<MobilePlanModel> getAllSubscriptionPlans() {
        return getSubscriptionPlans(SubscriptionType.ALL);
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }

    /**
     * Tries the lookup by user type first and falls back to the product-only lookup when that
     * gives UNKNOWN; a null product gives null.
     */
    public SubscriptionProduct getAnySubscriptionProduct(Product product) {
        if (product == null) {
            return null;
        }
        SubscriptionProduct subscriptionProduct = getSubscriptionProduct(product);
        if (subscriptionProduct == SubscriptionProduct.UNKNOWN) {
            subscriptionProduct = SubscriptionProduct.getByProduct(product);
        }
        return subscriptionProduct;
    }

    /**
     * There are three cases. With no valid plans the result is empty. Without an active
     * subscription it is the stored standard list itself, not a copy, so callers must not modify
     * it. Otherwise it is the plans for the subscriber's user type that are a higher tier than the
     * most premium subscription.
     */
    public List<MobilePlanModel> getAvailableStandardSubscriptionUpgradePlans() {
        List<MobilePlanModel> plans = null;

        if (!isAnySubscriptionPlanAvailable()) {
            // No plans and nothing better to do
        } else if (!accountManager.hasActiveStandardSubscription()) {
            plans = standardSubscriptionPlans;
        } else {
            SubscriptionModel mostPremiumSubscription = accountManager.getMostPremiumStandardSubscription();
            if (mostPremiumSubscription == null) {
                return new ArrayList<>();
            }
            plans = new ArrayList<>();
            for (MobilePlanModel plan : standardSubscriptionPlans) {
                if (currentUserTypeMatchesSubscriptionUserType(plan.getSubscriptionUserType())
                        && plan.getProduct().isHigherTierThan(mostPremiumSubscription.getProduct())) {
                    plans.add(plan);
                }
            }
        }

        return plans != null ? plans : new ArrayList<>();
    }

    public int getChallengeLimit(Product product) {
        return getNumericFeatureQuantifier(product, Feature.CREATE_CHALLENGE_PLAYER_LIMIT);
    }

    /**
     * Only inventory items of channel type are looked up; any other item, or a null item, gives
     * null.
     */
    public InAppProductData getChannelProductForInventoryItem(InventoryItemData inventoryItem) {
        return inventoryItem != null && inventoryItem.isChannelType() ? getChannelProductForPricePointId(inventoryItem.getPricePointIdString()) : null;
    }

    /**
     * Matches the product by price point and attaches the channel SKU whose code equals the
     * product's channel subscription code; the SKU may be null if store data has not arrived, and
     * the final flag marks the result as a channel product.
     */
    public InAppProductData getChannelProductForPricePointId(String pricePointId) {
        if (TextUtils.isEmpty(pricePointId) || channelPurchaseProducts == null || channelPurchaseProducts.isEmpty()) {
            return null;
        }

        OneTimePurchaseModel model = CollectionsKt.firstOrNull(channelPurchaseProducts, item -> TextUtils.equals(item.getPricePointId(), pricePointId));
        if (model != null) {
            SkuData skuData = null;
            if (channelProductSkuDataList != null) {
                skuData = CollectionsKt.firstOrNull(channelProductSkuDataList, (s) -> TextUtils.equals(s.getSku(), model.getChannelSubscriptionCode()));
            }
            return new InAppProductData(model, skuData, true);
        }
        return null;
    }

    public List<SkuData> getChannelProductSkuDataList() {
        return channelProductSkuDataList;
    }

    public List<OneTimePurchaseModel> getChannelPurchaseProducts() {
        return channelPurchaseProducts;
    }

    public StateFlow getChannelSubscriptionStatusFlow() {
        return channelSubscriptionStatus;
    }

    public List<SkuData> getContentSkuDataList() {
        return getSkuDataList(SubscriptionType.CONTENT);
    }

    public UserType getCurrentUserType() {
        if (temporaryPrimaryUsage != null) {
            return UserType.getByDefaultPrimaryUsage(temporaryPrimaryUsage);
        } else {
            return UserType.getByUsage(accountManager);
        }
    }

    /**
     * Among the features the account lacks, it keeps the one whose next product is null or a
     * higher tier than the best found so far, starting from BASIC. Later features in the set's
     * iteration order replace earlier ones on those terms.
     */
    public Feature getHighestPremiumFeature(Set<Feature> features) {
        Product currentTempLimit = Product.BASIC;
        Feature maxPremiumFeature = null;

        for (Feature feature : features) {
            if (!accountManager.hasFeature(feature)) {
                Product featureProduct = getNextProductForFeature(feature, null);
                if (featureProduct == null || featureProduct.isHigherTierThan(currentTempLimit)) {
                    maxPremiumFeature = feature;
                    currentTempLimit = featureProduct;
                }
            }
        }

        return maxPremiumFeature;
    }

    /**
     * Content plans are checked before standard plans, and the first plan with a non-empty id list
     * gives its first id.
     */
    public String getInventoryItemIdFromProduct(Product product) {
        // First try to fetch content subscription inventory id
        List<MobilePlanModel> contentSubscriptionPlans = getContentSubscriptionPlans(product);
        for (MobilePlanModel plan : contentSubscriptionPlans) {
            if (plan.getInventoryItemIds() != null && !plan.getInventoryItemIds().isEmpty()) {
                return plan.getInventoryItemIds().get(0);
            }
        }

        // Second try to fetch standard subscription inventory id
        List<MobilePlanModel> standardSubscriptionPlans = getStandardSubscriptionPlans(product);
        for (MobilePlanModel plan : standardSubscriptionPlans) {
            if (plan.getInventoryItemIds() != null && !plan.getInventoryItemIds().isEmpty()) {
                return plan.getInventoryItemIds().get(0);
            }
        }

        return null;
    }

    /**
     * Takes the first entry of the account's standard subscriptions list, so the result depends on
     * the order the account keeps.
     */
    public SubscriptionModel getLastStandardSubscription() {
        List<SubscriptionModel> standardSubscriptions = accountManager.getUserOrStubAccount().getStandardSubscriptions();
        if (standardSubscriptions == null || standardSubscriptions.isEmpty()) {
            return null;
        }
        return standardSubscriptions.get(0);
    }

    /**
     * Returns the quantifier string of the highest-weight model of the feature across the matching
     * plans. It returns an empty string when nothing matches or no upgrade is possible, and
     * because the weight test is strict, a weight of 0 or less is never chosen and the earlier
     * model wins a tie.
     */
    public String getMaxUnlockFeatureQuantifier(Product product, Feature feature) {
        String maxQuantifier = "";
        int max = 0;

        if (standardSubscriptionPlans != null && configIsValid() && canUserSubscribeToMorePremiumStandardSubscriptionPlan()) {
            String featureName = feature.toString();

            for (MobilePlanModel mobilePlanModel : standardSubscriptionPlans) {
                if ((product == null || mobilePlanModel.getProduct().equals(product)) && mobilePlanModel.getFeatures() != null) {
                    for (FeatureModel featureModel : mobilePlanModel.getFeatures()) {
                        if (TextUtils.equals(featureModel.getName(), featureName) && featureModel.getWeight() > max) {
                            max = featureModel.getWeight();
                            maxQuantifier = featureModel.getQuantifier();
                        }
                    }
                }
            }
        }

        return maxQuantifier;
    }

    public int getMaxUnlockableChallengeLimit() {
        return getMaxUnlockableFeatureQuantifier(null, Feature.CREATE_CHALLENGE_PLAYER_LIMIT);
    }

    /**
     * Parses each matching quantifier as an integer and keeps the largest; text that does not
     * parse is skipped, for example "10", "unlimited" and "40" give 40. It returns 0 when nothing
     * matches or no upgrade is possible.
     */
    public int getMaxUnlockableFeatureQuantifier(Product product, Feature feature) {
        int max = 0;

        if (standardSubscriptionPlans != null && configIsValid() && canUserSubscribeToMorePremiumStandardSubscriptionPlan()) {
            String featureName = feature.toString();

            for (MobilePlanModel mobilePlanModel : standardSubscriptionPlans) {
                if ((product == null || mobilePlanModel.getProduct().equals(product)) && mobilePlanModel.getFeatures() != null) {
                    for (FeatureModel featureModel : mobilePlanModel.getFeatures()) {
                        if (TextUtils.equals(featureModel.getName(), featureName)) {
                            try {
                                int limit = Integer.parseInt(featureModel.getQuantifier());
                                if (limit > max) {
                                    max = limit;
                                }
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
            }
        }

        return max;
    }

    public int getMaxUnlockableStudyGroupLimit() {
        return getMaxUnlockableFeatureQuantifier(null, Feature.CREATE_STUDY_GROUP);
    }

    public int getMaxUnlockableStudyGroupMemberLimit() {
        return getMaxUnlockableFeatureQuantifier(null, Feature.CREATE_STUDY_GROUP_MEMBERS);
    }

    /**
     * Returns null with no valid plans. Otherwise it returns the first plan in product order that
     * is a higher tier and has the feature, or, failing that, the product after the current one
     * even when no plan offers the feature.
     */
    public Product getNextProductForFeature(Feature feature, String numericQuantity) {
        if (!isAnySubscriptionPlanAvailable()) {
            return null;
        }

        Product currentProduct = getProductOfMostPremiumSubscription();
        sortPlansByProduct();

        for (MobilePlanModel plan : standardSubscriptionPlans) {
            if (planIsHigherTierAndHasFeature(plan, currentProduct, feature, numericQuantity))
                return plan.getProduct();
        }

        return currentProduct.next();
    }

    public SubscriptionProduct getNextSubscriptionProductForFeature(Feature feature) {
        Product product = getNextProductForFeature(feature, null);
        return product != null ? getSubscriptionProduct(product) : null;
    }

    public Product getNextUpsellProduct() {
        return getUpsellProductForFeature(null);
    }

    public LiveData getOnStandardSkuUpdatedSingleLiveEvent() {
        return onStandardSkuUpdatedSingleLiveEvent;
    }

    public List<OneTimePurchaseModel> getOneTimePurchaseProducts() {
        return oneTimePurchaseProducts;
    }

    /**
     * Returns the most premium subscription's state; without one it returns EXPIRED only when the
     * last standard subscription expired, and null otherwise.
     */
    public String getPlanState() {
        if (accountManager.getMostPremiumStandardSubscription() != null) {
            return accountManager.getMostPremiumStandardSubscription().getState();
        }

        SubscriptionModel lastSubscription = getLastStandardSubscription();
        if (lastSubscription != null && Objects.equals(lastSubscription.getState(), SubscriptionState.EXPIRED.toString())) {
            return SubscriptionState.EXPIRED.toString();
        }

        return null;
    }

    public InAppProductData getProductForInventoryItem(InventoryItemData inventoryItem) {
        return inventoryItem == null ? null : getProductForPricePointId(inventoryItem.getPricePointIdString());
    }

    /**
     * Matches by price point, then attaches the in-app SKU whose code equals the one-time purchase
     * code; the SKU may be null, and the false flag marks the result as not a channel product.
     */
    public InAppProductData getProductForPricePointId(String pricePointId) {
        if (oneTimePurchaseProducts == null || pricePointId == null) {
            return null;
        }

        OneTimePurchaseModel model = CollectionsKt.firstOrNull(oneTimePurchaseProducts, item -> TextUtils.equals(item.getPricePointId(), pricePointId));
        if (model != null) {
            SkuData skuData = null;
            if (inAppProductSkuDataList != null) {
                skuData = CollectionsKt.firstOrNull(inAppProductSkuDataList, item -> TextUtils.equals(item.getSku(), model.getOneTimePurchaseCode()));
            }
            return new InAppProductData(model, skuData, false);
        }

        return null;
    }

    /**
     * Walks the plans in product order after an in-place sort and returns the first product whose
     * theme pack quantifiers include the selection; this does not check configIsValid.
     */
    public Product getProductForThemePack(String selectedThemePack, Feature feature) {
        if (standardSubscriptionPlans == null) {
            return null;
        }

        sortPlansByProduct();

        for (MobilePlanModel plan : standardSubscriptionPlans) {
            FeatureModel find = plan.getFeatures() != null ? CollectionsKt.firstOrNull(plan.getFeatures(), item -> TextUtils.equals(item.getName(), feature.toString())) : null;
            List<String> themes = FeatureModelKt2.splitQuantifiers(find);
            if (themes.contains(selectedThemePack)) {
                return plan.getProduct();
            }
        }

        return null;
    }

    public List<PurchaseHistoryRecord> getPurchasedSubscriptionList() {
        return purchasedSubscriptionList;
    }

    /**
     * Returns null when the config is invalid. STANDARD merges the standard, discount and legacy
     * SKUs into a new list, and CONTENT returns the stored content list itself, which may be null.
     * ALL merges standard, content, discount and legacy, and any other type gives null.
     */
    public List<SkuData> getSkuDataList(SubscriptionType subscriptionType) {
        if (!configIsValid()) {
            return null;
        }

        if (subscriptionType == SubscriptionType.STANDARD) {
            List<SkuData> currentList = new ArrayList<>();
            if (standardSkuDataList != null) {
                currentList.addAll(standardSkuDataList);
            }
            if (standardDiscountSkuDataList != null) {
                currentList.addAll(standardDiscountSkuDataList);
            }
            if (legacyActiveStandardSubscriptionSkuList != null) {
                currentList.addAll(legacyActiveStandardSubscriptionSkuList);
            }
            return currentList;
        } else if (subscriptionType == SubscriptionType.CONTENT) {
            return contentSkuDataList;
        } else if (subscriptionType == SubscriptionType.ALL) {
            List<SkuData> currentList = new ArrayList<>();
            if (standardSkuDataList != null) {
                currentList.addAll(standardSkuDataList);
            }
            if (contentSkuDataList != null) {
                currentList.addAll(contentSkuDataList);
            }
            if (standardDiscountSkuDataList != null) {
                currentList.addAll(standardDiscountSkuDataList);
            }
            if (legacyActiveStandardSubscriptionSkuList != null) {
                currentList.addAll(legacyActiveStandardSubscriptionSkuList);
            }
            return currentList;
        }

        return null;
    }

    /**
     * The standard part is empty when the config is invalid, but the discount part does not check
     * the config.
     */
    public List<MobilePlanModel> getStandardAndDiscountSubscriptionPlans() {
        List<MobilePlanModel> list = new ArrayList<>();
        list.addAll(getSubscriptionPlans(SubscriptionType.STANDARD));
        list.addAll(getStandardDiscountSubscriptionPlans());
        return list;
    }

    public List<SkuData> getStandardDiscountSkuDataList() {
        return standardDiscountSkuDataList;
    }

    public List<MobilePlanModel> getStandardDiscountSubscriptionPlans() {
        if (standardDiscountSubscriptionPlans != null) {
            return standardDiscountSubscriptionPlans;
        }
        return new ArrayList<>();
    }

    public List<SkuData> getStandardSkuDataList() {
        return getSkuDataList(SubscriptionType.STANDARD);
    }

    public StateFlow getStandardSubscriptionCountFlow() {
        return standardSubscriptionPlansCount;
    }

    public int getStudyGroupLimit(Product product) {
        return getNumericFeatureQuantifier(product, Feature.CREATE_STUDY_GROUP);
    }

    /**
     * Finds the plan by inventory id, trying content plans first, then attaches the SKU whose code
     * equals the plan code; the SKU is null when the config is invalid or the store data is
     * missing.
     */
    public SubscriptionData getSubscriptionDataForInventoryItem(String inventoryItemId) {
        MobilePlanModel plan = getPlanForInventoryItem(inventoryItemId);
        if (plan == null) {
            return null;
        }

        List<SkuData> skuDataList = getSkuDataList(SubscriptionType.ALL);
        SkuData skuData = skuDataList != null ? CollectionsKt.firstOrNull(skuDataList, item -> item.getSku().equals(plan.getPlanCode())) : null;
        return new SubscriptionData(plan, skuData, null, null);
    }

    public SubscriptionProductGroupDetails getSubscriptionDetails(Product product) {
        return getSubscriptionProduct(product).getDetails();
    }

    /**
     * Searches standard, content and discount plans in that order and returns the first plan whose
     * code matches exactly; an invalid config leaves nothing to search.
     */
    public MobilePlanModel getSubscriptionPlan(String planCode) {
        if (planCode == null) {
            return null;
        }

        List<MobilePlanModel> subscriptionPlans = getSubscriptionPlans(SubscriptionType.ALL);

        for (MobilePlanModel mobilePlan : subscriptionPlans) {
            String productPlanCode = mobilePlan.getPlanCode();

            if (planCode.equals(productPlanCode)) {
                return mobilePlan;
            }
        }

        return null;
    }

    public SubscriptionProduct getSubscriptionProduct(Product product) {
        return SubscriptionProduct.getByProductAndUserType(product, getCurrentUserType(), hasHigherEduPlan());
    }

    public Set<Product> getSubscriptionProductsAvailable() {
        Set<Product> productSet = new HashSet<>();

        for (MobilePlanModel plan : getStandardSubscriptionPlans()) {
            productSet.add(plan.getProduct());
        }

        return productSet;
    }

    public int getTeamModeLimit(Product product) {
        return getNumericFeatureQuantifier(product, Feature.TEAM_MODE_COLLABORATION_LIMIT);
    }

    public String getThemePacksQuantifier(Product product) {
        FeatureModel fm = getFeatureModel(product, Feature.THEME_PACKS);
        return fm != null ? fm.getQuantifier() : null;
    }

    public String getWebPricingUrlPath() {
        return webPricingUrlPath;
    }

    public boolean hasContentSubscriptionPlans() {
        return contentSubscriptionPlans != null && !contentSubscriptionPlans.isEmpty();
    }

    /**
     * True only for a teacher account when any standard plan code contains "highered".
     */
    public boolean hasHigherEduPlan() {
        if (accountManager.isUserTeacher() && standardSubscriptionPlans != null && !standardSubscriptionPlans.isEmpty()) {
            for (MobilePlanModel plan : standardSubscriptionPlans) {
                if (plan.getPlanCode() != null && plan.getPlanCode().contains("highered")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasOrCanUnlockFeature(Feature feature) {
        return accountManager.hasFeature(feature) || canUnlockFeature(feature);
    }

    public boolean hasOrCanUpgradeToFeatureInApp(Feature feature) {
        return hasOrCanUnlockFeature(feature) && accountManager.canUpgradeStandardSubscription();
    }

    public boolean isHigherEd() {
        return temporaryPrimaryUsage != null ? temporaryPrimaryUsageHigherEd : accountManager.isHigherEducationUser();
    }

    /**
     * Uses the first pricing entry with this plan code; a missing entry or missing pricing gives
     * false.
     */
    public boolean isLimitedOffer(String planCode) {
        if (subscriptionPricing == null) {
            return false;
        }
        MobilePricingModel pricingModel = CollectionsKt.firstOrNull(subscriptionPricing, item -> item.getPlanCode().equals(planCode));
        return pricingModel != null ? pricingModel.getLimitedOffer() : false;
    }

    public boolean isPurchaseHistoryUpdated() {
        return isPurchaseHistoryUpdated;
    }

    public boolean isUserEligibleForReadAloudMedia() {
        return hasOrCanUnlockFeature(Feature.READ_ALOUD_MEDIA);
    }

    /**
     * An explicit eligibility value set through setUserEligibleForFreeTrial wins over purchase
     * history.
     */
    public boolean isUserEligibleForTrial() {
        return isUserEligibleForFreeTrial != null ? isUserEligibleForFreeTrial : !(hasPurchasedAnySubscription);
    }

    /**
     * Returns 0 when plans, standard SKUs or pricing are missing or the user is not eligible;
     * otherwise it returns the largest free-trial day count among the product's subscription data,
     * for example 7 and 14 give 14.
     */
    public int productFreeTrialDays(Product product) {
        int maxTrialDays = 0;
        if (standardSubscriptionPlans == null || standardSkuDataList == null || subscriptionPricing == null ||!isUserEligibleForTrial()) {
            return maxTrialDays;
        }
        List<SubscriptionData> data = getSubscriptionDataList(product);
        if (data == null) return 0;
        for (SubscriptionData subscriptionData : data) {
            if (subscriptionData.getFreeTrialDays() > maxTrialDays) {
                maxTrialDays = subscriptionData.getFreeTrialDays();
            }
        }
        return maxTrialDays;
    }

    public boolean productHasFreeTrial(Product product) {
        return productFreeTrialDays(product) > 0;
    }

    /**
     * Compares products by reference with ==, and checks only the standard plans against the
     * pricing list.
     */
    public boolean productHasLimitedOffer(Product product) {
        if (standardSubscriptionPlans == null || subscriptionPricing == null) {
            return false;
        }
        for (MobilePlanModel plan : standardSubscriptionPlans) {
            if (plan.getProduct() == product && isLimitedOffer(plan.getPlanCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing the stamps makes configIsValid false, because usageValid needs a non-null config
     * usage, so the next fetch check refetches; the plan lists in memory and in preferences stay
     * until the next config is saved.
     */
    public void resetConfig() {
        configPrimaryUsage = null;
        configPrimaryUsageType = null;
        configAppVersion = null;
        configAge = null;
    }

    public void setAmazonUserId(String amazonUserId) {
        this.amazonUserId = amazonUserId;
    }

    /**
     * Marks the channel SKU data as received by pushing true to the status flow.
     */
    public void setChannelProductSkuDataList(List<SkuData> channelProductSkuDataList) {
        this.channelProductSkuDataList = channelProductSkuDataList;
        channelSubscriptionStatus.setValue(true);
    }

    public void setHasPurchasedAnySubscription(boolean hasPurchasedAnySubscription) {
        this.hasPurchasedAnySubscription = hasPurchasedAnySubscription;
    }

    public void setInAppProductSkuDataList(List<SkuData> inAppProductSkuDataList) {
        this.inAppProductSkuDataList = inAppProductSkuDataList;
    }

    /**
     * Marks the purchase history as received, even when the list passed in is null or empty.
     */
    public void setPurchasedSubscriptionList(List<PurchaseHistoryRecord> purchasedSubscriptionList) {
        this.purchasedSubscriptionList = purchasedSubscriptionList;
        isPurchaseHistoryUpdated = true;
    }

    /**
     * Sorts store SKUs into lists by finding the plan with the same code. STANDARD and ALL append
     * to the existing lists rather than replacing them, while CONTENT replaces its list. SKUs with
     * no plan are dropped, except under ALL when they equal the active subscription's plan code.
     * Plan lookup goes through getSubscriptionPlan, so an invalid config leaves every SKU
     * unmatched.
     */
    public void setSkuDataList(SubscriptionType subscriptionType, List<SkuData> skuDataList) {
        if (subscriptionType == SubscriptionType.STANDARD) {
            if (standardSkuDataList == null) {
                standardSkuDataList = new ArrayList<>();
            }
            if (standardDiscountSkuDataList == null) {
                standardDiscountSkuDataList = new ArrayList<>();
            }
            // A null skuDataList throws a NullPointerException here; callers must pass a list,
            // even an empty one.
            for (SkuData skuData : skuDataList) {
                MobilePlanModel mobilePlanModel = getSubscriptionPlan(skuData.getSku());
                if (mobilePlanModel != null) {
                    // Check if it is not discount plan.
                    if (standardSubscriptionPlans != null && standardSubscriptionPlans.contains(mobilePlanModel)) {
                        standardSkuDataList.add(skuData);
                    } else if (standardDiscountSubscriptionPlans != null && standardDiscountSubscriptionPlans.contains(mobilePlanModel)) {
                        standardDiscountSkuDataList.add(skuData);
                    }

                }
            }


        } else if (subscriptionType == SubscriptionType.CONTENT) {
            this.contentSkuDataList = skuDataList;
        } else if (subscriptionType == SubscriptionType.ALL) {
            String activeStandardSubscriptionPlanCode = "";
            // Only the active subscription for this app and device store is used to keep a legacy
            // SKU that no longer has a plan.
            SubscriptionModel activeStandardSubscription = accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore();
            if (activeStandardSubscription != null && activeStandardSubscription.getPlanCode() != null) {
                activeStandardSubscriptionPlanCode = activeStandardSubscription.getPlanCode();
            }
            if (standardSkuDataList == null) {
                standardSkuDataList = new ArrayList<>();
            }
            if (contentSkuDataList == null) {
                contentSkuDataList = new ArrayList<>();
            }
            if (standardDiscountSkuDataList == null) {
                standardDiscountSkuDataList = new ArrayList<>();
            }
            // Go through the skuItems given and sort them in the right dataLists.
            for (SkuData skuData : skuDataList) {
                MobilePlanModel mobilePlanModel = getSubscriptionPlan(skuData.getSku());
                // If plan can find the plan model for given sku we either it is a new standard or content plan.
                if (mobilePlanModel != null) {
                    // Check if it is not discount plan.
                    if (standardSubscriptionPlans != null && standardSubscriptionPlans.contains(mobilePlanModel)) {
                        standardSkuDataList.add(skuData);
                    } else if (standardDiscountSubscriptionPlans != null && standardDiscountSubscriptionPlans.contains(mobilePlanModel)) {
                        standardDiscountSkuDataList.add(skuData);
                    } else if (contentSubscriptionPlans != null && contentSubscriptionPlans.contains(mobilePlanModel)) {
                        contentSkuDataList.add(skuData);
                    }
                } else {
                    // Then it is a legacy standard plan.
                    // So we need to check if it is the active one we need to include it.
                    if (activeStandardSubscriptionPlanCode.contentEquals(skuData.getSku())) {
                        if (legacyActiveStandardSubscriptionSkuList == null) {
                            legacyActiveStandardSubscriptionSkuList = new ArrayList<>();
                        }
                        legacyActiveStandardSubscriptionSkuList.add(skuData);
                    }
                }
            }
        }

        // Fires whenever the standard SKU list exists, which after a STANDARD or ALL call is
        // always the case, even if nothing was added.
        if (standardSkuDataList != null) {
            onStandardSkuUpdatedSingleLiveEvent.setValue(true);
        }
    }

    /**
     * Sets the temporary usage first so the fetch below checks and requests the config for that
     * usage; the callback runs once the config is ready, or at once if no fetch is needed.
     */
    public void setTemporaryUserType(UserType userType, boolean higherEducation, Runnable onCompletionRunnable) {
        temporaryPrimaryUsage = userType.getDefaultPrimaryUsage();
        temporaryPrimaryUsageHigherEd = higherEducation;
        fetchSubscriptionsToShowIfNeeded(onCompletionRunnable);
    }

    public void setUserEligibleForFreeTrial(boolean isEligible) {
        isUserEligibleForFreeTrial = isEligible;
    }

    /**
     * True only when in-app SKU data is missing and the config is valid, so SKUs are not requested
     * for a config made for other inputs.
     */
    public boolean shouldFetchInAppSkuData() {
        return isMissingInAppProductSkuData() && configIsValid();
    }

    /**
     * Requires the reveal option to be available and the content to be a QuestionEntity that
     * supports grid reveal.
     */
    public boolean shouldShowRevealOptions(ImageContent imageContent) {
        return canShowImageRevealOption() && imageContent instanceof QuestionEntity && ((QuestionEntity) imageContent).supportsGridReveal();
    }

    /**
     * Returns the first matching feature model in plan-list order from plans of the given product,
     * or any product when product is null, whose user type fits the current subscription; it
     * returns null when the feature, plans or a valid config are missing.
     */
    public FeatureModel unlockableFeatureInProduct(Feature feature, Product product) {
        if (standardSubscriptionPlans == null || feature == null || !configIsValid()) {
            return null;
        }

        for (MobilePlanModel mobilePlanModel : standardSubscriptionPlans) {
            if ((product == null || mobilePlanModel.getProduct().equals(product))
                    && currentUserTypeMatchesSubscriptionUserType(mobilePlanModel.getSubscriptionUserType())
                    && mobilePlanModel.getFeatures() != null) {

                for (FeatureModel featureModel : mobilePlanModel.getFeatures()) {
                    if (TextUtils.equals(featureModel.getName(), feature.toString())) {
                        return featureModel;
                    }
                }
            }
        }

        return null;
    }

    public List<MobilePlanModel> getContentSubscriptionPlans() {
        return getSubscriptionPlans(SubscriptionType.CONTENT);
    }

    private List<MobilePlanModel> getContentSubscriptionPlans(Product product) {
        return getSubscriptionPlans(product, SubscriptionType.CONTENT);
    }

    /**
     * Content plans are searched first, and standard plans are searched only when no content plan
     * lists the inventory id.
     */
    public MobilePlanModel getPlanForInventoryItem(String inventoryItemId) {
        MobilePlanModel contentItem = getPlanForInventoryItem(SubscriptionType.CONTENT, inventoryItemId);
        return contentItem == null ? getPlanForInventoryItem(SubscriptionType.STANDARD, inventoryItemId) : contentItem;
    }

    public List<SubscriptionData> getSubscriptionDataList(Product product) {
        return SubscriptionUtil.getSubscriptionDataList(product, standardSubscriptionPlans, standardDiscountSubscriptionPlans, standardSkuDataList, standardDiscountSkuDataList);
    }

    private List<MobilePlanModel> getSubscriptionPlans(SubscriptionType subscriptionType) {
        // An invalid config always gives a new empty list.
        if (!configIsValid()) {
            return new ArrayList<>();
        }

        // STANDARD and CONTENT return the stored lists themselves, so callers share them; the
        // other branch builds a new list of standard, content and discount plans in that order.
        if (subscriptionType == SubscriptionType.STANDARD) {
            return standardSubscriptionPlans == null ? new ArrayList<>() : standardSubscriptionPlans;
        } else if (subscriptionType == SubscriptionType.CONTENT) {
            return contentSubscriptionPlans == null ? new ArrayList<>() : contentSubscriptionPlans;
        } else {
            List<MobilePlanModel> mobilePlanModels = new ArrayList<>();
            if (standardSubscriptionPlans != null) {
                mobilePlanModels.addAll(standardSubscriptionPlans);
            }
            if (contentSubscriptionPlans != null) {
                mobilePlanModels.addAll(contentSubscriptionPlans);
            }
            if (standardDiscountSubscriptionPlans != null) {
                mobilePlanModels.addAll(standardDiscountSubscriptionPlans);
            }
            return mobilePlanModels;
        }
    }

    /**
     * Returns the first plan whose inventory id list contains the id; plans without an id list
     * never match.
     */
    private MobilePlanModel getPlanForInventoryItem(SubscriptionType subscriptionType, String inventoryItemId) {
        List<MobilePlanModel> plans = getSubscriptionPlans(subscriptionType);

        return CollectionsKt.firstOrNull(plans, item -> {
            if (item.getInventoryItemIds() != null && item.getInventoryItemIds().contains(inventoryItemId)) {
                return true;
            } else {
                return false;
            }
        });
    }

    private List<MobilePlanModel> getSubscriptionPlans(Product product, SubscriptionType subscriptionType) {
        List<MobilePlanModel> planModels = new ArrayList<>();
        // A null product gives an empty list instead of matching plans whose product is null.
        if (product == null) {
            return new ArrayList<>();
        }

        List<MobilePlanModel> plans = getSubscriptionPlans(subscriptionType);

        for (MobilePlanModel model: plans) {
            if (product.equals(model.getProduct()))
                planModels.add(model);
        }

        return planModels;
    }

    public List<MobilePlanModel> getStandardSubscriptionPlans() {
        return getSubscriptionPlans(SubscriptionType.STANDARD);
    }

    public List<MobilePlanModel> getStandardSubscriptionPlans(Product product) {
        return getSubscriptionPlans(product, SubscriptionType.STANDARD);
    }

    public boolean fetchSubscriptionsToShowIfNeeded() {
        return fetchSubscriptionsToShowIfNeeded(null);
    }

    /**
     * Returns true when a fetch is already running for this usage or has just been started, and
     * false when the callback ran at once. TextUtils.equals treats two nulls as equal, so with no
     * current usage and no fetch running the callback is queued and true is returned.
     */
    public boolean fetchSubscriptionsToShowIfNeeded(final Runnable onCompletionRunnable) {
        final PrimaryUsage currentUsage = getCurrentPrimaryUsage();
        final String currentUsageString = getCurrentPrimaryUsageString();
        if (TextUtils.equals(fetchingConfigForPrimaryUsage, currentUsageString)) {
            if (onCompletionRunnable != null) {
                loadingRequestsCallbacks.add(onCompletionRunnable);
            }
            return true;
        }
        // Reached with a null usage only while a fetch for some other usage is running; the plans
        // are then cleared and the callback runs at once.
        boolean usageDiffers = currentUsage == null;

        if (usageDiffers) {
            clearSubscriptions();
        }

        // && binds tighter than ||, so the callback runs at once when the usage is missing, or
        // when the config is both valid and unexpired.
        if (usageDiffers || configIsValid() && !configHasExpired()) {
            if (onCompletionRunnable != null) {
                onCompletionRunnable.run();
            }
            return false;
        } else {
            final Integer age = getCurrentAge();
            final String usageType = getCurrentPrimaryUsageType();
            // Marked before the request so calls that arrive while it runs queue their callbacks
            // instead of starting another fetch.
            fetchingConfigForPrimaryUsage = currentUsageString;

            // The usage, usage type and age are captured now and passed to onConfigReceived, which
            // stamps the config with them and drops the response if the usage has changed.
            SplitTool.manager.fetchConfig(applicationContext, currentUsage, usageType, (model) -> {
                fetchingConfigForPrimaryUsage = null;
                if (model != null) {
                    onConfigReceived(onCompletionRunnable, model, currentUsageString, usageType, age);
                } else {
                    // On failure the queued callbacks are dropped without running, and
                    // onCompletionRunnable is not run either; listeners learn of the failure only
                    // through the posted event.
                    loadingRequestsCallbacks.clear();
                    EventBus.getDefault().post(new DidFailReceiveSubscriptionConfigEvent());
                }
                return Unit.INSTANCE;
            });

            return true;
        }
    }

    public List<SubscriptionData> getSubscriptionDataList(String planCode) {
        return SubscriptionUtil.getSubscriptionDataList(planCode, standardSubscriptionPlans, standardDiscountSubscriptionPlans, standardSkuDataList, standardDiscountSkuDataList);
    }

    /**
     * Without standard SKU data it falls back to tier order; with SKU data it prefers a trial plan
     * or the cheapest monthly plan, and uses tier order again when no plan has a SKU.
     */
    public Product getUpsellProductForFeature(Feature feature, String numericQuantity) {
        if (standardSkuDataList == null) {
            return getNextProductForFeature(feature, numericQuantity);
        }

        MobilePlanModel planModel = getCheapestMobilePlanModel(feature, numericQuantity);
        return planModel != null ? planModel.getProduct() : getNextProductForFeature(feature, numericQuantity);
    }

    public Product getUpsellProductForFeature(Feature feature) {
        return getUpsellProductForFeature(feature, null);
    }
}
