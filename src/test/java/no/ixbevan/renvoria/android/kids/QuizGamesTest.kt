package no.ixbevan.renvoria.android.kids

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.kids.profile.ProfilePersonalizationFragment
import androidx.lifecycle.ViewModelProvider
import app.collection.DailyMissionsManager
import app.home.state.QuizGamesHomeViewModel
import app.lantetec.CarouselData
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.velnono.AddProfileViewModel
import app.lantetec.HomeScreenAdapter
import app.recyclerview.RecyclerViewTitleButtonRowData
import com.renvoria.kids.R
import jw.RecyclerViewKidsCardData
import kids.language.LanguageDialogFragment
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.kids.feature.game.view.QuestionFragment
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesPostGameActivity
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeDialog
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.kids.feature.renvoria.details.view.QuizGamesRenvoriaDetailsActivity
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity
import albeto.CharacterKidsFragment
import app.lantetec.CharacterViewHolder
import app.lantetec.HeroCardViewHolder
import app.lantetec.TitleButtonViewHolder
import app.recyclerview.RecyclerViewListData
import jw.KidsCardAdapter
import kids.collection2.KidsCollectionFragment
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
import android.net.ConnectivityManager
import android.net.Uri
import app.lantetec.PlaylistCardViewHolder
import bravelio.PlaylistsListFragment
import bravelio.SinglePlaylistFragment
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity
import org.junit.After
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import android.content.Context
import android.webkit.WebView
import app.lantetec.AlviTiaAdapter
import app.lantetec.AlviTiaCarouselData
import app.lantetec.NumbersMultiverseBannerData
import app.lantetec.RecyclerViewAlviTiaItemData
import no.ixbevan.renvoria.android.feature.torsario.minigames.MathMiniGameActivity
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaActivity
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaPostGameFragment
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaWebViewFragment
import no.ixbevan.renvoria.android.webcontainer.WebContainerFragment
import no.ixbevan.renvoria.android.common.WebContainerViewClient
import standin.StandInServer
import standin.StandInServerRule
import java.time.Duration

/**
 * The kids quiz games, opened as the launch pad's card opens them (FamilyAppsHelper.openQuizGames starts the quiz
 * games splash, which opens the home), on the stand-in server's campaigns (standin/quiz).
 */
@RunWith(RobolectricTestRunner::class)
class QuizGamesTest {
    @get:Rule
    val standIn = StandInServerRule("quiz")
    private val server get() = standIn.server

    @After
    fun tearDown() {
        setAnimatorDurationScale(1f)
    }

    @Test
    fun homeListsTheServersCampaignsAndQuizzesAndRefreshReloadsThem() {
        val home = openHome()
        val rows = homeRows(home)
        assertEquals(listOf("Animals", "Space"), rows.filterIsInstance<RecyclerViewTitleButtonRowData>().map { it.title })
        assertEquals(listOf(listOf("Animal sounds"), listOf("Planets")),
            rows.filterIsInstance<CarouselData>().map { row -> row.list.filterIsInstance<RecyclerViewKidsCardData>().map { it.title } })

        // Pulling the list down asks the server for the campaigns again.
        val swipe = home.requireViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { campaignRequests() == 2 }
        assertEquals(2, campaignRequests())
    }

    /** A campaign with a hero image whose group leaves out the featured carousel flag is a row of the home. */
    @Test
    fun aCampaignWithAHeroImageButNoCarouselFlagIsARowOfTheHome() {
        val home = openHome()
        assertEquals(listOf("Space"), homeRows(home).filterIsInstance<RecyclerViewTitleButtonRowData>().map { it.title })
    }

    @Test
    fun aLockedCardShowsTheMissionsProgressAndDoesNotPlay() {
        val home = openHome()
        // No subscription on the billing stand-in and today's missions done: the campaigns' cards are locked.
        doTodaysMissions(home)
        val card = homeRows(home).filterIsInstance<CarouselData>().flatMap { it.list }
            .filterIsInstance<RecyclerViewKidsCardData>().first { it.title == "Animal sounds" }
        assertTrue(card.locked)

        // The list binds the locked card a little after its rows change.
        var cardView = cardView(home, "Animal sounds")
        val lockIcon = { (cardView.parent as View).requireViewById<View>(R.id.lockIcon).visibility }
        waitUntil { cardView = cardView(home, "Animal sounds"); lockIcon() == View.VISIBLE }
        assertEquals(View.VISIBLE, lockIcon())
        // The read-aloud bar tells the kid about today's missions.
        val missionsText = home.getString(R.string.kids_daily_missions_completed_text)
        val shownTexts = { descendants(home.window.decorView).filter { it.id == R.id.readAloudView }
            .flatMap { descendants(it) }.filterIsInstance<TextView>().map { it.text.toString() } }
        waitUntil {
            cardView.performClick()
            missionsText in shownTexts()
        }
        assertTrue(shownTexts().toString(), missionsText in shownTexts())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun anOpenQuizCardPlaysTheQuizAndShowsTheResult() {
        // Animations off, as on a device whose animator duration scale is off: the game's confetti runs without end.
        setAnimatorDurationScale(0f)
        val home = openHome()

        // The card opens the game-mode dialog; "classic" starts the game.
        val cardView = cardView(home, "Animal sounds")
        waitUntil {
            cardView.performClick()
            ShadowDialog.getLatestDialog() is GameModeDialog
        }
        val dialog = ShadowDialog.getLatestDialog() as GameModeDialog
        val classic = dialog.requireViewById<View>(R.id.gameModeClassic)
        val gameIntent = nextStarted(home) { classic.performClick() }
        assertEquals(QuizGamesGameActivity::class.java.name, gameIntent.component!!.className)

        val game = Robolectric.buildActivity(QuizGamesGameActivity::class.java, gameIntent).setup().get()
        answer(game, "Cow")
        answer(game, "Duck")
        val postGame = nextStarted(game)
        // The played game is kept with the kid's answers: one right of two, and the right one scored; read back, they
        // end on a wrong-answer streak of one (right then wrong).
        val played = SQLite.select().from(RenvoriaGame::class.java).queryList().last()
        val owner = played.owner!!
        assertEquals(2, owner.answers.size)
        assertEquals(1, owner.correctAnswers.size)
        assertTrue(owner.score > 0)
        assertEquals(listOf(0, 1), listOf(owner.getCorrectStreak(played.renvoria.questions), owner.getIncorrectStreak(played.renvoria.questions)))
        assertEquals(QuizGamesPostGameActivity::class.java.name, postGame.component!!.className)
        val post = Robolectric.buildActivity(QuizGamesPostGameActivity::class.java, postGame).setup().get()
        assertFalse(post.isFinishing)
    }

    /** Taps the answer with this text on the game's question once its answers are shown. */
    private fun answer(game: QuizGamesGameActivity, text: String) {
        var button: View? = null
        waitUntil {
            button = game.supportFragmentManager.fragments.filterIsInstance<QuestionFragment>()
                .flatMap { descendants(it.view ?: return@flatMap emptyList()) }
                .firstOrNull { it.contentDescription?.toString() == text && it.hasOnClickListeners() }
            button != null
        }
        assertTrue("no answer $text; finishing=${game.isFinishing} " + server.getRequests(), button != null)
        button!!.performClick()
    }

    /** The device's animator duration scale (ValueAnimator.setDurationScale, hidden from apps). */
    private fun setAnimatorDurationScale(scale: Float) {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, scale)
    }

    /** The card view of the quiz with this title: the rows are laid out at a landscape tablet's size until it is drawn. */
    private fun cardView(home: QuizGamesHomeActivity, title: String): View {
        val list = home.requireViewById<RecyclerView>(R.id.rvDiscover)
        // The hero row fills the screen: the list is scrolled to the row that holds the quiz.
        list.scrollToPosition(homeRows(home).indexOfFirst { row ->
            row is CarouselData && row.list.any { it is RecyclerViewKidsCardData && it.title == title }
        })
        var card: View? = null
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1920, 1080)
            card = descendants(list).firstOrNull { it.id == R.id.tvCardTitle && (it as TextView).text.toString() == title }
                ?.let { (it.parent as View).findViewById(R.id.cvCard) }
            card != null
        }
        return card ?: throw AssertionError("no card $title in " + descendants(list).joinToString { it.javaClass.simpleName })
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    private fun campaignRequests() = server.getRequests().count { it.startsWith("GET /rest/campaigns/discovergroups/light") }

    /**
     * The launch pad's quiz games card (FamilyAppsHelper.openQuizGames starts the quiz games splash) for a kid who has
     * just made a profile: with no profile yet, the splash opens the onboarding, whose profile creator keeps the profile
     * on the device on "later" (the device keeps it for the class's later tests); then the card again, whose splash
     * opens the quiz games home.
     */
    private fun openHome(): QuizGamesHomeActivity {
        val first = nextStarted(startSplash())
        if (first.component!!.className == QuizGamesHomeActivity::class.java.name) return showHome(first)
        assertEquals(OnBoardingComposableActivity::class.java.name, first.component!!.className)
        KidsProfileCreatorActivity.start(RuntimeEnvironment.getApplication(), AddProfileViewModel.LaunchMode.VelnoNo)
        val creator = Robolectric.buildActivity(KidsProfileCreatorActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // "later" is tapped until the creator has made the profile and opens the kids home.
        var island: Intent? = null
        waitUntil {
            personalization(creator)?.view?.findViewById<View>(R.id.later)?.performClick()
            shadowOf(creator).nextStartedActivity?.also { island = it } != null
        }
        assertEquals(IslandActivity::class.java.name, island!!.component!!.className)

        val homeIntent = nextStarted(startSplash())
        assertEquals(QuizGamesHomeActivity::class.java.name, homeIntent.component!!.className)
        return showHome(homeIntent)
    }

    private fun showHome(intent: Intent): QuizGamesHomeActivity {
        val home = Robolectric.buildActivity(QuizGamesHomeActivity::class.java, intent).setup().get()
        waitUntil { homeRows(home).any { it is CarouselData } }
        return home
    }

    private fun startSplash(): QuizGamesSplashActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuizGamesSplashActivity::class.java)
            .putExtra("referrerProfile", "")
            .putExtra("AllowDrawing", true)
            .putExtra("preserve-navigation-stack", true)
        return Robolectric.buildActivity(QuizGamesSplashActivity::class.java, intent).setup().get()
    }

    private fun personalization(creator: KidsProfileCreatorActivity) =
        creator.supportFragmentManager.fragments.filterIsInstance<ProfilePersonalizationFragment>().firstOrNull()

    private fun homeRows(home: QuizGamesHomeActivity) =
        (home.requireViewById<RecyclerView>(R.id.rvDiscover).adapter as HomeScreenAdapter).currentList

    private fun nextStarted(activity: Activity, tap: () -> Unit = {}): Intent {
        var intent: Intent? = null
        waitUntil {
            tap()
            shadowOf(activity).nextStartedActivity?.also { intent = it } != null
        }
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

    /**
     * A puzzle level on the home: the split tool's config, fetched from the stand-in, names the puzzle's web host (the
     * stand-in) and its levels. The level opens AlviTiaActivity, whose web view loads the level's
     * page from the stand-in; Robolectric runs no page script, so the test does what the page does: it finishes loading
     * and posts "NoomPuzzleComplete" through the wkbridge bridge. The post-game shows and the level is stored completed.
     */
    @Test
    fun aPuzzleLevelPlaysInItsWebPageAndShowsThePostGame() {
        standIn.fetchSplitToolConfig()
        // The post-game's animations run without end: frames are drawn only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        val home = openHome()
        val row = rowView(home) { it is AlviTiaCarouselData } as ViewGroup
        val levels = row.requireViewById<RecyclerView>(R.id.viewList)
        val intent = nextStarted(home) {
            levels.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            levels.layout(0, 0, 1920, 300)
            val position = (levels.adapter as AlviTiaAdapter).currentList.indexOfFirst { it is RecyclerViewAlviTiaItemData }
            levels.scrollToPosition(position)
            levels.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
        }
        assertEquals(AlviTiaActivity::class.java.name, intent.component!!.className)

        val puzzle = Robolectric.buildActivity(AlviTiaActivity::class.java, intent).setup().get()
        val host = puzzle.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val webView = host.childFragmentManager.fragments.single().requireView().findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals("http://127.0.0.1:3000/nooms/puzzles?tutorial=true&puzzle=L1", page)
        // The page loads and is drawn: the web view's visual state callback (which Robolectric's web view never calls).
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        (shadowOf(webView).webViewClient as WebContainerViewClient).onPostVisualStateCallbackListener.onPostVisualState()
        (shadowOf(webView).getJavascriptInterface("wkbridge") as AlviTiaWebViewFragment.JsBridge).postMessage("\"NoomPuzzleComplete\"")
        waitUntil { host.childFragmentManager.fragments.any { it is AlviTiaPostGameFragment && it.isResumed } }
        assertTrue(host.childFragmentManager.fragments.toString(), host.childFragmentManager.fragments.single() is AlviTiaPostGameFragment)
        waitUntil { puzzle.getSharedPreferences("AlviTia", Context.MODE_PRIVATE).getString("puzzle-L1", null) != null }
        assertEquals("COMPLETED", puzzle.getSharedPreferences("AlviTia", Context.MODE_PRIVATE).getString("puzzle-L1", null))
    }

    /**
     * The numbers banner (the Numbers Adventure flag on in the split tool's config, fetched from the stand-in) opens the math mini game as
     * a daily mission, its page on the stand-in's game host. The page's "daily session completed" message, posted
     * through the wkbridge bridge, counts the day's fifth mission, which opens the post-game.
     */
    @Test
    fun theNumbersBannerPlaysTheMathGameAsADailyMission() {
        standIn.fetchSplitToolConfig()
        val home = openHome()
        val homeModel = ViewModelProvider(home)[QuizGamesHomeViewModel::class.java]
        repeat(4) { DailyMissionsManager(homeModel.accountManager, homeModel.analytics).retry() }
        val banner = rowView(home) { it is NumbersMultiverseBannerData }
        val intent = nextStarted(home) { banner.performClick() }
        assertEquals(MathMiniGameActivity::class.java.name, intent.component!!.className)

        val game = Robolectric.buildActivity(MathMiniGameActivity::class.java, intent).setup().get()
        val web = game.supportFragmentManager.findFragmentByTag("webviewfragment") as WebContainerFragment
        val webView = web.requireView().findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.startsWith("http://127.0.0.1:3000/renlenia/solo/numbers-adventure"))
        assertTrue(page, page.contains("upsellFlow=daily-mission"))
        (shadowOf(webView).getJavascriptInterface("wkbridge") as WebContainerFragment.JsBridge)
            .postMessage("""{"event":"renleniaDailySessionCompleted"}""")
        val postGame = nextStarted(game)
        assertEquals(QuizGamesPostGameActivity::class.java.name, postGame.component!!.className)
        assertEquals(5, DailyMissionsManager(homeModel.accountManager, homeModel.analytics).retryCount)
    }

    /** The home's row that matches, laid out at a landscape tablet's size. */
    private fun rowView(home: QuizGamesHomeActivity, match: (Any) -> Boolean): View {
        val list = home.requireViewById<RecyclerView>(R.id.rvDiscover)
        var row: View? = null
        waitUntil {
            val position = homeRows(home).indexOfFirst(match)
            if (position >= 0) {
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1920, 1080)
                row = list.findViewHolderForAdapterPosition(position)?.itemView
            }
            row != null
        }
        return row ?: throw AssertionError("no such row in " + homeRows(home))
    }

    @Test
    fun aPlayedGameCountsOnTheHomesDailyMissionsBar() {
        setAnimatorDurationScale(0f)
        val home = openHome()
        val bar = home.requireViewById<View>(R.id.dailyMissions).requireViewById<ProgressBar>(R.id.progress)
        assertEquals(0, bar.progress)

        val postGame = playToPostGame(home, "Animal sounds", "Cow", "Dog")
        assertEquals(QuizGamesPostGameActivity::class.java.name, postGame.component!!.className)
        // Back on the home: the played game is one of today's five missions, and the bar moves on by one.
        shadowOf(Looper.getMainLooper()).idle()
        val homeModel = ViewModelProvider(home)[QuizGamesHomeViewModel::class.java]
        assertEquals(1, DailyMissionsManager(homeModel.accountManager, homeModel.analytics).retryCount)
        assertEquals(20, bar.progress)
    }

    @Test
    fun theLanguageChooserReloadsTheCampaignsInTheChosenLanguage() {
        val home = openHome()
        home.requireViewById<View>(R.id.languageChooser).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<LanguageDialogFragment>().single()
        val languages = sheet.requireView().requireViewById<RecyclerView>(R.id.languages)
        var german: View? = null
        waitUntil {
            languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            languages.layout(0, 0, 1080, languages.measuredHeight)
            german = descendants(languages).firstOrNull { it.id == R.id.title && (it as TextView).text.toString() == "Deutsch" }
                ?.parent as View?
            german != null
        }
        german!!.performClick()
        // Closing the sheet hands its result to the home, which asks the server for the campaigns in German.
        sheet.requireView().requireViewById<View>(R.id.closeButton).performClick()
        waitUntil { server.getRequests().any { it.startsWith("GET /rest/campaigns/discovergroups/light") && "language=de" in it } }
        assertEquals(server.getRequests().toString(), 2, campaignRequests())
        assertTrue(server.getRequests().last { it.startsWith("GET /rest/campaigns/") }.contains("language=de"))
        waitUntil { homeRows(home).filterIsInstance<RecyclerViewTitleButtonRowData>().isNotEmpty() }
        assertEquals(listOf("Animals", "Space"), homeRows(home).filterIsInstance<RecyclerViewTitleButtonRowData>().map { it.title })
    }

    @Test
    fun thePostGameOffersTheNextGamesAndTheirDetails() {
        setAnimatorDurationScale(0f)
        val home = openHome()
        // The game is today's fifth mission: with the missions done the post-game lists the next games.
        val homeModel = ViewModelProvider(home)[QuizGamesHomeViewModel::class.java]
        repeat(4) { DailyMissionsManager(homeModel.accountManager, homeModel.analytics).retry() }
        val post = Robolectric.buildActivity(QuizGamesPostGameActivity::class.java,
            playToPostGame(home, "Animal sounds", "Cow", "Dog")).setup().get()

        // The next games: the other campaign's quiz first, the one just played last.
        val list = post.requireViewById<RecyclerView>(R.id.nextGamesListView)
        val titles = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1920, 1080)
            descendants(list).filter { it.id == R.id.tvCardTitle }.map { (it as TextView).text.toString() }
        }
        waitUntil { titles().isNotEmpty() }
        assertEquals(listOf("Planets", "Animal sounds"), titles())

        // A card's info icon opens the quiz's details.
        val info = descendants(list).first { it.id == R.id.tvCardTitle && (it as TextView).text.toString() == "Planets" }
            .let { (it.parent as View).requireViewById<View>(R.id.ivInfoIcon) }
        val details = nextStarted(post) { info.performClick() }
        assertEquals(QuizGamesRenvoriaDetailsActivity::class.java.name, details.component!!.className)
    }

    /**
     * Today's missions done (as five played games leave them in the app's storage) lock the campaigns' cards once the
     * home reloads.
     */
    private fun doTodaysMissions(home: QuizGamesHomeActivity) {
        val homeModel = ViewModelProvider(home)[QuizGamesHomeViewModel::class.java]
        repeat(5) { DailyMissionsManager(homeModel.accountManager, homeModel.analytics).retry() }
        val swipe = home.requireViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { homeRows(home).filterIsInstance<CarouselData>().flatMap { it.list }
            .any { it is RecyclerViewKidsCardData && it.locked } }
    }

    /** Plays the quiz of this open card in the classic mode with these answers; the post-game's intent. */
    private fun playToPostGame(home: QuizGamesHomeActivity, title: String, vararg answers: String): Intent {
        val cardView = cardView(home, title)
        waitUntil {
            cardView.performClick()
            ShadowDialog.getLatestDialog() is GameModeDialog
        }
        val classic = (ShadowDialog.getLatestDialog() as GameModeDialog).requireViewById<View>(R.id.gameModeClassic)
        val game = Robolectric.buildActivity(QuizGamesGameActivity::class.java, nextStarted(home) { classic.performClick() })
            .setup().get()
        answers.forEach { answer(game, it) }
        return nextStarted(game)
    }

    @Test
    fun seeAllAndTheHeroOpenTheCampaignPageWithItsQuizzes() {
        val home = openHome()
        // The Animals row's "see all" and the hero card of the featured Animals campaign open its page.
        val animalsRow = homeRows(home).indexOfFirst { it is RecyclerViewTitleButtonRowData && it.title == "Animals" }
        val seeAll = homeItem<TitleButtonViewHolder>(home, animalsRow) {
            it.requireViewById<TextView>(R.id.pair_title).text.toString() == "Animals"
        }.requireViewById<View>(R.id.footer_text)
        val fromSeeAll = nextStarted(home) { seeAll.performClick() }
        val hero = homeItem<HeroCardViewHolder>(home, 0)
        val fromHero = nextStarted(home) { hero.performClick() }
        assertEquals(listOf("animals", "animals"), listOf(fromSeeAll, fromHero).map { it.getStringExtra("CAMPAIGN_ID") })

        // The page shows the campaign's collection from the server with the campaign's quizzes.
        val page = Robolectric.buildActivity(QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java, fromSeeAll).setup().get()
        val collection = page.supportFragmentManager.fragments.filterIsInstance<KidsCollectionFragment>().single()
        val title = collection.requireView().requireViewById<TextView>(R.id.title)
        waitUntil { title.text.toString() == "Farm friends" }
        assertEquals("Farm friends", title.text.toString())
        assertEquals(listOf("Animal sounds"), pageCards(page))
    }

    @Test
    fun aCharacterCardOpensTheCharacterPage() {
        // The split tool's config, fetched from the stand-in, names the popular characters for the kid's language.
        standIn.fetchSplitToolConfig()
        val home = openHome()
        val character = homeItem<CharacterViewHolder>(home, homeRows(home).indexOfFirst { it is RecyclerViewListData })
        val intent = nextStarted(home) { character.performClick() }
        assertEquals("space-collection", intent.getStringExtra("CHARACTER_PAGE_ID"))

        // The character page lists the quizzes of the campaign that holds the character's collection.
        val page = Robolectric.buildActivity(QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java, intent).setup().get()
        assertTrue(page.supportFragmentManager.fragments.single() is CharacterKidsFragment)
        waitUntil { pageCards(page).isNotEmpty() }
        assertEquals(listOf("Planets"), pageCards(page))
    }

    @Test
    fun thePlaylistsCardOpensTheKidsPlaylists() {
        val home = openHome()
        // A grown-up signs in: the web login's redirect, whose code OAuthActivity exchanges for the tokens at the stand-in.
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        val oauth = Robolectric.buildActivity(OAuthActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("renvoria://oauth/callback?code=code-1"), app, OAuthActivity::class.java)).setup().get()
        shadowOf(oauth).nextStartedActivity
        waitUntil { app.accountManager.isUserAuthenticated }
        // Pulling the home down loads the kid's playlists (courses/instances/browse) into the hero row's playlists card.
        val swipe = home.requireViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val card = homeItem<PlaylistCardViewHolder>(home, 0)
        val intent = nextStarted(home) { card.performClick() }

        // The page lists the kid's playlists.
        val page = Robolectric.buildActivity(QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java, intent).setup().get()
        val list = page.supportFragmentManager.fragments.filterIsInstance<PlaylistsListFragment>().single()
            .requireView().requireViewById<RecyclerView>(R.id.content)
        val shown = { list: RecyclerView ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1920, 1080)
            descendants(list).filterIsInstance<TextView>().map { it.text.toString() }
        }
        waitUntil { "Bedtime quizzes" in shown(list) }
        assertTrue(shown(list).toString(), "Bedtime quizzes" in shown(list))

        // A playlist opens its own page with the playlist the server gives for the signed-in learner. The app asks the
        // server only once the system has told it that the network is up (Robolectric calls no network callback).
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!) }
        try {
            val row = descendants(list).first { it is TextView && it.text.toString() == "Bedtime quizzes" }.parent as View
            val single = Robolectric.buildActivity(QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java,
                nextStarted(page) { row.performClick() }).setup().get()
            val playlist = single.supportFragmentManager.fragments.filterIsInstance<SinglePlaylistFragment>().single().requireView()
            assertEquals("Bedtime quizzes", playlist.requireViewById<TextView>(R.id.title).text.toString())
            // It lists the playlist's quizzes (the learner's course instance, its quizzes from kahoots/bulk); a quiz
            // opens the game-mode dialog, as the home's quiz cards do.
            val quizzes = playlist.requireViewById<RecyclerView>(R.id.content)
            waitUntil { shown(quizzes).containsAll(listOf("Moon and stars", "Night owls")) }
            assertTrue(shown(quizzes).toString(), shown(quizzes).containsAll(listOf("Moon and stars", "Night owls")))
            val quiz = descendants(quizzes).first { it.id == R.id.tvCardTitle && (it as TextView).text.toString() == "Night owls" }
                .let { (it.parent as View).requireViewById<View>(R.id.cvCard) }
            waitUntil { quiz.performClick(); ShadowDialog.getLatestDialog() is GameModeDialog }
            assertTrue(ShadowDialog.getLatestDialog() is GameModeDialog)
        } finally {
            shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!) }
        }
    }

    /** The quiz titles of the discover group page's cards. */
    private fun pageCards(page: QuizGamesRenvoriaDiscoverGroupPageDetailsActivity) =
        page.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.content)?.adapter as? KidsCardAdapter }
            .flatMap { it.currentList }.filterIsInstance<RecyclerViewKidsCardData>().map { it.title }

    /** The item view in the home's row at this position whose holder is an H (and that passes the check), once laid out. */
    private inline fun <reified H : RecyclerView.ViewHolder> homeItem(
        home: QuizGamesHomeActivity, position: Int, crossinline check: (View) -> Boolean = { true },
    ): View {
        val list = home.requireViewById<RecyclerView>(R.id.rvDiscover)
        list.scrollToPosition(position)
        var item: View? = null
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1920, 1080)
            item = descendants(list).firstOrNull { view ->
                (view.parent as? RecyclerView)?.getChildViewHolder(view) is H && check(view)
            }
            item != null
        }
        return item ?: throw AssertionError("no ${H::class.java.simpleName} in row $position")
    }
}
