package no.ixbevan.renvoria.android.kids

import no.ixbevan.renvoria.android.findView
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.addClearBehaviorToEndDrawable
import app.api.getLanguageCodeFromResources
import app.dialogs.ParentGateDialog
import app.kids.profile.EditKidsProfileFragment
import app.learningpath.AnswerOption
import no.ixbevan.renvoria.android.kids.feature.profile.KidsEditProfileActivity
import com.renvoria.kids.R
import java.net.URL
import java.io.File
import org.json.JSONArray
import no.ixbevan.renvoria.android.account.billing.kids.KidsSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.PrimaryUsage
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.island.IslandViewModel
import no.ixbevan.renvoria.android.kids.feature.learningpath.LearningPathExplanationFragment
import no.ixbevan.renvoria.android.kids.feature.learningpath.LearningPathFragment
import no.ixbevan.renvoria.android.kids.parentarea.AccountFragment
import no.ixbevan.renvoria.android.kids.parentarea.AccountPlaylistTutorialFragment
import no.ixbevan.renvoria.android.kids.parentarea.MyKidsFragment
import no.ixbevan.renvoria.android.kids.parentarea.MyKidsLearningPathTutorialFragment
import no.ixbevan.renvoria.android.kids.parentarea.SettingsFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.DownloadingDataFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.PlaylistsListFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.PlaylistsListSearchFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.summary.ConfirmDeletePlaylistDialogFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.summary.PlaylistSummaryFragment
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.profile.SettingsActivity
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.ui.navigation.CustomNavHostFragment
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.StandInServerRule
import java.time.Duration

/**
 * The parent area, MainHostActivity, as the kids home's settings gear opens it past the parent gate
 * (MainHostActivity.start), with two kid profiles on the device (stored through the app's own family manager, as the
 * profile creator stores them while logged out), on the stand-in server's data (src/test/resources/standin/parent).
 */
@RunWith(RobolectricTestRunner::class)
class ParentAreaTest {
    @get:Rule
    val standIn = StandInServerRule("parent")
    private val server get() = standIn.server

    @Test
    fun theParentGatesRightYearOpensTheParentArea() {
        val island = openIsland()
        val gate = openParentGate(island)
        gate.requireViewById<EditText>(R.id.input).setText("1970")
        tap(gate.requireViewById(R.id.action_button))
        poll { !gate.isShowing }
        assertEquals(MainHostActivity::class.java.name, shadowOf(island).nextStartedActivity.component!!.className)
    }

    @Test
    fun theParentGatesWrongYearClearsTheFieldAndDismissingReturnsToTheIsland() {
        val island = openIsland()
        val gate = openParentGate(island)
        val year = gate.requireViewById<EditText>(R.id.input)
        year.setText("2020")
        tap(gate.requireViewById(R.id.action_button))
        assertEquals("", year.text.toString())
        assertTrue(gate.isShowing)
        assertEquals(null, shadowOf(island).nextStartedActivity)

        // Dismissed, the gate gives the island back: the gear asks again.
        gate.onBackPressed()
        poll { !gate.isShowing }
        assertNotSame(gate, openParentGate(island))
    }

    @Test
    fun parentAreaOpensOnMyKids() {
        val host = openParentArea()
        assertEquals(R.id.my_kids_fragment, host.navHost().navController.currentDestination!!.id)
        val myKids = host.navHost().childFragmentManager.fragments.filterIsInstance<MyKidsFragment>().single()
        assertTrue(myKids.requireView().isShown)
    }

    @Test
    fun myKidsListsTheFamilysKidsAndEditingAKidSavesTheChange() {
        val host = openParentArea()
        val myKids = host.navHost().childFragmentManager.fragments.filterIsInstance<MyKidsFragment>().single()
        val list = myKids.requireView().requireViewById<RecyclerView>(R.id.avatarList)
        poll { nicknames(list).size == 2 }
        assertEquals(listOf("Anna", "Ben"), nicknames(list))

        // A tap on a kid selects it and shows its edit button, which opens the profile editor.
        val anna = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nickname)?.text?.toString() == "Anna" }
        anna.performClick()
        poll { anna.requireViewById<View>(R.id.edit_profile_button).isShown }
        anna.requireViewById<View>(R.id.edit_profile_button).performClick()
        idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(KidsEditProfileActivity::class.java.name, intent.component!!.className)

        val editor = Robolectric.buildActivity(KidsEditProfileActivity::class.java, intent).setup().get()
        poll { editor.supportFragmentManager.fragments.any { it is EditKidsProfileFragment && it.isResumed } }
        editor.requireViewById<EditText>(R.id.etName).setText("Annie")
        tap(editor.requireViewById(R.id.ktvSave))
        val family = IslandViewModel().userFamilyManager
        poll { family.profiles.any { it.id == "kid_young_student" && it.nickname == "Annie" } }
        poll { editor.isFinishing }
        // My kids lists the same kids, the edited one under her new name.
        poll { nicknames(list) == listOf("Annie", "Ben") }
    }

    @Test
    fun theAccountTabShowsThePlaylistTutorialOnTheFirstVisit() {
        val host = openParentArea()
        host.navHost().requireView().requireViewById<View>(R.id.graph_account).performClick()
        idle()
        val fragments = host.navHost().childFragmentManager.fragments
        assertTrue(fragments.filterIsInstance<AccountFragment>().single().requireView().isShown)
        assertEquals(R.id.account_playlist_tutorial_fragment, host.navHost().navController.currentDestination!!.id)
        val tutorial = fragments.filterIsInstance<AccountPlaylistTutorialFragment>().single()
        assertTrue(tutorial.requireView().isShown)

        // Closed, the tutorial gives way to the family's playlists.
        val reached = mutableListOf<Int>()
        host.navHost().navController.addOnDestinationChangedListener { _, destination, _ -> reached += destination.id }
        tutorial.requireView().requireViewById<View>(R.id.close_button).performClick()
        idle()
        // (The listener hears the current destination first.)
        assertEquals(listOf(R.id.account_playlist_tutorial_fragment, R.id.playlists_list_fragment), reached.take(2))
        assertTrue(host.navHost().childFragmentManager.fragments.none { it is AccountPlaylistTutorialFragment })
    }

    @Test
    fun theAccountTabsSettingsButtonOpensTheSettings() {
        // A parent who has seen the playlist tutorial.
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        val host = openParentArea()
        val settings = host.openSettings()
        assertEquals(R.id.settings_fragment, host.navHost().navController.currentDestination!!.id)
        assertTrue(settings.isShown)
    }

    /**
     * Settings for a grown-up without a plan (the usage set at the age gate, as on a kids install): the app's start and
     * the parent area fetch the skins and the split tool's config from the stage domain, which the stand-in answers
     * (its HTTPS listener). The screen time is locked; its upgrade opens the kids plans, whose choice shows the config's
     * plans at the store's prices, and their buy ends unpaid at the store (the billing stand-in): nothing unlocks.
     */
    @Test
    fun settingsUpgradeOpensTheKidsPlansOfTheFetchedConfigAndTheirBuyEndsUnpaid() {
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        app.accountManager.setAgeGateChosenPrimaryUsage(PrimaryUsage.SOCIAL)
        val products = JSONArray(File("src/test/resources/standin/parent/billing/products.json").readText())
        BillingClient.setProductDetailsForTest((0 until products.length()).map { ProductDetails(products.getJSONObject(it).toString()) })
        try {
            val host = openParentArea()
            val screenTime = host.openSettings().requireViewById<View>(R.id.daily_screen_time)
            poll { app.subscriptionRepository.getStandardSubscriptionPlans(Product.PERSONAL_KIDS).isNotEmpty() }
            assertTrue(server.requests.toString(), "GET https://apis.renvoria-stage.it/skin-service/api/v1/skins/ 200" in server.requests)
            assertTrue(server.requests.toString(), server.requests.any { it.startsWith("GET https://apis.renvoria-stage.it/api/v1/config?") && it.endsWith(" 200") })
            assertFalse(screenTime.requireViewById<View>(R.id.slider).isEnabled)
            tap(screenTime.requireViewById(R.id.upsell))

            val intent = shadowOf(app).nextStartedActivity
            assertEquals(KidsSubscriptionActivity::class.java.name, intent.component!!.className)
            val plans = Robolectric.buildActivity(KidsSubscriptionActivity::class.java, intent).setup().get()
            idle()
            val nav = plans.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            fun screen() = nav.childFragmentManager.primaryNavigationFragment!!.requireView()
            repeat(2) { tap(screen().requireViewById(R.id.action_button)) }
            assertEquals(R.id.choose_plan_fragment, nav.navController.currentDestination!!.id)
            fun planTitle(card: Int) = screen().requireViewById<View>(card).requireViewById<TextView>(R.id.title).text.toString()
            assertEquals(plans.getString(R.string.kids_subscriptions_product_monthly_title), planTitle(R.id.plan1))
            assertEquals(plans.getString(R.string.kids_subscriptions_product_yearly_title), planTitle(R.id.plan2))

            tap(screen().requireViewById(R.id.action_button))
            // The selected kid is young: the grown-up buys past the parent gate.
            val gate = ShadowDialog.getLatestDialog() as ParentGateDialog
            gate.requireViewById<EditText>(R.id.input).setText("1970")
            tap(gate.requireViewById(R.id.action_button))
            poll { server.requests.any { it.startsWith("POST /rest/events/user") } }
            val event = URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/events/user").readText()
            assertTrue(event, event.contains("\"event_type\":\"iap_payment_not_approved\""))
            assertEquals(R.id.choose_plan_fragment, nav.navController.currentDestination!!.id)
            assertFalse(app.accountManager.hasActiveStandardSubscription())
        } finally {
            BillingClient.setProductDetailsForTest(emptyList())
        }
    }

    /**
     * Settings' language row, then its list (SettingsActivity on the language settings): on a fresh install the row
     * names English; choosing Deutsch makes the resources German, runs the language change (which clears the kids'
     * cached campaigns) and opens the island; the settings then name Deutsch.
     */
    @Test
    fun choosingALanguageInTheSettingsChangesTheAppsLanguage() {
        // A parent who has seen the tutorials (My kids shows its own as the parent area opens again).
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        val host = openParentArea()
        val row = host.openSettings().requireViewById<View>(R.id.language_button)
        assertEquals("English (US)", row.requireViewById<TextView>(R.id.label).text.toString())
        row.performClick()
        idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val languages = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()

        val campaigns = RenvoriaApplication.getAppContext().getSharedPreferences("kids_pref_file", 0)
        campaigns.edit().putString("kids_campaigns_language", "en").commit()
        val german = findView(languages.requireViewById(R.id.blocksContainer)) { (it as? TextView)?.text?.toString() == "Deutsch" }!!
        (german.parent as View).performClick()
        idle()
        assertEquals(IslandActivity::class.java.name, shadowOf(languages).nextStartedActivity.component!!.className)
        assertEquals("de", getLanguageCodeFromResources())
        assertFalse(campaigns.contains("kids_campaigns_language"))

        val again = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        idle()
        assertEquals("Deutsch", again.openSettings().requireViewById<View>(R.id.language_button).requireViewById<TextView>(R.id.label).text.toString())
    }

    /**
     * A kid's learning path from My kids, for Anna, whose skills are set as the profile editor's learning path setup
     * sets them logged out (on the device): her row opens the path with her apps; its header's learn more opens the
     * explanation, which closes back to the path. Back on My kids, the learning path tutorial shows once, for her, and
     * its get started opens the path again.
     */
    @Test
    fun aKidsLearningPathShowsHerAppsItsExplanationAndItsTutorial() {
        makeTwoKidProfiles()
        val family = IslandViewModel().userFamilyManager
        runBlocking { family.updateLearningPathSkills("kid_young_student", AnswerOption.LOW, AnswerOption.LOW) }
        val host = openParentArea()
        val nav = host.navHost().navController
        fun <T> shown(type: Class<T>) = idle().let { host.navHost().childFragmentManager.fragments.filterIsInstance(type).single() }
        val myKids = shown(MyKidsFragment::class.java).requireView()
        // The first kid is picked: her name heads the tab.
        val anna = family.profiles.first { it.id == "kid_young_student" }.nickname
        poll { myKids.requireViewById<View>(R.id.header).requireViewById<TextView>(R.id.nickname).text.toString() == anna }
        tap(myKids.requireViewById(R.id.learning_path))
        poll { nav.currentDestination!!.id == R.id.learning_path_fragment }
        val path = shown(LearningPathFragment::class.java).requireView()
        val apps = path.requireViewById<RecyclerView>(R.id.content)
        fun names() = (0 until apps.childCount).mapNotNull { apps.getChildAt(it).findViewById<TextView>(R.id.app_name)?.text?.toString() }
        poll { names().isNotEmpty() }
        assertEquals(host.getString(LearningApp.RENVORIA_KIDS.simpleName!!), names().first())

        // The list's first row is its header.
        apps.getChildAt(0).requireViewById<View>(R.id.action_button).performClick()
        poll { nav.currentDestination!!.id == R.id.learning_path_explanation_fragment }
        shown(LearningPathExplanationFragment::class.java).requireView().requireViewById<View>(R.id.close_button).performClick()
        poll { nav.currentDestination!!.id == R.id.learning_path_fragment }

        path.requireViewById<View>(R.id.header).requireViewById<View>(R.id.close_button).performClick()
        poll { nav.currentDestination!!.id == R.id.my_kids_learning_path_tutorial_fragment }
        val tutorial = shown(MyKidsLearningPathTutorialFragment::class.java).requireView()
        assertEquals(host.getString(R.string.learning_path_set_up_learning_path_title, anna),
            tutorial.requireViewById<TextView>(R.id.title).text.toString())
        tutorial.requireViewById<View>(R.id.action_button).performClick()
        poll { nav.currentDestination!!.id == R.id.learning_path_fragment }
    }

    /** The Account tab's sign in, logged out: the login screen, whose web view loads the web host's login page. */
    @Test
    fun theAccountTabsSignInOpensTheLoginScreenOnItsPage() {
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        val host = openParentArea()
        val account = host.openAccountTab()
        val logIn = account.requireViewById<View>(R.id.loginButton)
        poll { logIn.isShown }
        logIn.performClick()
        idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra(AccountActivity.MODE_SIGNIN, false))

        val login = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        idle()
        val webView = findView(login.window.decorView) { it is WebView } as WebView
        // Robolectric's web view runs no page: the page's own sign-in (its script, through the bridge) is not run.
        assertEquals("http://${StandInServer.HOST}:${StandInServer.PORT}/builder/login", shadowOf(webView).lastLoadedUrl.substringBefore('?'))
    }

    /**
     * The Account tab's account settings, for a parent signed in through the web host's redirect (OAuthActivity's code,
     * exchanged at the stand-in): the profile view, SettingsActivity on the profile settings, whose web view loads the
     * web host's profile page.
     */
    @Test
    fun theAccountTabsAccountSettingsShowTheProfilePageInAWebView() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)
        Robolectric.buildActivity(OAuthActivity::class.java, callback).setup()
        poll { app.accountManager.isUserAuthenticated }
        // Signed in, the device's kids move to the family service, where My kids shows them with its learning path's
        // tutorial: a parent who has seen both tutorials.
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        val host = openParentArea()
        val account = host.openAccountTab()
        val accountSettings = account.requireViewById<View>(R.id.account_settings)
        poll { accountSettings.isShown }
        accountSettings.performClick()
        idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)

        val profile = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        idle()
        assertEquals(profile.getString(R.string.profile_settings), profile.requireViewById<TextView>(R.id.titleView).text.toString())
        val webView = findView(profile.requireViewById(R.id.fragmentContainer)) { it is WebView } as WebView
        assertEquals(SettingsPresenter.getProfileUrl(), shadowOf(webView).lastLoadedUrl)
    }

    private fun nicknames(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.nickname)?.text?.toString() }
        .filter { it.isNotEmpty() }

    /** Taps the parent area's Account tab: the account fragment's view. */
    private fun MainHostActivity.openAccountTab(): View {
        navHost().requireView().requireViewById<View>(R.id.graph_account).performClick()
        idle()
        return navHost().childFragmentManager.fragments.filterIsInstance<AccountFragment>().single().requireView()
    }

    /** The Account tab's settings button: the settings fragment's view. */
    private fun MainHostActivity.openSettings(): View {
        openAccountTab().requireViewById<View>(R.id.header).requireViewById<View>(R.id.settings_button).performClick()
        idle()
        return navHost().childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView()
    }

    private fun MainHostActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CustomNavHostFragment

    /**
     * The parent area as the island's gear opens it past the parent gate (MainHostActivity.start), with two kid
     * profiles on the device, after the app's one-time start.
     */
    private fun openParentArea(): MainHostActivity {
        makeTwoKidProfiles()
        RenvoriaApplication.initializeOnLaunch(null)
        val context = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(MainHostActivity::class.java, Intent(context, MainHostActivity::class.java))
            .setup().get()
        idle()
        assertFalse(host.isFinishing)
        return host
    }

    /**
     * The kids home with two kid profiles, after the app's one-time start as its launch screen runs it (else the island
     * is sent to the splash and finished, and a finishing activity's dialogs never show), once its clouds are shown.
     */
    private fun openIsland(): IslandActivity {
        makeTwoKidProfiles()
        RenvoriaApplication.initializeOnLaunch(null)
        // Frames are drawn only as the test moves the clock: the island's animations repeat forever.
        ShadowChoreographer.setPaused(true)
        val island = Robolectric.buildActivity(IslandActivity::class.java).setup().get()
        val profiles = island.requireViewById<View>(R.id.profiles)
        poll { profiles.visibility == View.VISIBLE && profiles.alpha == 1f }
        return island
    }

    /** The island's settings gear, which asks the parent gate first. */
    private fun openParentGate(island: IslandActivity): ParentGateDialog {
        // The gear asks only once the island is idle, after its opening animations.
        poll {
            island.requireViewById<View>(R.id.settingsButton).performClick()
            idle()
            (ShadowDialog.getLatestDialog() as? ParentGateDialog)?.isShowing == true
        }
        return ShadowDialog.getLatestDialog() as ParentGateDialog
    }

    /** Taps the view after the half second in which the app's safe click listener ignores a second tap. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /** Two kid profiles, stored through the app's own family manager as the profile creator stores them logged out. */
    private fun makeTwoKidProfiles() {
        val family = IslandViewModel().userFamilyManager
        runBlocking {
            // The device's storage outlives a test in this process: a profile is made once (read from the device first).
            family.loadUserFamily()
            if (family.profiles.none { it.id == "kid_young_student" }) {
                family.createProfile(UserFamilyProfileData("kid_young_student", "Anna", AccountUtil.getBirthday(7), null, "pink", null, null, null))
                family.createProfile(UserFamilyProfileData("kid_young_student_2", "Ben", AccountUtil.getBirthday(9), null, "blue", null, null, null))
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's loads run on background threads: the main looper runs until the condition holds. */
    private fun poll(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out: " + server.requests, System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    @Test
    fun aKidsPlaylistsListShowsItsDraftsAndAssignedPlaylists() {
        val list = openPlaylistList().playlistList()
        poll { titles(list).containsAll(listOf("Animal friends", "Counting to ten")) }
        assertTrue(server.getRequests().any { it.startsWith("GET /rest/courses/instances/browse?") && "familyProfileId=kid_young_student_2" in it })
    }

    @Test
    fun aTappedPlaylistOpensItsSummary() {
        val host = openPlaylistList()
        val summary = openSummary(host, "Animal friends")
        poll { summary.findViewById<TextView>(R.id.playlist_title)?.text?.toString() == "Animal friends" }
    }

    @Test
    fun aPlaylistsSummaryDeletesItAfterTheConfirmation() {
        val host = openPlaylistList()
        val summary = openSummary(host, "Animal friends")
        poll { summary.findViewById<View>(R.id.delete_button)?.isShown == true }
        summary.requireViewById<View>(R.id.delete_button).performClick()
        idle()
        assertEquals(R.id.confirm_delete_playlist_fragment, host.navHost().navController.currentDestination!!.id)
        host.navHost().childFragmentManager.fragments.filterIsInstance<ConfirmDeletePlaylistDialogFragment>().single()
            .requireView().requireViewById<View>(R.id.delete_button).performClick()
        poll { "DELETE /rest/courses/course_draft 204" in server.getRequests() }
    }

    @Test
    fun aPlaylistWhoseQuizzesFailToLoadOffersToTryAgain() {
        // The stand-in holds no quiz documents: the playlist's quiz fails to load.
        val host = openPlaylistList()
        val list = host.playlistList()
        poll { "Counting to ten" in titles(list) }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == "Counting to ten" }.performClick()
        fun loads() = server.getRequests().count { it.startsWith("GET /rest/kahoots/bulk?renvoriaId=quiz_numbers") }
        val loader = { host.navHost().childFragmentManager.fragments.filterIsInstance<DownloadingDataFragment>().singleOrNull()?.view }
        poll { loader()?.findViewById<View>(R.id.try_again_button)?.isShown == true }
        assertEquals(1, loads())
        loader()!!.requireViewById<View>(R.id.try_again_button).performClick()
        poll { loads() == 2 }
        assertEquals(R.id.downloading_data_fragment, host.navHost().navController.currentDestination!!.id)
    }

    @Test
    fun searchingAKidsPlaylistsShowsThoseWhoseTitleHoldsTheText() {
        val host = openPlaylistList()
        val list = host.playlistList()
        poll { titles(list).containsAll(listOf("Animal friends", "Counting to ten")) }
        list.findViewById<View>(R.id.search)!!.performClick()
        idle()
        assertEquals(R.id.playlists_list_search_fragment, host.navHost().navController.currentDestination!!.id)
        val search = host.navHost().childFragmentManager.fragments.filterIsInstance<PlaylistsListSearchFragment>().single().requireView()
        search.requireViewById<EditText>(R.id.search_field).setText("count")
        val results = search.requireViewById<RecyclerView>(R.id.elements)
        poll { "Counting to ten" in titles(results) && "Animal friends" !in titles(results) }
    }

    /** The search field's clear behaviour (the playlists' search) on a field away from its parent's left edge: a tap on the icon clears it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon's paint is opaque, as on a device
    fun aTapOnTheClearIconOfAFieldAwayFromItsParentsLeftEdgeClearsIt() {
        val context = RuntimeEnvironment.getApplication()
        val field = EditText(context)
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_close), null)
        val parent = FrameLayout(context)
        parent.addView(field, FrameLayout.LayoutParams(300, 48).apply { leftMargin = 200 })
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 600, 100)
        field.setText("count")
        var cleared = false
        field.addClearBehaviorToEndDrawable { cleared = true }
        // The finger lifts on the icon, at the field's right end, in the field's own coordinates.
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.width - 1f, 10f, 0)
        field.dispatchTouchEvent(up)
        up.recycle()
        assertEquals("", field.text.toString())
        assertTrue(cleared)
    }

    /** A tap on the list's playlist of that title: its documents load, then its summary shows. */
    private fun openSummary(host: MainHostActivity, title: String): View {
        val list = host.playlistList()
        poll { title in titles(list) }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }.performClick()
        poll { host.navHost().navController.currentDestination!!.id == R.id.playlist_summary_fragment }
        return host.navHost().childFragmentManager.fragments.filterIsInstance<PlaylistSummaryFragment>().single().requireView()
    }

    /** The playlists of Ben, as My kids opens them: a tap on the kid, then on the playlists row. */
    private fun openPlaylistList(): MainHostActivity {
        val host = openParentArea()
        val myKids = host.navHost().childFragmentManager.fragments.filterIsInstance<MyKidsFragment>().single()
        val kids = myKids.requireView().requireViewById<RecyclerView>(R.id.avatarList)
        // (Ben: another test of the class renames Anna on the device.)
        poll { "Ben" in nicknames(kids) }
        (0 until kids.childCount).map { kids.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nickname)?.text?.toString() == "Ben" }.performClick()
        idle()
        tap(myKids.requireView().requireViewById(R.id.playlists))
        poll { host.navHost().navController.currentDestination!!.id == R.id.playlists_list_fragment }
        return host
    }

    private fun MainHostActivity.playlistList() = navHost().childFragmentManager.fragments
        .filterIsInstance<PlaylistsListFragment>().single().requireView().requireViewById<RecyclerView>(R.id.elements)

    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
}
