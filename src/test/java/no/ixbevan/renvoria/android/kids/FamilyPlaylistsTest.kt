package no.ixbevan.renvoria.android.kids

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bravelio.PlaylistsListFragment as KidsPlaylistsListFragment
import bravelio.SinglePlaylistFragment
import app.lantetec.PlaylistCardViewHolder
import com.bumptech.glide.request.Request
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import no.ixbevan.renvoria.android.creator.KUCropActivity
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorActivity
import no.ixbevan.renvoria.android.creator.medialibrary.images.AddImagesFragment
import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeDialog
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity
import no.ixbevan.renvoria.android.kids.parentarea.MyKidsFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.assigment.PlaylistAssignmentFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.creation.PersonalizedCreationFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.edition.PlaylistChecklistFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.edition.PlaylistEditionFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.PlaylistsListFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.summary.PlaylistSummaryFragment
import no.ixbevan.renvoria.android.kids.parentarea.playlists.summary.SharePlaylistDialogFragment
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.ui.navigation.CustomNavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.StandInServerRule
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

/**
 * A signed-in parent's playlists in the parent area, MainHostActivity, for the family's kids from the family service
 * (OAuthActivity's code exchanged at the stand-in, then My kids), on the stand-in's data (standin/playlists).
 */
@RunWith(RobolectricTestRunner::class)
class FamilyPlaylistsTest {
    @get:Rule
    val standIn = StandInServerRule("playlists")
    private val server get() = standIn.server

    /**
     * Ben's shared playlist assigned to Anna from its summary: a course instance is made for her and assigned to her;
     * then her quiz games (the launch pad's splash with her profile) list her playlists, and its quiz opens the
     * game-mode dialog.
     */
    @Test
    fun aPlaylistAssignedToAKidIsHersToPlayInHerQuizGames() = signedIn {
        val host = openPlaylists("Ben")
        val summary = openSummary(host, "Counting to ten")
        poll { summary.findViewById<View>(R.id.assign_button)?.isShown == true }
        summary.requireViewById<View>(R.id.assign_button).performClick()
        poll { host.current() == R.id.playlist_assignment_fragment }
        // The kids that the playlist isn't assigned to yet: Anna.
        val assignment = host.shown(PlaylistAssignmentFragment::class.java)
        val kids = assignment.requireViewById<RecyclerView>(R.id.profiles)
        poll { nicknames(kids) == listOf("Anna") }
        kids.kid("Anna").performClick()
        idle()
        assignment.requireViewById<View>(R.id.share_button).performClick()
        poll { host.current() == R.id.playlist_successful_assignment_fragment }
        val requests = server.getRequests()
        assertTrue(requests.toString(), "POST /rest/courses/course_numbers/instances 200" in requests)
        assertTrue(requests.toString(), "POST /rest/courses/instances/instance_anna/assign/family/kid-anna 200" in requests)

        // Anna's quiz games: her playlists on the home's playlists card, one playlist's quiz, its game-mode dialog.
        val splash = Robolectric.buildActivity(QuizGamesSplashActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), QuizGamesSplashActivity::class.java).putExtra("referrerProfile", "kid-anna")).setup().get()
        val home = Robolectric.buildActivity(QuizGamesHomeActivity::class.java, nextStarted(splash)).setup().get()
        poll { server.getRequests().any { it.startsWith("GET /rest/courses/instances/browse?") && "familyProfileId=kid-anna" in it } }
        val rows = home.requireViewById<RecyclerView>(R.id.rvDiscover)
        val card = { layOut(rows); descendants(rows).firstOrNull { (it.parent as? RecyclerView)?.getChildViewHolder(it) is PlaylistCardViewHolder } }
        poll { card() != null }
        val page = Robolectric.buildActivity(QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java, nextStarted(home, QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java) { card()!!.performClick() }).setup().get()
        val list = page.supportFragmentManager.fragments.filterIsInstance<KidsPlaylistsListFragment>().single().requireView().requireViewById<RecyclerView>(R.id.content)
        poll { texts(list).contains("Counting to ten") }
        val row = descendants(list).first { it is TextView && it.text.toString() == "Counting to ten" }.parent as View
        val single = Robolectric.buildActivity(QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java, nextStarted(page, QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java) { row.performClick() }).setup().get()
        val quizzes = single.supportFragmentManager.fragments.filterIsInstance<SinglePlaylistFragment>().single().requireView().requireViewById<RecyclerView>(R.id.content)
        poll { texts(quizzes).contains("One, two, three") }
        val quiz = descendants(quizzes).first { it.id == R.id.tvCardTitle }.let { (it.parent as View).requireViewById<View>(R.id.cvCard) }
        poll { quiz.performClick(); ShadowDialog.getLatestDialog() is GameModeDialog }
    }

    /**
     * Ben's shared playlist shared with others from its summary: the link is copied (the chooser's copy link), after
     * the playlist is made unlisted on the server.
     */
    @Test
    fun aSharedPlaylistsLinkIsCopiedOnceItIsUnlisted() = signedIn {
        val host = openPlaylists("Ben")
        val summary = openSummary(host, "Counting to ten")
        summary.requireViewById<View>(R.id.share_with_others_button).performClick()
        poll { host.current() == R.id.share_playlist_fragment }
        tap(host.shown(SharePlaylistDialogFragment::class.java).requireViewById(R.id.copyLinkButton))
        val clipboard = host.getSystemService(ClipboardManager::class.java)!!
        poll { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "https://create.playlists.example/kids/playlist/course_numbers" }
        assertTrue(server.getRequests().toString(), "PATCH /rest/courses/course_numbers 200" in server.getRequests())
        // The stand-in keeps what the app wrote: the visibility UNLISTED.
        assertEquals("""{"visibility":{"value":3}}""", URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/courses/course_numbers").readText())
    }

    /**
     * A playlist made for Anna from her playlists' add button: a quiz found by the search and added, then the editor's
     * save, whose checklist asks for the missing title; with the title the playlist is created and its summary shows;
     * back in the editor, renamed and saved, it is updated.
     */
    @Test
    fun aPlaylistIsCreatedThroughItsChecklistAndThenRenamed() = signedIn {
        val host = openPlaylists("Anna")
        addQuizToNewPlaylist(host)

        // Saved without a title, the checklist asks for it.
        var editor = host.shown(PlaylistEditionFragment::class.java)
        editor.requireViewById<View>(R.id.header).requireViewById<View>(R.id.action).performClick()
        poll { host.current() == R.id.playlist_checklist_fragment }
        host.shown(PlaylistChecklistFragment::class.java).requireViewById<View>(R.id.add_title_item).requireViewById<View>(R.id.button).performClick()
        poll { host.current() == R.id.playlist_edition_fragment }
        editor = host.shown(PlaylistEditionFragment::class.java)
        editor.requireViewById<EditText>(R.id.title_edit_text).setText("Our numbers")
        editor.requireViewById<View>(R.id.header).requireViewById<View>(R.id.action).performClick()
        poll { host.current() == R.id.playlist_summary_fragment }
        assertTrue(server.getRequests().toString(), "POST /rest/courses 200" in server.getRequests())
        val summary = host.shown(PlaylistSummaryFragment::class.java)
        poll { summary.findViewById<TextView>(R.id.playlist_title)?.text?.toString() == "Our numbers" }

        // Closed, the summary gives the editor back: the renamed playlist is saved on the server.
        summary.requireViewById<View>(R.id.close_button).performClick()
        poll { host.current() == R.id.playlist_edition_fragment }
        editor = host.shown(PlaylistEditionFragment::class.java)
        editor.requireViewById<EditText>(R.id.title_edit_text).setText("Numbers to ten")
        editor.requireViewById<View>(R.id.header).requireViewById<View>(R.id.action).performClick()
        poll { "PATCH /rest/courses/course_new 200" in server.getRequests() }
        assertTrue(URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/courses/course_new").readText().contains(""""title":{"value":"Numbers to ten"}"""))
    }

    /**
     * A cover picked for a new playlist: the editor's cover opens the add-images screen, whose image library shows the
     * free collection (media-api's getty/free at the stage host); a category's image, through the image editor, comes
     * back as the cover, and the playlist is saved with it.
     */
    @Test
    fun aCoverPickedFromTheImageLibraryIsSavedWithThePlaylist() = signedIn {
        val host = addImagesToANewPlaylist()
        val library = host.shown(AddImagesFragment::class.java).requireViewById<RecyclerView>(R.id.imageRecyclerView)
        // The free collection's category (the row's card).
        val category = { layOut(library); (0 until library.childCount).map { library.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.categoryTitle) != null } }
        poll { category() != null }
        tap(category()!!)
        val categoriesStart = startedForResult(host, ImageCategoriesActivity::class.java)
        val categories = Robolectric.buildActivity(ImageCategoriesActivity::class.java, categoriesStart.intent).setup().get()
        val images = categories.requireViewById<RecyclerView>(R.id.imageRecyclerView)
        poll { layOut(images); images.findViewById<View>(R.id.imageView) != null }
        tap(images.findViewById(R.id.imageView)!!)
        val editorStart = startedForResult(categories, ImageEditorActivity::class.java)
        val imageEditor = Robolectric.buildActivity(ImageEditorActivity::class.java, editorStart.intent).setup().get()
        tap(imageEditor.requireViewById(R.id.ok))
        assertTrue(imageEditor.isFinishing)
        shadowOf(categories).receiveResult(editorStart.intent, shadowOf(imageEditor).resultCode, shadowOf(imageEditor).resultIntent)
        shadowOf(host).receiveResult(categoriesStart.intent, shadowOf(categories).resultCode, shadowOf(categories).resultIntent)
        val created = saveWithTitle(host, "Our animals")
        // The stand-in keeps what the app wrote: the library's image is the playlist's cover.
        assertTrue(created, created.substringAfter("\"coverAlternatives\"").startsWith(""":[{"url":"https://images-cdn.quizplatform-stage.example/cat"""))
    }

    /** A free collection of one category: the add-images screen shows that one category's card. */
    @Test
    fun aFreeCollectionOfOneCategoryShowsItsCardOnTheAddImagesScreen() = signedIn {
        val host = addImagesToANewPlaylist()
        val library = host.shown(AddImagesFragment::class.java).requireViewById<RecyclerView>(R.id.imageRecyclerView)
        val cards = { layOut(library); (0 until library.childCount).map { library.getChildAt(it) }.filter { it.findViewById<View>(R.id.categoryTitle) != null } }
        poll { cards().isNotEmpty() }
        assertEquals(1, cards().size)
    }

    /**
     * A photo of the device as the cover: the add-images screen's photos button opens the system's photo picker, whose
     * photo the image editor crops (the uCrop stand-in) and hands to the parent area's activity, which hands it back
     * to the add-images screen; the playlist's save uploads it (media-api's media/upload at the stage host) and creates
     * the playlist with the uploaded image.
     */
    @Test
    fun aPhotoOfTheDeviceAsTheCoverIsUploadedWhenThePlaylistIsSaved() = signedIn {
        val host = addImagesToANewPlaylist()
        tap(host.shown(AddImagesFragment::class.java).requireViewById(R.id.galleryButton))
        val picker = generateSequence { shadowOf(host).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        val photo = File(host.cacheDir, "beach.png").apply { outputStream().use { ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", it) } }
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val editorStart = startedForResult(host, ImageEditorActivity::class.java)
        val imageEditor = Robolectric.buildActivity(ImageEditorActivity::class.java, editorStart.intent).setup().get()
        val crop = startedForResult(imageEditor, KUCropActivity::class.java)
        val cropper = Robolectric.buildActivity(KUCropActivity::class.java, crop.intent).setup().get()
        descendants(cropper.window.decorView).filterIsInstance<Button>().single().performClick()
        shadowOf(imageEditor).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertTrue(imageEditor.isFinishing)
        shadowOf(host).receiveResult(editorStart.intent, shadowOf(imageEditor).resultCode, shadowOf(imageEditor).resultIntent)
        // The playlist's editor loads the photo (Glide decodes it on its own thread) before it takes it as the cover.
        poll { (host.shown(PlaylistEditionFragment::class.java).requireViewById<View>(R.id.coverImageView)
            .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? Request)?.isComplete == true }
        val created = saveWithTitle(host, "At the beach")
        assertTrue(server.getRequests().toString(), server.getRequests().any { it.startsWith("POST https://apis.renvoria-stage.it/media-api/media/upload?") && it.endsWith(" 200") })
        assertTrue(created, created.substringAfter("\"coverAlternatives\"").startsWith(""":[{"url":"https://images-cdn.quizplatform-stage.example/beach"""))
    }

    /** Back in the new playlist's editor with its cover: titled and saved, its summary shows; the course the app wrote. */
    private fun saveWithTitle(host: MainHostActivity, title: String): String {
        poll { host.current() == R.id.playlist_edition_fragment }
        val titled = host.shown(PlaylistEditionFragment::class.java)
        titled.requireViewById<EditText>(R.id.title_edit_text).setText(title)
        titled.requireViewById<View>(R.id.header).requireViewById<View>(R.id.action).performClick()
        poll { host.current() == R.id.playlist_summary_fragment }
        return URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/courses").readText()
    }

    /** Anna's new playlist with a quiz, its editor's cover tapped: the add-images screen. */
    private fun addImagesToANewPlaylist(): MainHostActivity {
        val host = openPlaylists("Anna")
        addQuizToNewPlaylist(host)
        host.shown(PlaylistEditionFragment::class.java).requireViewById<View>(R.id.cover_container).performClick()
        poll { host.current() == R.id.add_images_fragment }
        return host
    }

    /** The kid's playlists' add button, a quiz found by the search and added: the new playlist's editor. */
    private fun addQuizToNewPlaylist(host: MainHostActivity) {
        val list = host.shown(PlaylistsListFragment::class.java).requireViewById<RecyclerView>(R.id.elements)
        poll { list.findViewById<View>(R.id.add)?.performClick(); host.current() == R.id.personalized_creation_fragment }
        val search = host.shown(PersonalizedCreationFragment::class.java)
        search.requireViewById<EditText>(R.id.search_field).apply { setText("numbers"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val found = search.requireViewById<RecyclerView>(R.id.found_kahoots)
        poll { found.findViewById<View>(R.id.checkbox)?.isShown == true }
        found.findViewById<View>(R.id.checkbox)!!.performClick()
        idle()
        search.requireViewById<View>(R.id.add_quizzes_button).performClick()
        poll { host.current() == R.id.playlist_edition_fragment }
    }

    /** The kid's name row in a list of kids. */
    private fun RecyclerView.kid(name: String) = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.nickname)?.text?.toString() == name }

    private fun nicknames(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.nickname)?.text?.toString() }
        .filter { it.isNotEmpty() }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1920, 1080)
    }

    private fun texts(list: RecyclerView) = layOut(list).let { descendants(list).filterIsInstance<TextView>().map { it.text.toString() } }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /**
     * The activity that this one starts next (after the tap, repeated until it starts one); with a type, the next of
     * that class (the app's other starts are passed over: the quiz games' splash may open their home a second time).
     */
    private fun nextStarted(activity: Activity, type: Class<out Activity>? = null, tap: () -> Unit = {}): Intent {
        var intent: Intent? = null
        poll {
            tap()
            generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { type == null || it.component?.className == type.name }?.also { intent = it } != null
        }
        return intent!!
    }

    /** The next activity of that class that this one starts for a result (the app's other starts are passed over). */
    private fun startedForResult(activity: Activity, type: Class<out Activity>): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        poll {
            started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == type.name }
            started != null
        }
        return started!!
    }

    /** A tap on the list's playlist of that title: its documents load, then its summary shows. */
    private fun openSummary(host: MainHostActivity, title: String): View {
        val list = host.shown(PlaylistsListFragment::class.java).requireViewById<RecyclerView>(R.id.elements)
        poll { title in titles(list) }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }.performClick()
        poll { host.current() == R.id.playlist_summary_fragment }
        return host.shown(PlaylistSummaryFragment::class.java)
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }

    /** The parent area (as the island's gear opens it past the parent gate), on the kid's playlists from My kids. */
    private fun openPlaylists(kid: String): MainHostActivity {
        // The app starts (its launcher's router reads the family), then the island's gear opens the parent area.
        var next = Intent(RuntimeEnvironment.getApplication(), KidsAppSplashActivity::class.java)
        // (The sign-in's screens, opened before the app's start, send the app to its launcher too.)
        while (next.component!!.className == KidsAppSplashActivity::class.java.name) {
            next = nextStarted(Robolectric.buildActivity(KidsAppSplashActivity::class.java, next).setup().get())
        }
        assertEquals(IslandActivity::class.java.name, next.component!!.className)
        assertTrue(server.getRequests().toString(), "GET https://apis.renvoria-stage.it/family-service/v1/users/parent-1/family 200" in server.getRequests())
        // A parent who has seen the parent area's tutorials.
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
        val host = Robolectric.buildActivity(MainHostActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainHostActivity::class.java)).setup().get()
        val myKids = host.shown(MyKidsFragment::class.java)
        val kids = myKids.requireViewById<RecyclerView>(R.id.avatarList)
        // My kids lists the family's kids from the family service.
        poll { nicknames(kids) == listOf("Anna", "Ben") }
        kids.kid(kid).performClick()
        tap(myKids.requireViewById(R.id.playlists))
        poll { host.current() == R.id.playlists_list_fragment }
        return host
    }

    private fun MainHostActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CustomNavHostFragment

    private fun MainHostActivity.current() = navHost().navController.currentDestination!!.id

    private fun <T : Fragment> MainHostActivity.shown(type: Class<T>): View =
        idle().let { navHost().childFragmentManager.fragments.filterIsInstance(type).single().requireView() }

    /**
     * The job for a parent signed in as the kids app signs in (OAuthActivity's code exchanged at the stand-in), with
     * the network up: the app asks the family service only once the system has said so (Robolectric calls no network
     * callback; the monitor is one per process, so the test takes the network down again).
     */
    private fun signedIn(job: () -> Unit) {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!) }
        try {
            val oauth = Robolectric.buildActivity(OAuthActivity::class.java, Intent(Intent.ACTION_VIEW,
                Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)).setup().get()
            shadowOf(oauth).nextStartedActivity
            poll { app.accountManager.isUserAuthenticated }
            job()
        } finally {
            shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!) }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the view after the half second in which the app's safe click listener ignores a second tap. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /** The app's loads run on background threads: the main looper runs until the condition holds. */
    private fun poll(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out: ${server.getRequests()}", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }
}
