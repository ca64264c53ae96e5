/*
 * Opens the public profile screen for a user, passing the user in the "userpublic" extra; a null
 * user starts nothing.
 */
package app.renvoria.options

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class UserPublicActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        fun launch(context: Context, user: UserPublic?) {
            user?.let {
                // The extra key must match whatever the started activity reads from its intent.
                val intent = Intent(context, UserPublicActivity::class.java)
                intent.putExtra("userpublic", it)
                context.startActivity(intent)
            }
        }
    }
}
