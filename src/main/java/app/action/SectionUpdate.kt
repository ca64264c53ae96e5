/*
 * Names a home section, with an optional private folderId and a campaign. @JvmOverloads lets Java
 * callers omit the trailing null arguments.
 */
package app.action

import no.ixbevan.renvoria.android.data.Campaign

class SectionUpdate @JvmOverloads constructor(val updateContext: HomeSection, private val folderId: String? = null, val campaign: Campaign? = null) {

    enum class HomeSection {
        FEATURED, RECENTS, SEARCH, PRIVATE, FAVOURITE, ARCHIVE, CAMPAIGN, SHARED, ORG, ACCOUNT, LIVE, BLOG, GET_STARTED, STUDY, GROUPS, ACCESS_PASS, GAME_REWARDS
    }
}
