/*
 * Builds the parent-area settings screen, which has a daily screen-time slider, music and
 * sound-effect switches, and a language button. initializeViews wires the header close button,
 * starts observing the KidsViewModel and then sets up each control. The language button and the
 * upsell only ask the view model; it answers through its events LiveData, and this fragment opens
 * the matching screen. The slider's state comes from the view model's kids-feature flow. When the
 * flag is true, the stored daily limit is shown and edits are saved to KidsSharedPrefUtil.
 * Otherwise a fixed default is shown with a lock thumb and the upsell, and hintPopup tracks the
 * single open hint bubble.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.getCurrentLanguage
import app.api.setOnSafeClickListenerFlagged
import app.kids.ui.KidsNavigation
import app.kids.ui.KidsViewModel
import app.ui.binding.HintSliderBinding
import app.ui.binding.SettingsBinding
import app.ui.binding.SettingsItemBinding
import com.google.android.material.slider.Slider
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.NotificationBubble
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.profile.SettingsActivity
import no.ixbevan.renvoria.android.profile.SettingsScreenType
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView
import no.ixbevan.renvoria.android.ui.core.NavigationBindingFragment

class SettingsFragment : NavigationBindingFragment<SettingsBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it is shared by the event observer, the feature
     * flow and the click handlers below.
     */
    private val viewModel: KidsViewModel by viewModels()
    /**
     * Non-null only while a hint bubble is on screen, and the hint icon uses it to choose between
     * showing and dismissing.
     */
    private var hintPopup: NotificationBubble? = null

    override val destinationId = R.id.settings_fragment

    override fun enableDependencyInjection(): Boolean {
        return false
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.header.title.text = getString(R.string.settings)
        viewBinding.header.closeButton.run {
            isVisible = true
            setOnClickListener {
                onBackButtonPressed()
            }
        }

        observeViewModel()
        setupDailyLimitSlider()
        setupMusicToggle()
        setupSoundEffectsToggle()
        setupLanguageButton()
    }

    override fun onResume() {
        super.onResume()
        // Forwards each resume to the view model, including returns from the language and upgrade
        // screens this fragment opens.
        viewModel.onResume()
    }

    private fun observeViewModel() {
        // Navigation requests arrive here after the language button or upsell click calls the view
        // model, and each one opens a separate activity-level flow.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is KidsNavigation.LanguageSettings -> openLanguageSettings()
                is KidsNavigation.UpgradeFlow -> openUpgradeFlow()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment's view is at least STARTED and restarts on each
            // return, so the slider is rebound to the current feature state after coming back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an unfinished bind when a newer feature value arrives, and
                // each value is passed to bindScreenTime as its unlocked flag.
                viewModel.getKidsFeature().collectLatest { kidsFeature ->
                    viewBinding.dailyScreenTime.bindScreenTime(kidsFeature)
                }
            }
        }
    }

    private fun openLanguageSettings() {
        SettingsActivity.launch(
            requireActivity(),
            SettingsScreenType.LANGUAGE_SETTINGS
        )
    }

    private fun openUpgradeFlow() {
        // The string labels this screen as the source of the subscription flow.
        val subscriptionFlowData = SubscriptionFlowData("Settings")
        SubscriptionFlowHelper.openUpgradeFlow(
            requireActivity(),
            subscriptionFlowData,
            UnlockType.UNLEASH_YOUR_KIDS
        )
    }

    private fun setupDailyLimitSlider() = viewBinding.dailyScreenTime.apply {
        // These bounds cover every value bindScreenTime later assigns, and the locked default of
        // 10 lies inside 1..61.
        slider.valueFrom = MIN_SCREEN_TIME_MINUTES.toFloat()
        slider.valueTo = MAX_SCREEN_TIME_MINUTES.toFloat()

        setupHintIcon()

        upsell.setOnClickListener { viewModel.showUpgradeFlow() }
    }

    private fun setupHintIcon() = viewBinding.dailyScreenTime.hintIcon.let { icon: RenvoriaCompatImageView ->
        icon.setOnSafeClickListenerFlagged {
            // A second tap on the icon closes the open bubble instead of stacking another, and the
            // icon serves as both anchor and target.
            if (hintPopup != null) dismissHintPopup(animated = true) else showHintPopup(icon, icon, R.string.kids_daily_missions_screen_time_help)
        }
    }

    private fun HintSliderBinding.bindScreenTime(unlocked: Boolean) {
        val minutes = if (unlocked) {
            KidsSharedPrefUtil.getDailyTimeLimit()
        } else {
            DEFAULT_LOCKED_SCREEN_TIME_MINUTES
        }
        valueTextView.text = formatScreenTimeText(minutes)
        // Listeners from an earlier bind are removed before the value is set, so they neither fire
        // for this assignment nor pile up as the flow rebinds on each return to STARTED.
        slider.clearOnChangeListeners()
        slider.value = minutes.toFloat()

        // The listener captures this bind's unlocked flag, so a change of the flag takes effect
        // only through the next bind.
        slider.addOnChangeListener { changedSlider, value, fromUser ->
            onDailyLimitChanged(changedSlider, value, fromUser, unlocked)
        }

        // When locked, the slider is disabled and its thumb is a lock icon. When unlocked, the
        // thumb is a circle tinted colorBlue2.
        slider.isEnabled = unlocked
        val lockDrawable = if (unlocked) {
            DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.circle)!!).apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), R.color.colorBlue2))
            }
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_lock_with_background)!!
        }

        slider.setCustomThumbDrawable(lockDrawable)
        upsell.visibility = if (unlocked) View.GONE else View.VISIBLE
    }

    private fun onDailyLimitChanged(
        it: Slider,
        value: Float,
        fromUser: Boolean,
        unlocked: Boolean
    ) {
        // In the locked state the preference is never written, whatever value the slider reports.
        if (!unlocked) {
            return
        }
        // The value is clamped to the slider bounds before saving, so 30.0 is stored as 30 and
        // anything above 61 is stored as 61. The label is refreshed here because drags do not
        // trigger a rebind.
        val minutes = value.toInt().coerceIn(MIN_SCREEN_TIME_MINUTES.toInt(), MAX_SCREEN_TIME_MINUTES.toInt())
        KidsSharedPrefUtil.setDailyTimeLimit(minutes)
        viewBinding.dailyScreenTime.valueTextView.text = formatScreenTimeText(minutes)
    }

    private fun formatScreenTimeText(minutes: Int?): String {
        return KidsSharedPrefUtil.formatScreenTime(requireContext(), minutes)
    }

    private fun setupLanguageButton() {
        viewBinding.languageButton.run {
            // The label shows the language property of the current language, or nothing when that
            // is null. The image is rotated half a turn.
            label.text = getCurrentLanguage()?.language
            image.visibility = View.VISIBLE
            image.rotation = 180f
            root.setOnClickListener {
                viewModel.showLanguageSettings()
            }
        }
    }

    private fun setupMusicToggle() {
        viewBinding.musicVolume.run {
            label.text = requireContext().getString(R.string.enable_music)
            bindSwitch(isMusicEnabled()) { value ->
                setMusicEnabled(value)
            }
        }
    }

    private fun setupSoundEffectsToggle() {
        viewBinding.soundEffectsVolume.run {
            label.text = requireContext().getString(R.string.enable_sound_effects)
            bindSwitch(isSoundEffectsEnabled()) { value ->
                setSoundEffectsEnabled(value)
            }
        }
    }

    /**
     * Both switches share this helper. The checked state is assigned before the listener is
     * attached, so setting the initial value does not call onChange.
     */
    private fun SettingsItemBinding.bindSwitch(isChecked: Boolean, onChange: (Boolean) -> Unit) {
        val switch = toggle
        switch.visibility = View.VISIBLE
        switch.isChecked = isChecked
        switch.setOnCheckedChangeListener { _, checked -> onChange(checked) }
    }

    /**
     * Music and sound preferences are read and written under the kids app edition.
     */
    private fun isMusicEnabled() = UserPreferences.isMusicEnabled(APP_EDITION)

    private fun setMusicEnabled(enabled: Boolean) {
        UserPreferences.setMusicEnabled(APP_EDITION, enabled)
    }

    private fun isSoundEffectsEnabled() = UserPreferences.isSoundEnabled(APP_EDITION)

    private fun setSoundEffectsEnabled(enabled: Boolean) {
        UserPreferences.setSoundEnabled(APP_EDITION, enabled)
    }

    private fun showHintPopup(anchor: View, target: View, @StringRes textRes: Int) {
        // Any existing bubble is closed first, so hintPopup refers to at most one bubble.
        dismissHintPopup(animated = true)

        val hintBubble = NotificationBubble(
            viewBinding.layout,
            anchor,
            target,
            false
        )

        hintBubble.setRelativeMargin(0)
        hintBubble.setTextRes(textRes)

        // Tapping the bubble's action closes it and clears hintPopup, so the next icon tap shows
        // it again.
        hintBubble.setActionListener {
            dismissHintPopup(animated = true)
        }

        hintPopup = hintBubble
    }

    private fun dismissHintPopup(animated: Boolean) {
        // With no bubble open, this call only leaves hintPopup null.
        hintPopup?.dismiss(animated)
        hintPopup = null
    }

    private companion object {
        /**
         * These are Long values, converted with toFloat for the slider range and with toInt for
         * clamping.
         */
        const val MIN_SCREEN_TIME_MINUTES = 1L
        const val MAX_SCREEN_TIME_MINUTES = 61L
        const val DEFAULT_LOCKED_SCREEN_TIME_MINUTES = 10
        val APP_EDITION = AppEdition.RENVORIA_KIDS
    }
}
