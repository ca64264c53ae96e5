/*
 * Wraps one channel item in four nullable slots for a card, document, folder or course; nothing
 * here requires only one to be set.
 */
package channel

import app.badges.CampaignCourseData
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel

data class RenvoriaChannelItemData(
    val cardModel: RenvoriaCardModel?,
    val documentModel: RenvoriaDocumentModel?,
    val folderModel: RenvoriaFolderModel?,
    val courseData: CampaignCourseData?
)
