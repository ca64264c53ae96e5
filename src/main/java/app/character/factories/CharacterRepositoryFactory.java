package app.character.factories;

import app.collection.UserFamilyManager;

import ci.e_2;

import lj.l0_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.repository.character.GameCharacterRepository;
import no.ixbevan.renvoria.android.data.repository.character.UserGameCharacterRepository;

public final class CharacterRepositoryFactory implements e_2 {
    private final a_2 accountManagerProvider;
    private final a_2 workspaceManagerProvider;
    private final a_2 gameCharacterRepositoryProvider;
    private final a_2 scopeProvider;
    private final a_2 userFamilyManagerProvider;
    private final a_2 userGameCharacterRepositoryProvider;

    /**
     * The six providers must be given in the same order as the parameters of
     * provideCharacterRepository, since get() relies on that pairing.
     */
    public CharacterRepositoryFactory(a_2 gameCharacterRepositoryProvider, a_2 userGameCharacterRepositoryProvider, a_2 accountManagerProvider, a_2 userFamilyManagerProvider, a_2 scopeProvider, a_2 workspaceManagerProvider) {
        this.gameCharacterRepositoryProvider = gameCharacterRepositoryProvider;
        this.userGameCharacterRepositoryProvider = userGameCharacterRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.scopeProvider = scopeProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    public static CharacterRepositoryFactory create(a_2 gameCharacterRepositoryProvider, a_2 userGameCharacterRepositoryProvider, a_2 accountManagerProvider, a_2 userFamilyManagerProvider, a_2 scopeProvider, a_2 workspaceManagerProvider) {
        return new CharacterRepositoryFactory(gameCharacterRepositoryProvider, userGameCharacterRepositoryProvider, accountManagerProvider, userFamilyManagerProvider, scopeProvider, workspaceManagerProvider);
    }

    /**
     * Passes the arguments straight into the constructor in the same order.
     */
    public static GameCharacterManager provideCharacterRepository(GameCharacterRepository characterRepository, UserGameCharacterRepository userGameCharacterRepository, AccountManager accountManager, UserFamilyManager userFamilyManager, l0_2 scope, RenvoriaWorkspaceManager workspaceManager) {
        return new GameCharacterManager(characterRepository, userGameCharacterRepository, accountManager, userFamilyManager, scope, workspaceManager);
    }

    @Override
    public GameCharacterManager get() {
        // Each get() call asks every provider again and builds a new manager; nothing is cached
        // here.
        return provideCharacterRepository((GameCharacterRepository) this.gameCharacterRepositoryProvider.get(), (UserGameCharacterRepository) this.userGameCharacterRepositoryProvider.get(), (AccountManager) this.accountManagerProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (l0_2) this.scopeProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get());
    }
}
