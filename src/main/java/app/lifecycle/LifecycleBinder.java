/*
 * Abstract members injector declaring a static hook that takes a MediaPickerActivity and a
 * ViewModelProvider.Factory.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class LifecycleBinder implements MembersInjector {

    public static void attachLifecycle(MediaPickerActivity activity, ViewModelProvider.Factory event) {
        throw null;
    }

}
