/*
 * Shows a congratulations screen after a subscription purchase, with a message, an illustration
 * and buttons that depend on whether the user is signed in. Launch goes through startActivity in
 * the companion object, which either opens a separate kids screen or packs the message,
 * decline-button flag, post-flow action name and position into intent extras. onCreate reads those
 * extras, wires the buttons and then hands control to SubscriptionCongratsPresenter. The presenter
 * decides whether the sign-in/sign-up controls or the get-started button are visible by calling
 * back into this activity's show/hide methods. Sign-in and sign-up clicks go through showAccount,
 * which re-reads the extras and forwards them to the presenter.
 */
package no.ixbevan.renvoria.android.account.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.orFalse
import app.api.loadImageResource
import app.api.setOnSafeClickListener
import app.text.AutoSizeTextManager
import app.ui.binding.SubscriptionCongratsBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity.PostFlowAction
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.kids.congrats.KidsSubscriptionCongratsActivity
import no.ixbevan.renvoria.android.common.BaseActivity

class SubscriptionCongratsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SubscriptionCongratsBinding

    private lateinit var presenter: SubscriptionCongratsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SubscriptionCongratsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val autoSizeTextManager = AutoSizeTextManager()

        val message = intent.getStringExtra(EXTRA_MESSAGE_STRING)
        // A null intent or a missing extra both give false, so the decline button is shown by
        // default.
        val hideDeclineButton = intent?.getBooleanExtra(EXTRA_HIDE_DECLINE_BUTTON, false).orFalse()
        val createRenvoriaPosition = intent?.getStringExtra(EXTRA_CREATE_RENVORIA_POSITION)

        // Without a message extra the layout's own text stays and the view is not registered for
        // auto-sizing.
        if (message != null) {
            autoSizeTextManager.register(binding.congratsMessage)
            binding.congratsMessage.text = message
        }

        binding.congratsImage.loadImageResource(R.drawable.illustration_congrats)
        autoSizeTextManager.register(binding.congratsAuthenticationMessage)

        // Tapping anywhere on the sign-in container starts sign-up, not login; only the inner
        // sign-in button starts login.
        binding.accountSigninContainer.setOnSafeClickListener {
            showSignUp()
        }

        binding.accountSigninButton.setOnSafeClickListener {
            showLogin()
        }

        binding.accountSignupButton.setOnSafeClickListener {
            showSignUp()
        }

        binding.getStartedButton.setOnSafeClickListener {
            // A missing extra becomes an empty string before lookup; when getValue yields null,
            // the button only closes the screen.
            val action = PostFlowAction.getValue(intent?.getStringExtra(EXTRA_POST_FLOW_ACTION) ?: "")
            if (action != null) {
                // finish is passed as the last callback, so the screen is closed through the
                // launcher rather than right away.
                presenter.aiToolsUtil.launchFromPostFlowAction(
                    this@SubscriptionCongratsActivity,
                    action,
                    createRenvoriaPosition,
                    null,
                    { finish() }
                )
            } else {
                finish()
            }
        }

        if (hideDeclineButton) {
            binding.declineButton.makeInvisible()
        } else {
            binding.declineButton.makeVisible()
            binding.declineButton.setOnSafeClickListener { finish() }
        }

        // The presenter is created last because its onCreate calls back into the show/hide methods
        // below, which need binding to be inflated already. The click handlers above use presenter
        // only after onCreate has returned.
        presenter = SubscriptionCongratsPresenter(this)
        presenter.onCreate()
    }

    override fun onDestroy() {
        // Unregisters the presenter from the event bus before the activity is torn down.
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Extras are read again on each click rather than cached from onCreate; the post-flow action
     * follows the same empty-string fallback as the get-started button.
     */
    private fun showAccount(continueAction: (createRenvoriaPosition: String?, postFlowAction: PostFlowAction?) -> Unit) {
        val createRenvoriaPosition = intent?.getStringExtra(EXTRA_CREATE_RENVORIA_POSITION)
        val postFlowAction = intent?.getStringExtra(EXTRA_POST_FLOW_ACTION) ?: ""
        continueAction(createRenvoriaPosition, PostFlowAction.getValue(postFlowAction))
    }

    private fun showLogin() {
        showAccount { createRenvoriaPosition, postFlowAction ->
            presenter.didClickLogin(
                createRenvoriaPosition,
                postFlowAction
            )
        }
    }

    private fun showSignUp() {
        showAccount { createRenvoriaPosition, postFlowAction ->
            presenter.didClickSignUp(
                createRenvoriaPosition,
                postFlowAction
            )
        }
    }

    /**
     * Routes clicks by view id; here get-started only closes the screen and does not run a
     * post-flow action.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.accountSigninButton.id -> showLogin()
            binding.accountSignupButton.id -> showSignUp()
            binding.getStartedButton.id -> finish()
        }
    }

    fun setAuthenticationMessage(message: String?) {
        binding.congratsAuthenticationMessage.text = message
    }

    fun showAuthenticationMessage() {
        binding.congratsAuthenticationMessage.makeVisible()
    }

    fun hideAuthenticationMessage() {
        binding.congratsAuthenticationMessage.hide()
    }

    /**
     * The sign-in container and the get-started button are toggled as a pair, so only one of them
     * is visible at a time.
     */
    fun showAuthenticationButtons() {
        binding.accountSigninContainer.makeVisible()
        binding.getStartedButton.hide()
    }

    fun hideAuthenticationButtons() {
        binding.accountSigninContainer.hide()
        binding.getStartedButton.makeVisible()
    }

    companion object {
        const val EXTRA_MESSAGE_STRING = "message"
        private const val EXTRA_HIDE_DECLINE_BUTTON = "EXTRA_HIDE_DECLINE_BUTTON"
        private const val EXTRA_CREATE_RENVORIA_POSITION = "EXTRA_CREATE_RENVORIA_POSITION"
        private const val EXTRA_POST_FLOW_ACTION = "EXTRA_POST_FLOW_ACTION"

        // Kids subscriptions get their own congratulations screen
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            activity: Activity,
            messageString: String,
            shouldHideDeclineButton: Boolean = false,
            accountManager: AccountManager,
            postFlowAction: PostFlowAction? = null,
            createRenvoriaPosition: String? = null
        ) {
            // The safe-call chain yields null when there is no subscription or product, and null
            // compared to true is false, so such users get this screen. The kids screen is started
            // without any of the extras.
            if (accountManager.mostPremiumStandardSubscription?.product?.isKidsProduct() == true) {
                activity.startActivity(Intent(activity, KidsSubscriptionCongratsActivity::class.java))
            } else {
                val intent = Intent(activity, SubscriptionCongratsActivity::class.java)
                intent.putExtra(EXTRA_MESSAGE_STRING, messageString)
                intent.putExtra(EXTRA_HIDE_DECLINE_BUTTON, shouldHideDeclineButton)
                // A null action stores a null name, which reads back as null and then falls back
                // to an empty string in onCreate.
                intent.putExtra(EXTRA_POST_FLOW_ACTION, postFlowAction?.name)
                // The position is only written when present; reading an absent extra gives null
                // either way.
                if (createRenvoriaPosition != null) {
                    intent.putExtra(EXTRA_CREATE_RENVORIA_POSITION, createRenvoriaPosition)
                }
                activity.startActivity(intent)
            }
        }
    }
}
