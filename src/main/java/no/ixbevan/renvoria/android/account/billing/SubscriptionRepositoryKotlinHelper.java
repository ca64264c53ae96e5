/*
 * Singleton helper with a generic method that wraps StateFlowKt.MutableStateFlow.
 */
package no.ixbevan.renvoria.android.account.billing;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SubscriptionRepositoryKotlinHelper {
  public static final int $stable = 0;
  public static final SubscriptionRepositoryKotlinHelper INSTANCE = new SubscriptionRepositoryKotlinHelper();

  private SubscriptionRepositoryKotlinHelper() {
  }

  /**
   * Each call returns a new flow whose initial value is defaultValue. The return type is a raw
   * MutableStateFlow, so callers lose T.
   */
  public final <T> MutableStateFlow getMutableStateFlow(T defaultValue) {
    return StateFlowKt.MutableStateFlow(defaultValue);
  }
}
