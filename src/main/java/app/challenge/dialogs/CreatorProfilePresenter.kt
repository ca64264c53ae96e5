/*
 * Opens a creator's public profile from a dialog. Creators with a campaign go straight to the
 * brand page; others are looked up with a network request whose result picks a user page or a
 * brand page. A loading indicator is scheduled on the main thread and cancelled when the request
 * ends, and requestPending tracks whether a lookup is in flight.
 */
package app.challenge.dialogs

import android.os.Handler
import android.os.Looper
import app.api.RequestChain
import app.renvoria.options.UserPublicActivity
import app.renvoria.options.toUserPublic
import app.network2.RenvoriaApi
import follow.BrandPageActivity
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.getOrganisationPublicName
import no.ixbevan.renvoria.android.data.hasCampaignForUser
import no.ixbevan.renvoria.android.restapi.models.UserPublicOrDorlaNoModel
import pagemodel.toMode

class CreatorProfilePresenter(private val view: UserProfileDialogController) {

    @Inject
    lateinit var renvoriaService: RenvoriaApi
    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection
    private val handler = Handler(Looper.getMainLooper())
    private var requestPending = false

    init {
        // Injection runs at construction, so renvoriaService and renvoriaCollection are set before
        // any method uses them.
        RenvoriaApplication.getComponentFor(view.getActivity()).inject(this)
    }

    fun isRequestPending(): Boolean {
        return requestPending
    }

    private fun showCreatorProfile(creatorUuid: String, pageModel: UserPublicOrDorlaNoModel) {
        view.dismissDialog()

        if (pageModel.isUserPublic()) {
            UserPublicActivity.launch(
                view.getActivity(),
                pageModel.toUserPublic()
            )
        } else {
            renvoriaCollection.getOrganisationPublicName(creatorUuid, pageModel.toMode())
            BrandPageActivity.start(view.getActivity(), null, creatorUuid)
        }
    }

    private fun hideLoading() {
        view.showProfileError()
    }

    fun openCreatorProfile(creatorUuid: String) {
        // Campaign creators skip the request entirely, so requestPending is never set for them.
        if (renvoriaCollection.hasCampaignForUser(creatorUuid)) {
            BrandPageActivity.start(view.getActivity(), null, creatorUuid)
            return
        }

        requestPending = true

        val showLoadingRunnable = Runnable {
            view.showLoading()
        }

        // The loading indicator only appears if the request takes longer than a second
        handler.postDelayed(showLoadingRunnable, 1000)
        val request = renvoriaService.getPublicUserPage(creatorUuid, true)
        RequestChain.from(request)
            .onSuccess { userPublicPageModel ->
                requestPending = false
                // Removing the runnable on both outcomes keeps a late indicator from appearing: a
                // reply at 400 ms shows none, while one at 1500 ms replaces the indicator shown at
                // 1000 ms.
                handler.removeCallbacks(showLoadingRunnable)

                if (userPublicPageModel != null) {
                    showCreatorProfile(creatorUuid, userPublicPageModel)
                } else {
                    // A null body is treated like an error and shows the profile error.
                    hideLoading()
                }
            }.onError {
                requestPending = false
                handler.removeCallbacks(showLoadingRunnable)
                hideLoading()
            }.execute()
    }
}
