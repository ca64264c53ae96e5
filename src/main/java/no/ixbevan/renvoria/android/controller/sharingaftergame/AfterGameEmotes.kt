/*
 * Chooses a random emote character for after-game sharing. Each constant pairs two drawables used
 * with medals, two used without, and a BotProfile. The bot's id links the constant to the id
 * strings that the special-events flag lists. getRandomEmote narrows the choice to the flagged
 * constants when that list is non-empty, and otherwise picks any constant.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import app.featureflags.SharingSpecialEventsFlag
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.game.BotProfile

enum class AfterGameEmotes(val emotesWithMedalsRes: Array<Int>, val emotesNoMedalsRes: Array<Int>, val bot: BotProfile) {
    CHICKEN(arrayOf(R.drawable.emote_chicken_01, R.drawable.emote_chicken_02), arrayOf(R.drawable.emote_chicken_03, R.drawable.emote_chicken_04), BotProfile.HEN_SOLO),
    PANDA(arrayOf(R.drawable.emote_panda_01, R.drawable.emote_panda_02), arrayOf(R.drawable.emote_panda_03, R.drawable.emote_panda_04), BotProfile.SPEEDY),
    MOOSE(arrayOf(R.drawable.emote_moose_01, R.drawable.emote_moose_02), arrayOf(R.drawable.emote_moose_03, R.drawable.emote_moose_04), BotProfile.BRUCE),
    SHEEP(arrayOf(R.drawable.emote_sheep_01, R.drawable.emote_sheep_02), arrayOf(R.drawable.emote_sheep_03, R.drawable.emote_sheep_04), BotProfile.QUICK_STEPS),
    BOT(arrayOf(R.drawable.emote_bot_01, R.drawable.emote_bot_02), arrayOf(R.drawable.emote_bot_03, R.drawable.emote_bot_04), BotProfile.PEGASUS),
    PIZZA(arrayOf(R.drawable.emote_pizza_01, R.drawable.emote_pizza_02), arrayOf(R.drawable.emote_pizza_03, R.drawable.emote_pizza_04), BotProfile.WHISKERS),
    CRAB(arrayOf(R.drawable.emote_crab_01, R.drawable.emote_crab_02), arrayOf(R.drawable.emote_crab_03, R.drawable.emote_crab_04), BotProfile.SIR_CHUCK),
    PUMPKIN(
        arrayOf(R.drawable.emote_pumpkin_01, R.drawable.emote_pumpkin_02),
        arrayOf(R.drawable.emote_pumpkin_03, R.drawable.emote_pumpkin_04),
        BotProfile.NIGHT_WING
    ),
    TURKEY(arrayOf(R.drawable.emote_turkey_01, R.drawable.emote_turkey_02), arrayOf(R.drawable.emote_turkey_03, R.drawable.emote_turkey_04), BotProfile.GOBBLES),
    REINDEER(
        arrayOf(R.drawable.emote_prancival_01, R.drawable.emote_prancival_02),
        arrayOf(R.drawable.emote_prancival_03, R.drawable.emote_prancival_04),
        BotProfile.PINATA
    );

    /**
     * Unlike the solterex flag, the emote flag is read again on every call here.
     */
    companion object {
        /**
         * Returns null when no constant's bot id equals the given id.
         */
        private fun getEmoteById(id: String) = values().firstOrNull { it.bot.id == id }
        /**
         * map keeps the list's size, so this is true whenever the flag lists any id, even one that
         * matches no constant.
         */
        fun isSpecialEmote() = (SharingSpecialEventsFlag.INSTANCE.resolve()?.emote ?: listOf())
            .map { getEmoteById(it) }.isNotEmpty()
        /**
         * The flag is resolved a second time here. If random() lands on an unmatched id, or the
         * second read is null, the elvis falls back to a random constant. For example, with the
         * flag list ["x"] and no bot whose id is "x", any constant can come back.
         */
        fun getRandomEmote() = if (isSpecialEmote()) {
            (
                SharingSpecialEventsFlag.INSTANCE.resolve()?.emote
                    ?.map { getEmoteById(it) }?.random() ?: values().random()
                )
        } else {
            // With no flagged ids, all ten constants are equally likely.
            values().random()
        }
    }
}
