/*
 * Enumerates positions, each holding a fixed label string exposed by getValue, with a companion
 * lookup that maps a label back to its entry.
 */
package no.ixbevan.renvoria.android.analytics

enum class CreateRenvoriaPosition(private val value: String) {
    BOTTOM_MENU("Bottom Tab Bar"),
    QUICK_ACTIONS("Quick Actions"),
    DEEPLINK("Deep Link"),
    LIBRARY("My kahoots"),
    PLAN_OVERVIEW("Plan Overview"),
    HOMESCREEN("Homescreen"),
    PROMOTION_BANNER("Dashboard"),
    TABLET_SIDE_MENU("Side Menu"),
    TEST_DRIVE_360("360 Test Drive"),
    CREATE("Create"),
    AI_CREATOR("Smart Creator"),
    NOTES_SCANNER("Notes Scanner"),
    SEARCH("Search"),
    GET_STARTED("Get Started"),
    ;

    fun getValue(): String {
        return this.value
    }

    companion object {
        /**
         * Matches labels exactly and case-sensitively in declaration order, so "Search" gives
         * SEARCH, while "search", an unknown label or null gives null.
         */
        fun getValue(value: String?): CreateRenvoriaPosition? {
            return CreateRenvoriaPosition.entries.firstOrNull { it.getValue() == value }
        }
    }
}
