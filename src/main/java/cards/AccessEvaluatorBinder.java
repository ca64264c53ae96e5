/*
 * Member-injection helper that writes an AccountOrgAccessEvaluator straight into HomeViewModel's
 * accountOrgAccessEvaluator field, so that field must be visible from this package.
 */
package cards;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator;

public abstract class AccessEvaluatorBinder implements MembersInjector {
   public static void setAccessEvaluator(HomeViewModel viewModel, AccountOrgAccessEvaluator evaluator) {
      viewModel.accountOrgAccessEvaluator = evaluator;
   }
}
