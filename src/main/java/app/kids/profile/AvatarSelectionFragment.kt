/*
 * Shows the avatar-choosing screen during profile creation and sends the chosen avatar id back to
 * a listener through the FragmentManager result API. newInstance stores the progress value and
 * back-button flag as arguments. initializeViews reads them to build a KidsAvatarPicker presenter
 * that holds the current view's binding, sets up the toolbar from that presenter and binds its
 * adapter. When the presenter reports an avatar id, the fragment publishes it under a shared
 * request key, and setResultListener unpacks it for the caller.
 */
package app.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.quiz.ProfileProgressValue
import app.learningpath2.KidsAvatarPicker
import app.ui.binding.KidsCreateProfileChooseAvatarBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class AvatarSelectionFragment : BaseBindingFragment<KidsCreateProfileChooseAvatarBinding>() {

    /**
     * Missing arguments give a null progress value and a false flag, so a presenter can still be
     * built for a fragment created without newInstance.
     */
    private fun createPresenter(): KidsAvatarPicker {
        @Suppress("DEPRECATION")
        val progressValue = arguments?.getParcelable<ProfileProgressValue?>("PROGRESS_VALUE")
        val showBackButton = arguments?.getBoolean("SHOW_BACK_BUTTON") ?: false

        return KidsAvatarPicker(
            progress = progressValue,
            avatarIndex = R.string.kids_create_profile_choose_avatar_title,
            showLabel = showBackButton,
            fragment = this,
            activity = baseActivity(),
            viewBinding = viewBinding,
            avatarResult = { archResId -> onAvatarSelected(archResId) }
        )
    }

    /**
     * Built in initializeViews for each view, because the presenter holds that view's binding.
     */
    private lateinit var presenter: KidsAvatarPicker
    private fun onAvatarSelected(archResId: String) {
        // The bundle key "avatar_result" must match the one read in setResultListener.
        setFragmentResult(AVATAR_REQUEST_KEY, bundleOf("avatar_result" to archResId))
    }

    /**
     * Casts the host activity, so this fragment must be hosted by a BaseActivity.
     */
    private fun baseActivity(): BaseActivity = activityReference as BaseActivity

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // The presenter is built before the toolbar is set up, because the toolbar reads
        // presenter.avatarIndex and presenter.showLabel; onDestroyView also reads this lateinit
        // field and relies on this having run.
        presenter = createPresenter()
        with(viewBinding) {
            toolbar.setOnBackButtonClicked { baseActivity().onBackPressed() }
            toolbar.setUp(presenter.avatarIndex, presenter.showLabel)
        }
        presenter.bindAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter with the view; a later view builds its own presenter.
        presenter.release()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KidsCreateProfileChooseAvatarBinding.inflate(inflater, container, false)

    companion object {
        // The same key is used for sending in onAvatarSelected and for listening in
        // setResultListener, so both sides match whatever class name it is built from.
        private val AVATAR_REQUEST_KEY = "${ProfilePersonalizationFragment::class.java.name}_avatar_result"

        fun newInstance(progressValue: ProfileProgressValue?, showBackButton: Boolean) =
            AvatarSelectionFragment().apply {
                arguments = bundleOf(
                    "PROGRESS_VALUE" to progressValue,
                    "SHOW_BACK_BUTTON" to showBackButton
                )
            }

        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            avatarResult: (String) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(AVATAR_REQUEST_KEY, lifecycleOwner) { key, bundle ->
                when (key) {
                    // A missing string reaches the callback as an empty string rather than null.
                    AVATAR_REQUEST_KEY -> avatarResult.invoke(bundle.getString("avatar_result") ?: "")
                }
            }
        }
    }
}
