package app.gamemode;

import app.courses.CourseLauncher;

import zh.b_2;

public abstract class TrackerBinder implements b_2 {
    public static void setListener(CourseLauncherHost target, CourseLauncher progressSyncManager) {
        // Assigns the launcher directly to the host's field; nothing is created here.
        target.campaignCoursePreviewHelper = progressSyncManager;
    }
}
