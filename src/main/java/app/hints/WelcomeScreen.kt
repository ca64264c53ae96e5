/*
 * Describes welcome-screen text, an optional profile list, and animation or image resources.
 */
package app.hints

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData

/**
 * animateBackground defaults from lottieResource: a nonzero id such as 5 gives true, the default 0
 * gives false; an explicit argument overrides it.
 */
data class WelcomeScreen(
    val title: String = "",
    val subtitle: String = "",
    val buttonTitle: String = "",
    val loginSubtitle: String = "",
    val showProfileList: Boolean = false,
    val listOfProfiles: List<UserProfileData> = emptyList(),
    @RawRes val lottieResource: Int = 0,
    @DrawableRes val imageResource: Int = 0,
    val animateBackground: Boolean = lottieResource != 0,
)
