/*
 * Connects the settings fragment layout to a binding that has one plain LinearLayout and five
 * child entries held as nested bindings: a hint slider for daily screen time, a toolbar header,
 * and three settings items for language, music volume and sound effects volume. inflate creates
 * the layout and passes its root to bind. For each entry, bind finds the child view by id, checks
 * it for null, and then hands it to the matching nested bind. Nested bindings let callers reach
 * each included layout's own children. Lookups follow field order, and the first missing id is
 * named in the thrown message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, so the slider's own views are reached through this object rather than by id
   * lookups on the fragment root.
   */
  @NonNull
  public final HintSliderBinding dailyScreenTime;

  @NonNull
  public final KidsToolbarBinding header;

  /**
   * Three settings rows share the SettingsItemBinding type; each one is bound to its own included
   * view, so they do not share child references.
   */
  @NonNull
  public final SettingsItemBinding languageButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final SettingsItemBinding musicVolume;

  @NonNull
  public final SettingsItemBinding soundEffectsVolume;

  private SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HintSliderBinding dailyScreenTime, @NonNull KidsToolbarBinding header,
      @NonNull SettingsItemBinding languageButton, @NonNull LinearLayout layout,
      @NonNull SettingsItemBinding musicVolume, @NonNull SettingsItemBinding soundEffectsVolume) {
    this.rootView = rootView;
    this.dailyScreenTime = dailyScreenTime;
    this.header = header;
    this.languageButton = languageButton;
    this.layout = layout;
    this.musicVolume = musicVolume;
    this.soundEffectsVolume = soundEffectsVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null; with attachToParent true it must be non-null, since addView is then
    // called on it.
    View view = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each include is fetched as a plain View and null-checked before its nested bind, so a
      // missing include is reported here with its own id.
      View dailyScreenTime = ViewBindings.findChildViewById(rootView, id = R.id.daily_screen_time);
      if (dailyScreenTime == null) {
        break missingId;
      }
      // The nested bind searches only inside the daily_screen_time subtree, so children with the
      // same ids in other rows do not clash.
      HintSliderBinding binding_dailyScreenTime = HintSliderBinding.bind(dailyScreenTime);

      View header = ViewBindings.findChildViewById(rootView, id = R.id.header);
      if (header == null) {
        break missingId;
      }
      KidsToolbarBinding binding_header = KidsToolbarBinding.bind(header);

      View languageButton = ViewBindings.findChildViewById(rootView, id = R.id.language_button);
      if (languageButton == null) {
        break missingId;
      }
      SettingsItemBinding binding_languageButton = SettingsItemBinding.bind(languageButton);

      // The only direct child kept as a raw view rather than a nested binding; it must be a
      // LinearLayout.
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.layout);
      if (layout == null) {
        break missingId;
      }

      View musicVolume = ViewBindings.findChildViewById(rootView, id = R.id.music_volume);
      if (musicVolume == null) {
        break missingId;
      }
      // Reuses SettingsItemBinding for a second row; the same child ids resolve separately within
      // each row's subtree.
      SettingsItemBinding binding_musicVolume = SettingsItemBinding.bind(musicVolume);

      View soundEffectsVolume = ViewBindings.findChildViewById(rootView, id = R.id.sound_effects_volume);
      if (soundEffectsVolume == null) {
        break missingId;
      }
      // Last lookup; when all six are found, the root is cast to ConstraintLayout and the binding
      // is built.
      SettingsItemBinding binding_soundEffectsVolume = SettingsItemBinding.bind(soundEffectsVolume);

      return new SettingsBinding((ConstraintLayout) rootView, binding_dailyScreenTime,
          binding_header, binding_languageButton, layout, binding_musicVolume,
          binding_soundEffectsVolume);
    }
    // id holds the id of the entry whose lookup returned null, which the resource name turns into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
