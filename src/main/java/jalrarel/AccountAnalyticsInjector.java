package jalrarel;

import zendario.ZendaRioRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import app.creator.RenvoriaEditor;

import dagger.MembersInjector;

/**
 * Each method sets exactly one ZendaRioViewModel field, and they may run in any order.
 */
public abstract class AccountAnalyticsInjector implements MembersInjector {

    public static void injectAccountManager(ZendaRioViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * Despite the method name, this sets zendaRioRepository.
     */
    public static void injectCache(ZendaRioViewModel instance, ZendaRioRepository zendaRioRepository) {
        instance.zendaRioRepository = zendaRioRepository;
    }

    public static void injectAnalytics(ZendaRioViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The RenvoriaEditor is stored in the renvoriaCreationManager field.
     */
    public static void injectTracker(ZendaRioViewModel instance, RenvoriaEditor renvoriaEditor) {
        instance.renvoriaCreationManager = renvoriaEditor;
    }
}
