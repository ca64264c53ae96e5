/*
 * Maps AddonState values to CoactivityListener.StateChangeType, both through the static
 * toAddonState helper and through convert on the instance that getInstance returns from
 * AddonStateConverterHolder.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.CoactivityListener;

/** Converts an {@link AddonState} to a {@link CoactivityListener.StateChangeType}. */
public final class AddonStateConverter implements Converter {

  private AddonStateConverter() {
    throw null;
  }

  AddonStateConverter(AddonStateConverterTag tag) {}

  public static AddonStateConverter getInstance() {
    return AddonStateConverterHolder.get();
  }

  /** Converts an addon state to a state change type. */
  public static final CoactivityListener.StateChangeType toAddonState(
      AddonState addonState) {
    return mapAddonState(addonState);
  }

  /**
   * Ordinals 0 and 2 keep the UNKNOWN default, ordinal 1 gives MAY_CHANGE_ADDON_SESSION_STATE, and
   * any other ordinal throws AssertionError; a null state fails at ordinal().
   */
  private static CoactivityListener.StateChangeType mapAddonState(
      AddonState addonState) {
    var type = CoactivityListener.StateChangeType.UNKNOWN;
    int ordinal = addonState.ordinal();
    if (ordinal == 0) {
    } else if (ordinal == 1) {
      type = CoactivityListener.StateChangeType.MAY_CHANGE_ADDON_SESSION_STATE;
    } else if (ordinal != 2) {
      throw new AssertionError();
    }
    return type;
  }

  @Override
  public final Object convert(Object value) {
    return mapAddonState((AddonState) value);
  }
}
