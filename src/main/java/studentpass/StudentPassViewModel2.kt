/*
 * The view model picks one student-pass redemption from the account and turns its items into
 * bottom-sheet cards, expiry text, a title and deep links. Call setCouponId first. It sets
 * redemption, and items, findItem, buildItems, getExpiryText and the deep-link methods all read
 * that selection, giving null, empty or title-only results while it is null. setActivated only
 * changes which title resource is returned. observeRedemptions asks the reaction-set manager to
 * load; when its callback runs, the user family is fetched again inside viewModelScope.
 */
package studentpass

import android.text.Spannable
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.BooleanUtils
import app.android.unboxOrZero
import app.api.getCurrentLanguage
import app.collection.UserFamilyManager
import app.creator.RenvoriaEditor
import app.device.DurationFormatter
import app.home.HomeCardItem
import app.network2.NetworkModule
import app.nullsafe.makeNullSafe
import app.onboarding2.StudentPassUtils
import app.reaction.ReactionSetManager
import app.recyclerview.RecyclerViewDivData
import app.recyclerview.RecyclerViewLabelData
import app.studentpass2.RecyclerViewFeatureOrAppItemData
import app.viewutil.orDefault
import com.renvoria.kids.R
import deeplink.goals.LinkBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinItemData
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import timber.log.Timber

class StudentPassViewModel2 @Inject constructor(
    private val accountManager: AccountManager,
    val analytics: Analytics,
    private val userFamilyManager: UserFamilyManager,
    private val kidsAvatarManager: ReactionSetManager,
    private val renvoriaCreationManager: RenvoriaEditor
) : ViewModel() {

    /**
     * Null until setCouponId runs, and also when no redemption matches; then item lookups yield
     * null and buildItems returns only the title label.
     */
    var redemption: TeltaLinCreateRedemptionData? = null
        private set

    private var couponId = ""

    private var activated = false

    fun observeRedemptions() {
        kidsAvatarManager.loadReactionSets {
            onRedemptionsChanged(it)
        }
    }

    fun setActivated(isActivated: Boolean) {
        activated = isActivated
    }

    /**
     * Example: with "abc", redemption is the first entry whose teltaLin id equals "abc", or null
     * if none does. A blank value such as "  " takes the first entry instead, or null when the
     * list is empty.
     */
    fun setCouponId(value: String) {
        val list = accountManager.getUserOrStubAccount().teltaLinRedemptions
            .makeNullSafe()
        redemption = if (value.isNotBlank()) {
            list.find {
                it.teltaLin?.id == value
            }
        } else {
            list.getOrNull(0)
        }
        couponId = value
    }

    /**
     * The received list is ignored; its arrival only starts a family fetch with flags false and
     * true, on viewModelScope so the coroutine ends when the view model is cleared.
     */
    private fun onRedemptionsChanged(redemptions: List<*>) {
        viewModelScope.launch {
            userFamilyManager.fetchUserFamily(false, true)
            Timber.d("Kids profile received.")
        }
    }

    /**
     * Recomputed on every read by flattening all item groups of the current redemption into one
     * list; null when there is no redemption, pass or group list.
     */
    private val items: List<TeltaLinItemData>?
        get() = redemption?.teltaLin?.itemGroups?.flatMap {
            it.items
        }

    private fun findItem(id: String): TeltaLinItemData? {
        return items?.find {
            it.id == id
        }
    }

    /**
     * Only the item's first feature decides the app. An item with no features, or whose first
     * feature matches none of the listed apps, maps to null.
     */
    private fun getLearningAppForItem(data: TeltaLinItemData): LearningApp? {
        return when (Feature.toEnum(data.features?.getOrNull(0)?.name)) {
            LearningApp.RENVORIA_KIDS.feature -> LearningApp.RENVORIA_KIDS
            LearningApp.POIO_READ.feature -> LearningApp.POIO_READ
            LearningApp.DRAGONBOX_NUMBERS.feature -> LearningApp.DRAGONBOX_NUMBERS
            LearningApp.DRAGONBOX_BIGNUMBERS.feature -> LearningApp.DRAGONBOX_BIGNUMBERS
            LearningApp.DRAGON_BOX_MULTIPLICATION.feature -> LearningApp.DRAGON_BOX_MULTIPLICATION
            LearningApp.DRAGONBOX_ALGEBRA5.feature -> LearningApp.DRAGONBOX_ALGEBRA5
            LearningApp.DRAGONBOX_ALGEBRA12.feature -> LearningApp.DRAGONBOX_ALGEBRA12
            LearningApp.DRAGONBOX_GEOMETRY.feature -> LearningApp.DRAGONBOX_GEOMETRY
            LearningApp.DRAGONBOX_CHESS.feature -> LearningApp.DRAGONBOX_CHESS
            LearningApp.DROPS.feature -> LearningApp.DROPS
            else -> null
        }
    }

    private fun getLogoUrl(data: TeltaLinItemData): String? {
        return data.logo?.id?.let { NetworkModule.getImageUrl(it) }
    }

    fun getLearningAppForItem(id: String): LearningApp? {
        return findItem(id)?.let { getLearningAppForItem(it) }
    }

    /**
     * Empty when the id is unknown or the item has no associated app or deep link.
     */
    fun getDeepLink(id: String): String {
        return findItem(id)?.associatedApp?.deepLink.orEmpty()
    }

    /**
     * Pairs the item's deep link with the account UUID; either may be an empty string when
     * missing.
     */
    fun buildDeepLinkUrl(id: String): String {
        return LinkBuilder.buildUrl(getDeepLink(id), getUuid())
    }

    fun buildItems(): List<HomeCardItem> {
        val result = mutableListOf<HomeCardItem>()
        result.add(
            RecyclerViewLabelData(
                "title",
                R.string.student_pass_tools_list_bottom_sheet_list_title,
                14f,
                R.color.gray5,
                R.string.renvoriaFontBold,
                gravity = Gravity.CENTER,
                width = -1
            )
        )
        val bottomItems = mutableListOf<RecyclerViewFeatureOrAppItemData>()
        val topItems = mutableListOf<RecyclerViewFeatureOrAppItemData>()
        items?.forEach {
            val learningApp = getLearningAppForItem(it)
            // The image id is -1 when no learning app matches. Title and subtitle use English when
            // no current language is set.
            val learningToolItem = RecyclerViewFeatureOrAppItemData(
                id = it.id.orDefault(),
                title = it.getTitle(getCurrentLanguage() ?: Language.ENGLISH),
                subTitle = it.getSubTitle(getCurrentLanguage() ?: Language.ENGLISH),
                imageId = learningApp?.appIcon ?: -1,
                showDownloadIcon = !BooleanUtils.orTrue(learningApp?.isInstalled(accountManager)),
                imageUrl = getLogoUrl(it).orEmpty()
            )
            // Renvoria Kids and the premium features go above the divider
            if (learningApp != LearningApp.RENVORIA_KIDS && it.id != "premium-features") {
                bottomItems.add(learningToolItem)
            } else {
                topItems.add(learningToolItem)
            }
        }
        result.addAll(topItems)
        // The divider goes in only when both groups have cards. Example: Kids plus two other apps
        // gives title, Kids card, divider and two cards, while Kids alone gives just the title and
        // Kids card.
        if (topItems.isNotEmpty() && bottomItems.isNotEmpty()) {
            result.add(
                RecyclerViewDivData(
                    "div",
                    ContextCompat.getColor(RenvoriaApplication.getAppContext(), R.color.gray2),
                    marginStart = 24,
                    marginEnd = 24
                )
            )
        }
        result.addAll(bottomItems)
        return result
    }

    fun getExpiryText(): Spannable {
        // A missing expiry is unboxed to zero before the difference from now is taken, so a null
        // redemption still yields formatted text.
        val timeDifference = DurationFormatter.timeDifferenceFromNow(redemption?.expires.unboxOrZero())
        return StudentPassUtils.formatTimeLeft(
            timeDifference,
            R.string.student_pass_learning_tools_bottom_sheet_expiry_in_text,
            R.string.student_pass_learning_tools_bottom_sheet_expiry_in_7_days_text,
            R.string.student_pass_learning_tools_bottom_sheet_expiry_today_text,
            R.color.white,
            R.color.colorOrange2
        )
    }

    fun getTitleResId(): Int {
        // activated starts false and changes only through setActivated.
        return if (activated) {
            R.string.student_pass_activated_text
        } else {
            R.string.student_pass_title
        }
    }

    fun getUuid(): String {
        // orEmpty keeps the result non-null for LinkBuilder and other callers.
        return accountManager.getUuidOrStubUuid().orEmpty()
    }
}
