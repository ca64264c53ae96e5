package no.ixbevan.renvoria.android.account.billing;

import app.report.o0_2;
import app.report.y_2;

/**
 * Stateless singleton; $stable = 0 marks it as stable for Compose.
 */
public final class SubscriptionRepositoryKotlinHelper {
  public static final int $stable = 0;
  public static final SubscriptionRepositoryKotlinHelper INSTANCE = new SubscriptionRepositoryKotlinHelper();

  private SubscriptionRepositoryKotlinHelper() {
  }

  /**
   * Returns a state flow holding defaultValue as its starting value.
   */
  public final <T> y_2 getMutableStateFlow(T defaultValue) {
    return o0_2.a(defaultValue);
  }
}
