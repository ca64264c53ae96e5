/*
 * Dagger member-injection helpers that write a BellaLorManager and a BellaLorLocalStorage straight
 * into fields of an AlarmBroadcastReceiver, so those fields must be reachable from this package.
 */
package app.alarm;

import bellalor.BellaLorManager;

import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage;
import no.ixbevan.renvoria.android.notifications.AlarmBroadcastReceiver;

public abstract class AlarmReceiverMembersInjector implements dagger.MembersInjector {
    public static void injectAlarmScheduler(AlarmBroadcastReceiver instance, BellaLorManager alarmScheduler) {
        instance.bellaLorManager = alarmScheduler;
    }

    /**
     * The storage object lands in the field bellaLorPreferenceRepository.
     */
    public static void injectBellaLorRepository(AlarmBroadcastReceiver instance, BellaLorLocalStorage bellaLorRepository) {
        instance.bellaLorPreferenceRepository = bellaLorRepository;
    }
}
