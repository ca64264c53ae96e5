package no.ixbevan.renvoria.android.kids

import abtesting.SplitTool
import abtesting.SplitToolManager
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kids.profile.OnboardingQuestionFragment
import app.lantetec.AlviTiaAdapter
import app.lantetec.AlviTiaCarouselData
import app.lantetec.HomeScreenAdapter
import app.lantetec.RecyclerViewAlviTiaItemData
import kids.profiles.ProfileListAdapter
import kids.profiles.ProfileListItems
import com.google.gson.Gson
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import no.ixbevan.renvoria.android.common.WebContainerViewClient
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaActivity
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaPostGameFragment
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaWebViewFragment
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.learningpath.LearningPathAppsUnlockedFragment
import no.ixbevan.renvoria.android.kids.feature.learningpath.LearningPathFragment
import no.ixbevan.renvoria.android.kids.feature.profile.KidsEditProfileActivity
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity
import no.ixbevan.renvoria.android.kids.parentarea.MyKidsFragment
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.restapi.models.ConfigContentModel
import no.ixbevan.renvoria.android.ui.navigation.CustomNavHostFragment
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServerRule
import java.net.URL
import java.time.Duration

/**
 * A signed-in parent's kids' learning paths, on the family service's data (standin/learningpath: the family of Anna,
 * kid-1, and Ben, kid-2, and each kid's LEARNING_PATH storage; Ben has played the numbers app for 22.5 hours). The
 * parent signs in through OAuthActivity's code; the parent's user data carries an active standard subscription, which
 * the learning path needs to show the play time.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyLearningPathTest {
    @get:Rule
    val standIn = StandInServerRule("learningpath")
    private val server get() = standIn.server

    private val profiles = "https://apis.renvoria-stage.it/family-service/v1/users/parent-1/family/profiles"

    @After
    fun tearDown() {
        // The split tool's manager is one per process and keeps the config that a test stored: an empty one, as before.
        SplitToolManager.storeConfig(SplitTool.manager, RuntimeEnvironment.getApplication(), ConfigContentModel())
    }

    /**
     * My kids' learning path row for Anna, whose skills the device doesn't know yet, opens the learning path setup;
     * its answers are stored in her storage at the family service, whose storage is then read, and the row opens her
     * learning path with her apps.
     */
    @Test
    fun aKidsLearningPathIsSetUpWithHerSkillsAndOpensOnHerStorage() = signedIn { home ->
        val parentArea = openParentArea(home)
        setUpLearningPath(parentArea, "Anna")
        assertEquals("""{"readingSkill":1,"mathSkill":1,"type":"LEARNING_PATH"}""",
            URL("http://127.0.0.1:3000/family-service/v1/users/parent-1/family/profiles/kid-1/apps/com.renvoria.kids/storage").readText())
        assertTrue(server.getRequests().toString(), "GET $profiles/kid-1/storages/LEARNING_PATH 200" in server.getRequests())
        // Her profile itself is unchanged: the setup doesn't write it.
        assertTrue(server.getRequests().toString(), server.getRequests().none { it.startsWith("PUT ") })

        val path = openLearningPath(parentArea, "Anna").requireView().requireViewById<RecyclerView>(R.id.content)
        fun names() = (0 until path.childCount).mapNotNull { path.getChildAt(it).findViewById<TextView>(R.id.app_name)?.text?.toString() }
        poll { names().isNotEmpty() }
        assertEquals(parentArea.get().getString(LearningApp.RENVORIA_KIDS.simpleName!!), names().first())
    }

    /**
     * Ben's learning path: his 22.5 hours of the numbers app in his storage unlock algebra and big numbers, which the
     * apps-unlocked page shows him.
     */
    @Test
    fun aKidsPlayTimeShowsTheAppsItUnlockedOnTheAppsUnlockedPage() = signedIn { home ->
        val parentArea = openParentArea(home)
        setUpLearningPath(parentArea, "Ben")
        openLearningPath(parentArea, "Ben")
        val host = parentArea.get()
        poll { host.navHost().navController.currentDestination!!.id == R.id.learning_path_apps_unlocked_fragment }
        val page = host.navHost().childFragmentManager.fragments.filterIsInstance<LearningPathAppsUnlockedFragment>().single().requireView()
        val apps = page.requireViewById<RecyclerView>(R.id.unlocked_apps)
        fun names() = (0 until apps.childCount).map { apps.getChildAt(it).requireViewById<TextView>(R.id.app_name).text.toString() }
        poll { names().size == 2 }
        assertEquals(listOf(LearningApp.DRAGONBOX_BIGNUMBERS, LearningApp.DRAGONBOX_ALGEBRA5).map { host.getString(it.simpleName!!) }.sorted(),
            names().sorted())
        assertEquals(host.getString(R.string.learning_path_new_app_unlocked_title, "Ben"), page.requireViewById<TextView>(R.id.title).text.toString())
    }

    /**
     * Ben plays a puzzle level in the quiz games (opened for him, as the launch pad opens them): the post-game adds its
     * three minutes to his play time at the family service (a new day: the day's play time starts again).
     */
    @Test
    fun aPlayedPuzzleLevelAddsToTheKidsPlayTime() = signedIn {
        SplitToolManager.storeConfig(SplitTool.manager, RuntimeEnvironment.getApplication(), Gson().fromJson(
            """{"kidsAlviTiaConfiguration":{"domainUrl":"http://127.0.0.1:3000/nooms/puzzles",
            "levels":[{"type":"puzzle","levelName":"L1","coverImageURL":"http://127.0.0.1:3000/nooms/l1.png"}]}}""",
            ConfigContentModel::class.java))
        val splash = Intent(RuntimeEnvironment.getApplication(), QuizGamesSplashActivity::class.java)
            .putExtra("referrerProfile", "kid-2")
            .putExtra("AllowDrawing", true)
            .putExtra("preserve-navigation-stack", true)
        val homeIntent = nextStarted(Robolectric.buildActivity(QuizGamesSplashActivity::class.java, splash).setup().get())
        assertEquals(QuizGamesHomeActivity::class.java.name, homeIntent.component!!.className)
        val home = Robolectric.buildActivity(QuizGamesHomeActivity::class.java, homeIntent).setup().get()

        val list = home.requireViewById<RecyclerView>(R.id.rvDiscover)
        var levels: RecyclerView? = null
        poll {
            val rows = (list.adapter as HomeScreenAdapter).currentList
            val position = rows.indexOfFirst { it is AlviTiaCarouselData }
            if (position >= 0) {
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1920, 1080)
                levels = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.viewList)
            }
            levels != null
        }
        val puzzleIntent = nextStarted(home) {
            levels!!.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            levels!!.layout(0, 0, 1920, 300)
            val position = (levels!!.adapter as AlviTiaAdapter).currentList.indexOfFirst { it is RecyclerViewAlviTiaItemData }
            levels!!.scrollToPosition(position)
            levels!!.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
        }
        val puzzle = Robolectric.buildActivity(AlviTiaActivity::class.java, puzzleIntent).setup().get()
        // Robolectric runs no page script: the test does what the level's page does, through the wkbridge bridge.
        val level = puzzle.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val webView = level.childFragmentManager.fragments.single().requireView().findViewById<WebView>(R.id.webView)
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        (shadowOf(webView).webViewClient as WebContainerViewClient).onPostVisualStateCallbackListener.onPostVisualState()
        (shadowOf(webView).getJavascriptInterface("wkbridge") as AlviTiaWebViewFragment.JsBridge).postMessage("\"NoomPuzzleComplete\"")
        poll { level.childFragmentManager.fragments.any { it is AlviTiaPostGameFragment && it.isResumed } }

        val playtime = "PATCH $profiles/kid-2/apps/com.renvoria.kids/storage 200"
        poll { playtime in server.getRequests() }
        assertTrue(server.getRequests().toString(), "GET $profiles/kid-2/storages/LEARNING_PATH 200" in server.getRequests())
        val stored = Gson().fromJson(URL("http://127.0.0.1:3000/family-service/v1/users/parent-1/family/profiles/kid-2/apps/com.renvoria.kids/storage")
            .readText(), Map::class.java)
        assertEquals(180_000.0, stored["lastPlayDuration"])
        assertEquals(3_780_000.0, stored["cumulativePlayDuration"])
    }

    /**
     * A parent signed in as the kids app signs in (the web login's redirect, whose code OAuthActivity exchanges at the
     * stand-in, then the user's data), with the network up: the app asks the family service only once the system has
     * told it so (Robolectric calls no network callback; the monitor is process-wide, so it is told the network is lost
     * after the test).
     */
    private fun signedIn(test: (home: Intent) -> Unit) {
        // The loading screens' and the post-game's animations run without end: frames are drawn only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!) }
        try {
            Robolectric.buildActivity(OAuthActivity::class.java, Intent(Intent.ACTION_VIEW,
                Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)).setup()
            // The sign-in opens the kids app's launcher again (and the account screen on its way).
            var home: Intent? = null
            poll {
                generateSequence { shadowOf(app).nextStartedActivity }
                    .lastOrNull { it.component?.className == KidsAppSplashActivity::class.java.name }?.let { home = it }
                home != null && app.accountManager.hasActiveStandardSubscription()
            }
            test(home!!)
        } finally {
            shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!) }
        }
    }

    /**
     * The launcher that the sign-in opened (its router reads the family and opens the kids home), then the parent area
     * as the island's gear opens it past the parent gate, for a parent who has seen its tutorials.
     */
    private fun openParentArea(home: Intent): ActivityController<MainHostActivity> {
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        val splash = Robolectric.buildActivity(KidsAppSplashActivity::class.java, home).setup().get()
        assertEquals(IslandActivity::class.java.name, nextStarted(splash).component!!.className)
        val context = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(MainHostActivity::class.java, Intent(context, MainHostActivity::class.java)).setup()
    }

    /**
     * My kids' learning path row for the kid of that name, whose skills the device doesn't know: the profile editor's
     * learning path setup, each question answered with its first answer (the lowest level), until it closes and the
     * parent area is back.
     */
    private fun setUpLearningPath(parentArea: ActivityController<MainHostActivity>, nickname: String) {
        val host = parentArea.get()
        val myKids = selectKid(host, nickname)
        val intent = nextStarted(host) { tap(myKids.requireViewById(R.id.learning_path)) }
        assertEquals(KidsEditProfileActivity::class.java.name, intent.component!!.className)

        parentArea.pause().stop()
        val editor = Robolectric.buildActivity(KidsEditProfileActivity::class.java, intent).setup().get()
        fun question() = editor.supportFragmentManager.fragments.filterIsInstance<OnboardingQuestionFragment>().singleOrNull()
        poll { question() != null }
        while (question() != null) {
            val shown = question()!!
            shown.requireView().requireViewById<ViewGroup>(R.id.answerButtonGridLayout).getChildAt(0).performClick()
            poll { question() !== shown }
        }
        poll { editor.isFinishing }
        parentArea.restart().start().resume()
    }

    /** My kids' learning path row for the kid of that name, whose skills the device knows: the kid's learning path. */
    private fun openLearningPath(parentArea: ActivityController<MainHostActivity>, nickname: String): LearningPathFragment {
        val host = parentArea.get()
        val myKids = host.navHost().childFragmentManager.fragments.filterIsInstance<MyKidsFragment>().single().requireView()
        val kids = myKids.requireViewById<RecyclerView>(R.id.avatarList).adapter as ProfileListAdapter
        // My kids lists the kid with the skills read from the kid's storage.
        poll { kids.currentList.any { it is ProfileListItems.User && it.profileData.userFamilyProfileData.nickname == nickname && it.profileData.skills?.isValid == true } }
        tap(selectKid(host, nickname).requireViewById(R.id.learning_path))
        poll { host.navHost().childFragmentManager.fragments.any { it is LearningPathFragment } }
        return host.navHost().childFragmentManager.fragments.filterIsInstance<LearningPathFragment>().single()
    }

    /** A tap on the kid of that name in My kids, once listed, which selects the kid: My kids' view. */
    private fun selectKid(host: MainHostActivity, nickname: String): View {
        val myKids = host.navHost().childFragmentManager.fragments.filterIsInstance<MyKidsFragment>().single().requireView()
        val kids = myKids.requireViewById<RecyclerView>(R.id.avatarList)
        var kid: View? = null
        poll {
            kid = (0 until kids.childCount).map { kids.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.nickname)?.text?.toString() == nickname }
            kid != null
        }
        tap(kid!!)
        poll { myKids.requireViewById<View>(R.id.header).requireViewById<TextView>(R.id.nickname).text.toString() == nickname }
        return myKids
    }

    private fun MainHostActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CustomNavHostFragment

    /** Taps the view after the half second in which the app's safe click listener ignores a second tap. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun nextStarted(activity: Activity, tap: () -> Unit = {}): Intent {
        var intent: Intent? = null
        poll {
            tap()
            shadowOf(activity).nextStartedActivity?.also { intent = it } != null
        }
        return intent!!
    }

    /** The app's loads run on background threads: the main looper runs until the condition holds, for up to 20 s. */
    private fun poll(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out; " + server.getRequests(), System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}
