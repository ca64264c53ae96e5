/*
 * Builds and classifies the app's web and custom-scheme links and opens them inside the app.
 * hostFor picks the host for the environment stored in user preferences, so the link builders, the
 * reserved-host checks, redirectToCreate and normalizeHost all follow whatever environment is
 * currently set. The checks decide whether a Uri belongs to the app. Before an activity is
 * resolved, normalizeHost rewrites a current-environment host to its production form, and
 * startWithBackStack launches an intent with a parent activity beneath it.
 */
package app.api

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.badges.CampaignCourseData
import cards.HomescreenConfig
import deeplink.goals.GoalLinks
import deeplink.goals.WorkGroupLinkBuilder
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.application.KidsApplicationBase
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.kids.feature.splash.QuizGamesSplashActivity
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import no.ixbevan.renvoria.android.profile.Language
import timber.log.Timber
import kotlin.text.isNullOrBlank

/**
 * The empty entry stands for the bare root host, and the others are prefixed as subdomains by
 * hostFor; normalizeHost checks them in this order.
 */
private val reservedSubdomains = setOf("", "create", "redir")

/**
 * The default environment is read from preferences on every call, and a missing root domain yields
 * an empty host.
 */
fun hostFor(
    environment: RenvoriaEnvironment = UserPreferences.getEnvironment(),
    subdomain: String = ""
): String = when (environment) {
    RenvoriaEnvironment.PRODUCTION,
    RenvoriaEnvironment.QA,
    RenvoriaEnvironment.STAGE,
    RenvoriaEnvironment.EXPERIMENTAL ->
        environment.rootDomain?.withSubdomain(subdomain) ?: ""

    // A custom host is returned as it is, with no subdomain added, so in this mode every subdomain
    // resolves to the same host.
    RenvoriaEnvironment.CUSTOM -> {
        val customIp = UserPreferences.getCustomIp()
        // Without a custom host the stage environment is used
        if (customIp.isNullOrBlank()) {
            RenvoriaEnvironment.STAGE.rootDomain?.withSubdomain(subdomain) ?: ""
        } else {
            customIp
        }
    }
}

/**
 * Maps the current language code to a fixed quiz id; a null language, or any language not listed,
 * falls back to the last id.
 */
@Suppress("MaxLineLength")
fun getLanguageQuizId(): String = when (getCurrentLanguage()?.languageCode) {
    Language.NORWEGIAN.languageCode -> "6998f4ac-02bb-4456-b296-477dd3c37939"
    Language.SPANISH.languageCode -> "5bd1c271-485a-4e33-9015-96cfa48fdb19"
    Language.FRENCH.languageCode -> "bab03367-5e85-4f07-8f50-79ab44284e8e"
    Language.PORTUGUESE.languageCode -> "49069afa-1126-4ce1-82d1-214f63d1a63b"
    Language.GERMAN.languageCode -> "b5bda928-5e2c-4312-882b-59a7d0b3a286"
    Language.ITALIAN.languageCode -> "63ee8a68-4e9d-4442-9bcd-1d727dae3ba0"
    Language.JAPANESE.languageCode -> "b8f5d8d9-74e3-4006-a69c-398ec87e5166"
    Language.DUTCH.languageCode -> "45c63990-2b4f-406b-92bd-013bb559f3b4"
    Language.POLISH.languageCode -> "e7327005-a79e-4b75-bdde-0b78a1b5c33e"
    Language.TURKISH.languageCode -> "2ad52a4a-5ea2-4419-ac5a-16fd20c9ebcf"
    Language.UKRAINIAN.languageCode -> "c652b49d-8795-456a-99f1-d9c5324d043a"
    Language.ARABIC.languageCode -> "a1466cb6-d23f-330b-9200-34c033947bae"
    Language.SIMPLIFIED_CHINESE.languageCode -> "5d122938-a08e-3e1a-926a-0995cd9f3654"
    Language.TRADITIONAL_CHINESE.languageCode -> "0d0c50ae-7c45-3b79-bf95-58d8aebc28be"
    Language.KOREAN.languageCode -> "077d8a90-2d33-4918-a68c-5106e8ab0f15"
    Language.INDONESIAN.languageCode -> "88cc3a87-a9e3-4eab-9283-efbd244a3461"
    Language.THAI.languageCode -> "4cb40bd6-43b8-4d14-93ce-fc7440600480"
    else -> "fb4054fc-6a71-463e-88cd-243876715bc1"
}

fun startLiveGameLink(): String = Uri.Builder()
    .scheme("renvoria")
    .authority("quiz")
    .appendPath(getLanguageQuizId())
    .appendPath("startlivegame")
    .build().toString()

fun buildSoloLink(quizId: String, gameItemType: GameMode2): String = Uri.Builder()
    .scheme("https")
    .authority(hostFor())
    .path("solo")
    .appendQueryParameter("quizId", quizId)
    .appendQueryParameter("isMobileApp", "true")
    .appendQueryParameter("gameMode", gameItemType.nameType)
    .build()
    .toString()

/**
 * The web page of a course, or null when the course has no id.
 */
fun getCourseLink(course: CampaignCourseData): String? = course.id?.let { courseId ->
    Uri.Builder()
        .scheme("https")
        .authority(hostFor())
        .path("course")
        .appendPath(courseId)
        .build()
        .toString()
}

/**
 * Return Uri of the given url.
 * Return null if the given url is blank.
 */
fun parseUri(url: String): Uri? =
    if (url.isBlank()) {
        Timber.d("Given url is blank")
        null
    } else {
        Uri.parse(url)
    }

/**
 * Returns true if the Uri is a goal link.
 */
fun isRenvoriaUri(uri: Uri): Boolean = GoalLinks.isGoalLink(uri)

fun Uri.matchesReservedHost(includeStagingHosts: Boolean = true) =
    containsReservedHost(authority, includeStagingHosts)

/**
 * A null link is never internal; any other link is parsed and judged by isInternalLink.
 */
fun isRenvoriaLink(link: String?) = link?.let { Uri.parse(it) }?.let { isInternalLink(it) } ?: false
/**
 * Compares the host against the reserved hosts of the current environment. Passing false drops the
 * empty entry, so only the create and redir hosts match and the root host does not. A null host
 * never matches.
 */
fun containsReservedHost(host: String?, includeStagingHosts: Boolean = true) = reservedSubdomains
    .filter { it.isNotEmpty() || includeStagingHosts }
    .map { hostFor(subdomain = it) }
    .contains(host)

fun isCreateLink(uri: Uri) = uri.scheme == "renvoria" && uri.authority == "create"

fun isInternalLink(uri: Uri): Boolean {
    return uri.authority in HomescreenConfig.sectionKeys ||
        uri.matchesReservedHost(includeStagingHosts = false) || isCreateLink(uri) ||
        GoalLinks.isGoalLink(uri) || WorkGroupLinkBuilder.isWorkGroupLink(uri)
}

/**
 * Tries to open the Uri in the Renvoria! app and returns true if possible.
 */
fun Uri.openInRenvoriaApp(context: Context): Boolean {
    // The activity is resolved with the production form of the host, but the intent that is
    // started carries the original Uri, which is restored below.
    val uri = normalizeHost()
    val targetIntent = Intent(Intent.ACTION_VIEW, uri)

    val resolveActivity = targetIntent.resolveActivity(context.packageManager)
    if (resolveActivity != null) {
        targetIntent.data = this@openInRenvoriaApp
        targetIntent.component = resolveActivity
        // Only launches into these three entry classes are flagged to keep the existing navigation
        // stack.
        if (targetIntent.component == ComponentName(context, KidsApplicationBase::class.java) ||
            targetIntent.component == ComponentName(context, KidsAppSplashActivity::class.java) ||
            targetIntent.component == ComponentName(context, QuizGamesSplashActivity::class.java)
        ) {
            targetIntent.putExtra("preserve-navigation-stack", true)
        }
        context.startActivity(targetIntent)
        return true
    }

    return false
}

// Construct TaskStackBuilder to mimic back stack behavior
fun Intent.startWithBackStack(
    context: Context,
    intent: Intent? = Intent(context, KidsAppConfig.mainActivityClass)
) {
    // With a null parent intent this intent is started alone, with no back stack.
    if (intent != null) {
        if (intent.component != component) {
            // Deep link to different activity
            TaskStackBuilder
                .create(context)
                .addNextIntent(intent)
                .addNextIntent(this)
                .startActivities()
        } else {
            // In case the intent contains a different data, but the class is still the same as the intent.
            // We want to create a new task by "activating" the existing activity
            val intentNewTask = Intent(intent)
            // The copy keeps the parent's component and takes this intent's data and extras.
            intentNewTask.data = data
            intentNewTask.putExtras(this)
            context.startActivity(intentNewTask)
        }
    } else {
        context.startActivity(this)
    }
}

/**
 * Prefixes the host with "subdomain." unless the subdomain is blank. For example, "create" on
 * "renvoria.com" gives "create.renvoria.com".
 */
private fun String.withSubdomain(subdomain: String) = "${
    if (subdomain.isNotBlank()) {
        "$subdomain."
    } else {
        ""
    }
}$this"

fun Uri.redirectToCreate(predicate: ((Uri) -> Boolean)? = null): Uri {
    var uri = this

    if (uri.authority == hostFor(subdomain = "redir")) {
        if (predicate?.invoke(uri) != true) {
            uri = uri.buildUpon()
                .authority(hostFor(subdomain = "create"))
                .also {
                    val path = uri.path
                    // Only the first matching prefix, either "/renvoria" or "/kids", is removed. Any
                    // other path is kept as it is.
                    if (path?.startsWith("/renvoria") == true) {
                        it.path(path.removePrefix("/renvoria"))
                    } else if (path?.startsWith("/kids") == true) {
                        it.path(path.removePrefix("/kids"))
                    }
                }
                .build()
        }
    }

    return uri
}

/**
 * Swaps a reserved host of the current environment for the same reserved host in production; in
 * STAGE, for example, create.<stage root> becomes create.<production root>. In production the two
 * hosts are equal, so the loop stops and the Uri comes back unchanged, as it does for any other
 * host. With a custom host every subdomain maps to that host, so the first entry matches and the
 * Uri gets the production root host.
 */
fun Uri.normalizeHost(): Uri {
    for (subdomain in reservedSubdomains) {
        if (authority == hostFor(subdomain = subdomain)) {
            val rootDomain = hostFor(RenvoriaEnvironment.PRODUCTION, subdomain)
            if (authority != rootDomain) {
                return buildUpon().authority(rootDomain).build()
            }
            break
        }
    }
    return this
}
