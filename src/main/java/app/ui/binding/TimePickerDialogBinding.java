/*
 * Binds a dialog layout rooted in a LinearLayout that holds a title, a day picker and an hour
 * picker each with a text label, a switch, a date container and an OK button. inflate creates the
 * tree from the layout resource, then bind resolves the eight children in order. It returns an
 * instance or throws naming the first missing ID. The binding holds references only and sets no
 * picker range, value or listener.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class TimePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaTextView challengeTitleLabel;

  /**
   * dateLayout is a LinearLayout found below the root, separate from rootView. The pickers are
   * found by searching the whole subtree, so they need not be inside it.
   */
  @NonNull
  public final LinearLayout dateLayout;

  /**
   * This is the platform android.widget.NumberPicker. Its minimum, maximum and value are whatever
   * the layout sets until other code changes them.
   */
  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final RenvoriaTextView dayTextView;

  /**
   * The layout must declare SwitchCompat or a subclass. The platform Switch is not a SwitchCompat,
   * so using it would make the assignment throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat endlessSwitch;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final RenvoriaTextView hourTextView;

  @NonNull
  public final RenvoriaButton okButton;

  private TimePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaTextView challengeTitleLabel, @NonNull LinearLayout dateLayout,
      @NonNull NumberPicker dayPicker, @NonNull RenvoriaTextView dayTextView,
      @NonNull SwitchCompat endlessSwitch, @NonNull NumberPicker hourPicker,
      @NonNull RenvoriaTextView hourTextView, @NonNull RenvoriaButton okButton) {
    this.rootView = rootView;
    this.challengeTitleLabel = challengeTitleLabel;
    this.dateLayout = dateLayout;
    this.dayPicker = dayPicker;
    this.dayTextView = dayTextView;
    this.endlessSwitch = endlessSwitch;
    this.hourPicker = hourPicker;
    this.hourTextView = hourTextView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in declaration order. For example, with both pickers absent, the message
    // names dayPicker, since it comes first.
    missingId: {
      id = R.id.challengeTitleLabel;
      RenvoriaTextView challengeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitleLabel == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      RenvoriaTextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.endlessSwitch;
      SwitchCompat endlessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (endlessSwitch == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.hourTextView;
      RenvoriaTextView hourTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      RenvoriaButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new TimePickerDialogBinding((LinearLayout) rootView, challengeTitleLabel, dateLayout,
          dayPicker, dayTextView, endlessSwitch, hourPicker, hourTextView, okButton);
    }
    // The message is the fixed prefix followed by getResourceName of id. For example, it is a name
    // ending in id/okButton when the button is the only view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the LinearLayout from the layout file. With attachToParent
    // true, the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.timepicker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
