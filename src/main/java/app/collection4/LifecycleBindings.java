/*
 * Abstract Dagger MembersInjector with a static observeLifecycle hook that takes a
 * RenvoriaBaseScreen and a ViewModelProvider.Factory.
 */
package app.collection4;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class LifecycleBindings implements MembersInjector
{

    public static void observeLifecycle(RenvoriaBaseScreen baseActivity, ViewModelProvider.Factory owner)
    {
        throw null;
    }

}
