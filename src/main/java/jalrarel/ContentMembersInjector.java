/*
 * Sets ImagePickerViewModel's zendaRioRepository field directly, with no null check or other work.
 */
package jalrarel;

import zendario.ZendaRioRepository;
import dagger.MembersInjector;

public abstract class ContentMembersInjector implements MembersInjector {
    public static void inject(ImagePickerViewModel instance, ZendaRioRepository zendaRioRepository) {
        instance.zendaRioRepository = zendaRioRepository;
    }
}
