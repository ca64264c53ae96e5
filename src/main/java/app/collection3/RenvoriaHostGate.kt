package app.collection3

import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria

class RenvoriaHostGate @Inject constructor(
    private val renvoriaCollection: RenvoriaCollection,
    private val accountManager: AccountManager,
    private val analytics: Analytics
) {

    companion object

    fun startHosting(
        renvoria: Renvoria?,
        onShowInfoDialog: () -> Unit,
        onShowCreateAccountOrSubscription: (Pair<String, Feature>) -> Unit,
        onStartHostActivity: () -> Unit
    ) {
        // The info dialog takes precedence, so a null, published or quarantined renvoria never
        // reaches the feature check or analytics.
        if (needsInfoDialog(renvoria)) {
            onShowInfoDialog()
        } else if (isCreatedByUser(renvoria) && !accountManager.hasFeature(Feature.HOST_LIVE_OWN)) {
            onShowCreateAccountOrSubscription(
                Pair(
                    "Play Private Renvoria",
                    Feature.HOST_LIVE_OWN
                )
            )
        } else {
            // The analytics event is sent only on the path that actually starts hosting.
            analytics.renvoriaEvent(
                Analytics.EventType.CLICK_HOST_RENVORIA,
                analytics.createDocumentProperties(renvoria)
            )
            onStartHostActivity()
        }
    }

    fun needsInfoDialog(renvoria: Renvoria?): Boolean {
        // A private renvoria that is not in the shared ids, has a valid uuid and a creator needs the
        // dialog only when the user is outside it. For an organisation renvoria that means not an
        // active member, otherwise not the creator.
        return renvoria == null || renvoria.isPublished || renvoria.isQuarantined || (!renvoria.isPublic && !renvoriaCollection.isInSharedIds(
            renvoria
        ) && renvoria.hasValidUuid() && !renvoria.creator.isNullOrEmpty() && (if (renvoria.isOrganisation) !accountManager.isActiveOrganisationMember(
            renvoria.organisation
        ) else !accountManager.isUser(renvoria.creator)))
    }

    fun isCreatedByUser(renvoria: Renvoria?): Boolean =
        renvoria != null && !renvoria.creator.isNullOrEmpty() && accountManager.isUser(renvoria.creator)

    /**
     * Unlike needsInfoDialog, this skips the shared-ids check, and a true promptVisitors forces
     * the dialog for any non-null renvoria.
     */
    fun needsInfoDialogWithFlag(renvoria: Renvoria?, promptVisitors: Boolean): Boolean {
        return renvoria == null || renvoria.isPublished || renvoria.isQuarantined || promptVisitors || (!renvoria.isPublic && renvoria.hasValidUuid() && !renvoria.creator.isNullOrEmpty() && (if (renvoria.isOrganisation) !accountManager.isActiveOrganisationMember(
            renvoria.organisation
        ) else !accountManager.isUser(renvoria.creator)))
    }
}
