package app.solverel;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Field injection for SolveRelDialog; only these two fields are set here, each replaced on
 * every call.
 */
public abstract class HolderMembersInjector implements MembersInjector {
  public static void setAnalytics(SolveRelDialog solveRelDialog, Analytics analytics) {
    solveRelDialog.analytics = analytics;
  }

  public static void setWorkspaceManager(SolveRelDialog solveRelDialog, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    solveRelDialog.workspaceManager = renvoriaWorkspaceManager;
  }
}
