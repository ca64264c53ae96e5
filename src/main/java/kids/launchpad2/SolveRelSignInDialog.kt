/*
 * Shows a sign-in prompt dialog with three actions: log in, sign up, or close it for later. Log in
 * and sign up each start the matching subscription flow before closing the dialog. Both flows are
 * tagged with the same source label.
 */
package kids.launchpad2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.api.setOnSafeClickListener
import app.ui.binding.LaunchPadSignUpDialogBinding
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment

class SolveRelSignInDialog : BaseBindingDialogFragment<LaunchPadSignUpDialogBinding>() {
    companion object {
        fun show(fragmentManager: FragmentManager) {
            // Showing the dialog on a destroyed or state-saved manager would throw, so the call is
            // silently skipped in those states.
            if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                val dialog = SolveRelSignInDialog()
                dialog.show(fragmentManager, null);
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LaunchPadSignUpDialogBinding.inflate(inflater, container, false)

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        hideSystemBars()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        viewBinding.btnLogin.setOnSafeClickListener {
            onSignInClicked(it)
        }
        viewBinding.btnSignup.setOnSafeClickListener {
            onSignUpClicked(it)
        }
        viewBinding.tvMaybeLaterButton.setOnSafeClickListener {
            onMaybeLaterClicked(it)
        }
    }

    private fun onSignInClicked(view: View) {
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        SubscriptionFlowHelper.openSignInFlow(requireActivity() as AppCompatActivity, "Kids-Launchpad")
        // dismissAllowingStateLoss still closes the dialog if the host's state has already been
        // saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun onSignUpClicked(view: View) {
        SubscriptionFlowHelper.openSignUpFlow(requireActivity() as AppCompatActivity, "Kids-Launchpad")
        dismissAllowingStateLoss()
    }

    private fun onMaybeLaterClicked(view: View) {
        dismissAllowingStateLoss()
    }
}
