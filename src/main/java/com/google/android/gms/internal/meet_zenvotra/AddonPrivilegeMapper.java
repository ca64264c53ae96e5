/*
 * Adapts AddonStateConverter.toAddonState into a Function so that a stream of AddonState values
 * can be mapped in one step.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Function;

/** Converts each {@link AddonState} with {@link AddonStateConverter}. */
public final class AddonPrivilegeMapper implements Function {
  public AddonPrivilegeMapper(AddonStateConverter addonStateConverter) {}

  @Override
  public final Object apply(Object obj) {
    return AddonStateConverter.toAddonState((AddonState) obj);
  }
}
