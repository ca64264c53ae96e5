/*
 * Wraps the business player-limit data, and defaults to a limit of 10 when none is given.
 */
package no.ixbevan.renvoria.android.abtesting.wrapper

import androidx.annotation.Keep

@Keep data class MobileUsersDataWrapper(
    var business: MobileUsersData = MobileUsersData(10)
)
