/*
 * Runs the student pass flow on an activity. It checks a redeemed pass against the signed-in
 * account, waits for refreshed user data, shows the redeemed pass sheet, then offers the teacher
 * onboarding popup. Construction registers the object with both the lifecycle and EventBus, and
 * onDestroy removes both registrations. The pendingCouponRedeem flag links handleRedeemedPass to
 * the later DidUpdateUserDataEvent, so only an event that arrives while the flag is set leads to
 * the sheet.
 */
package app.onboarding2

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.dialogs.CustomContentDialog
import app.viewmodel.StudentPassBottomSheet
import auth.AccountAuthenticator
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class StudentPassObserver(
    private val context: BaseActivity,
    private val root: View,
    private val lifecycle: Lifecycle,
    private val accountManager: AccountManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val authenticationManager: AccountAuthenticator,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val openSettings: () -> Unit,
    private val cleanup: () -> Unit
) : DefaultLifecycleObserver {

    /**
     * Set just before the user data refresh is requested and cleared by the first update event
     * after it, so unrelated refresh events are ignored.
     */
    private var pendingCouponRedeem = false
    private var onboardingShown = false

    /**
     * Registration happens in the constructor, so the observer receives lifecycle callbacks and
     * events as soon as it is created.
     */
    init {
        lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Any exception is
     * logged and reported wrapped in WrapperException rather than thrown back to the poster.
     */
    @Subscribe
    fun didUpdateUserDataEvent(event: DidUpdateUserDataEvent) {
        try {
            // The flag is cleared before any work, so a failure below cannot open the sheet again
            // on a later event. The pass id is the first redemption's teltaLin id, or "" if any
            // link in that chain is missing.
            if (pendingCouponRedeem) {
                pendingCouponRedeem = false
                val currentUser = accountManager.getUserOrStubAccount()
                val passId = currentUser?.teltaLinRedemptions
                    ?.getOrNull(0)
                    ?.teltaLin
                    ?.id
                    .orEmpty()
                showRedeemedPassDialog(passId)
            }
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }
    }

    fun unregisterListeners() {
        lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns early when no user or stub user is logged in, or when passId is null or empty. If
     * passId equals the account uuid, the redeem is marked pending and a user data update is
     * requested; didUpdateUserDataEvent continues the flow. Any other id shows the not-signed-in
     * dialog.
     */
    fun handleRedeemedPass(passId: String?) {
        if (!accountManager.isUserOrStubUserLoggedIn() || TextUtils.isEmpty(passId)) {
            Timber.d("User not logged in")
            return
        }

        if (accountManager.getUserOrStubAccount().uuid == passId) {
            pendingCouponRedeem = true
            accountStatusUpdater.updateUserData(true)
        } else {
            showNotSignedInDialog(passId)
        }
    }

    /**
     * The close button is hidden, leaving two buttons. The first only dismisses. The second logs
     * out, opens the sign-in flow with the source "Deep Link", then dismisses.
     */
    private fun showNotSignedInDialog(passId: String?) {
        val dialog = RenvoriaDialog(context).apply {
            init(
                context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_title),
                context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_message),
                RenvoriaDialog.DialogType.STUDENT_PASS_STUDENT_NOT_SIGNED_WITH_SAME_ACCOUNT
            )
            setCloseButtonVisibility(View.GONE)

            addButton(
                context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_maybe_later_btn_test),
                R.color.colorText1,
                R.color.gray1
            ) {
                dismiss()
            }

            addButton(
                context.getString(R.string.student_pass_review_tools_not_signed_with_same_account_dialog_signin_btn_text),
                R.color.white,
                R.color.green2
            ) {
                Timber.d("ToolsHelper:: Logged out and started login activity")
                authenticationManager.logout()
                // Qualified because inside apply the receiver is the dialog; this selects the
                // activity field.
                SubscriptionFlowHelper.openSignInFlow(this@StudentPassObserver.context, "Deep Link")
                dismiss()

            }
        }
        dialog.show()
    }

    /**
     * Does nothing unless canShowStudentPassOnboarding holds and onboardingShown is false. Texts
     * are resolved at once, but the dialog is built 500 ms later through root.postDelayed, and the
     * preference is marked inside that delayed block.
     */
    fun showOnboardingPopupIfNeeded(onClose: () -> Unit) {
        if (StudentPassUtils.canShowStudentPassOnboarding(accountManager, workspaceManager) && !onboardingShown) {
            val titleText: String = if (accountManager.isHigherEducationUser()) {
                context.getString(R.string.student_pass_higher_ed_teacher_onboarding_popup_title)
            } else {
                context.getString(R.string.student_pass_school_teacher_onboarding_popup_title)
            }

            val subtitleText: String = if (accountManager.isHigherEducationUser()) {
                context.getString(R.string.student_pass_higher_ed_teacher_onboarding_popup_message)
            } else {
                context.getString(R.string.student_pass_school_teacher_onboarding_popup_message)
            }

            root.postDelayed({
                CustomContentDialog.create(context, RenvoriaDialog.DialogType.GENERIC)
                    .setImage(R.drawable.ic_imgillustration_student_pass_popup)
                    .setBodyText(titleText)
                    .setTitleText(subtitleText)
                    .setOkButton(
                        context.getString(R.string.student_pass_teacher_onboarding_popup_try_out_btn_text), true
                        ) {
                        // Only the OK button runs onClose; the cancel handler has an empty body.
                        onClose.invoke()
                    }.setButtonColor(R.color.blue2)
                    .setCancelButton(
                        context.getString(R.string.student_pass_teacher_onboarding_popup_close_btn_text),
                    ) {
                    }.showDialog()
                OnboardingPreferences.markTeacherOnboardingPopupShown()
            }, 500L)
        }
    }

    /**
     * Dismisses any progress dialog first. If show returns null, no close listener is attached and
     * the onboarding popup is not offered from here.
     */
    fun showRedeemedPassDialog(redeemedPassId: String) {
        context.dismissProgressDialog()
        val sheet = StudentPassBottomSheet.show(context.getSupportFragmentManager(), redeemedPassId, true)
        sheet?.setOnCloseListener {
            onboardingShown = false
            showOnboardingPopupIfNeeded(openSettings)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregisterListeners()
    }
}
