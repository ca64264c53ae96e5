/*
 * Challenge creation modes; each carries a label, and Default carries an autoCreate flag.
 */
package app.challenge.dialogs

import com.renvoria.kids.R

sealed class CreateMode {
    open val labelResId: Int = R.string.create

    data class Default(val autoCreate: Boolean = false) : CreateMode()
}
