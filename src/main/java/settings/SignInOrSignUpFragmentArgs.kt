/*
 * Reads the sign-in or sign-up screen's two required arguments from a Bundle. A missing key fails
 * with IllegalArgumentException, and so does a null analytics position.
 */
package settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignInOrSignUpFragmentArgs(
  val signInOrSignUpListenerGlobalStorageId: Int,
  val analyticsPosition: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignInOrSignUpFragmentArgs = parseBundle(bundle)

    private fun parseBundle(bundle: Bundle): SignInOrSignUpFragmentArgs {
      // Sets the class loader before the bundle is read, so its values unmarshal with this class's
      // loader.
      bundle.classLoader = SignInOrSignUpFragmentArgs::class.java.classLoader
      val signInOrSignUpListenerGlobalStorageId = with(bundle) {
        // The key check is needed because getInt would return 0 for a missing key instead of
        // failing.
        if (!containsKey("sign_in_or_sign_up_listener_global_storage_id")) {
          throw IllegalArgumentException("Required argument \"sign_in_or_sign_up_listener_global_storage_id\" is missing and does not have an android:defaultValue")
        }

        getInt("sign_in_or_sign_up_listener_global_storage_id")
      }
      return SignInOrSignUpFragmentArgs(
        signInOrSignUpListenerGlobalStorageId = signInOrSignUpListenerGlobalStorageId,
        analyticsPosition = bundle.run {
          if (!containsKey("analytics_position")) {
            throw IllegalArgumentException("Required argument \"analytics_position\" is missing and does not have an android:defaultValue")
          }

          // getString can give null even when the key is present, so a stored null is rejected as
          // well.
          getString("analytics_position")
            ?: throw IllegalArgumentException("Argument \"analytics_position\" is marked as non-null but was passed a null value.")
        }
      )
    }
  }
}
