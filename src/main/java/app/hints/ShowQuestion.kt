/*
 * Bundles a question entity with a drawable id and two integer lists.
 */
package app.hints

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

data class ShowQuestion(
    val question: QuestionEntity = QuestionEntity(),
    val resDrawable: Int = -1,
    val buttonColorsList: List<Int> = emptyList(),
    val renvoriaIcons: List<Int> = emptyList(),
)
