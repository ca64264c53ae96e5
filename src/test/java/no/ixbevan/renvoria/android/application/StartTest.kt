package no.ixbevan.renvoria.android.application

import no.ixbevan.renvoria.android.clickText
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.kids.profile.ProfilePersonalizationFragment
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer
import standin.StandInServerRule
import java.io.File
import java.time.Duration

/**
 * The start (README): the app from its launcher on a fresh install, in the app's custom environment pointed at the
 * stand-in server; each activity that the app starts is started in turn and drawn to target/screens/. Where a screen
 * waits for the child, the test does what a child does there (actAsAChild).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi") // a phone the size of the 1080x1920 screens drawn below
class StartTest {
    @get:Rule
    val standIn = StandInServerRule("start")
    private val server get() = standIn.server

    @Before
    fun setUp() {
        // Frames are drawn only as the test moves the clock: the onboarding's Compose animations repeat forever.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun launcherLeadsAChildThroughTheOnboardingToTheKidsHome() {
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val seen = mutableListOf<String>()
        val screens = File("target/screens").apply { mkdirs() }
        val done = mutableSetOf<Any>()
        var last: Activity? = null
        while (intent != null && seen.size < 8) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            last = activity
            val screen = File(screens, "${seen.size + 1}-${activityClass.simpleName}.png")
            // The island is drawn as it opens, with the profile's cloud: it then zooms into the only profile's launch pad.
            if (activity is IslandActivity) draw(activity.window.decorView, screen)
            // The router's calls (config, account) run on background threads against the stand-in server: the main
            // looper is run until the activity starts the next one, for up to 20 seconds of real time.
            val deadline = System.currentTimeMillis() + 20_000
            intent = null
            while (intent == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                intent = shadowOf(activity).nextStartedActivity ?: null.also { actAsAChild(activity, done); Thread.sleep(100) }
            }
            seen += activityClass.simpleName
            if (activity !is IslandActivity) draw(activity.window.decorView, screen)
        }
        // Logged out and with no profile, the router opens the onboarding; once the child has made a profile, the kids
        // home (IslandActivity), which zooms into the only kid profile's launch pad.
        assertEquals(listOf(KidsAppSplashActivity::class, OnBoardingComposableActivity::class,
            KidsProfileCreatorActivity::class, IslandActivity::class, SolveRelActivity::class).map { it.java.simpleName }, seen)
        // The launch pad offers the family's apps in its pager.
        assertTrue(last!!.requireViewById<ViewPager2>(R.id.vpFamilyApps).adapter!!.itemCount > 0)
        // What the start's screens read (the age limit, the tags, the emote sets) was served from the run's data set.
        assertTrue(server.requests.toString(), "GET /rest/emotes 200" in server.requests)
        assertTrue(server.requests.toString(), server.requests.none { it.endsWith(" 404") })
    }

    /**
     * Taps Start on the onboarding, then "later" on the profile creator's first screen: the profile is made with the
     * default name (the creator's other way asks for an avatar, which only the server's emote sets offer).
     */
    private fun actAsAChild(activity: Activity, done: MutableSet<Any>) {
        if (activity in done) return
        val tapped = when (activity) {
            is OnBoardingComposableActivity -> clickText(activity.window.decorView, activity.getString(R.string.get_started))
            is KidsProfileCreatorActivity -> activity.supportFragmentManager.fragments
                .filterIsInstance<ProfilePersonalizationFragment>().firstOrNull()?.view?.requireViewById<View>(R.id.later)
                ?.performClick() ?: false
            else -> false
        }
        if (tapped) done += activity
    }

    private fun draw(view: View, file: File) {
        val width = 1080
        val height = 1920
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
