/*
 * Shows a season progress banner and opens the rewards dialog when it is tapped.
 * bindSeasonAndPoints fills the title, the threshold labels and the progress bar from a season and
 * its points, and decides whether the claim button appears. Taps on the progress bar or the claim
 * button go through showRewardsPrompt, which either shows the rewards dialog fragment directly or
 * runs a login dialog first. A successful login sets rewardsShown, so later taps skip the login. A
 * failed login opens a retry dialog that leads back to the login dialog. No dialog appears unless
 * the view's context is an AppCompatActivity.
 */
package no.ixbevan.renvoria.android.feature.elvenix.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvoria.kids.R
import app.ui.binding.GameRewardSeasonBinding
import app.skin.decorators.TextColorSkinDecorator
import dialogs.AccountLoginDialog
import dialogs.ElveNixSource
import dialogs.StubUserErrorDialog
import app.android.setSafeClickListener
import app.android.unboxOrZero
import app.viewmodel.factories.GameRewardDialogFragment
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.skin2.CardStyle
import app.character.factories.ElveNixViewModel

class ElveNixBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: GameRewardSeasonBinding
    /**
     * This is set only after a successful login. Once it is true, showRewardsPrompt opens the
     * rewards dialog straight away for as long as this view instance lives.
     */
    private var rewardsShown = false

    init {
        inflate(context, R.layout.game_rewards_banner_view, this)
        // The layout was inflated into this view itself, so the binding attaches to this view
        // rather than to a new root.
        binding = GameRewardSeasonBinding.bind(this)
    }

    fun applySkins(skinsApplicator: SkinDecoratorController) {
        skinsApplicator.applyDecorators(
            TextColorSkinDecorator(CardStyle.CARD, binding.seasonTitle)
        )
    }

    fun setClaimButtonVisible(visible: Boolean) {
        binding.claimRewardButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindSeasonAndPoints(
        activeSeasonAndPoints: ElveNixViewModel.SeasonAndPoints,
        canClaim: Boolean?,
        isPreview: Boolean?,
        hidingEnabled: Boolean,
        showSeasonTitle: Boolean,
        hasNewUnlocks: Boolean,
        hasUnseenNotifications: Boolean?
    ) {
        // When hidingEnabled is false, the content is hidden and the method returns at once. Text,
        // progress and click listeners from an earlier bind stay as they were.
        if (!hidingEnabled) {
            binding.contentLayout.visibility = View.GONE
            return
        }

        val season = activeSeasonAndPoints.season
        val points = activeSeasonAndPoints.points

        // Both season lookups receive null total points when points is null.
        val currentAndNextThreshold = season.findThresholdIndices(points?.allPoints)
        val pointsProgress = season.getPointsProgress(points?.allPoints)

        binding.contentLayout.visibility = View.VISIBLE
        // With new unlocks, the button follows hasUnseenNotifications, and null counts as false.
        // Otherwise the button shows only when canClaim is exactly false. For example,
        // hasNewUnlocks=false with canClaim=null hides it.
        val showClaimButton = if (hasNewUnlocks) {
            (hasUnseenNotifications ?: false)
        } else {
            canClaim?.not() == true
        }
        binding.claimRewardButton.visibility = if (showClaimButton) View.VISIBLE else View.GONE

        // The listener is attached only while the button is visible. A hidden button keeps any
        // listener from an earlier bind.
        if (binding.claimRewardButton.visibility == View.VISIBLE) {
            binding.claimRewardButton.setSafeClickListener { showRewardsPrompt(it.context, isPreview) }
        }

        binding.elveNixProgress.apply {
            setSafeClickListener {
                showRewardsPrompt(it.context, isPreview)
            }
            binding.seasonTitle.visibility = if (showSeasonTitle) View.VISIBLE else View.GONE
            binding.seasonTitle.text = season.name
            // The two threshold indices become the start and end labels, and a null gained value
            // becomes zero through unboxOrZero.
            setData(GameRewardProgress.ViewData(
                startLevelString = currentAndNextThreshold.first.toString(),
                endLevelString = currentAndNextThreshold.second.toString(),
                progress = pointsProgress.gained.unboxOrZero(),
                maxProgress = pointsProgress.max,
                progressRatio = pointsProgress.getProgressFraction(),
                colors = season.colors
            ))
        }
    }

    /**
     * The flag here is the isPreview value passed on from bindSeasonAndPoints. Login is requested
     * only when that flag is not true, with null counting as not true, and no login has succeeded
     * yet.
     */
    private fun showRewardsPrompt(context: Context, canClaim: Boolean?) {
        val activity = context as? AppCompatActivity ?: return

        if (canClaim != true && rewardsShown.not()) {
            showLoginDialog(activity)
        } else {
            GameRewardDialogFragment
                .newInstance()
                .show(activity.supportFragmentManager, GameRewardDialogFragment.getTag())
        }
    }

    private fun showLoginDialog(activity: AppCompatActivity) {
        val dialog = RenvoriaDialog(activity)
        // The first lambda receives the login result. The trailing lambda only closes the dialog.
        dialog.showWithPresenter(AccountLoginDialog(dialog, RenvoriaPosition.GAME_REWARDS, ElveNixSource.GAME_REWARDS, { success, errorCode ->
            dialog.close()
            if (success) {
                rewardsShown = true
                GameRewardDialogFragment
                    .newInstance()
                    .show(activity.supportFragmentManager, GameRewardDialogFragment.getTag())
            } else {
                // On failure, the error code goes to a retry dialog.
                showRetryDialog(activity, errorCode)
            }
        }) {
            dialog.close()
        })
    }

    private fun showRetryDialog(activity: AppCompatActivity, errorCode: Int) {
        val dialog = RenvoriaDialog(activity)
        dialog.showWithPresenter(
            StubUserErrorDialog(
                dialog,
                errorCode,
                tryAgainCallback = {
                    dialog.close()
                    showLoginDialog(activity)
                }
            )
        )
    }
}
