/*
 * Checks that the signed-in account's uuid equals activatedBy. On a match it requests a user-data
 * refresh. When the next DidUpdateUserDataEvent arrives, it passes the first redemption's teltaLin
 * id to the callback. On a mismatch it shows a dialog offering to sign in again, which logs out
 * and opens the sign-in flow. The helper registers with the lifecycle and the default EventBus
 * when built, and unregisters in onDestroy or unregisterObservers. The waiting flag lets only
 * refreshes requested here reach the callback, once per request.
 */
package no.ixbevan.renvoria.android.feature.studentpass.util

import app.crashreporting.CrashReporter
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import auth.AccountAuthenticator
import com.renvoria.kids.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import logging.Logger
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class StudentPassReviewToolsHelper(
    private val context: AppCompatActivity,
    private val lifecycle: Lifecycle,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val callback: ((String) -> Unit)?
) : DefaultLifecycleObserver {

    /**
     * Set by checkAccountMatch and cleared by the first update event that follows, so unrelated
     * updates are ignored.
     */
    private var waitingForUserUpdate = false

    init {
        lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    private fun showNotSignedInDialog(activatedBy: String) {
        val dialog = RenvoriaDialog(context)

        val title = context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_title)
        val message = context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_message)

        dialog.init(title, message, RenvoriaDialog.DialogType.STUDENT_PASS_STUDENT_NOT_SIGNED_WITH_SAME_ACCOUNT)
        // With the close button hidden, the two added buttons are the dialog's controls.
        dialog.setCloseButtonVisibility(View.GONE)

        dialog.addButton(
            context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_maybe_later_btn_test),
            R.color.colorText1,
            R.color.gray1
        ) { dialog.dismiss() }
        dialog.addButton(
            context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_signin_btn_text),
            R.color.white,
            R.color.green2
        ) {
            Logger.log("ToolsHelper:: Logged out and started login activity")
            // Logging out before opening the flow means sign-in starts without the mismatched
            // account.
            authenticationManager.logout()
            SubscriptionFlowHelper.openSignInFlow(context, "Deep Link")
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Detaches from both the lifecycle and the default EventBus, undoing init.
     */
    fun unregisterObservers() {
        lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun didUpdateUserDataEvent(event: DidUpdateUserDataEvent) {
        // Errors from the account lookup or the callback are logged and reported rather than
        // thrown to the EventBus caller.
        try {
            if (waitingForUserUpdate) {
                waitingForUserUpdate = false
                // Without a user or without redemptions, the chain yields null and an empty string
                // is passed.
                val coupons = accountManager.getUserOrStubAccount()?.teltaLinRedemptions?.getOrNull(0)?.teltaLin?.id.orEmpty()
                callback?.invoke(coupons)
            }
        } catch (exception: Exception) {
            Logger.logException(exception)
            CrashReporter.captureException(exception)
        }
    }

    fun checkAccountMatch(activatedBy: String) {
        // If nobody is signed in or activatedBy is empty, the check only logs, and neither the
        // callback nor the dialog happens.
        if (accountManager.isUserOrStubUserLoggedIn && !TextUtils.isEmpty(activatedBy)) {
            if (accountManager.getUserOrStubAccount().uuid == activatedBy) {
                waitingForUserUpdate = true
                accountStatusUpdater.updateUserData(true)
            } else {
                showNotSignedInDialog(activatedBy)
            }
        } else {
            Logger.log("User not logged in")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregisterObservers()
    }
}
