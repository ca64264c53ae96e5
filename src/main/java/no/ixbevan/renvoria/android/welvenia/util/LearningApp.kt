package no.ixbevan.renvoria.android.welvenia.util

import app.android.isPackageInstalled
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * The family's learning apps: each with its store package, the account feature that unlocks it, its
 * icon, logo and names, its section in the kids plans' app list and the youngest age it is for.
 * simpleName is null for an app without a short name (DROPS); ageTo is null for an app with no upper age.
 */
enum class LearningApp(
    val packageName: String,
    val feature: Feature,
    val section: LearningAppCategory,
    val appIcon: Int,
    val logo: Int,
    val appName: Int,
    val simpleName: Int?,
    val analyticsName: String,
    val universalLinkName: String,
    val ageFrom: Int,
    val ageTo: Int? = null,
    val isFreemiumApp: Boolean = false,
) {
    RENVORIA_KIDS(
        "com.renvoria.kids", Feature.RENVORIA_KIDS, LearningAppCategory.EARLY_LEARNING,
        R.drawable.appicon_renvoria_kids, R.drawable.logo_renvoria_kids, R.string.quiz_games_app_name,
        R.string.learning_app_quiz_games, "quiz_games", "quiz_games", ageFrom = 3,
    ),
    POIO_READ(
        "com.renvoria.read", Feature.ACCESS_TO_READ, LearningAppCategory.LEARN_TO_READ,
        R.drawable.appicon_poio_read, R.drawable.logo_poio_read, R.string.app_name_poio_read,
        R.string.learning_app_read, "poio_read", "poio_read", ageFrom = 3,
    ),
    DRAGONBOX_NUMBERS(
        "com.renvoria.numbers", Feature.ACCESS_TO_NUMBERS, LearningAppCategory.MATH,
        R.drawable.appicon_db_numbers, R.drawable.logo_db_numbers, R.string.app_name_dragonbox_numbers,
        R.string.learning_app_numbers, "dragonbox_numbers", "numbers", ageFrom = 4,
    ),
    DRAGONBOX_BIGNUMBERS(
        "com.renvoria.bignumbers", Feature.ACCESS_TO_BIG_NUMBERS, LearningAppCategory.MATH,
        R.drawable.appicon_db_bignumbers, R.drawable.logo_db_bignumbers, R.string.app_name_dragonbox_bignumbers,
        R.string.learning_app_big_numbers, "dragonbox_bignumbers", "big_numbers", ageFrom = 6,
    ),
    DRAGONBOX_CHESS(
        "com.renvoria.chess", Feature.ACCESS_TO_CHESS, LearningAppCategory.CHESS,
        R.drawable.appicon_db_chess, R.drawable.logo_db_chess, R.string.app_name_dragonbox_chess,
        R.string.learning_app_chess, "dragonbox_chess", "chess", ageFrom = 5,
    ),
    DRAGONBOX_GEOMETRY(
        "com.renvoria.geometry", Feature.ACCESS_TO_GEOMETRY, LearningAppCategory.MATH,
        R.drawable.appicon_db_geometry, R.drawable.logo_db_geometry, R.string.app_name_dragonbox_geometry,
        R.string.learning_app_geometry, "dragonbox_geometry", "geometry", ageFrom = 8,
    ),
    DRAGONBOX_ALGEBRA5(
        "com.renvoria.algebra5", Feature.ACCESS_TO_ALGEBRA5, LearningAppCategory.MATH,
        R.drawable.appicon_db_algebra5, R.drawable.logo_db_algebra5, R.string.app_name_dragonbox_algebra5plus,
        R.string.learning_app_algebra, "dragonbox_algebra5", "algebra5", ageFrom = 5,
    ),
    DRAGONBOX_ALGEBRA12(
        "com.renvoria.algebra12", Feature.ACCESS_TO_ALGEBRA12, LearningAppCategory.MATH,
        R.drawable.appicon_db_algebra12, R.drawable.logo_db_algebra12, R.string.app_name_dragonbox_algebra12plus,
        R.string.learning_app_algebra_two, "dragonbox_algebra12", "algebra12", ageFrom = 12,
    ),
    DRAGON_BOX_MULTIPLICATION(
        "com.renvoria.multiplication", Feature.ACCESS_TO_MULTIPLICATION, LearningAppCategory.MATH,
        R.drawable.appicon_db_multiplication, R.drawable.logo_db_multiplication, R.string.app_name_dragonbox_multiplication,
        R.string.learning_app_multiplication, "dragonbox_multiplication", "multiplication", ageFrom = 7,
    ),
    // No feature of its own is known for DROPS: FREE_FEATURE stands in, so access still comes from the account.
    DROPS(
        "com.renvoria.drops", Feature.FREE_FEATURE, LearningAppCategory.LANGUAGES,
        R.drawable.appicon_drops, R.drawable.logo_drops, R.string.app_name_drops,
        null, "drops", "drops", ageFrom = 7,
    ),
    RENVORIA(
        "no.ixbevan.renvoria.android", Feature.FREE_FEATURE, LearningAppCategory.FAMILY_GAMES,
        R.drawable.appicon_renvoria, R.drawable.logo_renvoria, R.string.renvoria,
        R.string.renvoria, "renvoria", "renvoria", ageFrom = 4,
    );

    val shortAppName: String
        get() = name.lowercase()

    /**
     * Quiz games count as installed when this app can open them itself; any other app when its package is on
     * the device.
     */
    fun isInstalled(accountManager: AccountManager): Boolean =
        (this == RENVORIA_KIDS && accountManager.canOpenQuizGamesInCurrentApp()) ||
            isPackageInstalled(packageName, RenvoriaApplication.appContext.packageManager)
}
