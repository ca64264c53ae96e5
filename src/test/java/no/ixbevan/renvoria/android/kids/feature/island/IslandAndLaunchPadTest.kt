package no.ixbevan.renvoria.android.kids.feature.island

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialogs.ParentGateDialog
import app.kids.profile.AvatarSelectionFragment
import app.kids.profile.NameAgeInputFragment
import app.kids.profile.OnboardingQuestionFragment
import app.kids.profile.ProfilePersonalizationFragment
import app.velnono.AddProfileViewModel
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.StandInServerRule
import ui.profile.RecyclerViewProfileData
import java.time.Duration

/**
 * The kids home and the launch pad: the creator's "let's go" way with an avatar from the server's emote sets, the
 * island with two kid profiles, and the launch pad's cards and buttons, on the stand-in server's data
 * (src/test/resources/standin/island).
 */
@RunWith(RobolectricTestRunner::class)
class IslandAndLaunchPadTest {
    @get:Rule
    val standIn = StandInServerRule("island")
    private val server get() = standIn.server

    @Before
    fun setUp() {
        // The app's one-time start, as its launch screen runs it (else each screen sends the user to the splash).
        RenvoriaApplication.initializeOnLaunch(null)
        // Frames are drawn only as the test moves the clock: the loading screens' animations repeat forever.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun letsGoMakesAKidProfileWithAnAvatarFromTheServer() {
        val creator = startCreator()
        click(creator, R.id.letsGo)
        waitFor { waitForFragment(creator) is NameAgeInputFragment }

        // An empty name is refused: the name step stays, with its field empty.
        answer(creator, "")
        assertEquals(NameAgeInputFragment::class.java, waitForFragment(creator).javaClass)
        answer(creator, "Mia")
        waitFor { inputHint(creator) == creator.getString(R.string.kids_create_profile_age_input_hint) }
        // An age out of range (1 to 115) is refused and cleared; a good one moves on to the questions.
        answer(creator, "200")
        assertEquals("", input(creator).text.toString())
        assertEquals(creator.getString(R.string.kids_create_profile_age_input_hint), inputHint(creator))
        answer(creator, "7")

        // The questions, each answered with its first answer, then the avatars: the server's emote sets.
        while (waitForFragment(creator) is OnboardingQuestionFragment) {
            val question = waitForFragment(creator)
            val grid = question.requireView().requireViewById<ViewGroup>(R.id.answerButtonGridLayout)
            grid.getChildAt(0).tap()
            waitFor { waitForFragment(creator) !== question }
        }
        val avatars = waitForFragment(creator).requireView().requireViewById<RecyclerView>(R.id.rvKidsAvatar)
        assertTrue(waitForFragment(creator) is AvatarSelectionFragment)
        waitFor { layOut(creator); avatars.childCount > 0 }
        avatars.getChildAt(0).tap()

        // The profile is made and the creator opens the island, which shows it.
        val island = waitForStarted(creator, IslandActivity::class.java)
        assertTrue(server.getRequests().any { it.startsWith("GET /rest/emotes") })
        val islandActivity = Robolectric.buildActivity(IslandActivity::class.java, island).setup().get()
        waitFor { profiles(islandActivity).map { it.profileName } == listOf("Mia") }
    }

    @Test
    fun islandShowsBothProfilesAndComesBackFromTheLaunchPad() {
        makeProfileLater()
        makeProfileLater()
        // The app started again: its splash opens the island, with no profile asked for.
        val splash = Robolectric.buildActivity(KidsAppSplashActivity::class.java).setup().get()
        val island = Robolectric.buildActivity(IslandActivity::class.java, waitForStarted(splash, IslandActivity::class.java)).setup()
        val activity = island.get()
        // Two clouds of the profiles made here (the profile that an earlier test of this class made can still be listed);
        // the island waits for the child's choice once its intro shows the clouds.
        val made = activity.getString(R.string.kids_onoboarding_default_child_name)
        waitFor { profiles(activity).count { it.profileName == made } == 2 && waitsForChoice(activity) }
        val chosen = openLaunchPad(activity, 1)
        val userFamilyManager = ViewModelProvider(activity)[IslandViewModel::class.java].userFamilyManager
        waitFor { userFamilyManager.selectedProfileId == chosen }

        // Back from the launch pad: the island plays again and offers both profiles, and a tap opens the launch pad.
        island.pause().stop()
        island.restart().start().resume()
        waitFor { waitsForChoice(activity) }
        val other = openLaunchPad(activity, 0)
        waitFor { userFamilyManager.selectedProfileId == other }

        // The island, open, is sent a link: the launch pad that a tap opens gets that link.
        val link = Uri.parse("https://kids.example/island")
        island.newIntent(Intent(activity, IslandActivity::class.java).setData(link))
        waitFor { waitsForChoice(activity) }
        openLaunchPad(activity, 1)
        assertEquals(link, launchPad!!.data)
    }

    @Test
    fun launchPadOffersTheFamilyAppsAndItsButtons() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SolveRelActivity::class.java)
        val controller = Robolectric.buildActivity(SolveRelActivity::class.java, intent).setup()
        val launchPad = controller.get()
        val pager = launchPad.requireViewById<ViewPager2>(R.id.vpFamilyApps)
        layOut(launchPad)
        idle(1)

        // The launch pad opens at the quiz games card.
        val apps = FamilyAppsHelper.getAllApps()
        val quizGamesPage = pager.currentItem
        assertEquals(LearningApp.RENVORIA_KIDS, apps[quizGamesPage % apps.size])

        // Another app's card asks for the parent first; past the gate, its store page opens (it is not installed).
        pager.setCurrentItem(quizGamesPage + 1, false)
        layOut(launchPad)
        idle(1)
        card(pager, pager.currentItem).tap()
        assertNull(shadowOf(launchPad).nextStartedActivity)
        passParentGate()
        val store = shadowOf(launchPad).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().contains(apps[pager.currentItem % apps.size].packageName))

        // The student pass card stays hidden for a kid; settings and unlock ask for the parent.
        assertFalse(launchPad.requireViewById<View>(R.id.layoutActiveStudentPass).isShown)
        launchPad.requireViewById<View>(R.id.settingsButtonContainer).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ParentGateDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        launchPad.requireViewById<View>(R.id.tvUnlockApps).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ParentGateDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // The quiz games card opens the quiz games (their splash), and the launch pad makes way for them.
        pager.setCurrentItem(quizGamesPage, false)
        layOut(launchPad)
        idle(1)
        card(pager, quizGamesPage).tap()
        val quizGames = shadowOf(launchPad).nextStartedActivity
        assertEquals(QuizGamesSplashActivity::class.java.name, quizGames.component!!.className)
        assertTrue(launchPad.isFinishing)
    }

    private fun View.isVisible() = visibility == View.VISIBLE

    /** The island shows the clouds (at full alpha). */
    private fun waitsForChoice(activity: IslandActivity) =
        activity.requireViewById<View>(R.id.profiles).let { it.isVisible() && it.alpha == 1f }

    /** Taps the view after the half second in which the app's safe click listener ignores a second tap. */
    private fun View.tap() {
        idle(1)
        performClick()
    }

    private fun startCreator(): KidsProfileCreatorActivity {
        val app = RuntimeEnvironment.getApplication()
        KidsProfileCreatorActivity.start(app, AddProfileViewModel.LaunchMode.VelnoNo)
        val intent = shadowOf(app).nextStartedActivity
        val creator = Robolectric.buildActivity(KidsProfileCreatorActivity::class.java, intent).setup().get()
        waitFor { waitForFragment(creator) is ProfilePersonalizationFragment }
        return creator
    }

    /** The creator's first way ("later"): a profile with the default name; the creator then opens the island. */
    private fun makeProfileLater() {
        val creator = startCreator()
        click(creator, R.id.later)
        waitForStarted(creator, IslandActivity::class.java)
    }

    private fun click(activity: AppCompatActivity, id: Int) {
        waitForFragment(activity).requireView().requireViewById<View>(id).tap()
        idle(1)
    }

    private fun input(activity: AppCompatActivity) =
        waitForFragment(activity).requireView().requireViewById<EditText>(R.id.name_or_age_input)

    private fun inputHint(activity: AppCompatActivity) = input(activity).hint?.toString()

    /** Types into the name or age step and taps continue; an accepted answer shows its feedback for 2.2 s. */
    private fun answer(activity: AppCompatActivity, text: String) {
        input(activity).setText(text)
        waitForFragment(activity).requireView().requireViewById<View>(R.id.continue_button).performClick()
        idle(1)
        idle(3)
    }

    private fun waitForFragment(activity: AppCompatActivity): Fragment {
        var fragment: Fragment? = null
        waitFor {
            fragment = activity.supportFragmentManager.fragments.lastOrNull { it.view != null }
            fragment != null
        }
        return fragment!!
    }

    private fun profiles(activity: IslandActivity): List<RecyclerViewProfileData> {
        val adapter = activity.requireViewById<RecyclerView>(R.id.profiles).adapter as ui.profile.ProfileAdapter
        return adapter.currentList
    }

    private fun tapProfile(activity: IslandActivity, index: Int): String {
        val list = activity.requireViewById<RecyclerView>(R.id.profiles)
        waitFor { layOut(activity); list.childCount > index }
        list.getChildAt(index).tap()
        return profiles(activity)[index].id
    }

    /** Taps the profile until the island takes it (it ignores taps until its intro is over) and opens the launch pad. */
    private fun openLaunchPad(activity: IslandActivity, index: Int): String {
        var id = ""
        waitFor {
            id = tapProfile(activity, index)
            launchPad = shadowOf(activity).nextStartedActivity
            launchPad?.component?.className == SolveRelActivity::class.java.name
        }
        return id
    }

    /** The launch pad's intent, as the island last started it. */
    private var launchPad: Intent? = null

    private fun card(pager: ViewPager2, position: Int): View {
        val recycler = pager.getChildAt(0) as RecyclerView
        val holder = recycler.findViewHolderForAdapterPosition(position)!!
        return holder.itemView.requireViewById<View>(R.id.avAnimation)
    }

    /** Types a grown-up's birth year into the parent gate and confirms. */
    private fun passParentGate() {
        val dialog = ShadowDialog.getLatestDialog() as ParentGateDialog
        assertTrue(dialog.isShowing)
        val input = allViews(dialog.window!!.decorView).filterIsInstance<EditText>().first()
        input.setText("1970")
        allViews(dialog.window!!.decorView).first { it is no.ixbevan.renvoria.android.ui.components.RenvoriaButton }.tap()
        idle(1)
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    private fun layOut(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1920, 1080)
    }

    private fun waitForStarted(activity: Activity, expected: Class<out Activity>): Intent {
        var started: Intent? = null
        waitFor {
            started = shadowOf(activity).nextStartedActivity ?: started
            started?.component?.className == expected.name
        }
        return started!!
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper (and gives the app's background threads time) until the condition holds, for up to 20 s. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
    }
}
