/*
 * Base report dialog where subclasses supply the dialog type, the content types, the reasons and
 * the title. The init block inflates the layout into dialogContainer and wires every view. Each
 * spinner lists its title string at position 0 followed by the subclass entries. The flag button
 * stays dimmed and unclickable until both spinners leave position 0. Pressing it maps each
 * position minus one back into getReasons and getTypes, passes reason, type and details to the
 * callback, then closes. The overrides run from this constructor, so they must not rely on
 * subclass state initialised later.
 */
package app.flag

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.annotation.StringRes
import app.android.hideKeyboardFrom
import app.api.setOnSafeClickListener
import app.renvoria.options.HintSpinnerAdapter
import app.ui.binding.DialogFlagRenvoriaBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

abstract class FlagDialog(
    activity: Activity,
    private val callback: (FlagReason, FlagContentType, String) -> Unit
) : RenvoriaDialog(activity) {
    init {
        init(null, null, getDialogType())
        // Passing true attaches the inflated views straight into dialogContainer.
        val binding = DialogFlagRenvoriaBinding.inflate(
            LayoutInflater.from(context),
            dialogContainer,
            true
        )
        bindViews(binding)
        setCanceledOnTouchOutside(true)
    }

    abstract override fun getDialogType(): DialogType

    abstract fun getTypes(): List<FlagContentType>

    abstract fun getReasons(): List<FlagReason>

    @StringRes
    abstract fun getDialogTitleId(): Int

    @StringRes
    open fun getTypeTitleId(): Int = R.string.flag_dialog_type_title

    @StringRes
    open fun getReasonTitleId(): Int = R.string.flag_dialog_reason_title

    @StringRes
    open fun getDetailsTitleId(): Int =
        R.string.flag_dialog_details_title

    @StringRes
    open fun getDetailsHintId(): Int =
        R.string.flag_dialog_details_hint

    @StringRes
    open fun getPrivacyMessageId(): Int =
        R.string.flag_dialog_privacy_message

    @StringRes
    open fun getCancelButtonTextId(): Int =
        R.string.flag_dialog_button_cancel

    @StringRes
    open fun getOkButtonTextId(): Int =
        R.string.flag_dialog_button_ok

    private fun configureLayout(binding: DialogFlagRenvoriaBinding) {
        activity.hideKeyboardFrom(binding.flagParentView)
    }

    private fun bindViews(binding: DialogFlagRenvoriaBinding) {
        setCloseButtonVisibility(View.GONE)
        configureLayout(binding)

        binding.title.text = context.getString(getDialogTitleId())
        binding.contentTitle.text = context.getString(getTypeTitleId())
        // The type title is used twice, as the label text and as the spinner's position-0 entry.
        populateSpinner(binding.contentSpinner, getTypeTitleId(), getTypes().map { it.stringId })
        binding.reasonTitle.text = context.getString(getReasonTitleId())
        populateSpinner(binding.reasonSpinner, getReasonTitleId(), getReasons().map { it.stringId })

        // One listener serves both spinners, so any change re-checks both selections together.
        val listener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateFlagButton(binding)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.reasonSpinner.onItemSelectedListener = listener
        binding.contentSpinner.onItemSelectedListener = listener

        binding.extraDetailsTitle.text = context.getString(getDetailsTitleId())
        binding.extraDetails.hint = context.getString(getDetailsHintId())
        binding.privacyMessage.text = context.getString(getPrivacyMessageId())

        binding.cancelButton.text = context.getString(getCancelButtonTextId())
        binding.cancelButton.setOnSafeClickListener {
            close(true)
        }

        binding.flagButton.text = context.getString(getOkButtonTextId())
        binding.flagButton.setOnSafeClickListener {
            // Position 0 of each spinner is its title entry
            val reason = getReasons()[binding.reasonSpinner.selectedItemPosition - 1]
            val type = getTypes()[binding.contentSpinner.selectedItemPosition - 1]
            // Null text becomes an empty string, so the callback always receives a non-null
            // details value.
            val details = binding.extraDetails.text?.toString().orEmpty()
            callback(reason, type, details)
            close(true)
        }

        // This runs after the click listeners are attached, so the button starts disabled while
        // both spinners sit on their title entry.
        updateFlagButton(binding)
    }

    private fun populateSpinner(spinner: Spinner, titleId: Int, ids: List<Int>) {
        // The title goes first, so every list index is shifted by one relative to the ids passed
        // in.
        val strings = mutableListOf(spinner.context.getString(titleId))
        strings += ids.map {
            spinner.context.getString(it)
        }
        val reasonAdapter = HintSpinnerAdapter(
            spinner.context,
            R.layout.dialog_flag_renvoria_item,
            strings.toTypedArray()
        )
        reasonAdapter.setDropDownViewResource(R.layout.dialog_flag_renvoria_item)
        spinner.adapter = reasonAdapter
    }

    private fun updateFlagButton(binding: DialogFlagRenvoriaBinding) {
        // Both spinners must be off the title entry. If only one is chosen, the button stays
        // disabled.
        if (binding.reasonSpinner.selectedItemPosition != 0 && binding.contentSpinner.selectedItemPosition != 0) {
            binding.flagButton.enableButton()
        } else {
            binding.flagButton.disableButton()
        }
    }

    /**
     * Enabled and disabled states differ only by opacity and clickability, so the button remains
     * visible either way.
     */
    fun RenvoriaButton.enableButton() {
        alpha = 1f
        isClickable = true
    }

    fun RenvoriaButton.disableButton() {
        alpha = 0.5f
        isClickable = false
    }
}
