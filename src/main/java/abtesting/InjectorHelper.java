/*
 * Static setters that each write one dependency straight into a field of an existing
 * SplitToolManager, one method per field, in the shape Dagger uses for field injection. Each call
 * only assigns, so a field stays unset until its setter runs. Calling a setter again replaces the
 * earlier value.
 */
package abtesting;

import com.google.gson.Gson;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

import service.ConfigService;

public abstract class InjectorHelper implements MembersInjector<SplitToolManager> {

    public static void injectAccountManager(SplitToolManager instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAnalytics(SplitToolManager instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectConfigService(SplitToolManager instance, ConfigService configService) {
        instance.configService = configService;
    }

    public static void injectGson(SplitToolManager instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectSubscriptionRepository(SplitToolManager instance, SubscriptionRepository subscriptionRepository) {
        instance.subscriptionRepository = subscriptionRepository;
    }
}
