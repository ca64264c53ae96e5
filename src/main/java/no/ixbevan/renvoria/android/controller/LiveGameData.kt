/*
 * Holds a quiz game's session state: titles, ids, pin, score, timing, players, avatar, UI flags
 * and an answer payload. It can be passed between Android components as a Parcelable.
 * writeToParcel writes every constructor field in declaration order. Creator.createFromParcel
 * reads them back in that same order as positional constructor arguments, so any field added,
 * removed or reordered must change in both places together. Nullable lists, ints and floats get a
 * 0/1 presence flag before their value, and booleans are stored as ints. The getters for host id
 * and quiz type fall back to values inside the answer payload when no direct value was set.
 */
package no.ixbevan.renvoria.android.controller

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.AnswerDocumentPayloadModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import com.google.gson.annotations.SerializedName
/**
 * hostId is the only constructor parameter without a default, so every caller must pass it, even
 * as null. The SerializedName annotations keep the JSON keys without the is/has prefixes of the
 * Kotlin names.
 */
@Keep
data class LiveGameData @JvmOverloads constructor(
    var quizTitle: String? = null,
    var organisationId: String? = null,
    var themeId: String? = null,
    var coverMetadata: RenvoriaImageMetadataModel? = null,
    var primaryUsage: String? = null,
    private val quizType: String? = null,
    private var hostId: String?,
    var nickName: String? = null,
    var userCid: String? = null,
    var gamePin: String? = null,
    var quizId: String? = null,
    var rank: Long = 0,
    var score: Long = 0,
    var startTime: Long = 0,
    var challengeId: String? = null,
    var finishedTimeStamp: Long = 0,
    var questionIndex: Long = 0,
    var players: MutableList<LivePlayerData>? = null,
    val avatarId: Int? = null,
    val avatarItem: Int? = null,
    var hideNextButton: Boolean = false,
    var gameServerSessionId: String? = null,
    var cometSessionId: String? = null,
    private val answers: AnswerDocumentPayloadModel? = null,
    @field:SerializedName("topBarVisible")
    var isTopBarVisible: Boolean = false,
    @field:SerializedName("hostedGame")
    var isHostedGame: Boolean = false,
    @field:SerializedName("hasEnded")
    var hasGameEnded: Boolean = false,
    @field:SerializedName("reportAvailable")
    var hasReport: Boolean = false,
    @field:SerializedName("actionButtonTop") var actionButtonTop: Float? = null,
    @field:SerializedName("actionButtonEnd") var actionButtonEnd: Float? = null,
    @field:SerializedName("actionButtonSize") var actionButtonSize: Float? = null
) : Parcelable {

    enum class GameContext {
        MAIN_APP, QUIZ_GAMES
    }

    // Exposes the private answers payload; it is assigned once at construction and never
    // reassigned.
    val answersFromPayload: AnswerDocumentPayloadModel? = answers

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quizTitle)
        parcel.writeString(organisationId)
        parcel.writeString(themeId)
        parcel.writeSerializable(coverMetadata)
        parcel.writeString(primaryUsage)
        parcel.writeString(quizType)
        parcel.writeString(hostId)
        parcel.writeString(nickName)
        parcel.writeString(userCid)
        parcel.writeString(gamePin)
        parcel.writeString(quizId)
        parcel.writeLong(rank)
        parcel.writeLong(score)
        parcel.writeLong(startTime)
        parcel.writeString(challengeId)
        parcel.writeLong(finishedTimeStamp)
        parcel.writeLong(questionIndex)

        // The local copy lets the mutable property be smart-cast. Null writes a single 0;
        // otherwise it writes 1, the size, then each player, which is the layout the Creator
        // expects.
        val players = players
        if (players == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(players.size)
            players.forEach { player -> parcel.writeParcelable(player, flags) }
        }

        // Same presence-flag layout as players: 0 for null, or 1 followed by the value.
        val avatarId = avatarId
        if (avatarId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(avatarId)
        }

        val avatarItem = avatarItem
        if (avatarItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(avatarItem)
        }

        // Booleans become 1 or 0, and are read back as "not zero".
        parcel.writeInt(if (hideNextButton) 1 else 0)
        parcel.writeString(gameServerSessionId)
        parcel.writeString(cometSessionId)
        // writeValue records a type tag with the value, so readValue can restore it or null
        // without a separate presence flag.
        parcel.writeValue(answers)
        parcel.writeInt(if (isTopBarVisible) 1 else 0)
        parcel.writeInt(if (isHostedGame) 1 else 0)
        parcel.writeInt(if (hasGameEnded) 1 else 0)
        parcel.writeInt(if (hasReport) 1 else 0)

        // The three button floats use the same 0/1 presence flag as the nullable ints.
        val actionButtonTop = actionButtonTop
        if (actionButtonTop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(actionButtonTop)
        }

        val actionButtonEnd = actionButtonEnd
        if (actionButtonEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(actionButtonEnd)
        }

        val actionButtonSize = actionButtonSize
        if (actionButtonSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(actionButtonSize)
        }
    }

    override fun describeContents(): Int = 0

    // Falls back to the quizMaster uuid of the first answer document. It returns null if the
    // payload, the list, its first element or the quizMaster is missing.
    fun getHostId(): String? {
        if (hostId != null) return hostId
        return answers?.renvoriaAnswerDocuments?.getOrNull(0)?.quizMaster?.uuid
    }

    // Takes only a non-null id, although the field itself may start out null.
    fun setHostId(hostId: String) {
        this.hostId = hostId
    }

    // An explicit quiz type wins over the one carried in the answer payload's renvoria document.
    fun getQuizType(): String? {
        if (quizType != null) return quizType
        return answers?.renvoriaDocument?.quizType
    }

    // A positive finish stamp wins over the start time; for example, finished 0 and start 1000
    // returns 1000.
    fun getGameTime(): Long {
        return if (finishedTimeStamp > 0) {
            finishedTimeStamp
        } else {
            startTime
        }
    }

    // Counts only players whose isGhost is false, and returns 0 for a null list; for example,
    // three players with one ghost give 2.
    fun getPlayerCount(): Int {
        var count = 0
        if (players == null) {
            return count
        }

        for (player in players!!) {
            if (!player.isGhost) {
                count++
            }
        }
        return count
    }

    class Creator : Parcelable.Creator<LiveGameData> {

        /**
         * Arguments are positional and must match the write order exactly; a mismatch misreads
         * every later field instead of failing at once.
         */
        override fun createFromParcel(parcel: Parcel): LiveGameData = LiveGameData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as RenvoriaImageMetadataModel?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else {
                    // The size is read only after the presence flag was 1; the list is pre-sized
                    // to it.
                    val size = parcel.readInt()
                    val list = ArrayList<LivePlayerData>(size)
                    for (i in 0 until size) {
                        // The non-null assertion throws if the parcel yields no player for an
                        // entry.
                        list.add(parcel.readParcelable<LivePlayerData>(LiveGameData::class.java.classLoader)!!)
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(LiveGameData::class.java.classLoader) as AnswerDocumentPayloadModel?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat()
        )

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<LiveGameData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is how the Parcelable framework locates the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveGameData> = Creator()
    }
}
