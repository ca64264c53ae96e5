package no.ixbevan.renvoria.android.kids

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lantetec.CarouselData
import app.lantetec.HomeScreenAdapter
import app.recyclerview.RecyclerViewTitleButtonRowData
import com.renvoria.kids.R
import jw.RecyclerViewKidsCardData
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * The kids quiz games, opened as the launch pad's card opens them (FamilyAppsHelper.openQuizGames starts the quiz
 * games splash, which opens the home), on the stand-in server's campaigns (standin/quiz).
 */
@RunWith(RobolectricTestRunner::class)
class QuizGamesTest {
    private lateinit var server: StandInServer

    @Before
    fun pointAtStandInServer() {
        server = StandInServer(File(javaClass.getResource("/standin/quiz")!!.toURI()))
        UserPreferences.environment = RenvoriaEnvironment.CUSTOM
        UserPreferences.putCustomIp(StandInServer.HOST)
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun homeListsTheServersCampaignsAndQuizzesAndRefreshReloadsThem() {
        val home = openHome()
        val rows = homeRows(home)
        assertEquals(listOf("Animals", "Space"), rows.filterIsInstance<RecyclerViewTitleButtonRowData>().map { it.title })
        assertEquals(listOf(listOf("Animal sounds"), listOf("Planets")),
            rows.filterIsInstance<CarouselData>().map { row -> row.list.filterIsInstance<RecyclerViewKidsCardData>().map { it.title } })
        // The rows are drawn: the campaigns' quiz cards are in the list's views.
        layOut(home)
        assertEquals(2, cards(home).size)

        // Pulling the list down asks the server for the campaigns again.
        val swipe = home.requireViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { campaignRequests() == 2 }
        assertEquals(2, campaignRequests())
    }

    private fun campaignRequests() = server.getRequests().count { it.startsWith("GET /rest/campaigns/discovergroups/light") }

    /** The launch pad's quiz games card: the splash as FamilyAppsHelper.openQuizGames starts it, then the home it opens. */
    private fun openHome(): QuizGamesHomeActivity {
        val context = RuntimeEnvironment.getApplication()
        val splashIntent = Intent(context, QuizGamesSplashActivity::class.java)
            .putExtra("referrerProfile", "")
            .putExtra("AllowDrawing", true)
            .putExtra("preserve-navigation-stack", true)
        val splash = Robolectric.buildActivity(QuizGamesSplashActivity::class.java, splashIntent).setup().get()
        val homeIntent = nextStarted(splash)
        assertEquals(QuizGamesHomeActivity::class.java.name, homeIntent.component!!.className)
        val home = Robolectric.buildActivity(QuizGamesHomeActivity::class.java, homeIntent).setup().get()
        waitUntil { homeRows(home).any { it is CarouselData } }
        return home
    }

    private fun homeRows(home: QuizGamesHomeActivity) =
        (home.requireViewById<RecyclerView>(R.id.rvDiscover).adapter as HomeScreenAdapter).currentList

    private fun layOut(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1920, 1080)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cards(activity: Activity): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (view.id == R.id.card) found += view
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.requireViewById(R.id.rvDiscover))
        return found
    }

    private fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Runs the main looper (and gives the app's background threads time) until the condition holds, for up to 20 s. */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}
