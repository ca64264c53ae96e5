/*
 * Bridges a Material Slider's change callback to SettingsActivity.onSliderChanged, passing along
 * the slider row binding and the settings item it was built with, so one listener instance serves
 * one row.
 */
package no.ixbevan.renvoria.android.profile;

import com.google.android.material.slider.Slider;

import app.ui.binding.SettingsSliderItemBinding;

public final class SliderChangeListener implements Slider.OnChangeListener {

    public final SettingsSliderItemBinding setting;
    public final SettingsItem settingsDelegate;

    public SliderChangeListener(SettingsSliderItemBinding setting, SettingsItem settingsDelegate) {
        this.setting = setting;
        this.settingsDelegate = settingsDelegate;
    }

    /**
     * Material calls this on programmatic value changes as well as user drags, and fromUser tells
     * the two apart downstream.
     */
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        onSliderValueChanged(slider, value, fromUser);
    }

    public final void onSliderValueChanged(Slider slider, float value, boolean fromUser) {
        // value is the new value; fromUser is the flag passed on from the slider callback.
        SettingsActivity.onSliderChanged(this.setting, this.settingsDelegate, slider, value, fromUser);
    }
}
