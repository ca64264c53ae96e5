/*
 * Lists the bot opponents, each with an id, a string resource for its display name, and numeric
 * avatar and accessory ids. A bot can be looked up from a display name.
 */
package no.ixbevan.renvoria.android.game

import android.content.Context
import com.renvoria.kids.R

enum class BotProfile(val id: String, val botName: Int,  val botAvatarId: Int, val botAccessoryId: Int) {
    SPEEDY("speedy", R.string.bot_game_character_speedy, 2050, 4050),
    BRUCE("bruce", R.string.bot_game_character_bruce, 1500, 1550),
    QUICK_STEPS("quick_steps", R.string.bot_game_character_quick_steps, 1850, 3500),
    PEGASUS("pegasus", R.string.bot_game_character_pegasus, 2700, 3100),
    WHISKERS("whiskers", R.string.bot_game_character_whiskers, 1750, 3300),
    HEN_SOLO("hen_solo", R.string.bot_game_character_hen_solo, 2200, 3750),
    SIR_CHUCK("sir_chuck", R.string.bot_game_character_sir_chuck, 1600, 3700),
    NIGHT_WING("night_wing", R.string.bot_game_character_night_wing, 2850, 3350),
    GOBBLES("gobbles", R.string.bot_game_character_gobbles, 2250, 4500),
    PINATA("pinata", R.string.bot_game_character_pinata, 2650, 3800);

    fun getName(context: Context): String = context.getString(botName)

    companion object {
        @JvmStatic
        fun getByName(context: Context, name: String): BotProfile? {
            BotProfile.values().forEach {
                if (context.getString(it.botName).equals(name, true)) {
                    return it
                }
            }

            return null
        }
    }
}
