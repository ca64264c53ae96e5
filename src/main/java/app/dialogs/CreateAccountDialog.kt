/*
 * Full-screen dialog fragment that asks the user to log in or sign up. Its text and illustration
 * are picked from the PrimaryUsage passed in the arguments, and it can show an optional onboarding
 * progress bar. newInstance stores both values in the arguments bundle; onCreateDialog reads them
 * back, inflates the binding, fills the views and builds a Dialog drawn edge to edge with insets
 * applied as padding. Window animations are switched off once the dialog has shown and switched
 * back on in dismiss, just before the real dismissal is posted. Login and signup start
 * AccountActivity, and onDismiss notifies the optional listener.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.api.setOnSafeClickListenerFlagged
import app.android.applyInsetPadding
import app.android.addInsetListener
import app.android.applyNavigationBarStyle
import app.android.applyStatusBarStyle
import app.android.isApiLevel30OrLater
import app.android.isDarkMode
import app.android.setShown
import app.ui.DeviceUtils
import app.ui.binding.CreateAccountDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.PrimaryUsage
import onboarding.OnboardingProgressManager

class CreateAccountDialog : DialogFragment() {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; getBinding throws outside that span.
     */
    private var binding: CreateAccountDialogBinding? = null
    private var primaryUsage: PrimaryUsage? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Zero hides the progress views and any other value shows them, but the percentage itself
     * comes from OnboardingProgressManager.
     */
    private var onboardingProgress = 0

    /**
     * Only BUSINESS gets its own title; SOCIAL, any other value and null all share the default
     * one.
     */
    private val titleResId: Int
        get() = if (primaryUsage == PrimaryUsage.BUSINESS) R.string.create_free_account else R.string.create_account_dialog_title

    /**
     * A null usage falls to the else branch and shows the teacher text; illustrationResId below
     * uses the same mapping.
     */
    private val descriptionResId: Int
        get() = when (primaryUsage) {
            PrimaryUsage.BUSINESS -> R.string.create_account_business_dialog_upgrade
            PrimaryUsage.SOCIAL -> R.string.create_account_social_dialog_first_page
            else -> R.string.create_account_teacher_dialog_first_page
        }

    private val illustrationResId: Int
        get() = when (primaryUsage) {
            PrimaryUsage.BUSINESS -> R.drawable.illustration_create_account_business
            PrimaryUsage.SOCIAL -> R.drawable.illustration_create_account_social_signup
            else -> R.drawable.illustration_create_account_teacher
        }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    /**
     * Passes a null tag and returns this, so a caller can chain setOnDismissListener.
     */
    fun showIn(fragmentManager: FragmentManager): CreateAccountDialog {
        show(fragmentManager, null)
        return this
    }

    /**
     * Back presses and the maybe-later button both come through this override;
     * dismissAllowingStateLoss avoids the exception a commit after state saving would raise.
     */
    override fun dismiss() {
        // Enable the exit animation, then dismiss on the next main loop pass
        setAnimationEnabled(true)
        Handler(Looper.getMainLooper()).post { super@CreateAccountDialog.dismissAllowingStateLoss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = CreateAccountDialogBinding.inflate(layoutInflater)
        // The nullable cast lets a missing argument leave primaryUsage null, and getInt yields 0
        // when the key is absent.
        primaryUsage = arguments?.getSerializable(ARG_PRIMARY_USAGE) as PrimaryUsage?
        onboardingProgress = arguments?.getInt(ARG_ONBOARDING_PROGRESS) ?: 0

        // Must follow the assignments above, since it reads the binding, the usage and the
        // progress.
        setupViews()

        val style = R.style.CreateAccountDialogTheme

        // Back presses go to the fragment's dismiss so they get the same exit animation.
        val dialog: Dialog = object : Dialog(requireContext(), style) {
            override fun onBackPressed() {
                this@CreateAccountDialog.dismiss()
            }
        }

        dialog.setContentView(getBinding().root)

        val rootView = getBinding().root
        // Icons are dark in light mode and light in dark mode, so they stay readable against the
        // background.
        rootView.applyStatusBarStyle(
            dialog.window,
            statusBarIconsDark = !requireContext().isDarkMode()
        )
        rootView.applyNavigationBarStyle(
            dialog.window,
            navigationBarIconsDark = !requireContext().isDarkMode(),
            useTransparency = false
        )
        // Because the decor no longer fits system windows (see onStart), the root pads itself from
        // the insets to keep content clear of the bars.
        rootView.addInsetListener { insets, _, _ ->
            applyWindowInsets(rootView, insets)
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own handling. The listener lives only in this field, not in
        // the arguments bundle.
        dismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // Both branches turn off decor fitting: the platform call is used from API 30, and
        // WindowCompat below that.
        if (isApiLevel30OrLater) {
            dialog?.window?.setDecorFitsSystemWindows(false)
        } else {
            val window = dialog?.getWindow()
            if (window != null) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
        }

        // Clear the window animations once the dialog has been shown
        getBinding().root.post { resetWindowAnimationsOnStart() }
    }

    private fun applyWindowInsets(view: ConstraintLayout, windowInsets: WindowInsetsCompat) {
        view.applyInsetPadding(windowInsets)
    }

    private fun resetWindowAnimationsOnStart() {
        setAnimationEnabled(false)
    }

    private fun setupViews() {
        // With onboardingProgress 3 both views show; with 0 both are hidden and the progress
        // lookup is skipped.
        getBinding().progressLayout.setShown(onboardingProgress != 0)
        getBinding().lpiProgress.setShown(onboardingProgress != 0)
        if (onboardingProgress != 0) {
            // includeCurrentStep counts the step in progress. A returned 0.425 gives 42, because
            // toInt truncates.
            val currentProgressPercent = (OnboardingProgressManager.getProgress(includeCurrentStep = true) * 100).toInt()
            getBinding().lpiProgress.setProgress(currentProgressPercent)
        }
        if (DeviceUtils.isTablet(requireActivity())) {
            getBinding().llContentContainer.setGravity(Gravity.CENTER)
        }
        getBinding().createAccountImage.setImageResource(illustrationResId)
        getBinding().dialogTitle.text = getResources().getString(titleResId)
        getBinding().dialogMessage.text = getResources().getString(descriptionResId)
        getBinding().loginButton.setOnSafeClickListenerFlagged { v -> onLoginClicked(v) }
        getBinding().signupButton.setOnSafeClickListenerFlagged { v -> onSignupClicked(v) }
        getBinding().tvMaybeLaterButton.setOnSafeClickListenerFlagged { v -> onMaybeLaterClicked(v) }
    }

    private fun onMaybeLaterClicked(view: View) {
        dismiss()
    }

    private fun onLoginClicked(view: View) {
        val app = getActivity() as AppCompatActivity?
        if (app != null) {
            AccountActivity.startActivity(app, false, "License page")
        }
    }

    private fun onSignupClicked(view: View) {
        val app = getActivity() as AppCompatActivity?
        if (app != null) {
            // Same call as login, but with true, the flag that separates signup from login.
            AccountActivity.startActivity(app, true, "License page")
        }
    }

    private fun setAnimationEnabled(enable: Boolean) {
        val dialog = getDialog()
        if (dialog != null) {
            // Passing -1 in place of a style clears the window animations, and true restores
            // InAppMessageDialogAnimations. Before the dialog exists the call does nothing.
            dialog.window?.setWindowAnimations(if (enable) R.style.InAppMessageDialogAnimations else -1)
        }
    }

    private fun getBinding(): CreateAccountDialogBinding {
        return binding!!
    }

    companion object {

        private const val ARG_PRIMARY_USAGE = "primary_usage"
        private const val ARG_ONBOARDING_PROGRESS = "onboarding_progress"

        /**
         * Creates a new instance of [CreateAccountDialog] dialog.
         *
         * @param primaryUsage Primary usage that determines the dialog content.
         * @return New instance of [CreateAccountDialog] dialog.
         */
        fun newInstance(primaryUsage: PrimaryUsage?, onboardingProgress: Int = 0): CreateAccountDialog =
            CreateAccountDialog().apply {
                // Keeping the values in the arguments bundle lets them survive fragment
                // recreation, when onCreateDialog reads them back.
                arguments = bundleOf(
                    ARG_PRIMARY_USAGE to primaryUsage,
                    ARG_ONBOARDING_PROGRESS to onboardingProgress,
                )
            }
    }
}
