package app.renvoria.options

import lambdas.ValueCallback
import no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel

/**
 * What ShareRenvoriaDialog asks of its listener (RenvoriaOptionsPresenter): whether sharing with users is shown,
 * setting the quiz to public, sharing with the selected users and the user search.
 */
interface ModerationView {
    fun isVisible(): Boolean

    fun hide()

    fun searchUsers(query: String?, callback: ValueCallback<MutableList<UserAutocompleteModel>?>)

    fun shareWithUsers(users: List<UserAutocompleteModel>)
}
