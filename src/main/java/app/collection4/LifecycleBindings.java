package app.collection4;

import androidx.lifecycle.l1_2;

import injection.MembersInjector;

public abstract class LifecycleBindings implements MembersInjector
{

    /**
     * Always throws a NullPointerException, so a call never returns.
     */
    public static void observeLifecycle(RenvoriaBaseScreen baseActivity, l1_2.c_2 owner)
    {
        throw null;
    }

}
