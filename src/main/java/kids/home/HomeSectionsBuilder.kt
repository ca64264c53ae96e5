/*
 * Builds the kids home screen's list of cards as one flow by merging many input flows. Campaign
 * lists are first reduced to entries with a non-blank campaign id, and a hero-only list is derived
 * from that. Four section flows (hero, free quizzes, nooms, campaigns) each combine their inputs,
 * run a builder method and drop repeated results with distinctUntilChanged. sections then joins
 * the four results in that fixed order. The builders share only the seed provider, which keeps the
 * hero shuffle repeatable, and they read feature flags each time they run rather than once.
 */
package kids.home

import app.collection.AuthSession
import app.home.HomeCardItem
import app.home.state.DayStamp
import app.featureflags.NumbersAdventureFlag
import app.featureflags.PopularCharactersFlag
import app.alvitia.CrossPromoProvider
import app.studygroups.mapper.toImageMetadata
import app.kids3.ComplexityAndSkillsMapper
import app.lantetec.AutoScrollCardData
import app.lantetec.CarouselData
import app.lantetec.CharacterData
import app.lantetec.AlviTiaCarouselData
import app.lantetec.HeroItem
import app.lantetec.NumbersMultiverseBannerData
import jw.RecyclerViewKidsCardData
import app.recyclerview.RecyclerViewListData
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.recyclerview.RecyclerViewTitleButtonRowData
import app.viewutil.orDefault
import com.renvoria.kids.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.restapi.models.SplitToolPopularCharactersModel
import playlist.PlaylistInstance
import java.util.Random

internal class HomeSectionsBuilder(
    private val seedProvider: DayStamp,
    allCampaignsFlow: Flow<List<KidsHomeStoreData>>,
    playlistFlow: Flow<List<PlaylistInstance>>,
    freeQuizzesFlow: Flow<List<Renvoria>>,
    contentLockedFlow: Flow<Boolean>,
    hasSubscriptionFlow: Flow<Boolean>,
    isUserLoggedInFlow: Flow<Boolean>,
    noomsLevelsFlow: Flow<List<HomeCardItem>>,
    noomsAppInstalledFlow: Flow<Boolean>,
    noomsProgressFlow: Flow<Float>,
    splitToolConfigReadyFlow: StateFlow<Boolean>,
) {
    /**
     * Shared by heroCampaignsFlow and campaignSectionsFlow. Each collection re-collects
     * allCampaignsFlow, so the source is collected twice.
     */
    private val filteredCampaignsFlow: Flow<List<KidsHomeStoreData>> =
        FilteredCampaignFlow(allCampaignsFlow)

    private val heroCampaignsFlow: Flow<List<Campaign>> =
        HeroCardFlow(filteredCampaignsFlow)

    /**
     * The login flag becomes the checkLocked argument of buildPlaylistCards. When it is false, the
     * playlist list is ignored and the "no playlist" card is shown.
     */
    private val loggedInSectionsFlow =
        combine(
            flow = isUserLoggedInFlow,
            flow2 = playlistFlow,
            flow3 = heroCampaignsFlow,
            transform = { isUserLoggedIn, playlists, campaigns ->
                buildHeroSections(isUserLoggedIn, playlists, campaigns)
            },
        ).distinctUntilChanged()

    /**
     * The arguments are matched by position. The content-locked value fills the hasSubscription
     * parameter, and the subscription value fills activeAuthSession.
     */
    private val freeQuizSectionsFlow =
        combine(
            flow = freeQuizzesFlow,
            flow2 = contentLockedFlow,
            flow3 = hasSubscriptionFlow,
            transform = { kahoots, hasSubscription, activeAuthSession ->
                buildFreeQuizSections(kahoots, hasSubscription, activeAuthSession)
            },
        ).distinctUntilChanged()

    /**
     * The flag is resolved inside the transform. A flag change therefore shows only after one of
     * the three source flows emits again.
     */
    private val noomsSectionsFlow =
        combine(
            flow = noomsLevelsFlow,
            flow2 = noomsAppInstalledFlow,
            flow3 = noomsProgressFlow,
            transform = { levels, installed, progress ->
                if (NumbersAdventureFlag.INSTANCE.resolve()) {
                    // With the flag on, the levels and installed state are ignored and a single
                    // banner carries the progress value.
                    listOf(NumbersMultiverseBannerData("nooms", progress))
                } else {
                    buildNoomsSections(levels, installed)
                }
            },
        ).distinctUntilChanged()

    /**
     * Same positional mapping as the free-quiz flow: content-locked goes into hasSubscription and
     * subscription into activeAuthSession. The fourth value tells whether the split-tool config is
     * ready.
     */
    private val campaignSectionsFlow =
        combine(
            flow = filteredCampaignsFlow,
            flow2 = contentLockedFlow,
            flow3 = hasSubscriptionFlow,
            flow4 = splitToolConfigReadyFlow,
            transform = { data, hasSubscription, activeAuthSession, splitToolAvailable ->
                buildCampaignSections(data, hasSubscription, activeAuthSession, splitToolAvailable)
            },
        ).distinctUntilChanged()

    /**
     * combine emits nothing until all four section flows have emitted at least once. After that,
     * any section change rebuilds the whole list. The order is hero, free quizzes, nooms,
     * campaigns.
     */
    val sections: Flow<List<HomeCardItem>> =
        combine(
            flow = loggedInSectionsFlow,
            flow2 = freeQuizSectionsFlow,
            flow3 = noomsSectionsFlow,
            flow4 = campaignSectionsFlow,
            transform = { heroCards, freeQuizCards, noomsCards, campaignCards ->
                heroCards + freeQuizCards + noomsCards + campaignCards
            },
        )

    private fun buildFreeQuizSections(
        kahoots: List<Renvoria>,
        hasSubscription: Boolean,
        activeAuthSession: Boolean,
    ): List<HomeCardItem> {
        // With no quizzes the whole section is skipped, so no header without a carousel is ever
        // emitted.
        if (kahoots.isEmpty()) return emptyList()

        // joinToString uses its default ", " separator. For uuids "a" and "b" the carousel id
        // becomes "free_quizzes-a, b", so the id changes whenever the quiz set or order changes.
        val freeQuizBackupUniqueId = kahoots.joinToString { it.uuid }
        val sectionId = "free_quizzes"
        val header =
            RecyclerViewTitleButtonRowData(
                id = "$sectionId-title",
                title = RenvoriaApplication.getAppContext().getString(R.string.kids_quiz_of_the_day),
                titleFontName = R.string.renvoriaFontBold,
                titleTextColor = android.R.color.white,
                buttonText = RenvoriaApplication.getAppContext().getString(R.string.kahoots_see_all),
                buttonFontName = R.string.renvoriaFontBold,
                buttonTextColor = android.R.color.white,
                background = android.R.color.transparent,
                isButtonVisible = false,
            )
        // checkLocked is false here, so each card's locked value is simply the hasSubscription
        // argument.
        val carousel =
            CarouselData(
                id = "$sectionId-$freeQuizBackupUniqueId",
                list =
                    buildQuizCards(
                        kahoots = kahoots,
                        checkLocked = false,
                        hasSubscription = hasSubscription,
                        activeAuthSession = activeAuthSession,
                    ).toMutableList(),
                resetScrollPosition = false,
            )

        return listOf(header, carousel)
    }

    private fun buildHeroSections(
        isUserLoggedIn: Boolean,
        playlists: List<PlaylistInstance>,
        campaigns: List<Campaign>,
    ): List<HomeCardItem> {
        // Only campaignId and heroImageUrl are carried over from each campaign.
        val heroItems =
            campaigns.map { campaign ->
                HeroItem.HeroCardItem(
                    id = campaign.campaignId,
                    heroImageUrl = campaign.heroImageUrl,
                )
            }

        val crossPromoItems = buildPlaylistCards(isUserLoggedIn, playlists)
        // Playlist cards stay in front and only the campaign cards are shuffled. A fresh Random
        // with the same seed gives the same order for the same list, so re-emissions do not
        // reorder the cards while the seed is unchanged.
        val combinedHeroCampaigns = crossPromoItems + heroItems.shuffled(createRandom())

        // Always returns exactly one hero item, even when both the playlist and campaign lists are
        // empty.
        return listOf(
            AutoScrollCardData(
                id = "hero_card",
                cardList =
                    combinedHeroCampaigns.map { item ->
                        when (item) {
                            is HeroItem.HeroCardItem -> item.copy()
                            is HeroItem.NoPlaylistItem -> item.copy()
                            is HeroItem.PlaylistsItem -> item.copy()
                        }
                    },
                autoScroll = false,
            ),
        )
    }

    /**
     * Appended as the last carousel item when a campaign can load more quizzes. It uses the
     * campaign's id as its own id.
     */
    private fun buildCampaignLink(campaignId: String) =
        RecyclerViewProgressIndicatorData(
            id = campaignId,
            progressTintColor = android.R.color.white,
        )

    private fun buildNoomsSections(
        levels: List<HomeCardItem>,
        installed: Boolean,
    ): List<HomeCardItem> {
        val crossPromoProvider = CrossPromoProvider
        // With no levels the section is dropped entirely, including the cross-promo header and
        // footer items.
        return if (levels.isNotEmpty()) {
            listOf(
                AlviTiaCarouselData(
                    id = "nooms",
                    list =
                        crossPromoProvider.headerItems() +
                            levels +
                            crossPromoProvider.footerItems(installed),
                ),
            )
        } else {
            emptyList()
        }
    }

    private fun buildPlaylistCard(playlists: List<PlaylistInstance>): HeroItem {
        // Both branches use the id "playlist_card", so the card keeps its identity when it
        // switches between the empty and filled states.
        return if (playlists.size == 0) {
            HeroItem.NoPlaylistItem(
                id = "playlist_card",
            )
        } else {
            // Only the first playlist's cover is used. latestPlaylistCoverUrl is null when
            // toImageMetadata gives null.
            val imageUrl = playlists.first().cover.toImageMetadata()?.image
            HeroItem.PlaylistsItem(
                id = "playlist_card",
                latestPlaylistCoverUrl = imageUrl,
            )
        }
    }

    private fun buildPlaylistCards(
        checkLocked: Boolean,
        playlists: List<PlaylistInstance>?,
    ): List<HeroItem> {
        // Kids mode off yields no card. checkLocked true with a null list also yields none.
        // checkLocked false always yields the empty-state card, because it is built from an empty
        // list.
        return when {
            !KidsAppConfig.isKidsModeEnabled -> emptyList()
            checkLocked -> playlists?.let { listOf(buildPlaylistCard(it)) } ?: emptyList()
            else -> listOf(buildPlaylistCard(emptyList()))
        }
    }

    private fun buildPopularCharacters(splitToolConfig: HashMap<String, Any?>): RecyclerViewListData {
        // Looks up the entry for the current discover language. A missing or null entry falls back
        // to an empty list, and the value is then cast to the model list without a type check.
        val characters =
            splitToolConfig[KidsSharedPrefUtil.discoverLanguage] ?: emptyList<SplitToolPopularCharactersModel>()
        return RecyclerViewListData(
            id = "popular_char",
            itemList =
                (characters as List<SplitToolPopularCharactersModel>).mapNotNull { popularCharacter ->
                    if (popularCharacter.isValid()) {
                        // The profile name serves as both id and display name. Entries failing
                        // isValid are dropped by mapNotNull.
                        CharacterData(
                            id = popularCharacter.profile_name.orDefault(),
                            imageUrl = popularCharacter.profile_picture.orEmpty(),
                            name = popularCharacter.profile_name.orEmpty(),
                            collectionId = popularCharacter.collection_id.orEmpty(),
                        )
                    } else {
                        null
                    }
                },
        )
    }

    /**
     * A new generator is made on every call, so each build starts the same sequence for a given
     * seed.
     */
    private fun createRandom() = Random(seedProvider.seed)

    private fun buildCampaignSections(
        data: List<KidsHomeStoreData>,
        hasSubscription: Boolean,
        activeAuthSession: Boolean,
        splitToolAvailable: Boolean,
    ): List<HomeCardItem> {
        val carouselCardItems =
            data.flatMapIndexed { index, kidsHomeStoreData ->
                val campaign = kidsHomeStoreData.campaign
                // For campaignId "c1" and title "Animals" the header id is "c1::Animals". A null
                // title gives "c1::null" through the string template, while the displayed title
                // becomes empty.
                val campaignTitleAndTitle = "${campaign.campaignId}::${campaign.title}"
                val header =
                    RecyclerViewTitleButtonRowData(
                        id = campaignTitleAndTitle,
                        title = campaign.title.orEmpty(),
                        titleFontName = R.string.renvoriaFontBold,
                        titleTextColor = android.R.color.white,
                        isButtonVisible = true,
                        buttonText = RenvoriaApplication.getAppContext().getString(R.string.kahoots_see_all),
                        buttonFontName = R.string.renvoriaFontBold,
                        buttonTextColor = android.R.color.white,
                        background = android.R.color.transparent,
                        backupUniqueId = campaign.campaignId,
                    )
                // Resolved again for every campaign, and cast to a HashMap, which fails if the
                // flag returns another type.
                val learningSettingsId =
                    PopularCharactersFlag.INSTANCE.resolve() as java.util.HashMap<String, Any?>
                // Adding the nullable link to the card list yields a list that may end in null.
                // filterNotNull in the carousel removes it.
                val items =
                    buildQuizCards(
                        kahoots = kidsHomeStoreData.renvoriaDocuments,
                        checkLocked = true,
                        hasSubscription = hasSubscription,
                        activeAuthSession = activeAuthSession,
                    ) +
                        if (campaign.canLoadMoreKahoots()) {
                            buildCampaignLink(campaign.id)
                        } else {
                            null
                        }
                // The carousel id is campaign.id, while the header uses campaignId, so the two
                // rows have different ids.
                val carousel =
                    CarouselData(
                        id = campaign.id,
                        list = items.filterNotNull(),
                        resetScrollPosition = kidsHomeStoreData.resetScrollPosition,
                    )
                // The popular characters row is shown after the second campaign only.
                val popularChar =
                    if (index == 1 && (splitToolAvailable || learningSettingsId.isNotEmpty())) {
                        buildPopularCharacters(learningSettingsId)
                    } else {
                        null
                    }

                // Each campaign adds two or three rows. The outer filterNotNull drops the null
                // characters slot.
                listOf(header, carousel, popularChar)
            }.filterNotNull()

        return carouselCardItems
    }

    private fun buildQuizCards(
        kahoots: List<Renvoria>,
        checkLocked: Boolean,
        hasSubscription: Boolean,
        activeAuthSession: Boolean,
    ): List<RecyclerViewKidsCardData> {
        // A single quiz is marked both first and last. An empty list yields no cards.
        return kahoots.mapIndexed { index, renvoria ->
            RecyclerViewKidsCardData(
                id = renvoria.uuid.orDefault(),
                title = renvoria.title.orEmpty(),
                authorImage = renvoria.coverImageUrl.orEmpty(),
                difficultyImage =
                    ComplexityAndSkillsMapper
                        .getComplexityIconForString(renvoria.description.orEmpty()),
                coverImageDetails = renvoria.imageUrl.orEmpty(),
                isFirstItem = index == 0,
                isLastItem = index == (kahoots.size - 1),
                locked =
                    if (checkLocked) {
                        // For campaign carousels the lock state comes from AuthSession.isAvailable
                        // using both flags.
                        AuthSession.isAvailable(hasSubscription, activeAuthSession)
                    } else {
                        hasSubscription
                    },
            )
        }
    }

    // Emits only the campaigns marked as hero cards.
    private class HeroCardFlow(
        private val source: Flow<List<KidsHomeStoreData>>,
    ) : Flow<List<Campaign>> {
        /**
         * Cold wrapper: every collect subscribes to the source again and transforms each list as
         * it arrives.
         */
        override suspend fun collect(collector: FlowCollector<List<Campaign>>) {
            source.collect(HeroCardCollector(collector))
        }

        private class HeroCardCollector(
            private val collector: FlowCollector<List<Campaign>>,
        ) : FlowCollector<List<KidsHomeStoreData>> {
            /**
             * Keeps the source order. When no campaign is a hero card it still emits an empty
             * list, which the hero section treats as having no campaign cards.
             */
            override suspend fun emit(value: List<KidsHomeStoreData>) {
                val heroCards =
                    value
                        .filter { it.campaign.isHeroCard }
                        .map { it.campaign }
                collector.emit(heroCards)
            }
        }
    }

    // Drops entries whose campaign has no usable id.
    private class FilteredCampaignFlow(
        private val source: Flow<List<KidsHomeStoreData>>,
    ) : Flow<List<KidsHomeStoreData>> {
        /**
         * Each collect starts a new collection of the source. Nothing is cached between
         * collectors.
         */
        override suspend fun collect(collector: FlowCollector<List<KidsHomeStoreData>>) {
            source.collect(FilteredCampaignCollector(collector))
        }

        private class FilteredCampaignCollector(
            private val collector: FlowCollector<List<KidsHomeStoreData>>,
        ) : FlowCollector<List<KidsHomeStoreData>> {
            override suspend fun emit(value: List<KidsHomeStoreData>) {
                // Both null and whitespace-only ids such as "  " are removed. Every later builder
                // relies on this, so campaignId is never blank downstream.
                val filteredCampaigns =
                    value.filter { !it.campaign.campaignId.isNullOrBlank() }
                collector.emit(filteredCampaigns)
            }
        }
    }

    private companion object
}
