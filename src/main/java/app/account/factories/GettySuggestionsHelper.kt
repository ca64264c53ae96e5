/*
 * Decides what happens when a suggested image is tapped, using injected account and editor state.
 * The constructor injects the three fields through the application component taken from the view's
 * context, so none may be read before init runs. A tap either passes straight back to the view,
 * opens the upgrade flow from the hosting FragmentActivity, or asks the view to show a platform
 * dialog.
 */
package app.account.factories

import androidx.fragment.app.FragmentActivity
import app.creator.RenvoriaEditor
import app.api.findActivity
import javax.inject.Inject
import app.network2.MediaApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.creator.gettyinline.GettySuggestionsView
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel

class GettySuggestionsHelper(private val view: GettySuggestionsView) {

    @Inject lateinit var dataManager: MediaApi

    @Inject lateinit var accountManager: AccountManager

    @Inject lateinit var renvoriaCreationManager: RenvoriaEditor

    init {
        RenvoriaApplication.getComponent(view.context).inject(this)
    }

    private fun hasPremiumFeature(): Boolean = accountManager.hasFeature(Feature.GETTY_IMAGES_PREMIUM)

    fun onImageSelected(imageResultInstanceModel: ImageResultInstanceModel) {
        // Without the premium feature and with Getty images already in the document, the tap goes
        // to upgrade handling; otherwise the image goes straight back to the view.
        if (!hasCreationQuota()) {
            view.onItemClicked(imageResultInstanceModel)
        } else if (accountManager.canUpgradeStandardSubscription()) {
            val activity = view.context.findActivity()
            // No flow opens if the context does not resolve to a FragmentActivity.
            if (activity is FragmentActivity) {
                SubscriptionFlowHelper.openUpgradeFlow(activity, "Image Library", Feature.GETTY_IMAGES_PREMIUM)
            }
        } else {
            val premium = accountManager.mostPremiumStandardSubscription
            val product = premium?.platform.orEmpty()
            view.showPlatformDialog(product)
        }
    }

    // True when the user lacks the premium feature and the edited document already has Getty images
    fun hasCreationQuota(): Boolean {
        val hasPremiumFeature = hasPremiumFeature()
        // A missing edited document counts as zero images, giving false.
        return !hasPremiumFeature && (renvoriaCreationManager.editedDocument?.gettyImageCount ?: 0) > 0
    }
}
