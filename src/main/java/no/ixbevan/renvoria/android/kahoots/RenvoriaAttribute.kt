package no.ixbevan.renvoria.android.kahoots

import java.io.Serializable

/**
 * One filter on the game lists: its type, its value (a renvoria uuid, or one of the enum values
 * below) and the title shown for it.
 */
class RenvoriaAttribute(val type: AttributeType, val value: Any?, val title: String? = null) : Serializable {

    enum class AttributeType { RENVORIA, GAME_MODE, PLAYED_GAMES, HOSTED_BY }

    /** A value that is one of the enums below; enumValue is the enum constant itself. */
    interface EnumAttributeValue {
        val enumValue: Enum<*>
    }

    enum class GameMode : EnumAttributeValue {
        PRACTICE, CHALLENGE, LIVE_GAME, STUDY_GROUP_GAME;

        override val enumValue: Enum<*> get() = this
    }

    enum class PlayedStatus : EnumAttributeValue {
        PLAYED_GAMES;

        override val enumValue: Enum<*> get() = this
    }

    enum class HostedBy : EnumAttributeValue {
        HOSTED_BY_ME, HOSTED_BY_OTHERS, HOSTED_BY_ORG;

        override val enumValue: Enum<*> get() = this
    }
}
