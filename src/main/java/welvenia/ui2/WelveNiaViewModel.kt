/*
 * Assembles the item list for a screen of family learning apps and handles the actions that screen
 * offers. buildItems picks the section order from whether the account has all features, then adds
 * a free section, a paid section and trailing promo items. Each app item reads its installed state
 * from the account manager at build time. The paid section's button text depends on trial
 * eligibility, while openCrossPromo and openPlusPlanPage hand off to other apps or the web.
 * Injected fields are filled in init, so every public method can use them right after
 * construction.
 */
package welvenia.ui2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.android.DimensionUtils
import app.android.openUrl
import app.api.getCurrentLocale
import app.recyclerview.RecyclerViewButtonData
import app.recyclerview.RecyclerViewLabelData
import app.ui.widgets.DrawableDirection
import auth.AccountAuthenticator
import com.renvoria.kids.R
import javax.inject.Inject
import app.home.HomeCardItem
import app.layout.Insets
import learning.recycler.RecyclerViewLearningAppItemData
import learning.recycler.RecyclerViewWelveNiaModelGroupData
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class WelveNiaViewModel : ViewModel() {
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var analytics: Analytics

    companion object {
        /**
         * This is the base spacing unit; paid headers use twice this value below them when the
         * plan includes the apps.
         */
        private const val SPACING = 8
    }

    /**
     * Always returns the same two items, a centred label and a wrap-content read-more button,
     * which are appended after all app sections.
     */
    private fun buildPromoItems(): MutableList<HomeCardItem> {
        val list = mutableListOf<HomeCardItem>()

        val labelData = RecyclerViewLabelData(
            textResource = R.string.learning_apps_activity_bottom_text,
            textSize = 16f,
            id = "bottom_text",
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            gravity = Gravity.CENTER,
            paddingStart = 34,
            paddingEnd = 34,
            paddingTop = 50,
            paddingBottom = 0
        )
        list.add(labelData)

        val buttonData = RecyclerViewButtonData(
            id = "EPOXY_READ_MORE_BUTTON",
            text = R.string.learning_apps_activity_read_more_btn_text,
            textSize = 14f,
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            buttonColor = R.color.colorBackground,
            paddingTop = SPACING,
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        )
        list.add(buttonData)

        return list
    }

    /**
     * The free section holds only DROPS, with margins of 16 at both start and end, and it has no
     * unlock button.
     */
    private fun addFreeSection(list: MutableList<HomeCardItem>, topPadding: Int) {
        val labelData = createSectionHeader(R.string.learning_apps_activity_free_section_title, true, SPACING, topPadding)
        list.add(labelData)

        val freeApps = listOf(
            createAppItem(LearningApp.DROPS, 16, 16, LearningApp.DROPS.isInstalled(accountManager))
        )

        list.add(
            RecyclerViewWelveNiaModelGroupData(
                id = "free_section",
                showUnlockButton = false,
                buttonText = "",
                appsList = freeApps
            )
        )
    }

    private fun addPaidSections(list: MutableList<HomeCardItem>, included: Boolean, topPadding: Int) {
        val headerTitleRes = if (included) {
            R.string.learning_apps_activity_included_in_plan_section_title
        } else {
            R.string.learning_apps_activity_for_kids_section_title
        }

        // Every LearningApp other than DROPS, RENVORIA_KIDS and RENVORIA counts as paid.
        val paidAppList = LearningApp.values()
            .filterNot { it == LearningApp.DROPS || it == LearningApp.RENVORIA_KIDS || it == LearningApp.RENVORIA }
        // The last item of the section gets an extra bottom margin
        val lastIndex = paidAppList.size - 1

        val paidApps = paidAppList
            .map { Pair(it, it.isInstalled(accountManager)) }
            .sortedWith(InstalledStateComparator())
            .mapIndexed { index, app -> createAppItem(app.first, 30, if (index == lastIndex) 20 else 0, app.second) }

        list.add(createSectionHeader(headerTitleRes, included, if (included) SPACING * 2 else SPACING, topPadding))

        // Appending the flag gives the included and non-included variants different ids:
        // PAID_APPS_SECTIONtrue and PAID_APPS_SECTIONfalse.
        val paidSectionId = "PAID_APPS_SECTION$included"

        // Included sections hide the unlock button, so their text stays empty. Otherwise,
        // trial-eligible users see the unlock label and everyone else sees the upgrade-now label.
        val buttonText: String = if (included) {
            ""
        } else {
            if (subscriptionRepository.isUserEligibleForTrial()) {
                RenvoriaApplication.getAppContext().getString(R.string.learning_apps_activity_unlock_btn_text)
            } else {
                RenvoriaApplication.getAppContext().getString(R.string.learning_apps_activity_upgrade_now_btn_text)
            }
        }

        list.add(
            RecyclerViewWelveNiaModelGroupData(
                id = paidSectionId,
                showUnlockButton = !included,
                buttonText = buttonText,
                appsList = paidApps
            )
        )
    }

    private fun createAppItem(app: LearningApp, startMargin: Int, endMargin: Int, installed: Boolean): RecyclerViewLearningAppItemData {
        // Installed apps show the downloaded text, and other apps show an age range. When ageTo is
        // null, the no-maximum form is used and only ageFrom is filled in.
        val infoText = when {
            !installed -> {
                if (app.ageTo == null)
                    RenvoriaApplication.getAppContext().getString(R.string.app_age_range_no_max, app.ageFrom.toString())
                else
                    RenvoriaApplication.getAppContext().getString(R.string.app_age_range, app.ageFrom.toString(), app.ageTo.toString())
            }
            else -> RenvoriaApplication.getAppContext().getString(R.string.learning_apps_activity_downloaded_text)
        }

        // openCrossPromo resolves its id argument as a package name, which matches the id set
        // here.
        return RecyclerViewLearningAppItemData(
            id = app.packageName,
            appImage = app.appIcon,
            appName = app.appName,
            status = infoText,
            isDownloaded = installed,
            paddingData = Insets(16, startMargin, 16, endMargin)
        )
    }

    /**
     * The id comes from the title resource, so the two paid header titles never share an id. Only
     * included headers get the start check icon, with 8 dp converted to pixels as its padding.
     */
    private fun createSectionHeader(
        titleRes: Int,
        includedPremium: Boolean,
        paddingBottom: Int,
        paddingTop: Int
    ) = RecyclerViewLabelData(
        textResource = titleRes,
        id = titleRes.toString(),
        textSize = 16f,
        textColor = R.color.colorText1,
        fontName = R.string.renvoriaFontBold,
        drawable = if (includedPremium) R.drawable.ic_check else null,
        drawableDir = if (includedPremium) DrawableDirection.START else null,
        drawablePadding = if (includedPremium) DimensionUtils.dpToPx(8).toInt() else null,
        paddingStart = 16,
        paddingEnd = 16,
        paddingTop = paddingTop,
        paddingBottom = paddingBottom
    )

    fun canUpgradeSubscription(): Boolean {
        return accountManager.canUpgradeStandardSubscription()
    }

    /**
     * With all features, the included paid section leads at top padding 16 and the free section
     * follows at 48. Otherwise the order and the two paddings swap.
     */
    fun buildItems(): List<HomeCardItem> {
        val list = mutableListOf<HomeCardItem>()

        if (FamilyAppsHelper.hasAllFeatures(accountManager)) {
            addPaidSections(list, included = true, topPadding = 16)
            addFreeSection(list, topPadding = 48)
        } else{
            addFreeSection(list, topPadding = 16)
            addPaidSections(list, included = false, topPadding = 48)
        }

        list.addAll(buildPromoItems())

        return list
    }

    /**
     * Compares only the installed flag, where false orders before true.
     */
    private class InstalledStateComparator() : Comparator<Pair<LearningApp, Boolean>> {
        override fun compare(
            a: Pair<LearningApp, Boolean>,
            b: Pair<LearningApp, Boolean>
        ): Int {
            return compareValues(a.second, b.second)
        }
    }

    /**
     * This is null whenever getMostPremiumStandardSubscription returns null.
     */
    fun getMostPremiumPlatform() = accountManager.getMostPremiumStandardSubscription()?.platform

    /**
     * An id that matches no known package is ignored, and nothing opens.
     */
    fun openCrossPromo(id: String, activity: AppCompatActivity) {
        FamilyAppsHelper.findAppByPackageName(id)?.let {
            FamilyAppsHelper.openApp(
                app = it,
                activity = activity,
                analytics = analytics,
                position = "Cross Promo Module"
            )
        }
    }

    fun openPlusPlanPage(context: Context) {
        val language = getCurrentLocale().language
        // The placeholder is replaced, ignoring case, with the locale's language code, so a German
        // locale yields a path segment of de.
        val linkToPlanPage = "https://www.vendor.example/{LANG}/home/plus/".replace("{LANG}", language, true)
        context.openUrl(linkToPlanPage)
    }
}
