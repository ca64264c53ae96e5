/*
 * Hosts the profile settings screens. launch or launchForResult puts a screen type's name in the
 * intent. onCreate turns that name, or a serialized type from another caller, into one presenter,
 * and the activity forwards its start, result, permission and destroy callbacks to it. The
 * presenter builds the screen by calling back in: showSection appends blocks of rows that
 * createRow makes from each SettingsItem, showFragment and hideFragment swap between the section
 * list and a fragment, and the dialog methods drive the purchase restore flow. Row widgets report
 * input through the callbacks each SettingsItem carries, so the activity keeps no setting values
 * of its own.
 */
package no.ixbevan.renvoria.android.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.creator.LanguagePickerPresenter
import app.creator.RenvoriaSettingsPresenter
import app.ui.binding.SettingsActivityBinding
import app.ui.binding.SettingsBlockBinding
import app.ui.binding.SettingsItemBinding
import app.ui.binding.SettingsSliderItemBinding
import app.ui.binding.SettingsSpinnerBinding
import app.ui.binding.TextEditItemBinding
import com.google.android.material.slider.Slider
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.BaseActivity

/**
 * The settings screen; the presenters of this package fill its sections. It opens on the given
 * screen type, or on the main settings list without one.
 */
class SettingsActivity : BaseActivity() {

    companion object {
        /**
         * The extra carries the enum constant's name, not the enum itself, so onCreate reads it
         * back with valueOf.
         */
        private const val EXTRA_SCREEN_TYPE = "SETTINGS_SCREEN_TYPE"

        /**
         * With no screen type no extra is added. onCreate then tries the serialized argument and,
         * failing that, opens the main settings list.
         */
        fun launch(context: Context, screenType: SettingsScreenType? = null) {
            context.startActivity(
                Intent(context, SettingsActivity::class.java).apply {
                    screenType?.let { putExtra(EXTRA_SCREEN_TYPE, it.name) }
                },
            )
        }

        /** Opens the given screen for a result that comes back to [activity] with [requestCode]. */
        fun launchForResult(activity: Activity, screenType: SettingsScreenType, requestCode: Int) {
            // The result goes back to the caller's onActivityResult under requestCode. Results
            // that this activity receives itself are handed to its presenter instead.
            activity.startActivityForResult(
                Intent(activity, SettingsActivity::class.java).putExtra(EXTRA_SCREEN_TYPE, screenType.name),
                requestCode,
            )
        }

        /** Called by SliderChangeListener: only changes made by the user reach the setting. */
        @JvmStatic
        fun onSliderChanged(setting: SettingsSliderItemBinding, item: SettingsItem, slider: Slider, value: Float, fromUser: Boolean) {
            // The Float is truncated by toInt, so 2.7 reaches the callback as 2. Changes made by
            // code arrive with fromUser false and are dropped.
            if (fromUser) item.sliderCallback?.invoke(value.toInt())
        }
    }

    /**
     * Lazy, so inflation waits for the first use in onCreate, and every later use reads the same
     * instance.
     */
    private val binding by lazy { SettingsActivityBinding.inflate(layoutInflater) }
    /**
     * Set only while the restore progress dialog is up; restorePurchases dismisses it and clears
     * it.
     */
    private var restoreDialog: AlertDialog? = null
    /**
     * Assigned only in onCreate; the lifecycle forwards use safe calls on it.
     */
    private var presenter: ProfileViewContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The header's back button acts like the system back key.
        binding.backButton.setOnClickListener { onBackPressed() }
        // The parent area's account settings (its navigation graph's profile view) hands the type over as an argument.
        presenter = when (intent.getStringExtra(EXTRA_SCREEN_TYPE)?.let { SettingsScreenType.valueOf(it) }
            ?: intent.getSerializableExtra("profileSettingsScreen") as SettingsScreenType?) {
            // The string extra wins over the serialized one, and valueOf throws
            // IllegalArgumentException for a name that matches no constant. With neither extra
            // present, the main settings list is shown.
            null -> SettingsPresenter(this)
            // The when is used as a value, so it must cover null and every screen type; a new
            // SettingsScreenType constant needs its own branch here.
            SettingsScreenType.MANAGE_SUBSCRIPTION -> ManageSubscriptionPresenter(this)
            SettingsScreenType.LANGUAGE_SETTINGS -> LanguageSettingsPresenter(this)
            SettingsScreenType.RENVORIA_SETTINGS -> RenvoriaSettingsPresenter(this)
            SettingsScreenType.RENVORIA_LANGUAGE_SETTINGS -> LanguagePickerPresenter(this)
            SettingsScreenType.DARK_MODE_SETTINGS -> ProfileFeature(this)
            SettingsScreenType.PROFILE_SETTINGS -> ProfileRefreshSection(this)
            SettingsScreenType.PRIVACY_SETTINGS -> PrivacySettingsItem(this)
            SettingsScreenType.DELETE_ACCOUNT_SETTINGS -> DeleteAccountItem(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a screen opened on top of this one, not
        // only the first.
        presenter?.onStart()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of activities that the presenter started reach it only through this forward.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission answers for requests made on this activity go on to the presenter in the same
        // way.
        presenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        // The presenter is told before the activity's own teardown, while the views still exist.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Presenters set the header text through the platform's setTitle, and this mirrors it into
        // the custom title view.
        binding.titleView.text = title
    }

    /** Shows the list of sections again in place of an open sub-screen, emptied for a refill. */
    fun hideFragment() {
        binding.fragmentContainer.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        // Removing the old blocks stops a later round of showSection calls from stacking copies
        // below them.
        binding.blocksContainer.removeAllViews()
    }

    /** Shows [fragment] in place of the list of sections, the counterpart of [hideFragment]. */
    fun showFragment(fragment: Fragment) {
        binding.scrollView.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        // replace drops any fragment already in the container, so only one sub-screen is there at
        // a time; commit applies the change asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }

    /** Adds one block below the ones shown: the title (none when null) and a row per item. */
    fun showSection(title: String?, vararg items: SettingsItem) {
        // Inflated with attachToParent false; the block is added to the container only after its
        // rows are in.
        val block = SettingsBlockBinding.inflate(layoutInflater, binding.blocksContainer, false)
        block.header.text = title
        block.header.visibility = if (title == null) View.GONE else View.VISIBLE
        // Rows keep the order of items. With no items, the block shows only its header.
        items.forEach { block.itemsContainer.addView(createRow(block, it)) }
        binding.blocksContainer.addView(block.root)
    }

    private fun createRow(block: SettingsBlockBinding, item: SettingsItem): View = when (item.type) {
        SettingItemType.SPINNER, SettingItemType.RENVORIA_DROP_DOWN -> {
            // A drop-down list on the item wins over the plain spinner options. Either way the
            // spinner shows a list of strings, one entry per position.
            val options = item.renvoriaDropDownItemList ?: item.spinnerOptions.toList()
            SettingsSpinnerBinding.inflate(layoutInflater, block.itemsContainer, false).apply {
                settingsSpinner.adapter = ArrayAdapter(this@SettingsActivity, android.R.layout.simple_spinner_dropdown_item, options)
                // Without an explicit position, the selected option is looked up by its text.
                // indexOf gives -1 when the text is absent, and coerceAtLeast turns that into 0.
                // For example, with options [a, b, c] and selected option d, the spinner starts on
                // a.
                settingsSpinner.setSelection(item.renvoriaDropDownSelectedPosition ?: options.indexOf(item.spinnerSelectedOption).coerceAtLeast(0))
                // The spinner still reports its first selection once it is laid out, so the
                // callback fires once without any user action.
                settingsSpinner.onItemSelectedListener = SpinnerSelection(item, options)
            }.root
        }
        SettingItemType.SLIDER -> SettingsSliderItemBinding.inflate(layoutInflater, block.itemsContainer, false).apply {
            label.text = item.name
            valueText.text = item.sliderValueText
            slider.valueFrom = (item.sliderMinValue ?: 0).toFloat()
            slider.valueTo = (item.sliderMaxValue ?: 0).toFloat()
            // Missing bounds fall back to 0, and a missing value falls back to the minimum, then
            // 0. For example, min 1, max 10 and no value puts the slider at 1.
            slider.value = (item.sliderValue ?: item.sliderMinValue ?: 0).toFloat()
            upsell.visibility = View.GONE
            // Added after the value is set, so the setup itself reports nothing; later changes go
            // through onSliderChanged.
            slider.addOnChangeListener(SliderChangeListener(this, item))
        }.root
        SettingItemType.TEXTEDIT -> TextEditItemBinding.inflate(layoutInflater, block.itemsContainer, false).apply {
            label.text = item.name
            input.hint = item.hintText
            input.setText(item.preFilledText)
            // Without a maximum length no filter is set, and the input keeps its defaults.
            item.maxTextLength?.let { input.filters = arrayOf(InputFilter.LengthFilter(it)) }
            // Registered after setText, so the prefilled text is not reported; each later edit
            // passes the whole current text.
            input.doAfterTextChanged { item.textCallback(it.toString()) }
        }.root
        // Social media links sit in a horizontal list inside the block, not in an inflated row.
        SettingItemType.SOCIAL_MEDIA -> RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = SocialMediaAdapter(item.socialMedias, item.onSocialMediaClicked)
        }
        SettingItemType.BUTTON, SettingItemType.SWITCH -> SettingsItemBinding.inflate(layoutInflater, block.itemsContainer, false).apply {
            label.text = item.name
            explanatoryText.text = item.explanatoryText
            explanatoryText.visibility = if (item.explanatoryText.isNullOrEmpty()) View.GONE else View.VISIBLE
            item.icon?.let { image.setImageResource(it) }
            image.visibility = if (item.icon == null) View.GONE else View.VISIBLE
            // A horizontal scale of -1 mirrors the icon around its vertical centre.
            image.scaleX = if (item.flipIconHorizontally) -1f else 1f
            root.tag = item.viewTag
            if (item.type == SettingItemType.SWITCH) {
                toggle.visibility = View.VISIBLE
                // The checked state is set before the listener is attached, so the initial value
                // does not call toggleCallback.
                toggle.isChecked = item.defaultValue
                toggle.setOnCheckedChangeListener { _, isChecked -> item.toggleCallback(isChecked) }
            } else {
                toggle.visibility = View.GONE
                // A button row without a click callback gets no listener and does nothing when
                // tapped.
                item.clickCallback?.let { onClick -> root.setOnClickListener { onClick() } }
            }
        }.root
    }

    /** Passes the chosen option; the spinner's own first selection on layout is passed too. */
    private class SpinnerSelection(private val item: SettingsItem, private val options: List<String>) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // A drop-down item listener receives the position. Only when the item has none does
            // spinnerCallback receive the option's text. For example, position 2 of [a, b, c]
            // passes either 2 or c.
            item.renvoriaDropDownItemSelectedListener?.invoke(position) ?: item.spinnerCallback(options[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    /** The header's right slot opens the actions, each title in its colour; choosing one runs it. */
    fun addButtons(items: List<ActionMenuItem>) {
        binding.rightView.visibility = View.VISIBLE
        binding.rightView.setOnClickListener {
            // The titles are rebuilt on each click. Each one is coloured over its whole length
            // with its item's colour resource.
            val titles = items.map { item ->
                SpannableString(item.title).apply { setSpan(ForegroundColorSpan(getColor(item.color)), 0, length, 0) }
            }
            // which is an index into items, because titles keep the items' order.
            AlertDialog.Builder(this).setItems(titles.toTypedArray()) { _, which -> items[which].onClick() }.show()
        }
    }

    fun shareText(title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser lets the user pick any app that accepts plain text; title heads the chooser.
        startActivity(Intent.createChooser(intent, title))
    }

    /** The row with the given view tag has been copied; the toast says so. */
    fun showCopyToast(viewTag: String, text: String) {
        // Only the text is shown; the toast does not use viewTag.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** Shown while the purchases are being restored; restorePurchases closes it. */
    fun showRestoreDialog() {
        // Not cancelable, so it stays up until restorePurchases or showRestoringPurchaseFailed
        // closes it.
        restoreDialog = AlertDialog.Builder(this).setMessage(R.string.restore_purchases).setCancelable(false).show()
    }

    /** The account data has been updated after a restore: the restoring dialog closes. */
    fun restorePurchases() {
        restoreDialog?.dismiss()
        // Cleared so that a later call finds no dialog and does nothing.
        restoreDialog = null
    }

    /** Restoring needs a signed-in user: the dialog offers to sign in. */
    fun showRestoreLogin(onSignIn: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(R.string.restore_purchases)
            .setPositiveButton(R.string.log_in) { _, _ -> onSignIn() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun showRestoringPurchaseFailed(message: String?) {
        // Closes the restore dialog first, so the error is not shown under it.
        restorePurchases()
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
