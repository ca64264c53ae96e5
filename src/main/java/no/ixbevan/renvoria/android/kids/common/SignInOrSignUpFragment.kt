/*
 * Shows a two-button dialog that offers logging in or signing up, and passes the choice to the
 * view model, which emits events that this fragment turns into an account activity launch. While
 * the view is started, two collectors run: one closes the flow once the user is logged in, the
 * other launches the account activity for each emitted event. Back, close and the logged-in signal
 * all end in finishSignIn.
 */
package no.ixbevan.renvoria.android.kids.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.media.BaseNavigationFragment
import app.ui.binding.TwoOptionsBinding
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import settings.SignInEventData
import settings.SignInOrSignUpFragmentArgs
import settings.SignInOrSignUpViewModel
import ui.binding.DialogBinding

class SignInOrSignUpFragment : BaseNavigationFragment() {

    // The view model is built from this fragment's navigation arguments
    private val viewModel: SignInOrSignUpViewModel by viewModels {
        // The arguments are read only when the factory lambda runs, which happens on first access
        // to viewModel.
        val args by navArgs<SignInOrSignUpFragmentArgs>()
        GenericArgumentsViewModelFactory(args, SignInOrSignUpViewModel::class.java)
    }
    private lateinit var viewBinding: TwoOptionsBinding

    override fun getDestinationId(): Int = R.id.sign_in_or_sign_up_fragment
    override fun onBackButtonPressed() = viewModel.finishSignIn()

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun createView(inflater: LayoutInflater, parentViewBinding: DialogBinding, savedInstanceState: Bundle?): View {
        viewBinding = TwoOptionsBinding.inflate(inflater, parentViewBinding.root, false)

        bindTexts()
        // False marks the log-in choice and true the sign-up choice, matching the texts set in
        // bindTexts and carried back as isSignUn.
        viewBinding.leftButton.setOnClickListener { viewModel.emitSignInEvent(false) }
        viewBinding.rightButton.setOnClickListener { viewModel.emitSignInEvent(true) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarted when it reaches STARTED
            // again, so nothing is handled while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userLoggedInFlow.collectLatest { loggedIn ->
                    if (loggedIn) {
                        // Reaching a logged-in state ends the flow the same way as pressing back.
                        onBackButtonPressed()
                    }
                }
            }
        }

        // A separate coroutine keeps event collection from waiting on the logged-in collector
        // above.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest(::startAccountActivity)
            }
        }

        return viewBinding.root
    }

    override fun requestClose() = viewModel.finishSignIn()

    private fun bindTexts() {
        viewBinding.title.setText(R.string.kids_playlists_sign_in_or_sign_up_title)
        viewBinding.description.setText(R.string.kids_playlists_sign_in_or_sign_up_message)
        viewBinding.leftButton.setText(R.string.log_in)
        viewBinding.rightButton.setText(R.string.sign_up)
    }

    private fun startAccountActivity(item: SignInEventData) {
        // The cast throws if the host activity is not an AppCompatActivity.
        AccountActivity.startActivityEffectively(
            requireActivity() as AppCompatActivity,
            item.isSignUn,
            true,
            item.analyticsPosition,
            null,
            null
        )
    }
}
