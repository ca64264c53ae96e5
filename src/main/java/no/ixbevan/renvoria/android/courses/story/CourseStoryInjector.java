/*
 * Static Dagger member-injection helpers that write dependencies straight into
 * CourseStoryViewModel fields; injectStore puts the given CourseInstanceRepository into the view
 * model's eventBus field.
 */
package no.ixbevan.renvoria.android.courses.story;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.workspace.CourseInstanceRepository;

public abstract class CourseStoryInjector implements MembersInjector {
    public static void injectAccountManager(CourseStoryViewModel courseStoryViewModel, AccountManager accountManager) {
        courseStoryViewModel.accountManager = accountManager;
    }

    public static void injectStore(CourseStoryViewModel courseStoryViewModel, CourseInstanceRepository courseInstanceRepository) {
        courseStoryViewModel.eventBus = courseInstanceRepository;
    }
}
