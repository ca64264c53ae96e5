/*
 * Stores a CourseLauncher in a CampaignCourseBottomSheet's campaignCoursePreviewHelper field,
 * overwriting whatever ProfileBinder.setAdapter put there.
 */
package app.gamemode;

import app.courses.CourseLauncher;

import dagger.MembersInjector;

public abstract class TrackerBinder implements MembersInjector {
    public static void setListener(CampaignCourseBottomSheet target, CourseLauncher progressSyncManager) {
        target.campaignCoursePreviewHelper = progressSyncManager;
    }
}
