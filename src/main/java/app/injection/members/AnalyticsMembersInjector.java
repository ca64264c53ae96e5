/*
 * Dagger members-injection helpers for StudyGroupShareDialog. Each static method assigns one
 * dependency directly to a field of the given instance: Analytics to analytics, and a
 * StudyGroupManager to studyGroupsRepository.
 */
package app.injection.members;

import no.ixbevan.renvoria.android.analytics.Analytics;

import studygroup3.StudyGroupManager;

import dagger.MembersInjector;

public abstract class AnalyticsMembersInjector implements MembersInjector<StudyGroupShareDialog> {
    public static void injectAnalytics(StudyGroupShareDialog instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectStudyGroupsRepository(StudyGroupShareDialog instance, StudyGroupManager studyGroupManager) {
        instance.studyGroupsRepository = studyGroupManager;
    }
}
