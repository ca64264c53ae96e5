package no.ixbevan.renvoria.android.application

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.findView
import no.ixbevan.renvoria.android.kids.MainHostActivity
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServerRule
import java.time.Duration

/**
 * The start on a phone of 360 by 740 dp, by touch alone: from the launcher through the onboarding and the profile
 * creator to the launch pad, past its gear's parent gate into the parent area, its Account tab and its sign-in. Each
 * control that the walk touches has a size, lies on the screen, and a touch at its centre reaches it (no other
 * clickable view above it takes the touch).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
class PhoneWalkTest {
    @get:Rule
    val standIn = StandInServerRule("start")

    private val width = 1080
    private val height = 2220

    @Before
    fun setUp() {
        // Frames are drawn only as the test moves the clock: the onboarding's Compose animations repeat forever.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun aChildAndHerParentReachEachStepByTouchOnAPhone() {
        val app = RuntimeEnvironment.getApplication()
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val onboarding = open(next(splash, OnBoardingComposableActivity::class.java))
        val getStarted = onboarding.getString(R.string.get_started)
        val creator = open(next(onboarding, KidsProfileCreatorActivity::class.java) { touchText(onboarding, getStarted) })
        waitFor { creator.window.decorView.findViewById<View>(R.id.later)?.isShown == true }
        val island = open(next(creator, IslandActivity::class.java) { touch(creator, creator.requireViewById<View>(R.id.later)) })
        // The island zooms into the only profile's launch pad by itself.
        val launchPad = open(next(island, SolveRelActivity::class.java))

        // A parent who has seen the Account tab's tutorial (a dialog over the tab, whose fades don't run here).
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        var gate: Dialog? = null
        waitFor {
            touch(launchPad, launchPad.requireViewById<View>(R.id.settingsButtonContainer))
            gate = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            gate != null
        }
        gate!!.requireViewById<EditText>(R.id.input).setText("1970")
        val parentArea = open(next(launchPad, MainHostActivity::class.java) {
            touch(gate!!.window!!.decorView, gate!!.requireViewById<View>(R.id.action_button))
        })

        touch(parentArea, parentArea.requireViewById<View>(R.id.graph_account))
        val logIn = waitForView(parentArea) { it.id == R.id.loginButton && it.isShown }
        val signIn = open(next(parentArea, AccountActivity::class.java) { touch(parentArea, logIn) })
        assertTrue(findView(signIn.window.decorView) { it is WebView && it.isShown } != null)
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** Runs the app (touching again with each round, if asked) until the activity starts the expected one. */
    private fun next(from: Activity, expected: Class<out Activity>, touch: () -> Unit = {}): Intent {
        var started: Intent? = null
        waitFor {
            touch()
            started = shadowOf(from).nextStartedActivity ?: started
            started?.component?.className == expected.name
        }
        return started!!
    }

    private fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
    }

    private fun touch(activity: Activity, view: View) = touch(activity.window.decorView, view)

    /** Checks the control's size, its place on the screen and that a touch at its centre reaches it, then taps there. */
    private fun touch(root: View, view: View) {
        layOut(root)
        val name = root.resources.getResourceEntryName(view.id)
        assertTrue("$name is shown", view.isShown)
        assertTrue("$name has a size: ${view.width}x${view.height}", view.width > 0 && view.height > 0)
        val (x, y) = place(view)
        assertTrue("$name lies on the screen: $x,$y", x >= 0 && y >= 0 && x + view.width <= width && y + view.height <= height)
        val centreX = x + view.width / 2
        val centreY = y + view.height / 2
        val target = touchTarget(root, centreX, centreY)
        assertTrue("a touch on $name reaches ${target?.let { it.javaClass.simpleName + " " + it.id }}", target != null && (target == view || isWithin(target, view) || isWithin(view, target)))
        tap(root, centreX.toFloat(), centreY.toFloat())
    }

    /** Taps the Compose node that shows the text, at its centre, once it has a size on the screen. */
    private fun touchText(activity: Activity, text: String) {
        idle(1000)
        layOut(activity.window.decorView)
        val compose = allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>().single()
        val node = compose.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        } ?: return
        val bounds = node.boundsInWindow
        assertTrue("'$text' has a size and lies on the screen: $bounds", bounds.width > 0 && bounds.height > 0 &&
            bounds.left >= 0 && bounds.top >= 0 && bounds.right <= width && bounds.bottom <= height)
        tap(activity.window.decorView, bounds.center.x, bounds.center.y)
    }

    private fun tap(root: View, x: Float, y: Float) {
        idle(1000) // the app's safe click listener ignores a tap within half a second of the last
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(100)
    }

    /** The view's place in its window, as laid out and moved. */
    private fun place(view: View): Pair<Int, Int> {
        var x = 0f
        var y = 0f
        var v: View? = view
        while (v != null) {
            val parent = v.parent as? View
            x += v.left + v.translationX - (parent?.scrollX ?: 0)
            y += v.top + v.translationY - (parent?.scrollY ?: 0)
            v = parent
        }
        return x.toInt() to y.toInt()
    }

    /** The view that a touch at the point goes to first: the topmost shown clickable view under it. */
    private fun touchTarget(view: View, x: Int, y: Int): View? {
        if (!view.isShown) return null
        val (left, top) = place(view)
        if (x < left || y < top || x >= left + view.width || y >= top + view.height) return null
        if (view is ViewGroup) {
            for (child in (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }.reversed()) {
                touchTarget(child, x, y)?.let { return it }
            }
        }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun isWithin(view: View, ancestor: View): Boolean {
        var v: View? = view
        while (v != null && v !== ancestor) v = v.parent as? View
        return v != null
    }

    private fun waitForView(activity: Activity, test: (View) -> Boolean): View {
        var found: View? = null
        waitFor { found = findView(activity.window.decorView, test); found != null }
        return found!!
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper (and gives the app's background threads time) until the condition holds, for up to 20 s. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            idle(500)
            Thread.sleep(50)
        }
    }
}
