/*
 * Supplies one argument-free navigation action by resource id; the private constructor leaves only
 * the companion usable.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class AccountFragmentDirections private constructor() {
  companion object {
    fun actionPopUntilRoot(): NavDirections =
        ActionOnlyNavDirections(R.id.account_fragment_pop_until_root)
  }
}
