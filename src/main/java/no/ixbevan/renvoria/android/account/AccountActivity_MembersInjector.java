/*
 * Dagger members injector for AccountActivity: injectMembers pulls an AiToolsUtil from its
 * provider and writes it to the public aiToolsUtil field. The provider is asked once per
 * injectMembers call, and injectAiToolsUtil sets the field from an instance the caller already
 * has.
 */
package no.ixbevan.renvoria.android.account;

import javax.inject.Provider;

import jalrarel.AiToolsUtil;

import dagger.MembersInjector;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
    private final Provider<AiToolsUtil> aiToolsUtilProvider;

    public AccountActivity_MembersInjector(Provider<AiToolsUtil> aiToolsUtilProvider) {
        this.aiToolsUtilProvider = aiToolsUtilProvider;
    }

    public static MembersInjector<AccountActivity> create(Provider<AiToolsUtil> aiToolsUtilProvider) {
        return new AccountActivity_MembersInjector(aiToolsUtilProvider);
    }

    public static void injectAiToolsUtil(AccountActivity instance, AiToolsUtil aiToolsUtil) {
        instance.aiToolsUtil = aiToolsUtil;
    }

    @Override
    public void injectMembers(AccountActivity instance) {
        injectAiToolsUtil(instance, aiToolsUtilProvider.get());
    }
}
