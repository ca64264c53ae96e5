/*
 * Links one game's reaction chat to the Firebase realtime database and the backend. It reads one
 * round's messages (the podium when the round is -1) from the node chatName/gameId and turns each
 * into a ReactionChangeEvent, with emoji content taken from the asset repository or built from
 * Solterex ids. New reactions are posted through the REST API from inside a consent listener.
 * Injection runs in the initializer before the database reference is built.
 */
package reactions

import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.avatars.model.Reaction
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import firebase.ChildEventListenerAdapter
import javax.inject.Inject
import com.google.firebase.database.ChildEventListener
import app.network2.RenvoriaApi
import no.ixbevan.renvoria.android.application.FirebaseConfig
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.avatars.repository.messages.model.FirebaseReactionMessage
import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionMessage
import no.ixbevan.renvoria.android.solterex.SolterexManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
abstract class ReactionChat(val gameId: String, val roundNumber: Int) {

    @Inject
    lateinit var renvoriaService: RenvoriaApi

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var solterexRepository: SolterexManager

    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository

    /**
     * The child listener checks this before delivering a message; only listenToChatHistory sets
     * it.
     */
    private var isListening = false
    private lateinit var chatHistoryListener: ChildEventListener
    /**
     * It is read in init, before subclass initializers run; the shown subclasses return a constant
     * from a getter, so the value is already there.
     */
    abstract val chatName: String
    private val reactionChatReference: DatabaseReference

    private val timestampKey = "timestamp"
    private val messagesKey = "messages"
    private val countKey = "count"
    private val podiumKey = "podium"
    private val scoreboardKey = "scoreboard"

    // A round of -1 stands for the podium
    private fun podiumOrScoreboardKey(round: Int): String {
        return if (round == -1) podiumKey else scoreboardKey
    }

    private fun roundOrZero(round: Int): Int {
        // The podium is sent as round 0; e.g. -1 becomes 0, and 2 stays 2.
        return if (round == -1) 0 else round
    }

    private fun childKey(): String {
        // Uses the constructor's round: -1 gives "podium", 3 gives "3".
        return if (roundNumber == -1) podiumKey else roundNumber.toString()
    }

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        // e.g. chatName "livegamechat" and gameId g give livegamechat/g; messages are then read
        // from livegamechat/g/<childKey>/messages.
        reactionChatReference = FirebaseConfig.database.child(chatName).child(gameId)
    }

    /**
     * Each call removes the stored listener and replaces it, so only the latest one is registered.
     */
    open fun listenToChatHistory(callback: (ReactionChangeEvent) -> Unit) {
        // The removal uses the same query path as the registration; childKey depends only on the
        // constructor's round, so the path matches.
        if (::chatHistoryListener.isInitialized) reactionChatReference.child(childKey()).child(messagesKey).orderByChild(timestampKey).removeEventListener(chatHistoryListener)
        chatHistoryListener = object : ChildEventListenerAdapter() {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                if (isListening()) {
                    // The !! requires every child under messages to deserialise; a null value
                    // would throw inside the listener.
                    val message = snapshot.getValue(FirebaseReactionMessage::class.java)!!
                    callback(message.toReactionMessage())
                }
            }
        }
        // Set before the listener is added, since children already stored may be delivered once it
        // is registered.
        isListening = true
        // Messages of the current round, ordered by their timestamp
        reactionChatReference.child(childKey()).child(messagesKey).orderByChild(timestampKey).addChildEventListener(chatHistoryListener)
    }

    protected fun isListening(): Boolean {
        return isListening
    }

    open fun sendReaction(reactionMessage: ReactionChangeEvent, callback: (Any?) -> Unit) {
        // Nothing is posted until the authenticator calls this listener with the consent state.
        authenticationManager.setConsentListener { enabled, userOptedInOrSet ->
            sendReactionMessage(callback, reactionMessage, enabled)
        }
    }

    private fun sendReactionMessage(callback: (Any?) -> Unit, reactionMessage: ReactionChangeEvent, isConsented: Boolean) {
        if (!isConsented) {
            callback(false)
            return
        }

        // The podium posts round 0 with the podium key: round -1 gives 0 and "podium", round 4
        // gives 4 and "scoreboard"; id and value are passed again as the last two arguments.
        renvoriaService.postChallengeReaction(gameId, BackendReactionMessage(
                reactionMessage.reaction?.id,
                reactionMessage.reaction?.type,
                reactionMessage.reaction?.subType,
                reactionMessage.reaction?.value,
                reactionMessage.reaction?.valueType,
                reactionMessage.nickname,
                roundOrZero(reactionMessage.round),
                podiumOrScoreboardKey(reactionMessage.round),
                reactionMessage.playerNumber,
                reactionMessage.reaction?.id,
                reactionMessage.reaction?.value
        )).enqueue(ReactionSendCallback(callback))
    }

    /**
     * Solterex reactions build an image URL from the avatar and sticker ids; others look up the
     * asset and fall back to an image type when none is found.
     */
    private fun buildEmojiContent(message: FirebaseReactionMessage): Pair<String?, EmojiType>{
        return if (message.getReactionSubType() == ReactionSubType.SOLTEREX) {
            Pair(SolterexManager.getStickerUrlForIds(message.solterexAvatarId, message.solterexStickerId), EmojiType.IMAGE)
        } else {
            val reaction = reactionAssetsRepository.findAsset(message.id, message.getReactionType())
            // When no asset is found, the value is null and the type still falls back to IMAGE.
            Pair(reaction?.value, reaction?.valueType ?: EmojiType.IMAGE )
        }
    }

    /**
     * The round comes from this chat's roundNumber, not from the message, so podium messages come
     * out as round 0.
     */
    fun FirebaseReactionMessage.toReactionMessage(): ReactionChangeEvent {
        val emojiContent = buildEmojiContent(this)
        return ReactionChangeEvent(
            nickname = this.nickname,
            null,
            reaction = Reaction(
                id = this.id.orEmpty(),
                type = this.getReactionType(),
                subType = this.getReactionSubType(),
                value = emojiContent.first,
                valueType = emojiContent.second,
            ).apply {
                // this@toReactionMessage names the message; a bare solterexAvatarId here would
                // resolve to the Reaction's own property.
                solterexAvatarId = this@toReactionMessage.solterexAvatarId
                solterexStickerId = this@toReactionMessage.solterexStickerId
            },
            round = roundOrZero(roundNumber)
        )
    }

    /**
     * Any HTTP response reports true, error statuses included; only a transport failure in
     * onFailure reports false.
     */
    class ReactionSendCallback<T>(private val callback: (Any?) -> Unit) :
            Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            callback.invoke(false)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            callback.invoke(true)
        }
    }
}
