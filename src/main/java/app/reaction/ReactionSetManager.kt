/*
 * Caches the reaction sets loaded from the assets repository and classifies avatar sets as free or
 * premium from a fixed enum. Sets are fetched once, filtered to known set ids and ordered free
 * before premium. Later lookups and buildAvatarItems read that cached list, and until loading
 * completes they return null or empty results. Access and lock display combine the premium feature
 * flag with whether the subscription can unlock that feature.
 */
package app.reaction

import android.view.View
import app.api.getMainReactionImage
import app.api.getMainReactionLottie
import app.layout.Insets
import avatar.RecyclerViewAvatarData
import no.ixbevan.renvoria.android.avatars.model.Reaction
import com.renvoria.kids.R
import java.util.Locale
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository

class ReactionSetManager @Inject constructor(
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val reactionAssetsRepository: ReactionAssetsRepository
) {
    /**
     * Shared cache filled by onReactionSetsLoaded; getReactionSets hands out this same mutable
     * list, not a copy.
     */
    private val reactionSets: MutableList<ReactionSet> = mutableListOf()

    enum class AvatarSetId(val isFree: Boolean) {
        PANDA(true), MOOSE(true), SHEEP(true), PIZZA(true), ROBOT(true),
        CRAB(false), CHICKEN(false), PUMPKIN(false), TURKEY(false), REINDEER(false)
    }

    fun hasPremiumFeature(): Boolean {
        return accountManager.hasFeature(Feature.SELECT_PREMIUM_AVATAR)
    }

    fun findAvatarSet(setId: String): AvatarSetId? {
        // Case-insensitive match on the enum name, so "Panda" and "panda" both find PANDA; unknown
        // ids give null.
        return AvatarSetId.values().find {
            it.name.lowercase(Locale.US) == setId.lowercase(Locale.US)
        }
    }

    fun isPremiumAvatar(setId: String): Boolean {
        val setData = findAvatarSet(setId)
        // Unknown set ids count as premium.
        return setData == null || !setData.isFree
    }

    fun isAvatarAvailable(id: String): Boolean {
        val setData = findAvatarSet(id)
        if (setData != null && setData.isFree) return true
        // Unknown ids are never available; premium ones need the premium feature.
        return setData != null && !setData.isFree && hasPremiumFeature()
    }

    fun loadReactionSets(callback: ((List<ReactionSet>) -> Unit)?) {
        // An empty cache triggers a repository fetch, and the callback runs once the repository
        // delivers the list; otherwise it runs at once with the cache. If a fetch yields no known
        // sets, the cache stays empty and the next call fetches again.
        if (reactionSets.isEmpty()) {
            reactionAssetsRepository.getReactionSets { list ->
                onReactionSetsLoaded(callback, list)
            }
        } else {
            callback?.invoke(getReactionSets())
        }
    }

    private fun onReactionSetsLoaded(callback: ((List<ReactionSet>) -> Unit)?, sets: List<ReactionSet>) {
        reactionSets.clear()
        val freeSets = mutableListOf<ReactionSet>()
        val premiumSets = mutableListOf<ReactionSet>()

        for (set in sets) {
            // Sets with a null id or an id absent from AvatarSetId are dropped.
            val avatarData = findAvatarSet(set.setId ?: "")
            if (avatarData != null) {
                 if (avatarData.isFree) freeSets.add(set) else premiumSets.add(set)
            }
        }

        // Free sets are listed before premium ones
        reactionSets.addAll(freeSets)
        reactionSets.addAll(premiumSets)

        callback?.invoke(getReactionSets())
    }

    fun getFirstReaction(avatarId: String): Reaction? {
        if (reactionSets.isEmpty() || avatarId.isBlank()) return null
        val reactionSet = reactionSets.firstOrNull { it.setId == avatarId }
        return reactionSet?.reactions?.getOrNull(0)
    }


    fun findReactionSet(avatarId: String): ReactionSet? {
        if (reactionSets.isEmpty() || avatarId.isBlank()) return null
        return reactionSets.firstOrNull { it.setId == avatarId }
    }

    fun getReactionSets(): List<ReactionSet> {
        return reactionSets
    }

    fun canUnlockPremiumAvatars(): Boolean {
        return subscriptionRepository.canUnlockFeature(Feature.SELECT_PREMIUM_AVATAR)
    }

    private fun canAccessAvatar(setId: String): Boolean {
        // Shown if free, already owned, or unlockable by subscription, so a premium set can appear
        // while still locked.
        return !isPremiumAvatar(setId) || hasPremiumFeature() || canUnlockPremiumAvatars()
    }

    fun buildAvatarItems(
        selectedAvatarId: String,
        canFloatAnimate: Boolean = true,
        viewMarginPaddingData: Insets = Insets(12, 12, 12, 12)
    ): List<RecyclerViewAvatarData> {
        val avatars = mutableListOf<RecyclerViewAvatarData>()
        reactionSets.forEach {
            val setId = it.setId ?: return@forEach
            if (!canAccessAvatar(setId)) return@forEach

            val mainImage = it.getMainReactionImage()
            val mainLottie = it.getMainReactionLottie()
            // The lock shows only on premium sets when the user lacks the feature; e.g. CRAB
            // without it gets VISIBLE, PANDA always INVISIBLE.
            val lockIconViewVisibility = when {
                hasPremiumFeature() -> View.INVISIBLE
                isPremiumAvatar(setId) -> View.VISIBLE
                else -> View.INVISIBLE
            }
            val isSelected = selectedAvatarId.isNotBlank() && setId == selectedAvatarId
            // Only free sets float-animate, even when the user owns the premium feature.
            val shouldFloatAnimate = canFloatAnimate && !isPremiumAvatar(setId)

            val avatarData = RecyclerViewAvatarData(
                id = setId,
                lottie = mainLottie,
                image = mainImage,
                placeHolder = R.drawable.ic_kids_avatar_placeholder,
                viewMarginData = viewMarginPaddingData,
                lockIconVisibility = lockIconViewVisibility,
                floatAnimate = shouldFloatAnimate,
                showSelector = isSelected,
                avatarBackground = R.color.white
            )
            avatars.add(avatarData)
        }
        return avatars
    }
}
