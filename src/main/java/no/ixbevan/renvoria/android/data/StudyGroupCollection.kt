package no.ixbevan.renvoria.android.data

import studygroup3.StudyGroupManager

/**
 * The user's study groups beside their quiz collection, as ApplicationModule provides it. No
 * caller reads from it yet, so it holds only the two sources.
 */
class StudyGroupCollection(
    private val renvoriaCollection: RenvoriaCollection,
    private val studyGroupManager: StudyGroupManager,
)
