/*
 * Shows a dialog that states the test drive's player limits and offers two buttons that dismiss
 * it. create must run first: it initialises the dialog with the test-drive type, hides the close
 * button, and gives dialogContainer a rounded background tinted with the background colour. show
 * then resets the util's discover flag, builds the HTML message, attaches the button listeners,
 * puts the inflated layout into dialogView and presents it.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.fromHtmlString
import app.android.setBackgroundTintRes
import app.api.setOnSafeClickListener
import app.links.LearnerUrls
import app.ui.binding.ProTestDriveDiscoverDialogBinding
import com.renvoria.kids.R
import androidx.appcompat.content.res.AppCompatResources
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class Renvoria360ProTestDriveDiscoverDialog(
    activity: AppCompatActivity,
    private val challengePlayerLimit: Int,
    private val businessRenvoriaPlayerLimit: Int,
) : RenvoriaDialog(activity) {
    /**
     * The layout is inflated lazily on first access, which happens in show, so it is built only
     * once for each dialog instance.
     */
    private val viewBinding by lazy { ProTestDriveDiscoverDialogBinding.inflate(activity.layoutInflater) }

    private fun initClickListeners() {
        viewBinding.exploreBusinessCollectionButton.setOnSafeClickListener {
            dismiss()
            LearnerUrls.openCreateChannel(activity)
        }

        viewBinding.explorePublicKahootsButton.setOnSafeClickListener {
            dismiss()
        }
    }

    override fun show() {
        // The util's discover flag is reset as soon as show is called, before any content is built
        // or presented.
        Renvoria360ProTestDriveUtil.INSTANCE.setShowPro360TestDriveDialogInDiscover(false)
        // The template takes the business renvoria limit first and the challenge limit second, and
        // both are passed as strings.
        val message = viewBinding.root.context.getString(
            R.string.pro_360_test_drive_discover_dialog_message,
            businessRenvoriaPlayerLimit.toString(),
            challengePlayerLimit.toString()
        ).fromHtmlString()
        viewBinding.testDriveDiscoverMessage.text = message
        initClickListeners()
        // Clearing dialogView first detaches the layout left from an earlier show, because a view
        // can have only one parent.
        dialogView?.removeAllViews()
        addContentView(viewBinding.root, 0)
        present(true)
    }

    companion object {
        @JvmStatic
        fun create(activity: AppCompatActivity, challengePlayerLimit: Int, businessRenvoriaPlayerLimit: Int): Renvoria360ProTestDriveDiscoverDialog {
            val dialog =
                Renvoria360ProTestDriveDiscoverDialog(activity, challengePlayerLimit, businessRenvoriaPlayerLimit)
            dialog.init(null, null, RenvoriaDialog.DialogType.THREE_SIXTY_360_PRO_TEST_DRIVE)
            dialog.setCloseButtonVisibility(View.GONE)
            dialog.dialogContainer.background =
                AppCompatResources.getDrawable(activity, R.drawable.shape_rounded_corners_4dp)
            dialog.dialogContainer.setBackgroundTintRes(R.color.colorBackground)
            return dialog
        }
    }
}
