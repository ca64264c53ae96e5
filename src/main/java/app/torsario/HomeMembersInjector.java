/*
 * Static setters that fill the dependency fields of MathGameViewModel: account manager, analytics,
 * collection, repository, mini-game repository, skins repository and workspace manager. Each
 * method writes one field directly and does nothing else, so a missing call leaves that field at
 * its default. Two method names do not match their fields, and those are commented where they
 * occur.
 */
package app.torsario;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.RenvoriaRepository;
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import dagger.MembersInjector;

public abstract class HomeMembersInjector implements MembersInjector<MathGameViewModel> {
    public static void injectAccountManager(MathGameViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAnalytics(MathGameViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Sets renvoriaCollection; the method name drops the leading word.
     */
    public static void injectCollection(MathGameViewModel instance, RenvoriaCollection renvoriaCollection) {
        instance.renvoriaCollection = renvoriaCollection;
    }

    /**
     * Sets renvoriaRepository, whose field name differs from the parameter.
     */
    public static void injectRepository(MathGameViewModel instance, RenvoriaRepository repository) {
        instance.renvoriaRepository = repository;
    }

    public static void injectMathMiniGameRepository(MathGameViewModel instance, MathMiniGameRepository repository) {
        // Writes the MathMiniGameRepository to the field named miniGameRepository, not
        // mathMiniGameRepository.
        instance.miniGameRepository = repository;
    }

    public static void injectSkinsRepository(MathGameViewModel instance, SkinsRepository skinsRepository) {
        instance.skinsRepository = skinsRepository;
    }

    public static void injectWorkspaceManager(MathGameViewModel instance, RenvoriaWorkspaceManager workspaceManager) {
        // Stores the RenvoriaWorkspaceManager in the workspaceManager field.
        instance.workspaceManager = workspaceManager;
    }
}
