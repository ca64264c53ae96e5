package no.ixbevan.renvoria.android

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.content.ContentUris
import android.provider.MediaStore
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import android.content.Intent
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import app.api.getSubscribeThanksMessage
import app.dialogs.ParentGateDialog
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionCongratsActivity
import org.robolectric.shadows.ShadowDialog
import app.renvoria.options.ShareTarget
import app.injection.members.ChallengeDialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria
import com.renvoria.kids.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionType
import no.ixbevan.renvoria.android.account.billing.playstore.PlayStoreProductData
import org.json.JSONArray
import java.net.URL
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionActivity
import no.ixbevan.renvoria.android.lobby.ChosenComponentReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.StateFlow
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.controller.LiveGameData
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper
import no.ixbevan.renvoria.android.controller.sharingaftergame.SharingAfterGameActivity
import no.ixbevan.renvoria.android.controller.joingame.JoinGameViewModel
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity
import no.ixbevan.renvoria.android.feature.studentpass.view.StudentPassCreatorActivity
import no.ixbevan.renvoria.android.playerid.PlayerIdSettingsActivity
import no.ixbevan.renvoria.android.playerid.PlayerId
import no.ixbevan.renvoria.android.profile.ProfileActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel
import no.ixbevan.renvoria.android.welvenia.view.WelveNiaActivity
import no.ixbevan.renvoria.android.common.ScreenTransition
import no.ixbevan.renvoria.android.controller.joingame.UiStateEvents
import androidx.appcompat.app.AppCompatActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import app.torsario.PlayFeatureActivity
import no.ixbevan.renvoria.android.feature.torsario.minigames.MathMiniGameActivity
import no.ixbevan.renvoria.android.webcontainer.WebContainerFragment
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeFragment
import app.ralnelio.GameModeSheet
import standin.StandInServer
import standin.StandInServerRule
import java.io.File
import java.time.Duration
import android.view.inputmethod.EditorInfo
import android.widget.Button
import com.yalantis.ucrop.UCrop
import no.ixbevan.renvoria.android.creator.KUCropActivity
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorActivity
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class IntentScreensTest {
    @get:Rule
    val standIn = StandInServerRule("intents")
    private val server get() = standIn.server

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        RenvoriaApplication.initializeOnLaunch(null)
        shadowOf(Looper.getMainLooper()).idle()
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

    /** A created challenge's share dialog, as ChallengeFlowNavigator shows it: one button a share option. */
    @Test
    fun challengeShareDialogShowsEachShareOptionOnce() {
        val dialog = RenvoriaDialog(host())
        val presenter = ChallengeDialogPresenter(dialog, Renvoria(), null, null) {}
        dialog.showWithPresenter(presenter)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(presenter.getShareOptions().size, dialog.requireViewById<ViewGroup>(R.id.linkButtonContainer).childCount)
    }

    /** The lobby's game mode help, as GameModeSheet shows it: its rows come in, each with the mode's name above its description. */
    @Test
    fun gameModeHelpListsTheModesWithTheNameAboveTheDescription() {
        val help = GameModeFragment.newInstance(GameModeSheet::class.java.canonicalName)
        help.show(host().supportFragmentManager, "help")
        waitUntil { help.view?.findViewById<RecyclerView>(R.id.gameModeHelpList)?.childCount?.let { it > 0 } == true }
        val row = help.requireView().requireViewById<RecyclerView>(R.id.gameModeHelpList).getChildAt(0)
        val title = row.requireViewById<TextView>(R.id.title)
        assertEquals(help.getString(R.string.play_dialog_live_game_title), title.text.toString())
        assertTrue(title.bottom <= row.requireViewById<TextView>(R.id.description).top)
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
     * tool's config, fetched from the stand-in: it stays open with its texts.
     */
    @Test
    fun promotionScreenShowsAFeaturePromotion() {
        standIn.fetchSplitToolConfig()
        val host = host()
        PromotionScreenActivity.launch(host, null)
        val activity = open(shadowOf(host).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertEquals("Summer games", activity.requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("New maps", activity.requireViewById<TextView>(R.id.tvBulletOne).text.toString())
    }

    /**
     * The live game's end in the controller, as JoinGameActivity opens it: Robolectric runs no page script, so the test
     * answers for the page (its move to the ranking view, the game data that gamedata_extractor.js reads, the podium
     * message to the "wkbridge" bridge). From the kids app the controller shows its done button, which closes it.
     */
    @Test
    fun controllerShowsItsDoneButtonWhenThePodiumIsRevealed() {
        val host = host()
        ControllerActivity.startActivity(host, "123456", "Kid", true, ControllerActivity.REFERRAL_METHOD_MANUAL)
        val activity = open(shadowOf(host).nextStartedActivity)
        val webView = activity.requireViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView
        val page = shadowOf(webView)
        webView.loadUrl("https://${StandInServer.HOST}:3000/controller/ranking")
        page.webViewClient.onLoadResource(webView, webView.url!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        page.lastEvaluatedJavascriptCallback.onReceiveValue(
            """{"gamePin":"123456","nickName":"Kid","quizType":"quiz","quizId":"q1","rank":1,"score":900,"hasEnded":true,"reportAvailable":true}""")
        (page.getJavascriptInterface("wkbridge") as WebViewControllerHelper).postMessage("""{"event":"revealPodium"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.doneButtonContainer).visibility)
        assertTrue(activity.requireViewById<View>(R.id.doneButton).performClick())
        assertTrue(activity.isFinishing)
    }

    /**
     * The results screen as ControllerActivity.startSharingAfterGameIfPossible opens it with the game's data: the place,
     * quiz and the share targets; "Social media save" hands the podium picture, a PNG in the media store, to the app.
     */
    @Test
    fun sharingAfterGameShowsThePlaceAndTheShareTargets() {
        val game = LiveGameData(quizTitle = "Space quiz", hostId = null, nickName = "Kid", gamePin = "123456", quizId = "q1", rank = 1, score = 900, hasReport = true)
        val host = host()
        SharingAfterGameActivity.startActivity(host, game)
        val activity = open(shadowOf(host).nextStartedActivity)
        assertFalse(activity.isFinishing)
        val results = activity.requireViewById<ViewGroup>(R.id.sharingAfterGameResults)
        // The screen fills its results after its start, later on a loaded machine.
        val place = results.requireViewById<TextView>(R.id.sharingPlaceNumber)
        waitUntil { place.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.sharing_after_game_place_1st), place.text.toString())
        assertEquals("Space quiz", results.requireViewById<TextView>(R.id.sharingRenvoriaName).text.toString())
        assertTrue(activity.requireViewById<RecyclerView>(R.id.socialMediaRecyclerView).adapter!!.itemCount > 0)
        tap(activity.requireViewById(R.id.socialMediaRecyclerView), R.id.socialMediaTitle, R.string.social_media_save)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val share = shadowOf(activity).nextStartedActivity
        val picture = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(picture, share.data)
        assertEquals("image/png", activity.contentResolver.getType(picture))
        val image = activity.contentResolver.openInputStream(picture)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.sharing_game_screenshot_width), image.width)
    }

    /**
     * The settings' row for a player id that the app holds with its participant id (SettingsPresenter lists the player
     * ids with one and opens each with its orgId): the screen stays open with the organisation's name and the id.
     */
    @Test
    fun playerIdSettingsShowsTheStoredParticipantId() {
        PlayerId("org1", "", "P-42", "Fjord School", null, null, null, null).save()
        val host = host()
        PlayerIdSettingsActivity.start(host, "org1")
        val activity = open(shadowOf(host).nextStartedActivity)
        val participantId = activity.requireViewById<TextView>(R.id.participantId)
        val deadline = System.currentTimeMillis() + 5000
        while (participantId.text.isEmpty() && !activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(activity.isFinishing)
        assertEquals("P-42", participantId.text.toString())
        assertEquals("Fjord School", activity.requireViewById<TextView>(R.id.title).text.toString())
    }

    /**
     * The image library's category as ImageLibraryFragment.onImageCategoryChosen opens it: its view model fetches the
     * free collection from the stand-in (media-api getty/free, on the stage host) and saves it where the category reads
     * it; the screen counts the category's images, and a tap on one opens the editor with that image and its caption as
     * the alt text.
     */
    @Test
    fun aCategoryShowsItsImagesAndAPickedOneOpensTheEditor() {
        val (categories, editorIntent) = pickFromCategory()
        assertEquals(categories.getString(R.string.media_image_library_results, 2),
            categories.requireViewById<TextView>(R.id.imagesCount).text.toString())
        assertEquals(ImageEditorActivity::class.java.name, editorIntent.component!!.className)
        val model = editorIntent.getSerializableExtra("extra_model") as ImageEditorData
        assertEquals("cat", model.getImageId())
        assertEquals("A cat", model.getAltText())
    }

    /**
     * The editor as the category screen opens it: the crop button opens KUCropActivity (the uCrop stand-in) on the
     * image that the test gives at the address the editor crops from; the 3:2 crop of the square image comes back in
     * the collection's 600x600 size, the alt text is edited, Save returns the model, and the category screen hands it on.
     */
    @Test
    fun theEditorCropsAndReturnsTheEditedImageWithItsAltText() {
        val (categories, editorIntent) = pickFromCategory()
        val editor = open(editorIntent)
        editor.requireViewById<View>(R.id.cropButton).performClick()
        val crop = shadowOf(editor).nextStartedActivityForResult
        assertEquals(KUCropActivity::class.java.name, crop.intent.component!!.className)
        val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(editor.contentResolver).registerInputStream(crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI), ByteArrayInputStream(image.toByteArray()))
        val cropper = open(crop.intent)
        collectViews(cropper.window.decorView) { it is Button }.single().performClick()
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        editor.requireViewById<View>(R.id.altText).performClick()
        val altTextEditor = editor.requireViewById<EditText>(R.id.altTextEditor)
        // The editor moves above the keyboard frame by frame, then takes the focus.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        assertTrue(altTextEditor.hasFocus())
        altTextEditor.setText("A grey cat")
        altTextEditor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.ok).performClick()
        assertTrue(editor.isFinishing)

        shadowOf(categories).receiveResult(editorIntent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertTrue(categories.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(categories).resultCode)
        val model = shadowOf(categories).resultIntent.getSerializableExtra("extra_model") as ImageEditorData
        assertEquals("cat", model.getImageId())
        assertEquals("A grey cat", model.getAltText())
        assertEquals(listOf(0, 100, 600, 400), listOf(model.getCropOriginX(), model.getCropOriginY(), model.getCropTargetX(), model.getCropTargetY()))
    }

    /** Opens the category of the free collection as the image library does and taps its first image. */
    private fun pickFromCategory(): Pair<Activity, Intent> {
        val category = ImageCategoryModel(name = "animals", title = hashMapOf("en" to "Animals"), icon = "animals.png", imageIds = listOf("cat", "dog"))
        val categories = open(Intent(host(), ImageCategoriesActivity::class.java)
            .putExtra("IMAGE_CATEGORY_MODEL_EXTRA", category)
            .putExtra("IMAGE_ID_EXTRA", "cat")
            .putExtra("coverMode", false))
        fun images() = collectViews(categories.requireViewById(R.id.imageRecyclerView)) { it.id == R.id.imageView }
        waitUntil { images().isNotEmpty() }
        images().first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return categories to shadowOf(categories).nextStartedActivityForResult.intent
    }

    private fun collectViews(view: View, into: MutableList<View> = mutableListOf(), match: (View) -> Boolean): List<View> {
        if (match(view)) into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collectViews(view.getChildAt(i), into, match)
        return into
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
     * The ways-to-play screen as the game reward's unlock dialog opens it (PlayFeatureActivity.start with no game), for
     * a parent signed in as the login's callback signs in (OAuthActivity's code exchanged at the stand-in): a math
     * game's entry opens the math mini game, its page on the stand-in's game host.
     */
    @Test
    fun playFeatureOpensTheTappedMathMiniGame() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        Robolectric.buildActivity(OAuthActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)).setup()
        val deadline = System.currentTimeMillis() + 10_000
        while (!app.accountManager.isUserAuthenticated && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val host = host()
        PlayFeatureActivity.start(host, null, null)
        val ways = open(shadowOf(host).nextStartedActivity)
        assertTrue(clickText(ways.window.decorView, "Duck Duck Fractions"))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(ways).nextStartedActivity
        assertEquals(MathMiniGameActivity::class.java.name, intent.component!!.className)
        // Back on the screen, the next tap opens the game again.
        assertTrue(clickText(ways.window.decorView, "Duck Duck Fractions"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MathMiniGameActivity::class.java.name, shadowOf(ways).nextStartedActivity?.component?.className)
        val game = open(intent) as MathMiniGameActivity
        val web = game.supportFragmentManager.findFragmentByTag("webviewfragment") as WebContainerFragment
        val page = shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page, page.startsWith("http://127.0.0.1:3000/renlenia/solo/duck-duck-fractions"))
    }

    /**
     * The profile's student-pass creator (ProfileActivity's intent) for a teacher signed in through the app's OAuth
     * callback, whose server data carries the StudentPass feature: the coupon's app picked, Next creates the pass token,
     * the QR code is shown, and the copy option puts the pass link on the clipboard; "Social media save" stores the QR
     * code's PNG in the media store's Pictures, and "Other" hands that picture to the system chooser.
     */
    @Test
    fun studentPassCreatorCreatesAndSharesAPass() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        Robolectric.buildActivity(OAuthActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)).setup()
        waitUntil { app.accountManager.hasFeature(Feature.STUDENT_PASS) }
        val activity = open(StudentPassCreatorActivity.createIntent(host()))
        val features = activity.requireViewById<RecyclerView>(R.id.rvFeatures)
        waitUntil { features.adapter!!.itemCount == 2 }
        features.scrollToPosition(1)
        waitUntil { features.findViewById<View>(R.id.checkbox) != null }
        features.requireViewById<View>(R.id.checkbox).performClick()
        activity.requireViewById<View>(R.id.btnAction).performClick()
        waitUntil { (activity.findViewById<ImageView>(R.id.ivQrCode)?.drawable as? BitmapDrawable)?.bitmap != null }
        assertTrue(server.requests.toString(), "POST /rest/feature_coupons/users/teacher-1/student_pass/token 200" in server.requests)
        val options = activity.requireViewById<RecyclerView>(R.id.rvShareOptions)
        waitUntil { options.childCount > 0 }
        options.getChildAt(0).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("https://") && clip.endsWith("/studentpass?owner=teacher-1&token=token-1"))
        val png = ByteArrayOutputStream().also { (activity.requireViewById<ImageView>(R.id.ivQrCode).drawable as BitmapDrawable).bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        tap(options, R.id.shareButtonText, R.string.social_media_save)
        val saved = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH),
            "${MediaStore.MediaColumns.MIME_TYPE} = ?", arrayOf("image/png"), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Pictures", it.getString(1).trimEnd('/'))
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        assertArrayEquals(png, app.contentResolver.openInputStream(saved)!!.use { it.readBytes() })
        tap(options, R.id.shareButtonText, R.string.share_option_other)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertArrayEquals(png, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    /** Taps the list's item whose text view shows that string, past the safe click's half second since the last tap. */
    private fun tap(list: RecyclerView, textId: Int, name: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(textId)?.text?.toString() == list.context.getString(name) }.performClick()
    }

    /** Runs the main looper (and gives the app's background threads time) until the condition holds, for up to 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(server.requests.toString(), done())
    }

    /**
     * The content subscription's buy, from the intent that SubscriptionFlowHelper.openContentUpgradeFlow builds: with
     * the grown-up's usage set at the age gate, the split tool's content plan fetched from the stand-in and
     * the store's product, the plan shows with the store's price; the confirm button signs in a stub user at the
     * stand-in (a purchase needs an account) and opens the store's billing flow, which the billing stand-in ends unpaid
     * (the user cancelled): the screen stays open with no result, nothing unlocks, and the app reports the payment as
     * not approved.
     */
    @Test
    fun contentSubscriptionBuyEndsUnpaidAtTheStore() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        standIn.fetchSplitToolConfig()
        val products = JSONArray(File("src/test/resources/standin/intents/billing/products.json").readText())
        BillingClient.setProductDetailsForTest((0 until products.length()).map { ProductDetails(products.getJSONObject(it).toString()) })
        try {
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
     * Buy now on a sales promotion, as AccountActivity.openPromotionActivity launches the screen once the repository
     * holds the plans and the store's prices (PromotionScreenUtil.shouldShowPromotionScreen asks for both): with the
     * grown-up's usage set at the age gate, the promotion's plan in the split tool's config and the store's product as
     * the billing manager keeps it, the screen shows the store's price; buy now signs in a stub user at the stand-in
     * and opens the store's billing flow, which the billing stand-in ends unpaid: the app reports the payment as not
     * approved, the screen stays open without the thanks screen, and nothing unlocks.
     */
    @Test
    fun promotionBuyNowEndsUnpaidAtTheStore() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        standIn.fetchSplitToolConfig()
        val products = JSONArray(File("src/test/resources/standin/promotionBuyNowEndsUnpaidAtTheStore/products.json").readText())
        // The store's answer as PlayStoreBillingManager.onProductDetailsResponse hands it to the repository.
        app.subscriptionRepository.setSkuDataList(SubscriptionType.STANDARD,
            (0 until products.length()).map { PlayStoreProductData(ProductDetails(products.getJSONObject(it).toString()), false) })
        val host = host()
        PromotionScreenActivity.launch(host, null)
        val activity = open(shadowOf(host).nextStartedActivity)
        assertTrue(activity.requireViewById<TextView>(R.id.tvPrice).text.toString().contains("€59.99"))

        activity.requireViewById<View>(R.id.btnPrimary).performClick()
        waitUntil { server.requests.any { it.startsWith("POST /rest/events/user") } }
        assertEquals("stub-1", app.accountManager.uuidOrStubUuid)
        val event = URL("http://${StandInServer.HOST}:${StandInServer.PORT}/rest/events/user").readText()
        assertTrue(event, event.contains("\"event_type\":\"iap_payment_not_approved\""))
        assertTrue(event, event.contains("\"error_code\":\"${BillingClient.BillingResponseCode.USER_CANCELED}\""))
        assertFalse(activity.isFinishing)
        assertFalse(generateSequence { shadowOf(activity).nextStartedActivity }
            .any { it.component?.className == SubscriptionCongratsActivity::class.java.name })
        assertFalse(app.accountManager.hasActiveStandardSubscription())
    }
}
