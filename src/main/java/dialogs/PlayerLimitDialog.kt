package dialogs

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateMarginsRelative
import com.renvoria.kids.R
import app.api.getUpgradePlatformMessage
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class PlayerLimitDialog(
    private val view: RenvoriaDialog,
    private var platform: String,
    private val closeCallback: (() -> Unit)? = null
) : DialogPresenter(view) {

    /**
     * closeCallback may be null, in which case close is the only thing that runs.
     */
    private fun onCloseClick() {
        closeCallback?.invoke()

        view.close()
    }

    /**
     * Written as an extension so that context and addContentView resolve against the dialog.
     */
    private fun RenvoriaDialog.addIllustration(drawableResId: Int) {
        val animationView = ImageView(context)

        val imageLayoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A 50 dp side inset is multiplied by density and truncated: at density 2.75 this is
        // 137.5, which gives 137 px.
        val horizontalMargin = (50 * context.resources.displayMetrics.density).toInt()

        val topMargin = 0

        val bottomMargin = 0

        imageLayoutParams.updateMarginsRelative(horizontalMargin, topMargin, horizontalMargin, bottomMargin)

        animationView.layoutParams = imageLayoutParams

        animationView.setImageDrawable(context.resources.getDrawable(drawableResId))

        addContentView(animationView)
    }

    private fun RenvoriaDialog.addWideOkButton(
        callback: () -> Unit
    ) {
        // addOkButton returns the button it created, and its layout params are reshaped below.
        val okButton =
            addOkButton { _ ->
                callback()
            }

        val layoutParams = okButton.layoutParams

        // The cast requires the button to sit in a LinearLayout; any other params type throws
        // ClassCastException.
        val linearLayoutParams = layoutParams as LinearLayout.LayoutParams

        // The width is fixed at 160 dp and the weight is set to 0, so the width is not shared out
        // by weight. At density 2.0 the width is 320 px.
        linearLayoutParams.width = (160 * context.resources.displayMetrics.density).toInt()
        linearLayoutParams.weight = 0.0f

        okButton.layoutParams = linearLayoutParams
    }

    private fun RenvoriaDialog.addDescription(text: String) {
        val textView = RenvoriaTextView(context, R.string.renvoriaFont)
        // The SPANNABLE buffer type stores the text as a Spannable.
        textView.setText(text, TextView.BufferType.SPANNABLE)
        textView.setTextColor(textView.resources.getColor(R.color.gray5))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        textView.gravity = Gravity.CENTER

        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The margins are 8 dp on start, top and end and 32 dp below. At density 3.0 this gives 24
        // px and 96 px.
        val smallHorizontalMargin = (8f * context.resources.displayMetrics.density).toInt()

        val smallVerticalMargin = smallHorizontalMargin

        val largeBottomMargin = (32f * context.resources.displayMetrics.density).toInt()

        layoutParams.updateMarginsRelative(
            smallHorizontalMargin,
            smallVerticalMargin,
            smallHorizontalMargin,
            largeBottomMargin
        )

        textView.layoutParams = layoutParams

        addContentView(textView)
    }

    override fun onCreate() {

        super.onCreate()

        // A null message is passed because the description view added below carries the text
        // instead.
        view.init(
            view.context.resources.getString(R.string.player_cant_join_title),
            null,
            RenvoriaDialog.DialogType.UPGRADE_ACCOUNT
        )

        view.apply {

            addIllustration(R.drawable.illustration_playerlimit)

            addDescription(getUpgradePlatformMessage(platform, true))

            addWideOkButton { onCloseClick() }

            setCloseButtonVisibility(View.GONE)
        }
    }
}
