/*
 * Gives the navigation action that pops the sign-in or sign-up screen back to the previous flow.
 */
package settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class SignInOrSignUpDirections {

  companion object {
    fun popUpToPreviousFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.sign_in_or_sign_up_fragment_pop_until_previous_flow)
  }
}
