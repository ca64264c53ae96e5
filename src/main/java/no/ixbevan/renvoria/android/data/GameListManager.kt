/*
 * Builds the paged list of finished games shown to the user, grouped under section headers. Source
 * games and extra games are merged and deduplicated. The merged games are then filtered by state
 * and by the active attributes, sorted by newest start time and cut to the page limit. Finally
 * they are laid out in visibleGames, where null entries stand for headers: this week, last week,
 * one per older month, or a leading generic header. setSourceGames, addExtraGames, clearGames and
 * the page limit methods only change inputs, so refresh must follow for visibleGames to reflect
 * them. Header positions are kept in the index fields and in indexByMonth.
 */
package no.ixbevan.renvoria.android.data

import android.text.format.DateUtils
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.kahoots.RenvoriaAttribute
import no.ixbevan.renvoria.android.kahoots.RenvoriaAttributes
import app.api.firstMatch
import java.util.Calendar
import kotlin.math.min

class GameListManager(private var accountManager: AccountManager) {
    private var filteredGames: List<RenvoriaGame> = mutableListOf()
    /**
     * The display list, in which a null entry is a section header placed just before the games it
     * heads.
     */
    private var visibleGames: MutableList<RenvoriaGame?> = mutableListOf()
    private var sourceGames: MutableList<RenvoriaGame> = mutableListOf()
    private var extraGames: MutableList<RenvoriaGame> = mutableListOf()
    private var firstSectionIndex: Int = -1
    private var thisWeekIndex: Int = -1
    private var lastWeekIndex: Int = -1
    /**
     * Maps the position of a month header in visibleGames to its month index, year * 12 + month.
     */
    private val indexByMonth = hashMapOf<Int, Int>()
    /**
     * A shared calendar reused by monthIndex, so each call overwrites its time.
     */
    private val calendar = Calendar.getInstance()
    private var filters: MutableList<RenvoriaAttribute> = mutableListOf()
    /**
     * The number of games kept after sorting, growing by DEFAULT_PAGE_SIZE with each
     * increasePageLimit.
     */
    private var pageLimit: Int = DEFAULT_PAGE_SIZE

    init {
        // The inputs are still empty here, so visibleGames starts empty until refresh.
        rebuild()
    }

    private fun rebuild() {
        // Games without a document are dropped first, because the dedupe key and the filters read
        // document.uuid4. The key joins start time and document uuid, so one document played at
        // two times stays as two entries.
        filteredGames = (sourceGames + extraGames)
            .filter { it.document != null }
            .distinctBy { it.startTime.toString() + it.document.uuid4 }
        filteredGames = applyFilters(filteredGames, filters)
        filteredGames = limitGames(filteredGames, pageLimit)
        // Capacity is only a starting size; the header entries make the list grow past it.
        visibleGames = ArrayList(filteredGames.size)

        val now = Calendar.getInstance()
        val timeInMillis = now.timeInMillis
        // The windows are relative to the current time T: this week is [T - 7 days, T), last week
        // is [T - 14 days, T - 7 days), and anything older is grouped by month.
        val lastWeekStartTimestamp = timeInMillis - DateUtils.WEEK_IN_MILLIS
        val twoWeeksStartTimestamp = timeInMillis - 2 * DateUtils.WEEK_IN_MILLIS

        resetIndices()

        // Section headers are stored as null entries in front of their first game
        var lastMonth = Int.MAX_VALUE
        filteredGames.forEach { game ->
            val gameTimestamp = game.playTime
            // Each week header is added at most once because its index must still be negative. The
            // upper bound reads the clock again rather than reusing timeInMillis.
            if (thisWeekIndex < 0 && gameTimestamp < System.currentTimeMillis() && gameTimestamp >= lastWeekStartTimestamp) {
                thisWeekIndex = visibleGames.size
                visibleGames.add(null)
            } else if (lastWeekIndex < 0 && gameTimestamp < lastWeekStartTimestamp && gameTimestamp >= twoWeeksStartTimestamp) {
                lastWeekIndex = visibleGames.size
                visibleGames.add(null)
            } else if (gameTimestamp < twoWeeksStartTimestamp) {
                val currentMonth = monthIndex(gameTimestamp)
                // lastMonth starts at Int.MAX_VALUE, so the first older game always opens a
                // header. Later games open one only when their month index drops, for example from
                // 2 * 12 + 5 = 29 to 28.
                if (currentMonth < lastMonth) {
                    indexByMonth[visibleGames.size] = currentMonth
                    visibleGames.add(null)
                    lastMonth = currentMonth
                }
            }

            // A game that matched no window, for example one whose playTime is not before now, can
            // still be first. In that case a generic header is inserted at position 0 and marked
            // by firstSectionIndex.
            if (visibleGames.size == 0) {
                firstSectionIndex = 0
                visibleGames.add(0, null)
            }

            visibleGames.add(game)
        }
    }

    private fun applyFilters(games: List<RenvoriaGame>, activeFilters: MutableList<RenvoriaAttribute>?): List<RenvoriaGame> {
        var result = listOf(*games.toTypedArray())
            .filter { !it.isDeleted && !it.isChallengeConcluded && !it.isNotStarted && (it.endTime <= 0L || it.isExpired) }

        activeFilters?.let { list ->
            if (RenvoriaAttributes.hasAttribute(list, RenvoriaAttribute.AttributeType.RENVORIA)) {
                val uuid = RenvoriaAttributes.getAttribute(list, RenvoriaAttribute.AttributeType.RENVORIA) as String
                result = result.filter { it.document.uuid4 == uuid }
            }
        }

        activeFilters?.let { list ->
            if (RenvoriaAttributes.hasAttribute(list, RenvoriaAttribute.AttributeType.GAME_MODE)) {
                when (RenvoriaAttributes.getAttribute(list, RenvoriaAttribute.AttributeType.GAME_MODE)) {
                    // The three mode filters exclude group-accessible games, which only
                    // STUDY_GROUP_GAME keeps.
                    RenvoriaAttribute.GameMode.PRACTICE -> result = result.filter { it.isPracticeGame && !it.isGroupAccessible }
                    RenvoriaAttribute.GameMode.CHALLENGE -> result = result.filter { it.isChallenge && !it.isGroupAccessible }
                    RenvoriaAttribute.GameMode.LIVE_GAME -> result = result.filter { it.isNormalMode && !it.isGroupAccessible }
                    RenvoriaAttribute.GameMode.STUDY_GROUP_GAME -> result = result.filter { it.isGroupAccessible }
                }
            }
        }

        activeFilters?.let { list ->
            if (RenvoriaAttributes.hasAttribute(list, RenvoriaAttribute.AttributeType.HOSTED_BY)) {
                when (RenvoriaAttributes.getAttribute(list, RenvoriaAttribute.AttributeType.HOSTED_BY)) {
                    // Keeps the games that isNotOwnGame does not attribute to someone other than
                    // the current user or stub id.
                    RenvoriaAttribute.HostedBy.HOSTED_BY_ME -> result = result.filter { !it.isNotOwnGame(accountManager.uuidOrStubUuid) }
                    RenvoriaAttribute.HostedBy.HOSTED_BY_OTHERS -> result = result.filter { it.isParticipant(accountManager.uuidOrStubUuid) && !it.isPracticeGame }
                    RenvoriaAttribute.HostedBy.HOSTED_BY_ORG -> {
                        result = result.filter {
                            it.hostOrganisationId == accountManager.organisationId &&
                                it.isParticipant(accountManager.uuidOrStubUuid) &&
                                !it.isPracticeGame
                        }
                    }
                }
            }
        }

        activeFilters?.let { list ->
            if (RenvoriaAttributes.hasAttribute(list, RenvoriaAttribute.AttributeType.PLAYED_GAMES)) {
                when (RenvoriaAttributes.getAttribute(list, RenvoriaAttribute.AttributeType.PLAYED_GAMES)) {
                    RenvoriaAttribute.PlayedStatus.PLAYED_GAMES -> result = result.filter {
                        // Keeps practice games and games with at least one player of owner type.
                        it.isPracticeGame || it.players.any { player -> player.type == Player.PlayerType.OWNER }
                    }
                }
            }
        }

        return result
    }

    private fun limitGames(games: List<RenvoriaGame>, limit: Int): List<RenvoriaGame> {
        val sorted = games.sortedWith(StartTimeComparator())
        // A limit above the list size keeps every game, and an empty list gives an empty sublist.
        return sorted.subList(0, min(limit, sorted.size))
    }

    private fun monthIndex(time: Long): Int {
        calendar.timeInMillis = time
        return calendar[Calendar.YEAR] * 12 + calendar[Calendar.MONTH]
    }

    private fun resetIndices() {
        indexByMonth.clear()
        firstSectionIndex = -1
        thisWeekIndex = -1
        lastWeekIndex = -1
    }

    fun setSourceGames(games: MutableList<RenvoriaGame>) {
        sourceGames = games
    }

    fun addExtraGames(games: List<RenvoriaGame>) {
        extraGames.addAll(games)
    }

    fun clearGames() {
        sourceGames.clear()
        extraGames.clear()
    }

    fun resetPageLimit() {
        pageLimit = DEFAULT_PAGE_SIZE
    }

    fun getFilters(): List<RenvoriaAttribute> = filters

    fun increasePageLimit() {
        pageLimit += DEFAULT_PAGE_SIZE
    }

    fun refresh() {
        rebuild()
    }

    fun removeGamesOfDocument(document: DocumentEntity) {
        // Besides the document's games, this drops every null header entry. The header index
        // fields keep their old values until the next rebuild.
        visibleGames = visibleGames.filter {
            it != null && it.document != null && document.uuid4 != it.document?.uuid4
        }.toMutableList()
    }

    class StartTimeComparator : Comparator<RenvoriaGame> {
        override fun compare(lhs: RenvoriaGame, rhs: RenvoriaGame): Int {
            // rhs is passed first, so later start times sort ahead of earlier ones.
            return compareValues(rhs.startTime, lhs.startTime)
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 30
    }
}
