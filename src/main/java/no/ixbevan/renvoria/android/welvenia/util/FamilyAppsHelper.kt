/*
 * Builds the data for a home-screen card of learning apps, answers per-app lookups, and launches
 * those apps or their store pages from an activity. The lookups are plain when expressions over
 * LearningApp. DROPS falls into their else branches, and getBulletStringIds throws for it. The
 * access checks ask AccountManager about each entry's feature, and hasAllFeatures decides both the
 * card title and isFamilyAppsAvailable. Launching goes from openQuizGames to openApp to
 * openInPlayStore, and openDeepLink also falls back to openInPlayStore; openApp and
 * openInPlayStore both report through sendFamilyAppEvent once their launch call has returned.
 */
package no.ixbevan.renvoria.android.welvenia.util

import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.renvoria.kids.R

import app.launchpad.RecyclerViewLearningAppReviewData

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.AppStoreLauncher
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity

import deeplink.tryOpenDeepLink
import app.collection2.WelveNiaCollectionCardData
import app.crashreporting.CrashReporter
import app.network2.NetworkModule
import learning.recycler.RecyclerViewLearningAppIconsData

/**
 * As a Kotlin object, its property initializers run once, on first access to FamilyAppsHelper. So
 * even a call to isFamilyAppsAvailable builds all eight lists below, each calling
 * NetworkModule.getImageUrl once per id.
 */
object FamilyAppsHelper {
    /**
     * Each id is passed through NetworkModule.getImageUrl when the object is initialized, and the
     * mapped list is stored. getAppIds returns this list for POIO_READ and also for any entry that
     * reaches its else branch.
     */
    private val poioIds: List<String> = listOf(
        "92168690-3382-46d3-97a8-5af0e3b12098",
        "369683c6-7d57-4208-81e9-dc6f819db87e",
        "d9d08446-1069-41bd-926b-4dc1df4c9575",
        "7b701bb7-0e4a-4efd-a30f-f7098dc9306e",
        "003b59ff-1529-489f-97aa-1fbdd2eee607",
    ).map { NetworkModule.getImageUrl(it) }

    private val numbersIds: List<String> = listOf(
        "7202bd39-1eff-454e-828d-7e092c320a6f",
        "216d3f62-54b0-47f4-b82d-8453d49ad63c",
        "6c3e2d66-018d-4b57-8060-72e28d381e88",
        "e5185431-ce3e-4617-9770-c11af4031d32",
    ).map { NetworkModule.getImageUrl(it) }

    private val bigNumbersIds: List<String> = listOf(
        "abd9447a-25d2-4389-b304-038fc3cefa11",
        "82aa601e-bd98-4de5-b31a-e6a22c39bdf4",
        "6804c14f-e314-440a-8b60-9a796282aa9b",
        "161360dc-4da9-4cd1-a0af-c2b9d096691c",
    ).map { NetworkModule.getImageUrl(it) }

    private val chessIds: List<String> = listOf(
        "221f8968-c267-42c8-a6a2-15b1526cedb0",
        "9d69b492-8990-4cde-8161-06a41341b7d5",
        "93915908-a182-4009-90e8-23520de701c9",
        "e096d901-b360-4e0e-b43d-80d9fb6c2e88",
        "491dc31a-7be3-4390-bb92-12b0bfcdc58a",
        "817a0ed7-5a13-48e7-8291-4187dfb6ff67",
    ).map { NetworkModule.getImageUrl(it) }

    private val algebra5Ids: List<String> = listOf(
        "e9354dc6-0bfd-4341-b3e0-7258ac22efeb",
        "8e10b765-2ccf-40e0-b85c-07101486f217",
        "f4bb7541-6099-411d-9d95-135ea8f43c81",
        "cf37c608-a3a8-4142-a091-77ba1295e80e",
    ).map { NetworkModule.getImageUrl(it) }

    private val algebra12Ids: List<String> = listOf(
        "042c9c01-e67d-4b47-b1a6-09d064e5ffb1",
        "09ac6380-bfb3-463c-af93-1f1206d9a3e4",
        "dcf73d84-0419-4c77-ae94-b11482cbcb7f",
    ).map { NetworkModule.getImageUrl(it) }

    private val geometryIds: List<String> = listOf(
        "b2f91bd6-a869-4d94-956b-3700067dc18c",
        "c9d5b99d-e1c0-4c46-a6b4-a5cbd11701cb",
        "0bfa4f27-f6bb-4d42-8add-9e1afd93585c",
        "56d698c8-da6f-4ec9-bc55-a72dafb2d6cd",
    ).map { NetworkModule.getImageUrl(it) }

    private val multiplicationIds: List<String> = listOf(
        "ab1b57fb-0a00-4694-ba14-cb8bc5563253",
        "e9f4cdb1-dea6-49d5-aa8e-5ef2cfa028b6",
        "ca20a5df-429e-400e-a50d-2a789a2a5e78",
        "186602d9-8890-43d5-95c5-a04f376ce402",
        "67e46bc3-d2a4-44a4-9424-447c5d768c83",
    ).map { NetworkModule.getImageUrl(it) }

    @JvmStatic
    fun buildFamilyAppsCard(accountManager: AccountManager): WelveNiaCollectionCardData {
        // Each icon item takes the entry's toString() as its id and the entry's appIcon;
        // toMutableList() makes the row growable for the doubling below.
        val titleRowColloctionItem = listOf(
                LearningApp.DRAGONBOX_BIGNUMBERS,
                LearningApp.DRAGON_BOX_MULTIPLICATION,
                LearningApp.DRAGONBOX_GEOMETRY,
                LearningApp.DRAGONBOX_ALGEBRA5,
                LearningApp.POIO_READ,
            ).map { RecyclerViewLearningAppIconsData(it.toString(), it.appIcon) }
            .toMutableList()

        // Doubled twice, so every icon appears four times in the row
        val firstRowData = titleRowColloctionItem
        firstRowData.addAll(firstRowData)
        firstRowData.addAll(firstRowData)

        // These five entries and the five in the first row make up ten distinct entries; RENVORIA
        // is in neither row.
        val secondRowCollectionItem = listOf(LearningApp.DROPS, LearningApp.DRAGONBOX_CHESS, LearningApp.RENVORIA_KIDS, LearningApp.DRAGONBOX_NUMBERS, LearningApp.DRAGONBOX_ALGEBRA12)
            .map { RecyclerViewLearningAppIconsData(it.toString(), it.appIcon) }
            .toMutableList()

        // secondRowData is the same list object, not a copy. Each addAll appends the list to
        // itself, so the 5 items become 10 and then 20, in the pattern A..E A..E A..E A..E;
        // ArrayList.addAll copies its argument before appending, which is why adding a list to
        // itself works.
        val secondRowData = secondRowCollectionItem
        secondRowData.addAll(secondRowData)
        secondRowData.addAll(secondRowData)

        val context = RenvoriaApplication.getAppContext()
        // With every feature active, the title is formatted with the number of LearningApp
        // entries, including DROPS, which has no icon in either row.
        val title = if (FamilyAppsHelper.hasAllFeatures(accountManager)) {
            context.getString(
                R.string.home_screen_learning_apps_card_subscription_title,
                LearningApp.entries.size,
            )
        } else {
            context.getString(R.string.home_screen_learning_apps_card_no_active_subscription_title)
        }
        // The third argument is true exactly when the title above used the no-subscription string.
        // hasAllFeatures runs a second time here, querying the account for every entry again.
        return WelveNiaCollectionCardData(
            "family_apps",
            title,
            !FamilyAppsHelper.hasAllFeatures(accountManager),
            firstRowData,
            secondRowData,
        )
    }

    /**
     * Reads through the application context and does not check isAppContextReady first, unlike
     * isFamilyAppsAvailable.
     */
    private fun getAppString(appId: Int): String = RenvoriaApplication.getAppContext().getString(appId)

    @JvmStatic
    fun isFamilyAppsAvailable(
        accountManager: AccountManager,
        isShown: Boolean,
    ): Boolean {
        // Returns false before any account check whenever the application context is not ready,
        // whatever isShown is.
        if (RenvoriaApplication.isAppContextReady().not()) {
            return false
        }
        // When isShown is false the result is true for any account; only when isShown is true does
        // it require every feature.
        return if (isShown) {
            hasAllFeatures(accountManager)
        } else {
            true
        }
    }

    /**
     * Every entry except DROPS gets an asset path; DROPS falls to else and gets null.
     */
    fun getAnimationPath(app: LearningApp): String? = when (app) {
        LearningApp.RENVORIA_KIDS -> "animations/kids/launchpad/quizGames-animation.json"
        LearningApp.POIO_READ -> "animations/kids/launchpad/poio-animation.json"
        LearningApp.DRAGONBOX_NUMBERS -> "animations/kids/launchpad/numbers-animation.json"
        LearningApp.DRAGONBOX_BIGNUMBERS -> "animations/kids/launchpad/bigNumbers-animation.json"
        LearningApp.DRAGONBOX_CHESS -> "animations/kids/launchpad/chess-animation.json"
        LearningApp.DRAGONBOX_GEOMETRY -> "animations/kids/launchpad/geometry-animation.json"
        LearningApp.DRAGONBOX_ALGEBRA5 -> "animations/kids/launchpad/algebra-animation.json"
        LearningApp.DRAGONBOX_ALGEBRA12 -> "animations/kids/launchpad/algebra-2-animation.json"
        LearningApp.DRAGON_BOX_MULTIPLICATION -> "animations/kids/launchpad/multiplication-animation.json"
        LearningApp.RENVORIA -> "animations/kids/launchpad/renvoria-animation.json"
        else -> null
    }

    /**
     * Scans the entries in declaration order and returns the first whose packageName matches
     * exactly, or null when none does.
     */
    fun findAppByPackageName(packageName: String): LearningApp? = LearningApp.entries.find { it.packageName == packageName }

    /**
     * This when has no else branch, so the compiler requires a branch for every LearningApp entry;
     * adding an entry means adding a case here. Every entry apart from DROPS yields three string
     * resource ids.
     */
    fun LearningApp.getBulletStringIds(): List<Int> = when (this) {
        // Callers must keep DROPS away from this function, because it throws instead of returning
        // a list.
        LearningApp.DROPS -> throw UnsupportedOperationException()
        LearningApp.RENVORIA_KIDS -> listOf(
            R.string.kids_subscriptions_product_quiz_games_bullet_1,
            R.string.kids_subscriptions_product_quiz_games_bullet_2,
            R.string.kids_subscriptions_product_quiz_games_bullet_3,
        )
        LearningApp.POIO_READ -> listOf(
            R.string.kids_subscriptions_product_learn_to_read_bullet_1,
            R.string.kids_subscriptions_product_learn_to_read_bullet_2,
            R.string.kids_subscriptions_product_learn_to_read_bullet_3,
        )
        LearningApp.DRAGONBOX_NUMBERS -> listOf(
            R.string.kids_subscriptions_product_numbers_bullet_1,
            R.string.kids_subscriptions_product_numbers_bullet_2,
            R.string.kids_subscriptions_product_numbers_bullet_3,
        )
        LearningApp.DRAGONBOX_BIGNUMBERS -> listOf(
            R.string.kids_subscriptions_product_big_numbers_bullet_1,
            R.string.kids_subscriptions_product_big_numbers_bullet_2,
            R.string.kids_subscriptions_product_big_numbers_bullet_3,
        )
        LearningApp.DRAGONBOX_CHESS -> listOf(
            R.string.kids_subscriptions_product_chess_bullet_1,
            R.string.kids_subscriptions_product_chess_bullet_2,
            R.string.kids_subscriptions_product_chess_bullet_3,
        )
        LearningApp.DRAGONBOX_GEOMETRY -> listOf(
            R.string.kids_subscriptions_product_geometry_bullet_1,
            R.string.kids_subscriptions_product_geometry_bullet_2,
            R.string.kids_subscriptions_product_geometry_bullet_3,
        )
        LearningApp.DRAGONBOX_ALGEBRA5 -> listOf(
            R.string.kids_subscriptions_product_algebra_bullet_1,
            R.string.kids_subscriptions_product_algebra_bullet_2,
            R.string.kids_subscriptions_product_algebra_bullet_3,
        )
        LearningApp.DRAGONBOX_ALGEBRA12 -> listOf(
            R.string.kids_subscriptions_product_algebra_two_bullet_1,
            R.string.kids_subscriptions_product_algebra_two_bullet_2,
            R.string.kids_subscriptions_product_algebra_two_bullet_3,
        )
        LearningApp.DRAGON_BOX_MULTIPLICATION -> listOf(
            R.string.kids_subscriptions_product_multiplication_bullet_1,
            R.string.kids_subscriptions_product_multiplication_bullet_2,
            R.string.kids_subscriptions_product_multiplication_bullet_3,
        )
        LearningApp.RENVORIA -> listOf(
            R.string.kids_subscriptions_product_renvoria_bullet_1,
            R.string.kids_subscriptions_product_renvoria_bullet_2,
            R.string.kids_subscriptions_product_renvoria_bullet_3,
        )
    }

    fun getAppIds(app: LearningApp): List<String> = when (app) {
        // RENVORIA_KIDS and RENVORIA get an empty list, so a caller iterating the result shows
        // nothing for them.
        LearningApp.RENVORIA_KIDS -> emptyList()
        LearningApp.POIO_READ -> poioIds
        LearningApp.DRAGONBOX_NUMBERS -> numbersIds
        LearningApp.DRAGONBOX_BIGNUMBERS -> bigNumbersIds
        LearningApp.DRAGONBOX_CHESS -> chessIds
        LearningApp.DRAGONBOX_GEOMETRY -> geometryIds
        LearningApp.DRAGONBOX_ALGEBRA5 -> algebra5Ids
        LearningApp.DRAGONBOX_ALGEBRA12 -> algebra12Ids
        LearningApp.DRAGON_BOX_MULTIPLICATION -> multiplicationIds
        LearningApp.RENVORIA -> emptyList()
        else -> poioIds
    }

    /**
     * Only the seven entries named below get review text; every other entry gets null.
     */
    fun getAppReview(app: LearningApp): RecyclerViewLearningAppReviewData? {
        val review: String
        val reviewer: String

        when (app) {
            LearningApp.POIO_READ -> {
                review = getAppString(R.string.kids_launch_poio_read_app_review)
                reviewer = getAppString(R.string.kids_launch_poio_read_app_reviewer)
            }
            LearningApp.DRAGONBOX_NUMBERS -> {
                review = getAppString(R.string.kids_launch_number_app_review)
                reviewer = getAppString(R.string.kids_launch_number_app_reviewer)
            }
            LearningApp.DRAGONBOX_BIGNUMBERS -> {
                review = getAppString(R.string.kids_launch_big_number_app_review)
                reviewer = getAppString(R.string.kids_launch_big_number_app_reviewer)
            }
            LearningApp.DRAGONBOX_CHESS -> {
                review = getAppString(R.string.kids_launch_chess_app_review)
                reviewer = getAppString(R.string.kids_launch_chess_app_reviewer)
            }
            LearningApp.DRAGONBOX_GEOMETRY -> {
                review = getAppString(R.string.kids_launch_geometry_app_review)
                reviewer = getAppString(R.string.kids_launch_geometry_app_reviewer)
            }
            LearningApp.DRAGONBOX_ALGEBRA5 -> {
                review = getAppString(R.string.kids_launch_algebra_app_review)
                reviewer = getAppString(R.string.kids_launch_algebra_app_reviewer)
            }
            LearningApp.DRAGONBOX_ALGEBRA12 -> {
                review = getAppString(R.string.kids_launch_algebra2_app_review)
                reviewer = getAppString(R.string.kids_launch_algebra2_app_reviewer)
            }
            else -> {
                // Blank strings make the check below return null for these entries.
                review = ""
                reviewer = ""
            }
        }
        // Also returns null for a listed app whose review or reviewer resource is blank. The item
        // id is "review-" followed by the package name, and the constructor takes the reviewer
        // before the review.
        return if (reviewer.isNotBlank() && review.isNotBlank()) {
            return RecyclerViewLearningAppReviewData(
                "review-${app.packageName}",
                reviewer,
                review,
            )
        } else {
            null
        }
    }

    /**
     * Ten entries in a fixed display order; DROPS is left out.
     */
    fun getAllApps(): List<LearningApp> = listOf(
        LearningApp.RENVORIA_KIDS,
        LearningApp.POIO_READ,
        LearningApp.DRAGONBOX_NUMBERS,
        LearningApp.DRAGONBOX_BIGNUMBERS,
        LearningApp.DRAGONBOX_ALGEBRA5,
        LearningApp.DRAGONBOX_ALGEBRA12,
        LearningApp.DRAGONBOX_GEOMETRY,
        LearningApp.DRAGON_BOX_MULTIPLICATION,
        LearningApp.DRAGONBOX_CHESS,
        LearningApp.RENVORIA,
    )

    /**
     * RENVORIA_KIDS and DROPS have no thumbnail and return null.
     */
    fun getThumbnailRes(app: LearningApp): Int? = when (app) {
        LearningApp.POIO_READ -> R.drawable.thumbnail_poio
        LearningApp.DRAGONBOX_NUMBERS -> R.drawable.thumbnail_db_numbers
        LearningApp.DRAGONBOX_BIGNUMBERS -> R.drawable.thumbnail_db_big_numbers
        LearningApp.DRAGONBOX_CHESS -> R.drawable.thumbnail_db_chess
        LearningApp.DRAGONBOX_GEOMETRY -> R.drawable.thumbnail_db_geometry
        LearningApp.DRAGONBOX_ALGEBRA5 -> R.drawable.thumbnail_db_algebra
        LearningApp.DRAGONBOX_ALGEBRA12 -> R.drawable.thumbnail_db_algebra_2
        LearningApp.DRAGON_BOX_MULTIPLICATION -> R.drawable.thumbnail_multiplication
        LearningApp.RENVORIA -> R.drawable.thumbnail_renvoria
        else -> null
    }

    /**
     * A freemium app counts as accessible even when the account lacks its feature.
     */
    fun hasAppAccess(
        accountManager: AccountManager,
        app: LearningApp,
    ): Boolean = accountManager.hasFeature(app.feature) || app.isFreemiumApp

    /**
     * Looks only at the student-pass feature; isFreemiumApp plays no part here.
     */
    fun hasStudentPassAccess(
        accountManager: AccountManager,
        app: LearningApp,
    ): Boolean = accountManager.hasStudentPassFeature(app.feature)

    /**
     * Collects every entry whose feature the account has, then compares the count with the total.
     * With 11 entries and one feature missing, 10 is not 11 and the result is false; DROPS counts
     * in the total.
     */
    fun hasAllFeatures(accountManager: AccountManager): Boolean {
        val features = LearningApp.entries.toTypedArray()
        val activeFeatures = mutableListOf<LearningApp>()
        features.forEach { feature ->
            if (accountManager.hasFeature(feature.feature)) {
                activeFeatures.add(feature)
            }
        }
        return activeFeatures.size == features.size
    }

    fun openApp(
        app: LearningApp,
        activity: AppCompatActivity,
        analytics: Analytics,
        position: String,
        referrerProfile: String = "",
        utmSource: String = "kahootapp",
        utmMedium: String = "crosspromo",
        utmCampaign: String = "kahootappcrosspromo",
    ) {
        // A null launch intent is taken to mean the app is not installed, and control then goes to
        // the store page.
        val intent = activity.packageManager.getLaunchIntentForPackage(app.packageName)

        try {
            if (intent != null) {
                // For the two Renvoria apps the intent is pinned to that package and its flags are
                // replaced by FLAG_ACTIVITY_NEW_TASK alone. This overwrites whatever flags the
                // launch intent carried. Other apps keep their launch intent's flags unchanged.
                if (app == LearningApp.RENVORIA || app == LearningApp.RENVORIA_KIDS) {
                    intent.setPackage(app.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Every launch intent that is started carries these two extras. With the default
                // referrerProfile the second extra is an empty string, not absent.
                intent.putExtra("referrerApp", "com.renvoria.kids")
                intent.putExtra("referrerProfile", referrerProfile)
                activity.startActivity(intent)
                // The open event is sent only after startActivity returns; if it throws, the catch
                // below runs and no event is sent.
                sendFamilyAppEvent(analytics, true, app, position)
            } else {
                // The utm values go on to the store query; referrerProfile is not used on this
                // path.
                openInPlayStore(app, activity, analytics, position, utmSource, utmMedium, utmCampaign)
            }
        } catch (e: Exception) {
            // Exceptions from startActivity and from the store fallback both end here, as a short
            // toast plus a crash report whose message includes the intent, which may be null.
            Toast.makeText(activity, R.string.default_error_message, Toast.LENGTH_SHORT).show()
            CrashReporter.captureMessageAdaptive("Failed to open app/appstore. Intent: $intent for app ${app.shortAppName}")
        }
    }

    fun openInPlayStore(
        app: LearningApp,
        activity: AppCompatActivity,
        analytics: Analytics,
        position: String,
        utmSource: String = "kahootapp",
        utmMedium: String = "crosspromo",
        utmCampaign: String = "kahootappcrosspromo",
    ) {
        // The three utm values are joined as "utm_source=a&utm_medium=b&utm_campaign=c"; with the
        // defaults, the source is kahootapp, the medium crosspromo and the campaign
        // kahootappcrosspromo.
        AppStoreLauncher.openStorePage(
            activity,
            app.packageName,
            AppStore.PLAYSTORE,
            "utm_source=$utmSource&utm_medium=$utmMedium&utm_campaign=$utmCampaign",
        )

        // The download event is sent only if openStorePage returns normally. An exception
        // propagates to the caller: openApp catches it, openDeepLink does not.
        sendFamilyAppEvent(analytics, false, app, position)
    }

    fun openDeepLink(
        app: LearningApp,
        activity: AppCompatActivity,
        deepLink: String,
        analytics: Analytics,
        position: String,
        utmSource: String,
        utmMedium: String,
        utmCampaign: String,
    ) {
        val packageManager = activity.packageManager
        val intent = packageManager.getLaunchIntentForPackage(app.packageName)
        // The launch intent serves only as an installed check here and is never started.
        val appInstalled = intent != null
        // The store page opens both when the app is not installed and when tryOpenDeepLink returns
        // null. A deep link that opens sends no event from this method.
        val deepLinkResult = if (appInstalled) tryOpenDeepLink(activity, deepLink) else null
        if (deepLinkResult == null) {
            openInPlayStore(app, activity, analytics, position, utmSource, utmMedium, utmCampaign)
        }
    }

    fun openQuizGames(
        activity: AppCompatActivity,
        accountManager: AccountManager,
        analytics: Analytics,
        profileId: String,
        position: String,
        utmCampaign: String,
    ) {
        // When the current app can show quiz games itself, it opens its own splash screen and
        // finishes the calling activity, so the caller must not use that activity afterwards.
        if (accountManager.canOpenQuizGamesInCurrentApp()) {
            QuizGamesSplashActivity.launch(activity, profileId)
            activity.finish()
        } else {
            // Otherwise the separate RENVORIA_KIDS app is launched, with the profile id passed as
            // referrerProfile; utmSource and utmMedium keep openApp's defaults.
            openApp(
                app = LearningApp.RENVORIA_KIDS,
                activity = activity,
                analytics = analytics,
                position = position,
                referrerProfile = profileId,
                utmCampaign = utmCampaign,
            )
        }
    }

    private fun sendFamilyAppEvent(
        analytics: Analytics,
        openApp: Boolean,
        app: LearningApp,
        sourceView: String,
    ) {
        // true comes from a started app and false from a store page. The position string given by
        // the caller is passed on as the source view.
        if (openApp) {
            analytics.sendOpenFamilyAppEvent(app.analyticsName, sourceView)
        } else {
            analytics.sendDownloadFamilyAppEvent(app.analyticsName, sourceView)
        }
    }
}
