/*
 * Declares a FeedRepo implementation whose account, raw-feed and AccountAndCollectionService
 * dependencies arrive through constructor injection.
 */
package app.activityfeed

import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager

class FeedRepositoryImpl @Inject constructor(
    private val accountManager: AccountManager,
    private val rawFeedRepo: RawFeedRepoI,
    private val enrichRepo: AccountAndCollectionService
) : FeedRepo
