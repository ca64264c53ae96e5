/*
 * Adapts ProfileActivity.showStudentPass into a one-argument function, so the data of a selected
 * active student pass card goes straight to the activity.
 */
package no.ixbevan.renvoria.android.profile

import app.studentpass.RecyclerViewActiveStudentPassCardData

internal class ActiveStudentPassCardSelectedFunction(private val receiver: ProfileActivity) :
    Function1<RecyclerViewActiveStudentPassCardData, Unit> {
    fun onActiveStudentPassCardSelected(data: RecyclerViewActiveStudentPassCardData) = receiver.showStudentPass(data)

    override fun invoke(cardData: RecyclerViewActiveStudentPassCardData) {
        onActiveStudentPassCardSelected(cardData)
    }
}
