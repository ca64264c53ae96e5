package no.ixbevan.renvoria.android.kids

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.GradientPalette
import app.kids.profile.AvatarSelectionFragment
import app.kids.profile.EditKidsProfileFragment
import app.kids.profile.NameAgeInputFragment
import app.kids.profile.OnboardingQuestionFragment
import com.renvoria.kids.R
import kids.profiles.AddAccountViewHolder
import kids.profiles.ProfileListAdapter
import kids.profiles.ProfileListItems
import kotlinx.coroutines.runBlocking
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.ActionCallback
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.island.IslandViewModel
import no.ixbevan.renvoria.android.kids.feature.profile.KidsEditProfileActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.kids.parentarea.MyKidsFragment
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.ui.navigation.CustomNavHostFragment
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServerRule
import java.time.Duration

/**
 * A signed-in parent's family at the family service (family-service/v1/, which the custom environment sends to the
 * stage domain, that is to the stand-in): the router's read after the sign-in, My kids, a kid edited, a kid deleted
 * and a kid made in the creator, on the stand-in server's data (src/test/resources/standin/family: the family with
 * two kids, Ann and Bo, and the parent's user data, which allows three kids).
 */
@RunWith(RobolectricTestRunner::class)
class FamilyTest {
    @get:Rule
    val standIn = StandInServerRule("family")
    private val server get() = standIn.server
    private val app get() = RuntimeEnvironment.getApplication() as RenvoriaApplication
    private val network get() = app.getSystemService(ConnectivityManager::class.java)!!
    private lateinit var host: MainHostActivity
    private val family = "https://apis.renvoria-stage.it/family-service/v1/users/parent-1/family"

    @After
    fun tearDown() {
        // The network monitor is process-wide.
        shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!) }
    }

    /** A kid's avatar gradient by its name at the family service: "orange" runs through oranges (red over green over blue). */
    @Test
    fun theOrangeAvatarGradientIsOrange() {
        GradientPalette.findGradientList("orange").forEach { assertTrue(Color.red(it) > Color.green(it) && Color.green(it) > Color.blue(it)) }
    }

    /** A folder made at the server, as KidsFolderManager makes the kid's folder, is stored locally as the parent's folder. */
    @Test
    fun aNewFolderIsStoredAsTheParentsFolder() {
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)
        Robolectric.buildActivity(OAuthActivity::class.java, callback).setup()
        poll { app.accountManager.maxKidsProfiles == 3 }
        var answered = false
        app.renvoriaCollection.createFolder(app.accountManager.uuidOrStubUuid, "Kim", object : ActionCallback {
            override fun onDone() { answered = true }
            override fun onFailure(message: String?) { answered = true }
        })
        poll { answered }
        assertEquals(server.getRequests().toString(), 1L, RenvoriaGameRepository.countFoldersByQuizId(app.accountManager.uuidOrStubUuid))
    }

    @Test
    fun afterTheSignInTheFamilyTakesTheDevicesKidAndMyKidsListsThem() {
        // A kid made on the device before the sign-in, with a name and an avatar, as the creator stores it logged out.
        runBlocking {
            IslandViewModel().userFamilyManager.createProfile(UserFamilyProfileData("kid_young_student", "Kim",
                AccountUtil.getBirthday(8), ProfileAvatarData(null, null, null, "panda_main"), "green", null, null, null))
        }
        val list = openMyKids()
        poll { nicknames(list) == listOf("Ann", "Bo", "Kim") }
        assertTrue(server.getRequests().toString(), "POST $family/profiles 200" in server.getRequests())
    }

    @Test
    fun aKidEditedAndSavedReachesTheServiceAndMyKidsShowsTheNewName() {
        val list = openMyKids()
        val editor = openEditor(list, "Ann")
        editor.requireViewById<EditText>(R.id.etName).setText("Annie")
        tap(editor.requireViewById(R.id.ktvSave))
        poll { editor.isFinishing }
        assertTrue(server.getRequests().toString(), "PUT $family/profiles/kid-1 200" in server.getRequests())
        poll { nicknames(list) == listOf("Annie", "Bo") }
    }

    @Test
    fun aKidDeletedAfterTheConfirmationLeavesTheServiceAndMyKids() {
        val list = openMyKids()
        val editor = openEditor(list, "Bo")
        tap(editor.requireViewById(R.id.btnDeleteUser))
        val dialog = ShadowDialog.getLatestDialog() as RenvoriaDialog
        // Its second button confirms.
        tap(dialog.requireViewById<ViewGroup>(R.id.dialogButtonContainer).getChildAt(1))
        poll { editor.isFinishing }
        assertTrue(server.getRequests().toString(), "DELETE $family/profiles/kid-2 204" in server.getRequests())
        poll { nicknames(list) == listOf("Ann") }
    }

    /**
     * My kids' add tile opens the creator; its "let's go" way (a name, an age, the questions, an avatar) makes the
     * profile at the family service, stores its learning path under the service's id and opens that kid's island.
     */
    @Test
    fun aKidMadeInTheCreatorIsCreatedAtTheService() {
        val list = openMyKids()
        // The loading screens' animations repeat forever: frames are drawn only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        // The add tile ends the list, which scrolls sideways.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        poll { rows(list).any { list.getChildViewHolder(it) is AddAccountViewHolder } }
        tap(rows(list).first { list.getChildViewHolder(it) is AddAccountViewHolder })
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(KidsProfileCreatorActivity::class.java.name, intent.component!!.className)
        val creator = Robolectric.buildActivity(KidsProfileCreatorActivity::class.java, intent).setup().get()

        tap(screen(creator).requireView().requireViewById(R.id.letsGo))
        for (answer in listOf("Kim", "8")) {
            poll { screen(creator) is NameAgeInputFragment }
            val step = screen(creator)
            step.requireView().requireViewById<EditText>(R.id.name_or_age_input).setText(answer)
            step.requireView().requireViewById<View>(R.id.continue_button).performClick()
            // An accepted answer shows its feedback for 2.2 s.
            poll { idle(Duration.ofSeconds(1)); screen(creator) !== step }
        }
        while (screen(creator) is OnboardingQuestionFragment) {
            val question = screen(creator)
            tap(question.requireView().requireViewById<ViewGroup>(R.id.answerButtonGridLayout).getChildAt(0))
            poll { screen(creator) !== question }
        }
        assertTrue(screen(creator) is AvatarSelectionFragment)
        val avatars = screen(creator).requireView().requireViewById<RecyclerView>(R.id.rvKidsAvatar)
        poll { layOut(creator); avatars.childCount > 0 }
        tap(avatars.getChildAt(0))

        var island: Intent? = null
        poll { island = shadowOf(creator).nextStartedActivity ?: island; island != null }
        assertEquals(IslandActivity::class.java.name, island!!.component!!.className)
        assertEquals("kid-3", island!!.getStringExtra("PROFILE_ID"))
        assertTrue(server.getRequests().toString(), "POST $family/profiles 200" in server.getRequests())
        assertTrue(server.getRequests().toString(),
            server.getRequests().any { it.startsWith("PATCH $family/profiles/kid-3/apps/com.renvoria.kids/storage") })
    }

    /**
     * The parent signed in as the kids app signs in (OAuthActivity's code, exchanged at the stand-in; then the parent's
     * user data), the network up, the app started from its launcher: the router reads the family (and moves the
     * device's kids to it) and opens the island; then My kids, as the island's gear opens the parent area. Returns My
     * kids' list.
     */
    private fun openMyKids(): RecyclerView {
        // A parent who has seen My kids' learning path tutorial.
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)
        val oauth = Robolectric.buildActivity(OAuthActivity::class.java, callback).setup().get()
        // The sign-in ends with the parent's user data (three kids allowed).
        poll { app.accountManager.maxKidsProfiles == 3 }
        // It opened the account screen and, the app not started yet, the splash; the parent opens the app from its
        // launcher.
        while (shadowOf(oauth).nextStartedActivity != null) continue
        // Robolectric calls no network callback: the app reads the family only once the system says the network is up.
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!) }
        val splash = Robolectric.buildActivity(KidsAppSplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var started: Intent? = null
        poll { started = shadowOf(splash).nextStartedActivity; started != null }
        assertEquals(IslandActivity::class.java.name, started!!.component!!.className)
        assertTrue(server.getRequests().toString(), "GET $family 200" in server.getRequests())

        host = Robolectric.buildActivity(MainHostActivity::class.java, Intent(app, MainHostActivity::class.java)).setup().get()
        idle()
        return host.navHost().childFragmentManager.fragments.filterIsInstance<MyKidsFragment>().single()
            .requireView().requireViewById(R.id.avatarList)
    }

    /** A tap on the kid shows its edit button, which opens the profile editor. */
    private fun openEditor(list: RecyclerView, nickname: String): KidsEditProfileActivity {
        poll { nickname in nicknames(list) }
        val kid = { rows(list).first { it.findViewById<TextView>(R.id.nickname)?.text?.toString() == nickname } }
        tap(kid())
        poll { kid().requireViewById<View>(R.id.edit_profile_button).isShown }
        tap(kid().requireViewById(R.id.edit_profile_button))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(KidsEditProfileActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(KidsEditProfileActivity::class.java, intent).setup().get()
        poll { editor.supportFragmentManager.fragments.any { it is EditKidsProfileFragment && it.isResumed } }
        return editor
    }

    private fun MainHostActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CustomNavHostFragment

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The kids' names in My kids' list (not its add tile; the list scrolls sideways). */
    private fun nicknames(list: RecyclerView) = (list.adapter as ProfileListAdapter).currentList
        .filterIsInstance<ProfileListItems.User>().map { it.profileData.userFamilyProfileData.nickname }

    /** The creator's current screen. */
    private fun screen(creator: KidsProfileCreatorActivity): Fragment {
        var fragment: Fragment? = null
        poll { fragment = creator.supportFragmentManager.fragments.lastOrNull { it.view != null }; fragment != null }
        return fragment!!
    }

    private fun layOut(creator: KidsProfileCreatorActivity) = creator.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Taps the view after the half second in which the app's safe click listener ignores a second tap. */
    private fun tap(view: View) {
        idle(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    private fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The app's loads run on background threads: the main looper runs until the condition holds. */
    private fun poll(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }
}
