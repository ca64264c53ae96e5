/*
 * Builds an InteractionsRepository from providers of a CommentApi, an AccountManager and a
 * RenvoriaWorkspaceManager. get resolves all three on each call and hands them to newInstance, so
 * each call returns a separate repository unless the caller caches it.
 */
package app.storage2;

import dagger.internal.Factory;
import app.network.CommentApi;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

public final class WorkspaceProvider_Factory implements Factory {
    /**
     * Raw providers, stored but not called until get, where their results are cast to the types
     * newInstance needs.
     */
    private final Provider commentApiProvider;
    private final Provider accountManagerProvider;
    private final Provider workspaceManagerProvider;

    public WorkspaceProvider_Factory(
            Provider commentApiProvider,
            Provider accountManagerProvider,
            Provider workspaceManagerProvider) {
        this.commentApiProvider = commentApiProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    @Override
    public InteractionsRepository get() {
        return newInstance(
                (CommentApi) commentApiProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (RenvoriaWorkspaceManager) workspaceManagerProvider.get());
    }

    public static WorkspaceProvider_Factory create(
            Provider commentApiProvider,
            Provider accountManagerProvider,
            Provider workspaceManagerProvider) {
        return new WorkspaceProvider_Factory(commentApiProvider, accountManagerProvider, workspaceManagerProvider);
    }

    /**
     * Constructs the repository directly from dependencies already in hand. Arguments follow the
     * InteractionsRepository constructor order: comment API, account manager, workspace manager.
     */
    public static InteractionsRepository newInstance(
            CommentApi commentApi,
            AccountManager accountManager,
            RenvoriaWorkspaceManager workspaceManager) {
        return new InteractionsRepository(commentApi, accountManager, workspaceManager);
    }
}
