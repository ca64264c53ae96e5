package app.storage2;

import ci.e_2;
import app.network.CommentApi;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

/**
 * Produces a new InteractionsRepository per get() call from three providers.
 */
public final class WorkspaceProvider_Factory implements e_2 {
    private final a_2 commentApiProvider;
    private final a_2 accountManagerProvider;
    private final a_2 workspaceManagerProvider;

    public WorkspaceProvider_Factory(
            a_2 commentApiProvider,
            a_2 accountManagerProvider,
            a_2 workspaceManagerProvider) {
        this.commentApiProvider = commentApiProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    @Override
    public InteractionsRepository get() {
        // Casts happen at get(); a provider bound to the wrong type throws ClassCastException
        // here.
        return newInstance(
                (CommentApi) commentApiProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (RenvoriaWorkspaceManager) workspaceManagerProvider.get());
    }

    /**
     * All three parameters share one type, so argument order must match the constructor; a swap
     * compiles silently.
     */
    public static WorkspaceProvider_Factory create(
            a_2 commentApiProvider,
            a_2 accountManagerProvider,
            a_2 workspaceManagerProvider) {
        return new WorkspaceProvider_Factory(commentApiProvider, accountManagerProvider, workspaceManagerProvider);
    }

    public static InteractionsRepository newInstance(
            CommentApi commentApi,
            AccountManager accountManager,
            RenvoriaWorkspaceManager workspaceManager) {
        return new InteractionsRepository(commentApi, accountManager, workspaceManager);
    }
}
