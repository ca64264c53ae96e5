package no.ixbevan.renvoria.android.kids

import no.ixbevan.renvoria.android.findView
import no.ixbevan.renvoria.android.clickText
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.reaction.KidsScreen
import app.dialogs.ParentGateDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.kids.KidsSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.kids.feature.signup.SignupLoginPropositionActivity
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.StandInServerRule
import java.net.URL
import java.time.Duration

/**
 * The kids plans (KidsSubscriptionActivity, from the intent that SubscriptionFlowHelper.openUpgradeFlow builds for the
 * island's upgrade) and the login, on the stand-in server's data (src/test/resources/standin/plans).
 */
@RunWith(RobolectricTestRunner::class)
class KidsPlansAndLoginTest {
    @get:Rule
    val standIn = StandInServerRule("plans")
    private val server get() = standIn.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun kidsPlansLeadFromTheBenefitsThroughTheAppsAndTheirSheetToTheChoiceOfAPlan() {
        val app = RuntimeEnvironment.getApplication()
        KidsSubscriptionActivity.startActivity(app, UnlockType.UNLEASH_YOUR_KIDS,
            SubscriptionFlowData(KidsScreen.KIDS_ONBOARDING.analyticsName, Product.PERSONAL_KIDS))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(KidsSubscriptionActivity::class.java, intent).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = host.navController
        fun current() = nav.currentDestination!!.id
        fun tap(id: Int) = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<View>(id)
            .performClick().also { idle() }

        assertEquals(R.id.kids_benefits_fragment, current())
        tap(R.id.action_button)
        assertEquals(R.id.apps_for_kids_fragment, current())
        tap(R.id.expand_children_learning)
        assertEquals(R.id.kids_learning_apps_fragment, current())
        // The sheet's close button takes the flow back to the apps for kids.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        findView(sheet.dialog!!.window!!.decorView) {
            it is ImageButton && it.contentDescription == sheet.getString(android.R.string.cancel)
        }!!.performClick()
        idle()
        assertEquals(R.id.apps_for_kids_fragment, current())
        tap(R.id.action_button)
        assertEquals(R.id.choose_plan_fragment, current())
    }

    /**
     * The onboarding's "Log in" (the onboarding as the launcher's router opens it on a fresh install) asks for a
     * grown-up's year of birth (the parent gate, before the external page and again before the account flow), then
     * opens AccountActivity, whose web view loads the web host's login page: in the custom environment, the stand-in's
     * address. Robolectric's web view runs no page: the test hands the web view's client what the page's server does at
     * its end, the redirect to the login URL's redirect_uri with a code. The code is exchanged for the tokens at the
     * stand-in (POST /rest/oauth2/token), the parent's data read (rest/users/parent-1/data.json) and the parent signed
     * in; the account screen closes and opens nothing (the kids app offers no plans after a login).
     */
    @Test
    fun logInFromTheOnboardingSignsInThroughTheLoginPagesRedirectAndClosesTheAccountScreen() {
        logInThroughTheLoginPagesRedirect()
    }

    /**
     * A parent named さくら: her access token's payload (her subject and her name) is base64url, here with a '_' (its own
     * token, standin/<this test>/rest/oauth2/token.POST.json); the sign-in ends as for any parent.
     */
    @Test
    fun aParentWhoseTokenPayloadHoldsBase64UrlCharactersIsSignedIn() {
        logInThroughTheLoginPagesRedirect()
    }

    /**
     * The study group that the parent has joined comes with the sign-in (StudyGroupManager reads the parent's groups at
     * the login, standin/<this test>/rest/users/parent-1/groups.json): it is stored on the device, where the groups'
     * screens read it.
     */
    @Test
    fun aSignedInParentsJoinedStudyGroupIsStoredOnTheDevice() {
        logInThroughTheLoginPagesRedirect()
        val deadline = System.currentTimeMillis() + 20_000
        var stored = emptyList<String>()
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            stored = SQLite.select().from(StudyGroup::class.java).queryList().map { it.id }
        }
        assertEquals(server.requests.toString(), listOf("group-1"), stored)
    }

    private fun logInThroughTheLoginPagesRedirect() {
        val account = accountScreenFromTheOnboarding().get()
        val webView = findView(account.window.decorView) { it is WebView } as WebView
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals(loginPage, page.toString().substringBefore('?'))
        val redirect = Uri.parse(page.getQueryParameter("redirect_uri") + "?code=code-1")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, navigation(redirect)))
        awaitSignedInAndClosed(account)
        assertNull(shadowOf(account).nextStartedActivity)
    }

    /**
     * The external browser's way: the login page's redirect (renvoria://oauth/callback?code=...) comes back as the
     * system's VIEW intent, which resolves to OAuthActivity alone. OAuthActivity hands the code to the authenticator,
     * which exchanges it at the stand-in, and starts the account screen, whose launch mode (singleTask) makes the system
     * hand that start to the running account screen that started the sign-in (onNewIntent): the parent is signed in and
     * that screen closes; no second one opens.
     */
    @Test
    fun externalBrowsersRedirectSignsInThroughOAuthActivityAndClosesTheAccountScreenThatStartedTheSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val account = accountScreenFromTheOnboarding()
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("renvoria://oauth/callback?code=code-1"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val handlers = app.packageManager.queryIntentActivities(redirect, 0).map { it.activityInfo.name }
        assertEquals(listOf(OAuthActivity::class.java.name), handlers)
        val oauth = Robolectric.buildActivity(OAuthActivity::class.java, redirect.setClassName(app, handlers.single())).setup().get()
        val start = shadowOf(oauth).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, start.component!!.className)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(start.component!!, 0).launchMode)
        assertNull(shadowOf(oauth).nextStartedActivity)
        assertTrue(oauth.isFinishing)
        account.newIntent(start)
        awaitSignedInAndClosed(account.get())
    }

    /** The account screen that the onboarding's "Log in" opens, through the parent gates, on its login page. */
    private fun accountScreenFromTheOnboarding(): ActivityController<AccountActivity> {
        // Frames are drawn only as the test moves the clock: the onboarding's Compose animations repeat forever.
        ShadowChoreographer.setPaused(true)
        val onboarding = Robolectric.buildActivity(OnBoardingComposableActivity::class.java, startApp()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(clickText(onboarding.window.decorView, onboarding.getString(R.string.onboarding_login)))
        idle()
        val intent = throughParentGates(onboarding)
        assertEquals(AccountActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AccountActivity::class.java, intent).setup().also { idle() }
    }

    /** A main-frame navigation to the url, as the web view hands it to its client. */
    private fun navigation(url: Uri) = object : WebResourceRequest {
        override fun getUrl() = url
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Waits on the app's own threads (the code's exchange, the user's data, the config's fetch) until the account
     * screen closes, then asserts the sign-in: the exchange at the stand-in and the parent's data stored.
     */
    private fun awaitSignedInAndClosed(account: Activity) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!account.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // The clock moves on, so that paused frames draw (a pending frame holds the main thread's events back).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(server.requests.toString(), account.isFinishing)
        assertTrue(server.requests.toString(), "POST /rest/oauth2/token 200" in server.requests)
        val accountManager = (RuntimeEnvironment.getApplication() as RenvoriaApplication).accountManager
        assertTrue(accountManager.isUserAuthenticated)
        assertEquals("parent-1", accountManager.uuid)
        assertEquals(PrimaryUsage.SOCIAL, accountManager.userOrStubAccount.primaryUsage)
    }

    private val loginPage = "http://127.0.0.1:3000/builder/login"

    /** Starts the app from its launcher; returns the screen that the router opens (the onboarding, on a fresh install). */
    private fun startApp(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return nextScreen(Robolectric.buildActivity(KidsAppSplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get())
    }

    /** The screen that the activity opens, once the app's own threads (the router's calls) have answered. */
    private fun nextScreen(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("${activity.javaClass.simpleName} opened nothing")
    }

    /** Answers each parent gate that the activity shows with a grown-up's year of birth, until it opens a screen. */
    private fun throughParentGates(activity: Activity): Intent {
        val answered = mutableSetOf<ParentGateDialog>()
        while (true) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            val gate = ShadowDialog.getShownDialogs().filterIsInstance<ParentGateDialog>().lastOrNull { it !in answered }
                ?: throw AssertionError("${activity.javaClass.simpleName} shows no parent gate and opens nothing")
            answered += gate
            gate.requireViewById<EditText>(R.id.input).setText("1980")
            // The gate's button takes one tap in half a second (SafeClickListener): the clock moves on first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            gate.requireViewById<View>(R.id.action_button).performClick()
            idle()
        }
    }

    /** The page that AccountActivity, started with the intent, loads in its web view. */
    private fun loadedPage(intent: Intent): String {
        val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        idle()
        val webView = findView(account.window.decorView) { it is WebView } as WebView?
            ?: throw AssertionError("no web view for ${intent.extras?.keySet()?.associateWith { intent.extras!!.get(it) }}: " +
                "finishing ${account.isFinishing}, opened ${shadowOf(account).nextStartedActivity}")
        return shadowOf(webView).lastLoadedUrl
    }

    /**
     * SignupLoginPropositionActivity from its companion's intent: "log in" and "sign up" each pass the parent gate and
     * open AccountActivity, to land on the launch pad after, on the web host's login and sign-up pages (the stand-in).
     */
    @Test
    fun signupLoginPropositionOpensTheLoginAndTheSignUpPages() {
        RenvoriaApplication.initializeOnLaunch(null)
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        SignupLoginPropositionActivity.start(app)
        val proposition = Robolectric.buildActivity(SignupLoginPropositionActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        fun tap(button: Int): Intent {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            proposition.requireViewById<View>(button).performClick()
            idle()
            return throughParentGates(proposition)
        }
        val login = tap(R.id.login_button)
        assertEquals(AccountActivity.PostFlowAction.OPEN_LAUNCHPAD, login.getSerializableExtra(AccountActivity.EXTRA_POST_FLOW_ACTION))
        assertEquals(loginPage, loadedPage(login).substringBefore('?'))
        val signup = tap(R.id.signup_button)
        assertTrue(signup.getBooleanExtra(AccountActivity.MODE_SIGNUP, false))
        assertEquals("http://127.0.0.1:3000/builder/register", loadedPage(signup).substringBefore('?'))
    }

    /**
     * The kids plans' buy, for a kids install without an account: with the grown-up's usage set at the age gate and
     * the split tool's config fetched from the stand-in, the choice of a plan shows the store's monthly and
     * yearly plans; the buy signs in a stub user at the stand-in (a purchase needs an account) and opens the store's
     * billing flow, which the billing stand-in ends unpaid (the user cancelled): the choice stays open, no congrats
     * screen opens, nothing unlocks, and the app reports the payment as not approved.
     */
    @Test
    fun kidsPlansBuyEndsUnpaidAtTheStore() {
        // The app's one-time start first (else BaseActivity sends the screen to the splash): it asks for no config
        // while there is no usage.
        RenvoriaApplication.initializeOnLaunch(null)
        idle()
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        standIn.fetchSplitToolConfig()
        BillingClient.setProductDetailsForTest(products("/standin/plans/billing/products.json"))
        try {
            KidsSubscriptionActivity.startActivity(app, UnlockType.UNLEASH_YOUR_KIDS,
                SubscriptionFlowData(KidsScreen.KIDS_ONBOARDING.analyticsName, Product.PERSONAL_KIDS))
            val activity = Robolectric.buildActivity(KidsSubscriptionActivity::class.java,
                shadowOf(app).nextStartedActivity).setup().get()
            idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            screen().requireViewById<View>(R.id.action_button).performClick().also { idle() }
            screen().requireViewById<View>(R.id.action_button).performClick().also { idle() }
            assertEquals(R.id.choose_plan_fragment, host.navController.currentDestination!!.id)
            fun planTitle(card: Int) = screen().requireViewById<View>(card).requireViewById<TextView>(R.id.title).text.toString()
            assertEquals(activity.getString(R.string.kids_subscriptions_product_monthly_title), planTitle(R.id.plan1))
            assertEquals(activity.getString(R.string.kids_subscriptions_product_yearly_title), planTitle(R.id.plan2))

            screen().requireViewById<View>(R.id.action_button).performClick()
            val event = awaitPaymentEvent()
            assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /rest/users/stub?") && it.endsWith(" 200") })
            assertEquals("stub-1", app.accountManager.uuidOrStubUuid)
            assertTrue(event, event.contains("\"event_type\":\"iap_payment_not_approved\""))
            assertTrue(event, event.contains("\"error_code\":\"${BillingClient.BillingResponseCode.USER_CANCELED}\""))
            assertEquals(R.id.choose_plan_fragment, host.navController.currentDestination!!.id)
            assertFalse(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
            assertFalse(app.accountManager.hasActiveStandardSubscription())
        } finally {
            BillingClient.setProductDetailsForTest(emptyList())
        }
    }

    /** The store's products, as the Play store describes them (JSON). */
    private fun products(path: String): List<ProductDetails> {
        val json = JSONArray(javaClass.getResource(path)!!.readText())
        return (0 until json.length()).map { ProductDetails(json.getJSONObject(it).toString()) }
    }

    /** The app's report of the purchase's outcome, as the stand-in keeps it, once the stub sign-in has answered. */
    private fun awaitPaymentEvent(): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.requests.none { it.startsWith("POST /rest/events/user") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // The clock moves on, so that paused frames draw (a pending frame holds the main thread's events back).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /rest/events/user") })
        return URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/events/user").readText()
    }
}
