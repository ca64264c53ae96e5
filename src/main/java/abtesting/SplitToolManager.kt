/*
 * Fetches the A/B-testing config from ConfigService, keeps it and exposes parts of it. fetchConfig
 * gathers account, subscription and locale values, enqueues the request and hands the reply to
 * ConfigCallback. That callback calls storeConfig, and so saveConfig, when the request used the
 * current account's usage values. saveConfig writes the content to shared preferences as JSON,
 * caches it, publishes the promotion screen on config and resets the listed split tests.
 * loadCachedContent returns the cached copy or reads it back from preferences.
 */
package abtesting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.getLanguageCodeFromResources
import app.featureflags.CompatibilityLevelSplitTest
import app.featureflags.ChallengeVersionSplitTest
import app.featureflags.PlayerLimitSplitTest
import app.featureflags.StartRenvoriaOptionsSplitTest
import app.featureflags.PlayStoreScoringVersionSplitTest
import app.featureflags.SolterexPromotionSplitTest
import app.featureflags.FeatureToggleSplitTest
import service.ConfigService
import com.google.gson.Gson
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.data.model.subscription.SubscriptionState
import no.ixbevan.renvoria.android.restapi.models.ConfigContentModel
import no.ixbevan.renvoria.android.restapi.models.ConfigModel

class SplitToolManager {

  companion object {
    private fun noopConfig(config: ConfigModel?) {

    }

    private fun ignoreConfig(config: ConfigModel?) {

    }

    fun storeConfig(manager: SplitToolManager, context: Context, content: ConfigContentModel?) {
      manager.saveConfig(context, content)
    }
  }

  /**
   * Receives only the mobile promotion screen from saved content; it is typed Any, so observers
   * must cast it.
   */
  private val mutableConfig = MutableLiveData<Any>()
  val config: LiveData<Any> = mutableConfig

  @Inject
  lateinit var gson: Gson

  @Inject
  lateinit var accountManager: AccountManager

  @Inject
  lateinit var analytics: Analytics

  @Inject
  lateinit var subscriptionRepository: SubscriptionRepository

  @Inject
  lateinit var configService: ConfigService

  /**
   * In-memory copy of the last saved or loaded content, filled by saveConfig or lazily by
   * loadCachedContent.
   */
  private var cachedContent: ConfigContentModel? = null

  init {
    // Fills the injected properties above.
    RenvoriaApplication.getAppComponent(RenvoriaApplication.getAppContext()).inject(this)
  }

  /**
   * Returns the account uuid for a signed-in user who has one. Otherwise it returns a random uuid
   * kept in preferences and created on first need, so logged-out requests reuse the same id.
   */
  private fun getOrCreateUuid(context: Context) : String {
    if (!accountManager.isUserLoggedIn() || accountManager.getUuid() == null) {
      val preferences = context.getSharedPreferences("SplitToolABTestingSP", Context.MODE_PRIVATE)
      var uuid = preferences.getString("KeyUuid", null)
      if (uuid == null) {
        uuid = UUID.randomUUID().toString()
        val editor = preferences.edit()
        editor.putString("KeyUuid", uuid)
        editor.apply()
      }

      return uuid
    }

    return accountManager.getUuid() ?: ""
  }

  /**
   * Null content leaves preferences, cache and LiveData untouched, but the split tests are still
   * reported and reset.
   */
  private fun saveConfig(context: Context, content: ConfigContentModel?) {
    if (content != null) {
      val editor = context.getSharedPreferences("SplitToolABTestingSP", Context.MODE_PRIVATE).edit()
      editor.putString("KeyConfigContent", gson.toJson(content))
      editor.apply()
      cachedContent = content
      if (content.getMobilePromotionScreen() != null) {
        mutableConfig.setValue(content.getMobilePromotionScreen())
      }
    }

    // Before each reset, a split test with a non-empty default text has its current value added as
    // an analytics experiment property, keyed by that text.
    for (split in listOf(ChallengeVersionSplitTest.INSTANCE, CompatibilityLevelSplitTest.INSTANCE, PlayerLimitSplitTest.INSTANCE, StartRenvoriaOptionsSplitTest.INSTANCE, PlayStoreScoringVersionSplitTest.INSTANCE, SolterexPromotionSplitTest.INSTANCE)) {
      if (split.defaultText().isNotEmpty())
        analytics.addExperimentProperty(split.defaultText(), split.asString())

      split.reset()
    }

  }

  /**
   * Platform of the most premium standard subscription, or null when no standard subscription is
   * active.
   */
  private fun getPremiumPlatform() : String? {
    if (accountManager.hasActiveStandardSubscription()) {
      return accountManager.getMostPremiumStandardSubscription()?.platform
    }

    return null
  }

  /**
   * Unlike getPremiumPlatform, this does not check for an active subscription first.
   */
  private fun getPremiumProductName() : String? {
    return accountManager.getMostPremiumStandardSubscription()?.product?.productName
  }

  /**
   * Refetches with the account's current usage values, so the reply is stored, and discards the
   * returned model.
   */
  fun refreshConfig(context: Context) {
    fetchConfig(context, callback = { ignoreConfig(it) })
  }

  fun fetchConfig(
    context: Context,
    primaryUsage: PrimaryUsage? = accountManager.getUserOrAgeGatePrimaryUsage(),
    primaryUsageTypeOrStudentLevelTaught: String? = accountManager.getPrimaryUsageTypeOrStudentLevelTaught(),
    callback: (ConfigModel?) -> Unit = ::noopConfig
  ) {
    // Without a primary usage no request is sent and the callback is never called.
    if (primaryUsage == null) {
      return
    }

    val planState = subscriptionRepository.getPlanState()
    val expired = SubscriptionState.EXPIRED.toString()

    // An expired plan sends empty strings for platform and product instead of the subscription's
    // values.
    val platform = if (planState == expired) "" else getPremiumPlatform()
    val product = if (planState == expired) "" else getPremiumProductName()

    val id = getOrCreateUuid(context)

    val query = configService.getConfig(
      userId = id,
      primaryUsage = primaryUsage.usage,
      primaryUsageTypeOrStudentLevelTaught = primaryUsageTypeOrStudentLevelTaught,
      premiumPlatform = platform,
      userLocation = Locale.getDefault().country,
      subscriptionType = planState,
      premiumProduct = product,
      applicationLanguage = getLanguageCodeFromResources(),
      userIdp = accountManager.getSignupPlatform(),
      splitToolOriginalUsage = AppStore.current()?.getSplitToolValue() ?: "none",
      userAge = accountManager.getUserAgeOrAgeGateAge(),
      userAgeGateOrgUsage = AccountUtil.getRedeemedStudentPassId(accountManager)
    )

    // Storing happens only if both usage arguments equal the account's current values. For
    // example, a call with a different primary usage gets its config through the callback but
    // leaves the saved one unchanged.
    val used = primaryUsage == accountManager.getUserOrAgeGatePrimaryUsage() && primaryUsageTypeOrStudentLevelTaught == accountManager.getPrimaryUsageTypeOrStudentLevelTaught()

    query.enqueue(ConfigCallback(used, this, context, callback))
  }

  /**
   * With nothing cached, a null context yields null. Stored JSON is parsed once and then served
   * from memory.
   */
  fun loadCachedContent(context: Context?) : ConfigContentModel? {
    if (cachedContent == null) {
      val preferences = context?.getSharedPreferences("SplitToolABTestingSP", Context.MODE_PRIVATE)
      cachedContent = gson.fromJson(preferences?.getString("KeyConfigContent", null), ConfigContentModel::class.java)
    }

    return cachedContent
  }

  fun isFeatureToggleEnabled(): Boolean {
    return FeatureToggleSplitTest.isEnabled()
  }

  fun isFeatureToggleSecondaryEnabled(): Boolean {
    return FeatureToggleSplitTest.isSecondaryEnabled()
  }
}
