/*
 * Shows a generated student pass QR code and lets the user share it through a row of share
 * options. initializeViews sets up the views in a fixed order: readArguments stores the selected
 * ids first, and setupQrCodeSize then measures the card and asks the view model to generate the
 * pass once the Lottie composition has loaded. observeQrCode reacts to the result. A non-null
 * bitmap reveals the code and share options with animation and a sound, and null slides in an
 * error panel whose try-again button restarts generation with the stored size. Taps on share
 * options are routed to ShareManager, and the upsell bar is refreshed whenever the pass status
 * changes.
 */
package no.ixbevan.renvoria.android.feature.studentpass.view

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.audio2.SoundManager
import app.ui.binding.StudentPassCreatorBinding
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.dialogs.PlatformDialog
import app.device.WrapperException
import app.android.disableView
import app.android.enableView
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.setHorizontalLinearLayoutManager
import app.android.setSafeClickListener
import app.layout.Insets
import app.api.observeWhen
import kotlin.math.min
import timber.log.Timber
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import app.studentpass2.RecyclerViewShareOptionData
import app.studentpass2.ShareOptionAdapter
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.ui.components.RenvoriaInfoBar
import no.ixbevan.renvoria.android.ui.components.AnchoredPopup
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.renvoria.options.ShareOption
import share.ShareManager
import studentpass.StudentPassViewModel
import app.ui.DeviceUtils
import app.ui.setLayoutHeight
import java.util.ArrayList

class ShareQrCodeFragment : BaseBindingFragment<StudentPassCreatorBinding>() {
    companion object {
        /**
         * The ids are stored under "arg_data" as an ArrayList because putStringArrayList needs
         * one, and readArguments reads the same key back.
         */
        fun newInstance(selectedFeatureIds: List<String>): ShareQrCodeFragment {
            return ShareQrCodeFragment().apply {
                arguments =
                    Bundle().apply {
                        putStringArrayList(
                            "arg_data",
                            ArrayList(selectedFeatureIds)
                        )
                    }
            }
        }
    }

    /**
     * Generation state lives in this fragment-scoped view model, not in the fragment: QR size,
     * pass URL, bitmap and shared image URI.
     */
    private val viewModel: StudentPassViewModel by viewModels { viewModelFactory }
    /**
     * Built at construction, before any view exists, and it reports each tap with the tapped
     * option and its item view.
     */
    private val shareOptionsAdapter = ShareOptionAdapter(::onShareOptionSelected)
    /**
     * Holds at most one dialog; dismissShareDialog clears it before a new one is shown and again
     * when the view is destroyed.
     */
    private var shareDialog: RenvoriaDialog? = null

    /**
     * Created in initConfetti and released in onDestroyView; every use is null-safe, so callbacks
     * that run after release play nothing.
     */
    private var soundManager: SoundManager? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): StudentPassCreatorBinding {
        return StudentPassCreatorBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Must run first so the selected apps are set before setupShareOptions calls
        // buildShareOptions; with an empty selection the screen is finished.
        readArguments()
        setupTitle()
        setupButtons()
        setupStateViews()
        setupShareOptions()
        observeQrCode()
        setupTryAgain()
        initConfetti()
        // Starts generation, and observeQrCode is already registered by this point to receive the
        // result.
        setupQrCodeSize()
        observeState()
        showUpsellBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets recompute the size, and they do it in a layout listener so the heights
        // below are read after the new configuration has been laid out.
        if (DeviceUtils.isTablet(activityReference)) {
            viewBinding.cvQrCode.addOnLayoutChangeListener(
                object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // One-shot listener, so later layouts do not repeat the calculation.
                        v.removeOnLayoutChangeListener(this)
                        // The QR code gets the height left over by the title and the share options
                        val qrViewHeight = viewBinding.clQrCodeView.height
                        // The title's vertical margins count as part of its height; if the layout
                        // params are not MarginLayoutParams, the margins count as 0.
                        val headerHeight =
                            with(viewBinding.tvQrCodeTitle) {
                                height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                        ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            }
                        val optionsHeight =
                            viewBinding.rvShareOptions.height +
                                    ((viewBinding.rvShareOptions.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                    ((viewBinding.rvShareOptions.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        // Example: clQrCodeView 900 px tall, header 100 and options 200 give 600
                        // available; with a card width of 700, newSize = min(700, 600) = 600.
                        val availableHeight =
                            qrViewHeight - headerHeight - optionsHeight

                        val newSize = min(v.width, availableHeight)

                        // The code is redrawn only when the size actually changes, and the new
                        // size is stored so that try-again uses it.
                        if (viewModel.getQrSize() != newSize) {
                            viewModel.setQrSize(newSize)
                            viewBinding.cvQrCode.setLayoutHeight(newSize)
                            lifecycleScope.launchWhenCreated {
                                // A blank URL means no pass exists yet, so there is nothing to
                                // redraw; the first image arrives through observeQrCode instead.
                                if (viewModel.getPassUrl().isNotBlank()) {
                                    viewBinding.ivQrCode.setImageBitmap(viewModel.generateQrCode(newSize))
                                }
                            }
                        }

                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        // Cancelling the pending animations keeps their end actions, which touch viewBinding, from
        // running after the view is gone.
        try {
            dismissShareDialog()
            viewBinding.clQrCodeView.animate().cancel()
            viewBinding.rvShareOptions.animate().cancel()
            viewBinding.clQrCreatorButtons.animate().cancel()
            viewBinding.clError.animate().cancel()
            viewBinding.lottie.animate().cancel()
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }

        super.onDestroyView()
        // The sound manager is stopped and released after super.onDestroyView, and the field is
        // then nulled.
        soundManager?.stopMusic()
        soundManager?.release()
        soundManager = null
    }

    private fun showUpsellBar() {
        // With a null pass state the bar is left as it is, neither shown nor hidden.
        viewModel.getPassState()?.let { passInfo ->
            if (passInfo.isFreeTrial && passInfo.canUpgrade) {
                // Shown only when the pass is a free trial and can be upgraded. The name and
                // upgradable count are passed as format arguments and the result is parsed as
                // HTML.
                viewBinding.infoBarUpsell.makeVisible<RenvoriaInfoBar>().apply {
                    setPadding(Insets(10, 10, 10, 10))
                    setIconResource(R.drawable.ic_arrow_right)
                    setBackgroundColorRes(R.color.teal3)
                    setActionBackgroundRes(R.drawable.ic_upsell_2)
                    hideDivider()
                    setTitle(
                        Html.fromHtml(
                            getString(
                                R.string.student_pass_upsell_text,
                                passInfo.teltaLin.name,
                                passInfo.upgradablePassCount,
                            )
                        )
                    )
                    setTitleStyle(R.color.white, 14f, R.string.renvoriaFont)
                    this.setSafeClickListener {
                        onUpsellClicked()
                    }
                }


            } else {
                // Any other pass state hides the bar.
                viewBinding.infoBarUpsell.hide()
            }
        }
    }

    private fun onUpsellClicked() {
        // When the upgrade can happen here, the upgrade flow opens. Otherwise a PlatformDialog
        // built with the subscription platform is shown, and its callback clears it through
        // dismissShareDialog.
        if (viewModel.canUpgradeSubscription()) {
            SubscriptionFlowHelper.openUpgradeFlow(
                activityReference,
                position = "student-pass",
                feature = Feature.STUDENT_PASS,
                product = viewModel.getPassState()?.product,
            )
        } else {
            // Any earlier dialog is dismissed first so that shareDialog tracks only the one shown
            // now.
            dismissShareDialog()
            val dialog = PlatformDialog(activityReference, { dismissShareDialog() }, viewModel.getSubscriptionPlatform())
            shareDialog = dialog
            dialog.present()
        }
    }

    private fun setupQrCodeSize() {
        viewBinding.cvQrCode.run {
            // If the card is already laid out, its size is read now; otherwise it is read in the
            // first layout callback. Both branches then do the same work.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // The smaller side keeps the code square: a 720×540 card gives 540.
                val size = min(width, height)
                viewModel.setQrSize(size)
                // Generation waits until the Lottie composition has loaded, because its duration
                // is passed to generatePass.
                viewBinding.lottie.addLottieOnCompositionLoadedListener { _ ->
                    viewModel.generatePass(size, viewBinding.lottie.duration)
                    // The card height is set to the size so the card becomes square.
                    viewBinding.cvQrCode.setLayoutHeight(size)
                }
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed at once so the size is taken from the first layout only.
                            v.removeOnLayoutChangeListener(this)
                            val size = min(v.width, v.height)
                            viewModel.setQrSize(size)
                            viewBinding.lottie.addLottieOnCompositionLoadedListener { _ ->
                                viewModel.generatePass(size, viewBinding.lottie.duration)
                                viewBinding.cvQrCode.setLayoutHeight(size)
                            }
                        }
                    },
                )
            }
        }
    }

    private fun dismissShareDialog() {
        shareDialog?.dismiss()
        shareDialog = null
    }

    private fun readArguments() {
        with(viewModel) {
            // Null arguments are passed straight to the view model.
            setSelectedApps(arguments?.getStringArrayList("arg_data"))
            // An empty selection ends the screen before anything is generated.
            if (getSelectedApps().isEmpty()) finish()
        }

    }

    /**
     * The share message embeds the current pass URL.
     */
    private fun getShareMessage(): String =
        getString(R.string.student_pass_teacher_qr_code_share_option_message, viewModel.getPassUrl())

    private fun handleShareOption(
        shareOptionData: RecyclerViewShareOptionData,
        view: View?,
    ) {
        // Every share is tracked by option name before routing, including clipboard copies.
        viewModel.trackPassShared(shareOptionData.shareOption.name)
        when (shareOptionData.shareOption) {
            // Saving passes isStudentPass and ignores the returned value, unlike the URI-based
            // branches below.
            ShareOption.SAVE -> {
                ShareManager.shareContent(
                    context,
                    shareMessage = getShareMessage(),
                    shareOption = shareOptionData.shareOption,
                    qrBitmap = viewModel.getQrBitmap(),
                    isStudentPass = true,
                )
            }

            ShareOption.COPY_CLIPBOARD -> {
                // Only the URL is copied, not the full message; the confirmation popup is anchored
                // to the tapped view and appears only when that view is non-null.
                ShareManager.copyText(activityReference, viewModel.getPassUrl())
                view?.let {
                    AnchoredPopup(viewBinding.root).show(
                        it,
                        getString(R.string.student_pass_teacher_qr_code_copied_tooltip_text),
                    )
                }
            }

            // The returned URI is stored and passed back as shareUri next time, so repeated shares
            // reuse it.
            ShareOption.WHATSAPP, ShareOption.MICROSOFT_TEAMS, ShareOption.GMAIL -> {
                viewModel.setImageUri(
                    ShareManager.shareContent(
                        context,
                        shareMessage = getShareMessage(),
                        shareOption = shareOptionData.shareOption,
                        qrBitmap = viewModel.getQrBitmap(),
                        shareUri = viewModel.getImageUri(),
                    ),
                )
            }

            // Classroom gets the option's own subject together with the built share message.
            ShareOption.GOOGLE_CLASSROOM -> {
                ShareManager.shareWithClassroom(
                    activityReference,
                    shareOptionData.subject,
                    getShareMessage(),
                )
            }

            ShareOption.REMIND -> {
                // Remind uses the option's own message rather than getShareMessage.
                ShareManager.shareWithRemind(activityReference, shareOptionData.message)
            }

            else -> {
                // Every other option shares the same way as the apps above but with isDone = true.
                viewModel.setImageUri(
                    ShareManager.shareContent(
                        context,
                        shareMessage = getShareMessage(),
                        shareOption = shareOptionData.shareOption,
                        qrBitmap = viewModel.getQrBitmap(),
                        shareUri = viewModel.getImageUri(),
                        isDone = true,
                    ),
                )
            }
        }
    }

    private fun initConfetti() {
        // Only POP_PING is preloaded, and it is played when the QR reveal finishes.
        soundManager =
            SoundManager().apply {
                preloadSounds(
                    listOf(
                        GameSound.POP_PING,
                    ),
                )
            }
    }

    private fun setupButtons() {
        viewBinding.run {
            clButtonContainer.hide()
            clToolbar.makeVisible()

            with(btnDone) {
                // Done starts disabled and is enabled when the QR code appears or when the error
                // panel finishes sliding in.
                disableView()

                // The with(btnDone) receiver is not used here; both listeners name their buttons
                // explicitly.
                btnBack.setSafeClickListener {
                    finish()
                }

                btnDone.setSafeClickListener {
                    activityReference.run {
                        // Done returns RESULT_OK to the calling activity, whereas Back only
                        // finishes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun setupStateViews() {
        viewBinding.run {
            // Starting state: the creator buttons show and the QR area stays invisible until a
            // code arrives.
            clQrView.hide()
            clQrCreatorButtons.makeVisible()
            clQrCodeView.makeInvisible()
        }
    }

    private fun setupShareOptions() {
        viewBinding.run {
            // The list is invisible until a code arrives, when it fades in; it is submitted now
            // and again on arrival.
            rvShareOptions.makeInvisible()
            rvShareOptions.setHorizontalLinearLayoutManager().adapter = shareOptionsAdapter
            shareOptionsAdapter.submitList(viewModel.buildShareOptions())
        }
    }

    private fun setupTitle() {
        viewBinding.run {
            tvTitle.text =
                getString(R.string.student_pass_teacher_create_pass_share_qr_code_screen_title)

            ivClose.setSafeClickListener {
                // Close finishes the activity directly, without setting a result.
                activityReference.finish()
            }
        }
    }

    private fun setupTryAgain() {
        viewBinding.run {
            btnTryAgain
                .setSafeClickListener {
                    // Undoes the alpha and scale of 0 that the failure branch of observeQrCode
                    // applied to these buttons.
                    clQrCreatorButtons
                        .makeVisible()
                        .animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(350)
                        .withEndAction {
                            // Generation restarts only after the buttons are visible again, using
                            // the stored QR size.
                            viewModel.generatePass(viewModel.getQrSize(), viewBinding.lottie.duration)
                        }.start()

                    // The error panel slides right by its own width and is hidden once off screen.
                    with(clError) {
                        animate()
                            .translationX(width.toFloat())
                            .setDuration(250L)
                            .withEndAction {
                                clError.hide()
                            }.start()
                    }
                }
        }
    }

    private fun onShareOptionSelected(shareOptionData: RecyclerViewShareOptionData, view: View) {
        handleShareOption(shareOptionData, view)
    }

    private fun observeQrCode() {
        viewModel.getQrCode().observeWhen(viewLifecycleOwner) { qrCode ->
            if (qrCode != null) {
                // The Lottie view shrinks and fades out, and its animation is stopped at the end.
                viewBinding.lottie
                    .animate()
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(350L)
                    .withEndAction { viewBinding.lottie.cancelAnimation() }
                    .start()

                viewBinding.clQrCodeView.makeVisible()
                // Alpha is zeroed before the views are made visible, so they fade in rather than
                // flash.
                viewBinding.clQrCodeView.alpha = 0f
                viewBinding.rvShareOptions.alpha = 0f
                viewBinding.rvShareOptions.makeVisible()

                with(viewBinding.clQrCodeView) {
                    // The card starts one height below its place and slides up over 500 ms; then
                    // the sound plays and the options fade in over 350 ms.
                    translationY = height.toFloat()
                    viewBinding.ivQrCode.setImageBitmap(qrCode)
                    animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(500L)
                        .withEndAction {
                            soundManager?.playEffect(GameSound.POP_PING)

                            viewBinding.rvShareOptions.animate()
                                .alpha(1f)
                                .setDuration(350L)
                                .start()
                        }
                        .start()
                }

                viewBinding.btnBack.apply {
                    enableView()
                }

                viewBinding.btnDone.apply {
                    enableView()
                }

                // Share options are resubmitted once the code exists.
                shareOptionsAdapter.submitList(viewModel.buildShareOptions())
            } else {
                with(viewBinding) {
                    // On failure the creator buttons scale to zero over 350 ms and the QR view is
                    // hidden at the end.
                    clQrCreatorButtons.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(350L).withEndAction {
                        clQrCodeView.hide()
                    }.start()
                    clError.makeInvisible()
                    with(clError) {
                        // The panel's width must be known to start it off screen to the right, so
                        // this uses the same laid-out check as setupQrCodeSize.
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            clError.translationX = clError.width.toFloat()
                            clError.makeVisible()
                            clError.animate()
                                .translationX(0f)
                                .setDuration(350L)
                                .withEndAction {
                                    // Done is enabled once the error is fully shown, so the user
                                    // can leave the screen.
                                    btnDone.enableView()
                                }.start()
                        } else {
                            addOnLayoutChangeListener(
                                object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        v.removeOnLayoutChangeListener(this)
                                        clError.translationX = clError.width.toFloat()
                                        clError.makeVisible()
                                        clError.animate()
                                            .translationX(0f)
                                            .setDuration(350L)
                                            .withEndAction {
                                                btnDone.enableView()
                                            }.start()
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    private fun observeState() {
        // The upsell bar is re-evaluated on every pass status change.
        viewModel.getPassStatusLiveData().observe(viewLifecycleOwner) {
            showUpsellBar()
        }
    }
}
