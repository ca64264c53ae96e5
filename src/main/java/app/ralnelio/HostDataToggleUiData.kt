/*
 * Holds the state of the ghost-mode toggle row, whose type is always GAME_MODE_TOGGLE, with
 * hand-written value equality over its five constructor fields.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode

class HostDataToggleUiData(
    val toggleTitle: Int?,
    val isGhostModeEnabled: Boolean,
    val playerCount: Int,
    val monthDayYearDateText: String?,
    val shouldShowTooltip: Boolean
) : HostDataUiData() {

    /**
     * Not a constructor parameter, so equals and hashCode leave it out; it has the same value for
     * every instance.
     */
    override val type: GameMode = GameMode.GAME_MODE_TOGGLE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostDataToggleUiData) return false

        if (toggleTitle != other.toggleTitle) return false
        if (isGhostModeEnabled != other.isGhostModeEnabled) return false
        if (playerCount != other.playerCount) return false
        if (monthDayYearDateText != other.monthDayYearDateText) return false
        return shouldShowTooltip == other.shouldShowTooltip
    }

    override fun hashCode(): Int {
        // A null toggleTitle hashes to 0 through Kotlin's nullable hashCode, and each later field
        // is folded in as 31 * result + hash, wrapping silently on Int overflow.
        var result = toggleTitle.hashCode()
        result = 31 * result + isGhostModeEnabled.hashCode()
        result = 31 * result + playerCount.hashCode()
        result = 31 * result + monthDayYearDateText.hashCode()
        result = 31 * result + shouldShowTooltip.hashCode()
        return result
    }

    override fun toString(): String {
        return "HostDataToggleUiData(toggleTitle=$toggleTitle, isGhostModeEnabled=$isGhostModeEnabled, playerCount=$playerCount, monthDayYearDateText=$monthDayYearDateText, shouldShowTooltip=$shouldShowTooltip)"
    }
}
