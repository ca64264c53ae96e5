/*
 * Carries which flow was chosen (isSignUn) and the analytics position into a sign-in event.
 */
package settings

data class SignInEventData(val isSignUn: Boolean, val analyticsPosition: String)
