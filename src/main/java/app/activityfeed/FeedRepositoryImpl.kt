package app.activityfeed

import no.ixbevan.renvoria.android.account.AccountManager

/**
 * Feed repository built from the account manager, raw feed source and enrichment source.
 */
class FeedRepositoryImpl(
    private val accountManager: AccountManager,
    private val rawFeedRepo: RawFeedRepoI,
    private val enrichRepo: AccountAndCollectionService
) : FeedRepo
