/*
 * Keeps a RenvoriaCollection and a StudyGroupManager together under a fixed collection name, all
 * private to the class.
 */
package no.ixbevan.renvoria.android.data

import studygroup3.StudyGroupManager

internal class PromotionCollection(private val renvoriaCollection: RenvoriaCollection,
                                   private val studyGroupsRepository: StudyGroupManager) {

    private val collectionName = "PromotionCollection"
}
