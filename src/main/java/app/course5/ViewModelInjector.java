/*
 * Members-injection entry for CourseInstanceActivity; inject takes a ViewModelProvider.Factory and
 * always ends by throwing NullPointerException.
 */
package app.course5;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelInjector implements MembersInjector {
    public static void inject(CourseInstanceActivity activity, ViewModelProvider.Factory viewModelFactory) {
        throw null;
    }
}
