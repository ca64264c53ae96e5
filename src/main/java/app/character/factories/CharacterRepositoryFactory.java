/*
 * Builds a GameCharacterManager for Dagger from six Providers. The constructor or create stores
 * them, and each get() call reads every provider once, casts the values and hands them to
 * provideCharacterRepository, which calls the manager's constructor. Whether repeated get() calls
 * share dependency instances depends on the providers passed in, not on this class.
 */
package app.character.factories;

import app.collection.UserFamilyManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.repository.character.GameCharacterRepository;
import no.ixbevan.renvoria.android.data.repository.character.UserGameCharacterRepository;

public final class CharacterRepositoryFactory implements Factory {
    /**
     * The providers are raw, so nothing checks their value types until get() casts them; a
     * provider yielding the wrong type fails there with a ClassCastException.
     */
    private final Provider accountManagerProvider;
    private final Provider workspaceManagerProvider;
    private final Provider gameCharacterRepositoryProvider;
    private final Provider scopeProvider;
    private final Provider userFamilyManagerProvider;
    private final Provider userGameCharacterRepositoryProvider;

    /**
     * Fields are declared alphabetically, but this parameter order is the one create and get()
     * rely on; changing it means changing create and every caller in step, or providers land in
     * the wrong fields.
     */
    public CharacterRepositoryFactory(Provider gameCharacterRepositoryProvider, Provider userGameCharacterRepositoryProvider, Provider accountManagerProvider, Provider userFamilyManagerProvider, Provider scopeProvider, Provider workspaceManagerProvider) {
        this.gameCharacterRepositoryProvider = gameCharacterRepositoryProvider;
        this.userGameCharacterRepositoryProvider = userGameCharacterRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.scopeProvider = scopeProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    public static CharacterRepositoryFactory create(Provider gameCharacterRepositoryProvider, Provider userGameCharacterRepositoryProvider, Provider accountManagerProvider, Provider userFamilyManagerProvider, Provider scopeProvider, Provider workspaceManagerProvider) {
        return new CharacterRepositoryFactory(gameCharacterRepositoryProvider, userGameCharacterRepositoryProvider, accountManagerProvider, userFamilyManagerProvider, scopeProvider, workspaceManagerProvider);
    }

    /**
     * Static, so it needs no factory instance; it forwards its six arguments unchanged and in the
     * same order to the GameCharacterManager constructor.
     */
    public static GameCharacterManager provideCharacterRepository(GameCharacterRepository characterRepository, UserGameCharacterRepository userGameCharacterRepository, AccountManager accountManager, UserFamilyManager userFamilyManager, CoroutineScope scope, RenvoriaWorkspaceManager workspaceManager) {
        return new GameCharacterManager(characterRepository, userGameCharacterRepository, accountManager, userFamilyManager, scope, workspaceManager);
    }

    @Override
    public GameCharacterManager get() {
        // Arguments are evaluated left to right, so the game character repository provider is
        // queried first and the workspace manager provider last.
        return provideCharacterRepository((GameCharacterRepository) this.gameCharacterRepositoryProvider.get(), (UserGameCharacterRepository) this.userGameCharacterRepositoryProvider.get(), (AccountManager) this.accountManagerProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (CoroutineScope) this.scopeProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get());
    }
}
