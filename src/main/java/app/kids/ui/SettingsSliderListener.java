/*
 * Forwards Material slider value changes to SettingsFragment.onDailyLimitChanged, together with an
 * enabled flag and the fragment captured at construction.
 */
package app.kids.ui;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.BaseOnChangeListener;

import no.ixbevan.renvoria.android.kids.parentarea.SettingsFragment;

public final class SettingsSliderListener implements BaseOnChangeListener {
    public final boolean enabled;
    public final SettingsFragment fragment;

    public SettingsSliderListener(boolean enabled, SettingsFragment settingsFragment) {
        this.enabled = enabled;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onValueChange(Object obj, float f, boolean z) {
        // Casts the untyped source to Slider, so attaching this listener to anything else throws
        // ClassCastException here.
        onSliderChanged((Slider) obj, f, z);
    }

    public final void onSliderChanged(Slider slider, float f, boolean z) {
        SettingsFragment.onDailyLimitChanged(this.enabled, this.fragment, slider, f, z);
    }
}
