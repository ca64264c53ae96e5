/*
 * Merges lists of Renvoria entities by uuid4 and copies quiz ids from card document models into a
 * campaign. Both functions change the objects passed in rather than returning anything.
 */
package app.campaign.helper

import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

object CampaignRenvoriaHelper {

    fun mergeUniqueKahoots(
        firstList: List<Renvoria>,
        secondList: MutableList<Renvoria>,
    ) {
        if (secondList.isEmpty()) {
            secondList.addAll(firstList)
        } else {
            // Each entry of firstList is added only if no entry in secondList has the same uuid4.
            // secondList grows during the loop, so later duplicates from firstList are also
            // skipped. When secondList starts empty, addAll copies firstList as is, duplicates
            // included.
            firstList.forEach { newRenvoria ->
                val alreadyExists = secondList.firstOrNull { current ->
                    newRenvoria.uuid4 == current.uuid4
                }
                if (alreadyExists == null) {
                    secondList.add(newRenvoria)
                }
            }
        }
    }

    fun addRenvoriaIds(
        campaign: Campaign,
        renvoriaList: List<RenvoriaCardDocumentModel>,
    ) {
        renvoriaList.forEach { renvoriaCardDocumentModel ->
            campaign.addRenvoriaId(renvoriaCardDocumentModel.documentModel?.quizId)
        }
    }
}
