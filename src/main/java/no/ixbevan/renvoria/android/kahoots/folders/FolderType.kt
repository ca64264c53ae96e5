/*
 * Enumerates library folder kinds. Each pairs an icon drawable with an optional default name
 * string, an optional parent folder and an optional organization folder name string.
 */
package no.ixbevan.renvoria.android.kahoots.folders

import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * Only SHARED, FAVORITES, ORG and MY_FOLDERS have a parent, which is KAHOOTS in every case, and
 * only MY_FOLDERS sets orgFolderName.
 */
enum class FolderType(val icon: Int, @StringRes val defaultName: Int? = null, val parentFolder: FolderType? = null, @StringRes val orgFolderName: Int? = null) {
    KAHOOTS(R.drawable.ic_library_kahoots, R.string.library_kahoots),
    REPORTS(R.drawable.ic_library_reports, R.string.library_reports),
    MY_LEARNING(
        R.drawable.ic_personalizedlearning_badge,
        R.string.assigned_to_me_folder_my_learning
    ),
    COURSES(R.drawable.ic_library_courses, R.string.library_courses),
    LEAGUES(R.drawable.ic_library_leagues, R.string.library_study_groups),
    GROUPS(R.drawable.ic_library_groups, R.string.library_groups),
    /**
     * GROUP_DETAILS, ORG and PRIVATE give no name string, so their defaultName is null.
     */
    GROUP_DETAILS(R.drawable.ic_groups_active),
    STUDY(R.drawable.ic_library_study, R.string.library_study),
    SHARED(R.drawable.ic_library_shared, R.string.shared, KAHOOTS),
    FAVORITES(R.drawable.ic_library_favorites, R.string.my_favorites, KAHOOTS),
    ORG(R.drawable.ic_library_org, parentFolder = KAHOOTS),
    MY_FOLDERS(R.drawable.ic_library_my_kahoots, R.string.library_my_kahoots, KAHOOTS, R.string.library_your_folder_text),
    PRIVATE(R.drawable.ic_folder)
}
