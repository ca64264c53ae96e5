package app.renvoria.options

import android.content.ComponentName
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.StudyGroup

/**
 * Posted once the user has picked where to share: the chosen app (its package, or the option's
 * name), the share type, and what was shared (a renvoria, a study group, or a sharing image type
 * with the player's rank).
 */
class ShareTarget @JvmOverloads constructor(
    val target: String?,
    val shareType: String?,
    val renvoria: Renvoria? = null,
    val studyGroup: StudyGroup? = null,
    val imageType: String? = null,
    val rank: Int? = null,
) {
    constructor(componentName: ComponentName?, shareType: String?) : this(componentName?.packageName, shareType)

    constructor(componentName: ComponentName?, shareType: String?, renvoria: Renvoria?) :
        this(componentName?.packageName, shareType, renvoria)

    constructor(componentName: ComponentName?, shareType: String?, studyGroup: StudyGroup?) :
        this(componentName?.packageName, shareType, studyGroup = studyGroup)

    constructor(componentName: ComponentName?, shareType: String?, imageType: String?, rank: Int?) :
        this(componentName?.packageName, shareType, imageType = imageType, rank = rank)
}
