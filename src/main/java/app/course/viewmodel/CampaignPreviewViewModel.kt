/*
 * Injects account, analytics, course, account-API and course-launcher collaborators into a
 * ViewModel whose campaign preview state begins at CampaignPreviewState.Initial.
 */
package app.course.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.AccountApi
import app.campaign.CampaignPreviewState
import app.courses.CourseLauncher
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics

class CampaignPreviewViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val courseRepository: CourseInstanceRepository,
    private val campaignRepo: AccountApi,
    private val campaignCoursePreviewHelper: CourseLauncher,
): ViewModel() {
    /**
     * The field is typed as read-only LiveData but built as MutableLiveData with a value, so any
     * observer gets Initial at once without waiting for a post.
     */
    private var state: LiveData<CampaignPreviewState> = MutableLiveData(CampaignPreviewState.Initial)
}
