/*
 * Top-level helpers for documents, players and answers: they pick drawable resources for answer
 * shapes, multiselect markers and correctness, build labels and visibility choices, and decide
 * whether the current account may view, edit or play a document. The answer helpers form a chain:
 * getAnswerTextPairs turns each player's answer at one position into an AnswerTextPair,
 * getTopAnswers counts those pairs by key and ranks them, and getAnswerRanking replaces the keys
 * with display text. Pipe-delimited strings are written by toPipeString and read back by
 * parseList. The Activity extensions send the user to a kids-mode screen or to RefreshableScreen,
 * depending on KidsAppConfig.kidsModeEnabled. The functions keep no state of their own; account
 * and subscription state comes only from the managers passed in.
 */
package app.api

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.View
import app.android.formatString
import app.challenge.dialogs.LockedQuestionsHelper
import app.challenge.dialogs.PremiumAccessHelper
import app.theme.RenvoriaTheme
import app.ui.setWidth
import cards.RefreshableScreen
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonSyntaxException
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.QuestionType
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.restapi.models.RenvoriaParentDocumentModel
import no.ixbevan.renvoria.android.ui.cards.CardItem
import no.ixbevan.renvoria.android.ui.cards.HeaderBadge
import reactions.ReactionChangeEvent
import upsell.RenvoriaAndCourseCardViewUiData
import api.AnswerTextPair

/**
 * A theme that defines a custom color for this index gets the neutral marker, since the color
 * comes from the theme; otherwise indices 0 to 4 map to fixed colors, and every other index,
 * including negative ones, falls back to purple.
 */
fun getMultiselectIcon(colorIndex: Int, selected: Boolean = false, theme: RenvoriaTheme?): Int =
    if (theme != null && AnswerButtonColors.resolveCustomColor(theme, colorIndex) != null) {
        if (selected) {
            R.drawable.multiselect_selected
        } else {
            R.drawable.multiselect_unselected
        }
    } else when (colorIndex) {
        0 -> if (selected) R.drawable.multiselect_selected_red else R.drawable.multiselect_unselected_red
        1 -> if (selected) R.drawable.multiselect_selected_blue else R.drawable.multiselect_unselected_blue
        2 -> if (selected) R.drawable.multiselect_selected_yellow else R.drawable.multiselect_unselected_yellow
        3 -> if (selected) R.drawable.multiselect_selected_green else R.drawable.multiselect_unselected_green
        4 -> if (selected) R.drawable.multiselect_selected_teal else R.drawable.multiselect_unselected_teal
        else -> if (selected) R.drawable.multiselect_selected_purple else R.drawable.multiselect_unselected_purple
    }

/**
 * Collects each player's playerId in list order and skips players whose id is null, so the result
 * can be shorter than the list.
 */
fun List<Player>.getPlayerNames(): List<String> {
    val playerNames = ArrayList<String>()
    for (player in this) {
        player.playerId?.let { playerId -> playerNames.add(playerId) }
    }
    return playerNames
}

/**
 * Reads parentRenvoriaId as a JSON string and returns null when the field is null or the JSON is
 * malformed. Other exceptions from Gson are not caught.
 */
fun Renvoria.getParentDocumentModel(): RenvoriaParentDocumentModel? =
    try {
        parentRenvoriaId?.let { json ->
            RenvoriaApplication.getGson()
                .fromJson(json, RenvoriaParentDocumentModel::class.java)
        }
    } catch (e: JsonSyntaxException) {
        null
    }

@JvmOverloads
fun QuestionEntity.getQuestionIndexLabel(
    index: Int,
    resources: Resources,
    renvoria: Renvoria? = null,
): String {
    // Surveys are always labelled as a poll, whatever type the question reports.
    val type = if (renvoria?.isSurvey() == true) R.string.poll else getGameQuestionType().getStringId()
    return formatString(
        resources.getString(R.string.question_index_type),
        index,
        resources.getString(type),
    )
}

/**
 * Documents that belong to an organisation offer ORG and never PRIVATE or PUBLIC. Other documents
 * offer PRIVATE, plus PUBLIC when the account already has CREATE_PUBLIC_RENVORIA or the
 * subscription could unlock it. UNLISTED is appended last in either case, so the list order is ORG
 * or PRIVATE first.
 */
fun Renvoria.getVisibilityOptions(
    accountManager: AccountManager,
    subscriptionRepository: SubscriptionRepository,
): List<VisibilityOption> {
    val options = ArrayList<VisibilityOption>()
    if (hasOrganisation()) {
        options.add(VisibilityOption.ORG)
    } else {
        options.add(VisibilityOption.PRIVATE)
        val feature = Feature.CREATE_PUBLIC_RENVORIA
        val lacksFeature = !accountManager.hasFeature(feature)
        val canUnlockFeature = subscriptionRepository.canUnlockFeature(feature)
        if (!lacksFeature || canUnlockFeature) {
            options.add(VisibilityOption.PUBLIC)
        }
    }
    if (accountManager.hasFeature(Feature.UNLISTED_RENVORIA)) {
        options.add(VisibilityOption.UNLISTED)
    }
    return options
}

/**
 * Linear scan for an exact string match against the document's access feature list; an empty list
 * yields false.
 */
fun Renvoria.hasAccessFeature(feature: String): Boolean {
    val accessFeatureList = getAccessFeatureList()
    var found = false
    if (!accessFeatureList.isEmpty()) {
        val iterator = accessFeatureList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == feature) {
                found = true
                break
            }
        }
    }
    return found
}

/**
 * Navigates only when both conditions hold; openHomeScreen also finishes this activity.
 */
fun Activity.redirectIfRestricted(redirect: Boolean) {
    if (RenvoriaApplication.isRestricted(this) && redirect) {
        openHomeScreen()
    }
}

fun Renvoria.isAppleExclusive(): Boolean {
    val inReview = getRestrictions()
    return inReview != null && inReview.contains("APPLE_EXCLUSIVE")
}

/**
 * Linked means an inventory item id is present, whatever its value.
 */
fun Renvoria.isLinked(): Boolean = getInventoryItemId() != null

// A UUID string is 36 characters long.
fun isNonUuid(uuid: String?): Boolean = uuid != null && uuid.length != 36

/**
 * A null list gives an empty string; otherwise the elements are joined with "|", so listOf(1, 2)
 * becomes "1|2". parseList performs the reverse split.
 */
fun toPipeString(list: List<*>?): String {
    if (list != null) {
        return joinToStringOrEmpty(list)
    }
    return ""
}

/**
 * Behaves the same as toPipeString.
 */
fun toPipeStringOrEmpty(list: List<*>?): String {
    if (list != null) {
        return joinToStringOrEmpty(list)
    }
    return ""
}

private fun joinToStringOrEmpty(list: List<*>) = list.joinToString("|")

/**
 * With shiftIndex set, indices 0 and 1 swap, so shape 0 is drawn as a diamond and shape 1 as a
 * triangle; (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0. Any index outside 0 to 5 uses the no-answer icon
 * whether colored or not.
 */
fun getAnswerShapeIcon(shapeIndex: Int, colored: Boolean, shiftIndex: Boolean): Int {
    var index = shapeIndex
    if (shiftIndex && index < 2 && index >= 0) {
        index = (index + 1) % 2
    }
    val coloredRes: Int
    val greyRes: Int
    when (index) {
        0 -> {
            coloredRes = R.drawable.ic_triangle
            greyRes = R.drawable.ic_triangle_grey
        }
        1 -> {
            coloredRes = R.drawable.ic_diamond
            greyRes = R.drawable.ic_diamond_grey
        }
        2 -> {
            coloredRes = R.drawable.ic_circle
            greyRes = R.drawable.ic_circle_grey
        }
        3 -> {
            coloredRes = R.drawable.ic_square
            greyRes = R.drawable.ic_square_grey
        }
        4 -> {
            coloredRes = R.drawable.ic_answer_shape_polygon_in_square
            greyRes = R.drawable.ic_answer_shape_polygon_in_square_grey
        }
        5 -> {
            coloredRes = R.drawable.ic_answer_shape_triangle_reversed_in_square
            greyRes = R.drawable.ic_answer_shape_triangle_reversed_in_square_grey
        }
        else -> {
            coloredRes = R.drawable.ic_no_answer
            greyRes = R.drawable.ic_no_answer
        }
    }

    return if (colored) coloredRes else greyRes
}

/**
 * Finishing after the new activity starts removes this screen from the back stack, so Back does
 * not return to it.
 */
fun Activity.openHomeScreen() {
    startActivity(
        Intent(
            this, if (KidsAppConfig.kidsModeEnabled) {
                KidsAppSplashActivity::class.java
            } else {
                RefreshableScreen::class.java
            },
        ),
    )
    finish()
}

/**
 * A null reaction gives a null URL and so the placeholder; the value is loaded as an image only
 * when its type is EmojiType.IMAGE.
 */
fun LottieAnimationView.setReactionImage(reactionMessage: ReactionChangeEvent, fromStart: Boolean, cache: Boolean) {
    loadAnimationOrPlaceholder(
        reactionMessage.reaction?.value,
        reactionMessage.reaction?.valueType == EmojiType.IMAGE,
        fromStart,
        cache,
    )
}

/**
 * A null or empty URL shows the bundled placeholder. Otherwise the URL is loaded as an image when
 * isImage is set and as an animation asset when it is not.
 */
fun LottieAnimationView.loadAnimationOrPlaceholder(animationUrl: String?, isImage: Boolean, fromStart: Boolean, cache: Boolean) {
    if (animationUrl == null || animationUrl.length == 0) {
        loadImageResource(R.drawable.reaction_placeholder)
    } else if (isImage) {
        loadImageWithListener(animationUrl, false, cache)
    } else {
        loadAnimationAsset(animationUrl, fromStart)
    }
}

/**
 * Player avatars always play from the start and are cached.
 */
fun LottieAnimationView.setPlayerAvatar(player: Player) {
    loadAnimationOrPlaceholder(
        player.getSolterexAvatarUrl(),
        player.hasSolterexAvatar(),
        fromStart = true,
        cache = true,
    )
}

/**
 * Orders players by score up to index, highest first. On a tie the given player is placed ahead of
 * the other, so with both at 10 points it sorts above its rival. Ties between two other players
 * compare as equal and keep their order, because sortWith is stable.
 */
fun MutableList<Player>.sortPlayersByScore(player: Player, index: Int) {
    sortWith(Comparator<Player> { player1: Player, player2: Player ->
        (player2.getScoreUpTo(index) - player1.getScoreUpTo(index)).let {
            return@Comparator it.takeIf { it != 0 } ?: if (player1 === player) -1 else if (player2 === player) 1 else 0
        }
    })
}

/** Moves the item to the index; an item not in the list leaves it unchanged. */
fun <T> MutableList<T>.moveItem(item: T, index: Int) {
    // Removal happens before the index is clamped, so the bound is the shortened size: moving a in
    // [a, b, c] to index 5 clamps to 2 and gives [b, c, a].
    if (remove(item)) add(index.coerceIn(0, size), item)
}

/**
 * Ranking and counts come from getTopAnswers. Each key is then turned into text: the player's own
 * answer uses its own text, and other keys use the first matching pair's text (or the key itself
 * if there is none). Both then pass through normalizedAnswer.
 */
fun List<AnswerTextPair>.getAnswerRanking(
    maxResults: Int,
    myAnswer: AnswerTextPair?,
): List<Pair<String, Int>> {
    val topAnswers = getTopAnswers(maxResults, myAnswer)
    val list = ArrayList<Pair<String, Int>>(topAnswers.size)
    for (entry in topAnswers) {
        val key = entry.first
        if (key == myAnswer?.key) {
            list.add(
                Pair(
                    myAnswer!!.text.normalizedAnswer(),
                    entry.second,
                ),
            )
        } else {
            list.add(
                Pair(
                    findNormalizedAnswerText(key)
                        .normalizedAnswer(),
                    entry.second,
                ),
            )
        }
    }
    return list
}

fun List<AnswerTextPair>.getTopAnswers(
    maxResults: Int,
    myAnswer: AnswerTextPair?,
): List<Pair<String, Int>> {
    // Answers are grouped by key, so different display texts with the same key are counted as one
    // answer. sortedByDescending is stable, so keys with equal counts keep the order in which they
    // first appeared.
    val eachCount = groupingBy { it.key }.eachCount()
    val sortedAnswers = eachCount.toList().sortedByDescending { it.second }
    // A maxResults of zero or less keeps every key. In that case the player's answer is always
    // already included and nothing is replaced.
    val topAnswers = (
        if (maxResults > 0) sortedAnswers.subList(0, Math.min(sortedAnswers.size, maxResults)) else sortedAnswers
        ).toMutableList()
    // Keeps the player's own answer visible by replacing the last entry when it fell outside the top results.
    if (myAnswer != null && eachCount.containsKey(myAnswer.key)) {
        for (entry in topAnswers) {
            if (entry.first == myAnswer.key) {
                return topAnswers
            }
        }
        // Example: counts a=5, b=3, c=1 with maxResults 2 and my answer c. The top list is [a, b];
        // c is missing, so b is dropped and (c, 1) appended, giving [a, c].
        topAnswers.removeAt(topAnswers.size - 1)
        topAnswers.add(Pair(myAnswer.key, eachCount[myAnswer.key]!!))
    }
    return topAnswers
}

/**
 * A null string gives an empty list, but an empty string splits to a list holding one empty
 * string.
 */
fun parseList(text: String?): List<String> = text?.let { parseListOrEmpty(it) } ?: emptyList()

private fun parseListOrEmpty(text: String): List<String> = text.split("|")

fun Activity.openIslandActivity() {
    val intent = if (KidsAppConfig.kidsModeEnabled) {
        Intent(this, IslandActivity::class.java)
    } else {
        Intent(this, RefreshableScreen::class.java)
    }
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}

/**
 * Inventory item ids are reduced to their String entries (a null list counts as empty) and passed
 * to PremiumAccessHelper to choose the header badge. A click passes this document to the callback.
 */
fun Renvoria.toRenvoriaCardItem(
    onRenvoriaClicked: (Renvoria) -> Unit,
) = RenvoriaAndCourseCardViewUiData(
    id = getUuid(),
    contentCardViewData = CardItem.Renvoria(
        headerBadgeData = HeaderBadge.forRenvoria(
            this,
            PremiumAccessHelper.canAccessItems(getInventoryItemIdsList()?.filterIsInstance<String>() ?: emptyList()),
        ),
        renvoriaDocument = this,
    ),
    onItemClicked = { onRenvoriaClicked(this) },
)

/**
 * Non-String entries in the inventory id list are dropped, and a null list is checked as an empty
 * one.
 */
fun Renvoria.isAccessibleWithInventory(accountManager: AccountManager) =
    accountManager.canAccessContentWithInventoryItemIds(this.getInventoryItemIdsList()?.filterIsInstance<String>() ?: emptyList())

/**
 * Passes -1 when fullWidth is set, otherwise the context's getMaxDefaultWidth value, to setWidth.
 */
fun View.setViewHeight(fullWidth: Boolean) {
    val width = if (fullWidth) {
        -1
    } else {
        context.getMaxDefaultWidth()
    }
    setWidth(width)
}

/**
 * Returns true only when the question and its type are non-null and the type is not among the
 * given types; a missing question or type yields false.
 */
private fun matchesQuizType(question: QuestionEntity?, vararg types: QuestionType): Boolean =
    question?.type?.let { !types.contains(it) } ?: false

/**
 * Two independent gates: private documents are visible only to their creator, and organisation
 * documents only to active members of that organisation. A document must pass both.
 */
fun AccountManager.canViewDocument(document: Renvoria): Boolean {
    if (document.isPrivate() && !isUser(document.getCreator())) {
        return false
    }
    return !document.isOrganisation() || isActiveOrganisationMember(document.getOrganisation())
}

/**
 * A document without a valid UUID is always editable. Otherwise the user must be authenticated and
 * be either the creator or an admin of the document's organisation.
 */
fun Renvoria.canEditDocument(accountManager: AccountManager): Boolean {
    if (hasValidUuid()) {
        return accountManager.isUserAuthenticated &&
            (accountManager.isUser(getCreator()) || accountManager.isOrgAdmin(getOrganisation()))
    }
    return true
}

fun Renvoria.isReadyToPlay(): Boolean = isInReview() && isPublished()

fun Renvoria.canPlayDocument(
    accountManager: AccountManager,
    subscriptionRepository: SubscriptionRepository,
    renvoriaCollection: RenvoriaCollection,
    lockedQuestionsHelper: LockedQuestionsHelper,
): Boolean {
    // All of these gates must hold before any ownership check runs; if one fails, the result is
    // false.
    if (hasValidUuid() && !isPublished() && !isQuarantined() &&
        isAccessibleWithInventory(accountManager) && !lockedQuestionsHelper.hasLockedQuestions && !isAppleExclusive()
    ) {
        // Documents tagged PREMIUM_EDU_CONTENT bypass the ownership rules: playability depends
        // only on the subscription feature or the user being a teacher.
        if (hasAccessFeature(Feature.PREMIUM_EDU_CONTENT.toString())) {
            return (subscriptionRepository.hasOrCanUnlockFeature(Feature.PREMIUM_EDU_CONTENT) || accountManager.isUserTeacher())
        }
        val user = accountManager.isUser(getCreator())
        // When duplication is disabled only the creator may play. After that, public or shared
        // documents are open to everyone, organisation documents to active members, and the rest
        // only to the creator.
        return !(isDuplicationDisabled() && !user) && if (isPublic() || renvoriaCollection.isInSharedIds(this)) {
            true
        } else if (isOrganisation()) {
            accountManager.isActiveOrganisationMember(getOrganisation())
        } else {
            user
        }
    }
    return false
}

fun Renvoria.isAccessible(manager: AccountManager): Boolean =
    !this.isAppleExclusive() && this.isAccessibleWithInventory(manager)

/**
 * Keeps the first answer for each position and preserves order; positions [0, 1, 0] keep the first
 * two answers.
 */
fun List<Answer>.removeDuplicateAnswers(): List<Answer> {
    val positionsSet = HashSet<Int>()
    val uniqueList = ArrayList<Answer>()

    for (answer in this) {
        val position = answer.getPosition()
        if (positionsSet.add(position)) {
            uniqueList.add(answer)
        }
    }
    return uniqueList
}

/**
 * Each answer is matched to the first question whose index equals the answer's position. An answer
 * with no match passes null to the predicate.
 */
private fun filterAnswersByQuestion(
    answersList: List<Answer>,
    questions: List<QuestionEntity>,
    predicate: (QuestionEntity?) -> Boolean,
): List<Answer> {
    val result = ArrayList<Answer>()
    for (answer in answersList) {
        var selectedQuestion: QuestionEntity? = null
        for (question in questions) {
            if (answer.getPosition() == question.index) {
                selectedQuestion = question
                break
            }
        }
        if (predicate(selectedQuestion)) {
            result.add(answer)
        }
    }
    return result
}

private fun filterAnswersByQuizTypes(
    answersList: List<Answer>,
    questions: List<QuestionEntity>,
    vararg quizTypes: QuestionType,
): List<Answer> =
    filterAnswersByQuestion(answersList, questions) { question ->
        matchesQuizType(question, *quizTypes)
    }

private fun filterByQuizTypes(
    questions: List<QuestionEntity>,
    vararg quizTypes: QuestionType,
): List<QuestionEntity> {
    val result = ArrayList<QuestionEntity>()
    for (question in questions) {
        if (matchesQuizType(question, *quizTypes)) {
            result.add(question)
        }
    }
    return result
}

fun List<QuestionEntity>.filterContentQuestions(): List<QuestionEntity> =
    filterByQuizTypes(this, QuestionType.CONTENT)

fun List<Answer>.filterContentAnswers(
    questions: List<QuestionEntity>,
): List<Answer> = filterAnswersByQuizTypes(this, questions, QuestionType.CONTENT)

/**
 * Falls back to the key itself when no pair carries that key, so a result is always returned.
 */
fun List<AnswerTextPair>.findNormalizedAnswerText(normalizedAnswer: String): String =
    firstOrNull { answer -> answer.key == normalizedAnswer }
        ?.text
        ?: normalizedAnswer

fun Player.findAnswerById(id: Int): Answer? =
    getAnswers()?.firstOrNull { it.getPosition() == id }

fun getCorrectnessIcon(correct: Boolean): Int = if (correct) R.drawable.correct_green else R.drawable.incorrect_red

/**
 * Returns null when the player has no answer at this position, when the original text is null or
 * empty, or when the display text is null or empty. It also returns null for profane text, but
 * only when allowProfane is false, because && binds tighter than ||.
 */
fun Player.getAnswerTextPair(
    id: Int,
    allowProfane: Boolean = true,
    useDisplayText: Boolean = true,
): AnswerTextPair? {
    val answer = getAnswers()?.firstOrNull { it.getPosition() == id } ?: return null
    val originalText = answer.getOriginalText()
    if (originalText == null || originalText.length == 0) {
        return null
    }
    return answer.getDisplayText().let { displayText ->
        if (displayText == null || displayText.length == 0 || !allowProfane && answer.getTextIsProfane() == true) {
            null
        } else {
            // The original text is the key used for grouping; the shown text is either the display
            // text or the raw text normalized with its case kept.
            AnswerTextPair(
                key = originalText,
                text = if (useDisplayText) displayText else answer.getText().normalizeAnswerKeepCase(),
            )
        }
    }
}

/**
 * Players without a usable answer at this position are skipped, so the result can be shorter than
 * the player list.
 */
fun List<Player>.getAnswerTextPairs(
    id: Int,
    allowProfane: Boolean,
    useDisplayText: Boolean = true,
): List<AnswerTextPair> {
    val result = ArrayList<AnswerTextPair>()
    for (player in this) {
        player.getAnswerTextPair(id, allowProfane, useDisplayText)?.let { result.add(it) }
    }
    return result
}

/**
 * Shapes 0 and 1 swap icons when selected, so the white triangle and diamond trade places. Indices
 * 5 and above, and negative ones, get the reversed triangle.
 */
fun getWhiteShapeIcon(shapeIndex: Int, selected: Boolean = false): Int = when (shapeIndex) {
    1 -> if (selected) R.drawable.ic_triangle_white else R.drawable.ic_diamond_white
    2 -> R.drawable.ic_circle_white
    3 -> R.drawable.ic_square_white
    0 -> if (selected) R.drawable.ic_diamond_white else R.drawable.ic_triangle_white
    4 -> R.drawable.ic_polygon
    else -> R.drawable.ic_triangle_reversed
}
