/*
 * Runs a share dialog whose content and targets come from subclass hooks. onCreate sets up the
 * dialog and inflates the layout, then adds one button per entry of getShareOptions when
 * shouldShowLinkButtons allows. A click goes through onShareOptionSelected, which picks a route by
 * option: the system chooser, the classroom app or its web page, a web page for Remind, a
 * clipboard copy, or a direct intent to the option's package. The routes draw their content from
 * the subclass's createShareIntent and getShareLink. Both the Done button and the close action
 * close the dialog and then call onDone.
 */
package app.injection.members

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import app.android.format2
import app.android.hide
import app.android.makeVisible
import app.android.openUrl
import app.api.isArabic
import app.api.findActivity
import app.api.setOnSafeClickListenerFlagged
import app.renvoria.options.ShareOption
import app.renvoria.options.ShareType
import app.ui.binding.ShareChallengeDialogBinding
import com.renvoria.kids.R
import dialogs.DialogPresenter
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.CircleMaskedImageView
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.lobby.ChosenComponentReceiver
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

/**
 * Subclasses implement the abstract hooks. Injection runs in this base init, so accountManager is
 * set before any subclass init block runs.
 */
abstract class ShareDialogBase(private val dialog: RenvoriaDialog, private val onDone: () -> Unit) : DialogPresenter(dialog) {

    init {
        RenvoriaApplication.getComponentFor(dialog.context).injectShareDialogBase(this)
    }

    protected lateinit var binding: ShareChallengeDialogBinding

    @Inject
    lateinit var accountManager: AccountManager

    abstract fun getShareOptions(): List<ShareOption>

    open fun getTitleText(): String? = null

    abstract fun shouldShowLinkButtons(): Boolean

    /**
     * Open so that subclasses can intercept options first. Any option not matched here is sent to
     * its own package through shareToOtherApp.
     */
    open fun onShareOptionSelected(option: ShareOption, view: View?) {
        when (option) {
            ShareOption.OTHER -> shareToChooser()
            ShareOption.GOOGLE_CLASSROOM -> shareToClassroom()
            ShareOption.REMIND -> shareToRemind()
            ShareOption.COPY_CLIPBOARD -> copyShareLink(view)
            else -> shareToOtherApp(option)
        }
    }

    abstract fun getShareType(): ShareType

    private fun shareToChooser() {
        createShareIntent(ShareOption.OTHER)?.let { shareIntent ->
            val receiverIntent = Intent(dialog.context, ChosenComponentReceiver::class.java).apply {
                putExtra("ShareType", "Renvoria")
                putExtras(createExtras())
            }

            // The chooser reports the picked app to ChosenComponentReceiver through this sender.
            // Request code 0 with FLAG_UPDATE_CURRENT makes each share overwrite the extras of the
            // previous pending intent.
            val pendingIntent = PendingIntent.getBroadcast(dialog.context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            dialog.context.startActivity(
                Intent.createChooser(shareIntent, dialog.context.getString(R.string.share_item), pendingIntent.intentSender)
            )
        }
    }

    private fun shareToClassroom() {
        try {
            // Only probes whether the classroom app is installed. A missing package throws
            // NameNotFoundException, and the catch then opens the web share page with the link.
            dialog.context.packageManager.getPackageInfo(ShareOption.GOOGLE_CLASSROOM.packageName ?: "", 0)

            createShareIntent(ShareOption.GOOGLE_CLASSROOM)?.let { shareIntent ->
                dialog.context.startActivity(
                    shareIntent
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Google Classroom not installed
            dialog.activity?.openUrl(
                "https://classroom.google.com/share?url=${getShareLink()}"
            )
        }
    }

    private fun shareToRemind() {
        dialog.context.openUrl(
            "https://www.remind.com/v1/share?url=%s&referrer=%s".format2(getShareLink(), "com.example.app")
        )
    }

    private fun copyShareLink(view: View?) {
        val clipboard = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                dialog.context.resources.getString(R.string.share_assigned_renvoria_clipboard_label),
                getShareLink()
            )
        )

        // indicate copied with a label temporarily shown at the clicked button
        dialog.dialogContainer?.let {
            // The link is copied in every case, but the copied label appears only when both the
            // dialog container and the clicked view exist.
            view?.let { button ->
                val label = LayoutInflater.from(dialog.context).inflate(R.layout.share_copied_label, it, false)
                it.addView(label)

                val buttonPosition = computeRelativeLocation(button, it)

                // Moves the label to the button's offset inside the container. When isArabic() is
                // true, the x offset is the button's own x minus that offset.
                label.translationX = if (isArabic()) button.x - buttonPosition[0] else buttonPosition[0].toFloat()
                label.translationY = buttonPosition[1].toFloat()

                fadeIn(label)
            }
        }
    }

    protected fun fadeIn(target: View) {
        // With a single target value, alpha animates from its current value to 1 over 100 ms. The
        // listener then starts the fade-out.
        val fadeIn = ObjectAnimator.ofFloat(target, "alpha", 1.0f).apply {
            duration = 100
        }

        fadeIn.addListener(FadeOutListener(target))
        fadeIn.start()
    }

    /**
     * Once the fade-in ends, waits 2000 ms and then fades the view to alpha 0 over 300 ms, so the
     * label stays readable for about two seconds.
     */
    class FadeOutListener(private val target: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val fadeOut = ObjectAnimator.ofFloat(target, "alpha", 0.0f).apply {
                duration = 300
                startDelay = 2000
            }

            fadeOut.start()
        }
    }

    /**
     * Subtracts the screen positions to get the child's offset inside the parent. For example, a
     * parent at (100, 200) and a child at (130, 260) give (30, 60).
     */
    private fun computeRelativeLocation(child: View, parent: View): IntArray {
        val parentLocation = IntArray(2)
        val childLocation = IntArray(2)
        parent.getLocationOnScreen(parentLocation)
        child.getLocationOnScreen(childLocation)
        childLocation[0] -= parentLocation[0]
        childLocation[1] -= parentLocation[1]
        return childLocation
    }

    private fun shareToOtherApp(option: ShareOption) {
        try {
            // A missing package, or any exception thrown while starting the intent, shows the
            // generic dialog instead of sharing.
            dialog.context.packageManager.getPackageInfo(option.packageName ?: "", 0)

            createShareIntent(option)?.let { shareIntent ->
                dialog.context.startActivity(shareIntent)
            }
        } catch (e: Exception) {
            dialog.context.findActivity()?.let { activity ->
                RenvoriaDialog.showGeneric(activity)
            }
        }
    }

    /**
     * These extras are copied onto the chooser's receiver intent, and subclasses add their own
     * keys to them.
     */
    open fun createExtras(): Intent = Intent()

    abstract fun getShareTitle(): String
    open fun getSubtitle(): String? = null

    abstract fun getDialogType(): RenvoriaDialog.DialogType

    abstract fun getShareLink(): String

    /**
     * May return null, in which case the selected route starts nothing.
     */
    abstract fun createShareIntent(shareOption: ShareOption): Intent?

    override fun onCreate() {
        super.onCreate()
        dialog.init(getShareTitle(), null, getDialogType())

        getSubtitle()?.let {
            dialog.setSubtitle(it)
        }

        // Done and the close runnable run the same steps: close the dialog, then call onDone.
        dialog.addBottomButton(dialog.context.resources.getString(R.string.done)) {
            dialog.close()
            onDone.invoke()
        }

        dialog.setOnCloseRunnable {
            dialog.close()
            onDone.invoke()
        }

        dialog.setCloseButtonVisibility(View.GONE)

        // Inflated against the window's content view only to get layout params, then added through
        // addContentView. The binding can be used from this point on.
        binding = ShareChallengeDialogBinding.inflate(LayoutInflater.from(dialog.context), dialog.window?.decorView?.findViewById(android.R.id.content), false).also {
            dialog.addContentView(it.root)
        }

        getTitleText()?.let {
            binding.shareMessage.makeVisible<RenvoriaTextView>()?.text = it
        } ?: binding.shareMessage.hide()

        if (shouldShowLinkButtons()) {
            addShareButtons(binding.linkButtonContainer, getShareType())
        } else {
            binding.linkButtonContainer.hide()
            // Without link buttons, the grid is hidden and the remaining content is centred.
            binding.root.gravity = Gravity.CENTER
        }
    }

    /**
     * Adds the item only while the list is shorter than limit. With limit 5, a list that already
     * has five entries stays unchanged.
     */
    protected fun MutableList<ShareOption>.addOptionIfBelowLimit(item: ShareOption, limit: Int) {
        if (size < limit) {
            add(item)
        }
    }

    private fun addShareButtons(container: GridLayout, shareType: ShareType) {
        // The option's position in the list becomes its grid index. Each click forwards the option
        // and the clicked button, so the copy label can be placed at that button.
        getShareOptions().forEachIndexed { index, option ->
            dialog.addShareButton(option, index, container, shareType) { _, _, button ->
                onShareOptionSelected(option, button)
            }
        }
    }

    // places the button in the grid cell given by its index, row by row
    private fun RenvoriaDialog.addShareButton(
        option: ShareOption,
        index: Int,
        container: GridLayout,
        shareType: ShareType,
        onShareClicked: (ShareOption, ShareType, View) -> Unit
    ) {
        ShareButtonHelper.addButton(option, index, container, shareType, context, onShareClicked)
    }
}
