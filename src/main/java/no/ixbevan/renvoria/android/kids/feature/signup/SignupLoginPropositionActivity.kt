/*
 * Shows a full-screen screen that offers a choice between logging in and signing up, opened
 * through start(context). Both choices launch AccountActivity from the kids onboarding screen with
 * OPEN_LAUNCHPAD as the action after the account flow. The two launch calls differ only in their
 * second argument: false for login and true for signup. The close button just finishes this
 * screen.
 */
package no.ixbevan.renvoria.android.kids.feature.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import databinding.ActivitySignupLoginPropositionBinding

import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.common.BaseBindingActivity

import app.api.setOnSafeClickListener

import app.reaction.KidsScreen

class SignupLoginPropositionActivity : BaseBindingActivity<ActivitySignupLoginPropositionBinding>() {

    companion object {
        /**
         * No extras or flags are added, so a caller needs only a Context to open this screen.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SignupLoginPropositionActivity::class.java))
        }
    }

    private fun openLogin(view: View) {
        AccountActivity.startActivity(this, false, true,
            KidsScreen.KIDS_ONBOARDING.analyticsName,
            AccountActivity.PostFlowAction.OPEN_LAUNCHPAD)
    }

    private fun openSignup(view: View) {
        AccountActivity.startActivity(this, true, true,
            KidsScreen.KIDS_ONBOARDING.analyticsName,
            AccountActivity.PostFlowAction.OPEN_LAUNCHPAD)
    }

    private fun closeActivity(view: View) {
        finish()
    }

    override fun initializeViews(savedInstanceState: Bundle?) {
        // Full-screen mode is set before the buttons are wired, as part of view setup.
        setFullScreen()

        viewBinding.loginButton.setOnSafeClickListener { openLogin(it) }
        viewBinding.signupButton.setOnSafeClickListener { openSignup(it) }
        viewBinding.closeButton.setOnClickListener { closeActivity(it) }
    }

    override fun setViewBinding(): ActivitySignupLoginPropositionBinding =
        ActivitySignupLoginPropositionBinding.inflate(layoutInflater)
}
