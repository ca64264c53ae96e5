/*
 * Member injector that hands a RenvoriaApi to a ComponentInjector through its setComponent method
 * after construction.
 */
package app.questionbank;

import app.network2.RenvoriaApi;

import dagger.MembersInjector;

public abstract class MemberInjector implements MembersInjector<ComponentInjector> {
    public static void injectMembers(ComponentInjector instance, RenvoriaApi renvoriaApi) {
        instance.setComponent(renvoriaApi);
    }

}
