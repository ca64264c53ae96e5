/*
 * Lists question and media type features, plus an optional count that defaults to null.
 */
package bratero

import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature

data class QuestionAndMediaTypeData(
    val questionEnumList: List<QuameRelFeature>,
    val mediaTypeEnumList: List<QuameRelFeature>,
    val newRenvoriaVisibilityForCreatorData: Int? = null
)
