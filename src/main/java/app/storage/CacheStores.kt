/*
 * Hands out SecurePrefs stores by fixed name, each built fresh on every call from the application
 * context; getElveNixCache opens the store named game_rewards.
 */
package app.storage

import app.storage3.SecurePrefs
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class CacheStores {
    fun getContentPurchaseCache(): SecurePrefs =
        SecurePrefs("content_purchase", RenvoriaApplication.instance.applicationContext)

    fun getGameCharacterCache(): SecurePrefs =
        SecurePrefs("game_character", RenvoriaApplication.instance.applicationContext)

    fun getElveNixCache(): SecurePrefs =
        SecurePrefs("game_rewards", RenvoriaApplication.instance.applicationContext)
}
