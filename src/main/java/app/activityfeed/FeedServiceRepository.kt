/*
 * Extends ApiRepository and implements RawFeedRepoI, receiving an ActivityFeedApi through
 * constructor injection.
 */
package app.activityfeed

import app.network.ActivityFeedApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository

class FeedServiceRepository @Inject constructor(
    private val service: ActivityFeedApi
) : ApiRepository(), RawFeedRepoI
