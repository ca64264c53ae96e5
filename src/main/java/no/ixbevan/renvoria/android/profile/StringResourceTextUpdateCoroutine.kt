/*
 * Sets the logged-out section title to the string for the given resource id.
 */
package no.ixbevan.renvoria.android.profile

internal class StringResourceTextUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithResourceId(resId: Int) {
        activity.binding.loggedOutSection.title.text = activity.getString(resId)
    }
}
