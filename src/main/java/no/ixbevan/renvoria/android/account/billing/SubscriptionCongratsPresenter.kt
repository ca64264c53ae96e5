/*
 * Holds the logic behind the congratulations screen: it picks an authentication message and which
 * controls to show, sends analytics for sign-in and sign-up clicks, and opens the account screen.
 * onCreate must run after the activity's binding exists, and onDestroy must be paired with it to
 * undo the event-bus registration. It also listens for login events and closes the screen once the
 * user is authenticated.
 */
package no.ixbevan.renvoria.android.account.billing

import jalrarel.AiToolsUtil
import com.renvoria.kids.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.AccountActivity.PostFlowAction
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class SubscriptionCongratsPresenter(var view: SubscriptionCongratsActivity) {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var aiToolsUtil: AiToolsUtil

    fun onCreate() {
        EventBus.getDefault().register(this)
        // Injection fills accountManager, analytics and aiToolsUtil; they must not be read before
        // this call.
        RenvoriaApplication.getInstance(view).inject(this)
        // Signed-out users see a message chosen by the business flag plus the sign-in controls;
        // signed-in users see neither, leaving the get-started button.
        if (!accountManager.isUserAuthenticated) {
            if (accountManager.isBusinessUser) {
                view.setAuthenticationMessage(
                    view.resources.getString(R.string.subscribe_thanks_message_authenticate_business)
                )
            } else {
                view.setAuthenticationMessage(
                    view.resources.getString(R.string.subscribe_thanks_message_authenticate_teacher)
                )
            }
            view.showAuthenticationMessage()
            view.showAuthenticationButtons()
        } else {
            view.hideAuthenticationButtons()
            view.hideAuthenticationMessage()
        }
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    private fun sendAnalytics(eventType: Analytics.EventType) {
        // Capacity 1 matches the single entry put into the map.
        val eventData: HashMap<String, String> = HashMap(1)
        eventData["position"] = "License page"
        analytics.renvoriaEvent(eventType, eventData)
    }

    private fun startAuthentication(
        signUp: Boolean,
        createRenvoriaPosition: String?,
        postFlowAction: PostFlowAction?
    ) {
        // A null position becomes "Subscription" so the account screen always receives one.
        AccountActivity.startActivity(
            view,
            signUp,
            createRenvoriaPosition ?: "Subscription",
            postFlowAction
        )
    }

    /**
     * Login and sign-up differ only in the analytics event sent and the signUp flag passed to the
     * account screen.
     */
    fun didClickLogin(createRenvoriaPosition: String?, postFlowAction: PostFlowAction?) {
        sendAnalytics(Analytics.EventType.LOG_IN_BUTTON_CLICKED)
        startAuthentication(false, createRenvoriaPosition, postFlowAction)
    }

    fun didClickSignUp(createRenvoriaPosition: String?, postFlowAction: PostFlowAction?) {
        sendAnalytics(Analytics.EventType.SIGN_UP_BUTTON_CLICKED)
        startAuthentication(true, createRenvoriaPosition, postFlowAction)
    }

    @Subscribe
    fun didLoginEvent(event: DidLoginEvent) {
        if (accountManager.isUserAuthenticated) {
            view.finish()
        }
    }
}
