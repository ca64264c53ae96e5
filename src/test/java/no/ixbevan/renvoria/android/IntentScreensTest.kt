package no.ixbevan.renvoria.android

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import app.api.getSubscribeThanksMessage
import app.dialogs.ParentGateDialog
import app.device.SafeClickListener
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionCongratsActivity
import org.robolectric.shadows.ShadowDialog
import app.renvoria.options.ShareTarget
import com.renvoria.kids.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.restapi.models.ConfigModel
import org.json.JSONArray
import java.net.URL
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionActivity
import no.ixbevan.renvoria.android.lobby.ChosenComponentReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.StateFlow
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.controller.joingame.JoinGameViewModel
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity
import no.ixbevan.renvoria.android.feature.studentpass.view.StudentPassCreatorActivity
import no.ixbevan.renvoria.android.playerid.PlayerIdSettingsActivity
import no.ixbevan.renvoria.android.profile.ProfileActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel
import no.ixbevan.renvoria.android.welvenia.view.WelveNiaActivity
import no.ixbevan.renvoria.android.common.ScreenTransition
import no.ixbevan.renvoria.android.controller.joingame.UiStateEvents
import androidx.appcompat.app.AppCompatActivity
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import standin.StandInServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntentScreensTest {
    private lateinit var server: StandInServer

    @Before
    fun pointAtStandInServer() {
        server = StandInServer(File("src/test/resources/standin/intents"))
        UserPreferences.environment = RenvoriaEnvironment.CUSTOM
        UserPreferences.putCustomIp(StandInServer.HOST)
        ShadowChoreographer.setPaused(true)
        RenvoriaApplication.initializeOnLaunch(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        server.close()
        // Robolectric makes a new Application for each test, and its onCreate installs the default EventBus again.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return a
    }

    /**
     * The content subscription screen as SubscriptionFlowHelper.openContentUpgradeFlow opens it: its bullets carry
     * their texts, and with the billing stand-in's store listing no plan, the plans' place shows the retry view.
     */
    @Test
    fun contentSubscriptionOpensWithItsBulletsAndOffersARetry() {
        val intent = Intent(host(), ContentSubscriptionActivity::class.java)
            .putExtra("position", SubscriptionActivity.LAUNCH_POSITION_KIDS_PROFILE)
            .putExtra("inventoryItemId", null as String?)
        val activity = open(intent)
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.content_subscription_bullet_1),
            activity.requireViewById<TextView>(R.id.contentSubscriptionBullet1).text.toString())
        val plans = activity.requireViewById<ViewGroup>(R.id.subscriptionContainer)
        assertNotNull(plans.findViewById<View>(R.id.subscriptionRetryLoadPlansButton))
    }

    /** The subscription screen as SubscriptionFlowHelper opens it (SubscriptionActivity.intent with the flow data). */
    @Test
    fun subscriptionScreenOpensFromItsFlowData() {
        val activity = open(SubscriptionActivity.intent(host(), SubscriptionFlowData(position = SubscriptionActivity.LAUNCH_POSITION_KIDS_PROFILE)))
        assertFalse(activity.isFinishing)
    }

    /** The share chooser's callback, with the extras SharingAfterGameActivity gives it: the receiver posts the ShareTarget. */
    @Test
    fun chosenComponentReceiverPostsTheShareTarget() {
        val context = RuntimeEnvironment.getApplication()
        val posted = mutableListOf<ShareTarget>()
        val subscriber = object {
            @Subscribe
            fun onShareTarget(event: ShareTarget) { posted += event }
        }
        EventBus.getDefault().register(subscriber)
        ChosenComponentReceiver().onReceive(context, Intent(context, ChosenComponentReceiver::class.java)
            .putExtra("ShareType", "ShareOptions")
            .putExtra("SharingOptionImageType", "character")
            .putExtra("SharingOptionRank", 2)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.chat", "com.example.chat.Share")))
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(subscriber)
        val target = posted.single()
        assertEquals("com.example.chat", ShareTarget::class.java.getDeclaredField("target").apply { isAccessible = true }.get(target))
        assertEquals("character", ShareTarget::class.java.getDeclaredField("imageType").apply { isAccessible = true }.get(target))
    }

    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The parent area's student-pass entry (AccountFragment): an empty code shows nothing, a code that is no pass link shows the invalid-code error, with no call to the PIN host. */
    @Test
    fun joinGameShowsTheInvalidCodeErrorForAWrongCode() {
        val activity = open(JoinGameActivity.getIntent(host(), openMode = JoinGameActivity.OpenMode.STUDENT_PASS)) as AppCompatActivity
        val viewModel = ViewModelProvider(activity)[JoinGameViewModel::class.java]
        viewModel.resultReceived(activity, "")
        assertFalse((viewModel.uiStateFlow as StateFlow<UiStateEvents>).value.isError)
        viewModel.resultReceived(activity, "no pass here")
        val state = (viewModel.uiStateFlow as StateFlow<UiStateEvents>).value
        assertTrue(state.isError)
        assertEquals(R.string.profile_active_student_pass_invalid_qr_code_error_text, state.errorMessageRes)
        assertTrue(server.requests.none { it.contains("reserve") })
    }

    /** The profile's student-pass creator and workspace chooser, from ProfileActivity's intents: each shows its title. */
    @Test
    fun studentPassCreatorAndProfileChooserShowTheirTitles() {
        val creator = open(StudentPassCreatorActivity.createIntent(host()))
        assertEquals(creator.getString(R.string.student_pass_teacher_create_pass_include_in_your_pass_screen_title),
            creator.requireViewById<TextView>(R.id.tvTitle).text.toString())
        val chooser = open(ProfileChooserActivity.createIntent(host(), openedForWorkspaceSelection = true))
        assertFalse(chooser.isFinishing)
        assertEquals(chooser.getString(R.string.choose_profile_who_is_playing_title),
            chooser.requireViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /** The family's learning apps, as ProfileActivity launches them: the list shows the apps with their names. */
    @Test
    fun welveNiaListsTheLearningApps() {
        val host = host()
        WelveNiaActivity.launch(host, ScreenTransition.DEFAULT)
        val activity = open(shadowOf(host).nextStartedActivity)
        val names = mutableListOf<String>()
        collectTexts(activity.requireViewById(R.id.rvWelveNia), R.id.ktvAppName, names)
        assertTrue(names.toString(), names.contains(activity.getString(R.string.app_name_drops)))
    }

    /** The profile screen (declared, opened by a plain intent): its stats block shows the played count. */
    @Test
    fun profileShowsItsStats() {
        val activity = open(Intent(host(), ProfileActivity::class.java))
        assertFalse(activity.isFinishing)
        val played = activity.requireViewById<ViewGroup>(R.id.playedKahoots)
        assertEquals(activity.getString(R.string.profile_kahoots_played), played.requireViewById<TextView>(R.id.type).text.toString())
        assertEquals("0", played.requireViewById<TextView>(R.id.value).text.toString())
    }

    /** The image library's category, with the extras ImageLibraryFragment.onImageCategoryChosen gives: the category's title. */
    @Test
    fun imageCategoriesShowsTheCategoryTitle() {
        val category = ImageCategoryModel(name = "animals", title = hashMapOf("en" to "Animals"), icon = "animals.png", imageIds = listOf("cat", "dog"))
        val activity = open(Intent(host(), ImageCategoriesActivity::class.java)
            .putExtra("IMAGE_CATEGORY_MODEL_EXTRA", category)
            .putExtra("IMAGE_ID_EXTRA", "cat")
            .putExtra("coverMode", false))
        assertFalse(activity.isFinishing)
        assertEquals("Animals", activity.requireViewById<TextView>(R.id.imageLibraryCategoryTitle).text.toString())
    }

    /** The controller as JoinGameActivity opens it with the pin and nickname: its web view sits in its container. */
    @Test
    fun controllerAttachesItsWebView() {
        val host = host()
        ControllerActivity.startActivity(host, "123456", "Kid", true, "app_manual")
        val activity = open(shadowOf(host).nextStartedActivity)
        assertFalse(activity.isFinishing)
        val container = activity.requireViewById<ViewGroup>(R.id.webViewContainer)
        assertTrue(container.getChildAt(0) is WebView)
    }

    /**
     * The settings' player-id entry (SettingsPresenter.openPlayerIdSettings passes the stored orgId): the screen asks for
     * that organisation's public document by the id its caller gives.
     */
    @Test
    fun playerIdSettingsAsksForTheCallersOrganisation() {
        val host = host()
        PlayerIdSettingsActivity.start(host, "org1")
        val activity = open(shadowOf(host).nextStartedActivity)
        val deadline = System.currentTimeMillis() + 5000
        while ("GET /rest/organisations/org1/public 200" !in server.requests && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(server.requests.toString(), server.requests.contains("GET /rest/organisations/org1/public 200"))
        assertFalse(server.requests.toString(), server.requests.any { it.contains("organisations//public") })
    }

    /**
     * The promotion screen as AccountActivity.openPromotionActivity launches it, with a FEATURE promotion in the split
     * tool's stored config (its config call goes to a fixed host, not the stand-in): it stays open with its texts.
     */
    @Test
    fun promotionScreenShowsAFeaturePromotion() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SplitToolABTestingSP", Context.MODE_PRIVATE).edit()
            .putString("KeyConfigContent", """{"mobilePromotionScreen":{"id":"summer","layout":"feature","title":"Summer games","bullet_1":"New maps"}}""")
            .commit()
        val host = host()
        PromotionScreenActivity.launch(host, null)
        val activity = open(shadowOf(host).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertEquals("Summer games", activity.requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("New maps", activity.requireViewById<TextView>(R.id.tvBulletOne).text.toString())
    }

    private fun collectTexts(view: View, id: Int, into: MutableList<String>) {
        if (view.id == id && view is TextView) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), id, into)
    }

    /**
     * The congrats screen as ChoosePlanFragment opens it after a purchase, for a signed-out buyer whose account holds
     * no kids plan: the general screen (not KidsSubscriptionCongratsActivity) shows the thanks and offers log-in and
     * sign-up; "log in" passes the parent gate to AccountActivity's login.
     */
    @Test
    fun subscriptionCongratsThanksTheBuyerAndOffersTheLogIn() {
        // The buttons' shared debounce keeps the time of an earlier test's tap; Robolectric's clock starts anew.
        SafeClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val host = host()
        val text = host.getString(getSubscribeThanksMessage(false))
        SubscriptionCongratsActivity.startActivity(host, text, accountManager = (host.application as RenvoriaApplication).accountManager)
        val congrats = open(shadowOf(host).nextStartedActivity)
        assertTrue(congrats is SubscriptionCongratsActivity)
        assertEquals(text, congrats.requireViewById<TextView>(R.id.congratsMessageView).text.toString())
        assertEquals(View.VISIBLE, congrats.requireViewById<View>(R.id.accountSigninContainer).visibility)
        congrats.requireViewById<View>(R.id.accountSigninButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val gate = ShadowDialog.getShownDialogs().filterIsInstance<ParentGateDialog>().last()
        gate.requireViewById<EditText>(R.id.input).setText("1980")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        gate.requireViewById<View>(R.id.action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val account = shadowOf(congrats).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, account.component!!.className)
        assertTrue(account.getBooleanExtra(AccountActivity.MODE_SIGNIN, false))
    }

    /**
     * The content subscription's buy, from the intent that SubscriptionFlowHelper.openContentUpgradeFlow builds: with
     * the grown-up's usage set at the age gate, the split tool's content plan as the app keeps it after its fetch and
     * the store's product, the plan shows with the store's price; the confirm button signs in a stub user at the
     * stand-in (a purchase needs an account) and opens the store's billing flow, which the billing stand-in ends unpaid
     * (the user cancelled): the screen stays open with no result, nothing unlocks, and the app reports the payment as
     * not approved.
     */
    @Test
    fun contentSubscriptionBuyEndsUnpaidAtTheStore() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        app.accountManager.setAgeGateChosenPrimaryUsage(PrimaryUsage.SOCIAL)
        receiveConfig(app, File("src/test/resources/standin/intents/api/v1/config.json"))
        val products = JSONArray(File("src/test/resources/standin/intents/billing/products.json").readText())
        BillingClient.setProductDetailsForTest((0 until products.length()).map { ProductDetails(products.getJSONObject(it).toString()) })
        try {
            SafeClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
            val activity = open(Intent(host(), ContentSubscriptionActivity::class.java)
                .putExtra("position", SubscriptionActivity.LAUNCH_POSITION_KIDS_PROFILE)
                .putExtra("inventoryItemId", null as String?))
            val plans = activity.requireViewById<ViewGroup>(R.id.subscriptionContainer)
            assertEquals(1, plans.childCount)
            assertEquals("€4.99", plans.getChildAt(0).requireViewById<TextView>(R.id.subscriptionPrice).text.toString())

            activity.requireViewById<View>(R.id.confirmSubscriptionButton).performClick()
            val deadline = System.currentTimeMillis() + 10_000
            while (server.requests.none { it.startsWith("POST /rest/events/user") } && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                // The clock moves on, so that the paused frames draw (a pending frame holds the main thread's events back).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /rest/users/stub?") && it.endsWith(" 200") })
            assertEquals("stub-1", app.accountManager.uuidOrStubUuid)
            assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /rest/events/user") })
            val event = URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/events/user").readText()
            assertTrue(event, event.contains("\"event_type\":\"iap_payment_not_approved\""))
            assertTrue(event, event.contains("\"error_code\":\"${BillingClient.BillingResponseCode.USER_CANCELED}\""))
            assertFalse(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
            assertFalse(app.accountManager.hasActiveStandardSubscription())
        } finally {
            BillingClient.setProductDetailsForTest(emptyList())
        }
    }

    /**
     * The split tool's config as its fetch hands it to SubscriptionRepository, whose own onConfigReceived keeps and
     * stores it for the current usage: the fetch goes to the stage host, which no run reaches, and the repository
     * reads a stored config only as the app starts.
     */
    private fun receiveConfig(app: RenvoriaApplication, file: File) {
        val model = RenvoriaApplication.getGson().fromJson(file.readText(), ConfigModel::class.java)
        val account = app.accountManager
        SubscriptionRepository::class.java.getDeclaredMethod("onConfigReceived", Runnable::class.java, ConfigModel::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType).apply { isAccessible = true }
            .invoke(app.subscriptionRepository, null, model, account.userOrAgeGatePrimaryUsage.usage,
                account.primaryUsageTypeOrStudentLevelTaught, account.userAgeOrAgeGateAge)
    }
}
