/*
 * Dagger members-injection setters for a CampaignCourseBottomSheet. One stores the view model
 * factory. The other stores the CourseLauncher in campaignCoursePreviewHelper, the same field
 * TrackerBinder.setListener writes, so the later call wins.
 */
package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import app.courses.CourseLauncher;

import dagger.MembersInjector;

public abstract class ProfileBinder implements MembersInjector {
    public static void setSecondaryState(CampaignCourseBottomSheet target, ViewModelProvider.Factory viewModelProviderFactory) {
        target.viewModelFactory = viewModelProviderFactory;
    }

    public static void setAdapter(CampaignCourseBottomSheet target, CourseLauncher campaignCoursePreviewHelper) {
        target.campaignCoursePreviewHelper = campaignCoursePreviewHelper;
    }
}
