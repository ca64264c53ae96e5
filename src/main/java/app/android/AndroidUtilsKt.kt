/*
 * Collects standalone Android helpers: API-level and device checks, package queries, system UI
 * flag changes, intents for settings and URLs, clipboard reads, keyboard hiding, fragment focus
 * search, system bar heights and styled-attribute reading. They share no state, but some delegate
 * to each other: openUrl calls openUri, hasImageInClipboard calls getClipboardUri,
 * getNavigationBarHeight calls hasNavigationBar, hasVisibleContent calls findFocusedFragment, and
 * both getStyledAttributes forms call withStyledAttributes, which calls withTypedArray so the
 * array is recycled. Several functions and properties share a name and are kept apart on the JVM
 * by @JvmName.
 */
package app.android

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Browser
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * True from API 24 (N); the JvmName keeps it apart from the isNewApi property below, whose getter
 * would also compile to isNewApi() but checks Android 13 instead.
 */
@JvmName("isNewApiCheck")
fun isNewApi(): Boolean { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N }
@JvmName("isAndroid9OrLaterCheck")
fun isAndroid9OrLater(): Boolean { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P }
fun isAndroid10OrLater(): Boolean { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }
fun isAndroid11OrLater(): Boolean { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R }
fun isAndroid12OrLater(): Boolean { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S }
fun isAndroid13OrLater(): Boolean { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }
/**
 * Infix and binds tighter than ==, so only the night bits of uiMode are compared with
 * UI_MODE_NIGHT_YES.
 */
fun Context.isDarkMode() : Boolean { return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES }

/**
 * A thread without a Looper gets null from myLooper(), so it counts as not main.
 */
fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Only NameNotFoundException maps to false; flags 0 asks for no extra package details.
 */
fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (exception: PackageManager.NameNotFoundException) {
        false
    }
/**
 * True when the APK path lies under a preload or system app directory, e.g.
 * "/system/app/Foo/Foo.apk"; a null publicSourceDir or an unknown package gives false.
 */
val Context.isPreinstalledApp get() = try {
        with(packageManager.getApplicationInfo(packageName, 0)) {
            publicSourceDir?.let {
                it.contains("/preload/app/") || it.contains("/system/app/")
            } ?: false
        }
    } catch (e: PackageManager.NameNotFoundException) { false }


// Runs the block in its own scope; the returned job cancels it.
fun launchInScope(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
): Job = Job().also {
    // Each call builds a fresh scope whose parent is this new Job, so cancelling one returned job
    // leaves blocks from other calls running.
    CoroutineScope(dispatcher + it).launch {
        block()
    }
}

fun Activity.setLightStatusBar() {
    // OR keeps every other flag already set and adds only the light status bar bit.
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun Activity.clearLightStatusBar() {
    // AND with the inverted flag clears only that bit.
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

/**
 * Plain assignment drops all earlier flags, including the light status bar bit, so
 * setLightStatusBar must be called after this to keep it.
 */
fun Activity.setFullscreenLayout() {
    window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun isAlwaysTrue(): Boolean { return true }

fun isAlwaysEnabled(): Boolean { return true }

fun isAlwaysAllowed(): Boolean { return true }

fun Context.openAppSettings() {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a "package:<name>" URI so the details screen opens for this app.
        data = Uri.fromParts("package", packageName, null)
    })
}

/**
 * Returns true only when some activity resolves the intent; otherwise nothing is started. Headers,
 * if given, travel as Browser.EXTRA_HEADERS.
 */
fun Context.openUri(uri: Uri?, headers: Bundle? = null): Boolean = Intent(Intent.ACTION_VIEW, uri).run {
    headers?.let { putExtra(Browser.EXTRA_HEADERS, it) }
    if (resolveActivity(packageManager) != null) {
        // startActivity returns Unit, so run turns it into the true result.
        startActivity(this).run { true }
    } else {
        false
    }
}

/**
 * JvmOverloads adds a Java overload that takes only the URL.
 */
@JvmOverloads
fun Context.openUrl(url: String?, headers: Bundle? = null) = openUri(Uri.parse(url), headers)

val isNewApi get() = isAndroid13OrLater()

/**
 * finally recycles the array even if block throws, so the array must not be used once this
 * returns.
 */
fun TypedArray.withTypedArray(block: TypedArray.() -> Unit) {
    try { block() }
    finally { recycle() }
}

/**
 * With no visible fragments the answer is whether the window has focus; otherwise it is whether
 * any visible fragment or its first-child chain holds a view with window focus.
 */
fun AppCompatActivity.hasVisibleContent() = supportFragmentManager
    .fragments.filter { it.isVisible }
    .let { visibleFragments ->
        if (visibleFragments.isEmpty()) {
            hasWindowFocus()
        } else {
            visibleFragments.any { findFocusedFragment(it) != null }
        }
    }

/**
 * Locale.ROOT keeps the lowercase conversion independent of the device language.
 */
fun isAmazonDevice(): Boolean { return Build.MANUFACTURER.lowercase(Locale.ROOT) == "amazon" }

fun runDelayed(millis: Long, predicate: () -> Unit) {
    // The no-argument Handler posts to the calling thread's Looper, so this must run on a thread
    // that has one.
    Handler().postDelayed({ predicate() }, millis)
}

fun setNightMode(mode: Int) {
    AppCompatDelegate.setDefaultNightMode(mode)
}

fun Fragment.checkPermission(
    permissionString: String,
    actionOnGranted: () -> Unit,
    actionOnDeclined: () -> Unit,
    actionOnRequest: () -> Unit
) {
    // Checks run in order: granted first, then whether a rationale should be shown, and only
    // otherwise the request callback.
    when {
        ContextCompat.checkSelfPermission(
            requireContext(),
            permissionString
        ) == PackageManager.PERMISSION_GRANTED -> actionOnGranted()
        shouldShowRequestPermissionRationale(permissionString) -> actionOnDeclined()
        else -> actionOnRequest()
    }
}

/**
 * True only when the clip URI's MIME type starts with "image/" and querying it does not throw; the
 * return inside the catch leaves the whole function, and a null cursor still counts as true.
 */
fun Context.hasImageInClipboard(): Boolean = getClipboardUri()?.let { uri ->
    if (contentResolver.getType(uri)?.startsWith("image/") == true) {
        val cursor = try {
            contentResolver.query(uri, null, null, null, null)
        } catch (e: Exception) {
            return false
        }
        cursor?.close()
        true
    } else {
        false
    }
} ?: false

fun Activity.hideKeyboard() {
    hideKeyboardFrom()
}

/**
 * The focused view is captured before focus moves below, so the accessibility event goes to what
 * was focused when the call began.
 */
fun Activity.hideKeyboardFrom(view: View? = null, forAccessibility: Boolean = false) {
    var viewForAccessibility = currentFocus

    (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        (view ?: findViewById<View>(android.R.id.content))?.windowToken,
        0
    )

    // With a view given, focus moves to it; without one, the current focus is cleared.
    view?.requestFocus() ?: run { currentFocus?.clearFocus() }

    if (forAccessibility && viewForAccessibility != null) {
        // A focused view hidden from accessibility hands the event to its direct parent instead.
        if (viewForAccessibility.importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_NO
            && viewForAccessibility.parent != null) {
            viewForAccessibility = viewForAccessibility.parent as ViewGroup
        }
        viewForAccessibility.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}

// Only the first child fragment is searched further.
fun findFocusedFragment(fragment: Fragment): Fragment? {
    // A fragment without a view skips this check and goes straight to its children.
    fragment.view?.let { focusedView ->
        if (focusedView.hasWindowFocus()) return fragment
    }
    fragment.childFragmentManager.fragments.forEach { childFragment ->
        return findFocusedFragment(childFragment)
    }
    return null
}

fun getDeviceBuildId(): String = Build.ID

/**
 * Null when the service is not a ClipboardManager, there is no primary clip, or it has no items;
 * only the first item's text is read.
 */
fun Context.getClipboardText(): String? {
    return (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboard ->
        val primaryClip = clipboard.primaryClip
        if (primaryClip != null && primaryClip.itemCount != 0) {
            primaryClip.getItemAt(0)?.text?.toString()
        } else {
            null
        }
    }
}

/**
 * Reads only the first clip item; null when there is no primary clip or that item carries no URI.
 */
fun Context.getClipboardUri(): Uri? {
    return (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).let { clipboard ->
        if (clipboard.hasPrimaryClip()) {
            clipboard.primaryClip?.getItemAt(0)?.uri
        } else {
            null
        }
    }
}

/**
 * Null path gives null. Content URIs take the extension from the resolver's MIME type; others go
 * through a file URI, so "/sdcard/a/photo.jpg" gives "jpg".
 */
fun getFileExtension(context: Context, uri: Uri?): String? {
    uri?.path ?: return null
    return if (uri.scheme?.equals("content") == true) {
        MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
    } else {
        MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())
    }
}

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getStatusBarHeight(): Int {
    // Looks up the platform dimension by name at runtime through getIdentifier.
    return resources.getDimensionPixelSize(
        resources.getIdentifier("status_bar_height", "dimen", "android")
    )
}

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun getNavigationBarHeight(): Int {
    // Reads the system resources, not the app's; 0 when no navigation bar is reported or the
    // dimension id is 0.
    return Resources.getSystem().run {
        if (hasNavigationBar()) {
            getIdentifier("navigation_bar_height", "dimen", "android").run {
                if (this > 0) getDimensionPixelSize(this) else 0
            }
        } else {
            0
        }
    }
}

/**
 * Zero defStyleAttr and defStyleRes mean only the given attrs and theme supply values.
 */
fun Context.withStyledAttributes(
    attrs: AttributeSet?,
    styleArray: IntArray,
    block: TypedArray.() -> Unit
) { obtainStyledAttributes(attrs, styleArray, 0, 0).withTypedArray(block) }

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.getVibrator(): Vibrator? = if (isAndroid12OrLater()) {
    (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?)?.defaultVibrator
} else {
    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
}

/**
 * Returns the installed WebView package's versionName, or "-" when that package is not found.
 */
fun Context.getWebViewVersion() = "com.google.android.webview".let { packageName ->
    try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (notFound: PackageManager.NameNotFoundException) {
        "-"
    }
}

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun hasNavigationBar(): Boolean = Resources.getSystem().run {
    when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
            getIdentifier("config_showNavigationBar", "bool", "android").run {
                return this > 0 && getBoolean(this)
            }
        }
        else -> {
            return false
        }
    }
}

val isApiLevel30OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/**
 * Same threshold as isAndroid9OrLater(); that function's JvmName lets both exist.
 */
val isAndroid9OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

fun Context.getStyledAttributes(attrs: AttributeSet?, styleArray: IntArray, block: TypedArray.() -> Unit) =
    withStyledAttributes(attrs, styleArray, block)

/**
 * The JvmName is needed because this has the same JVM signature as the Context extension above.
 */
@JvmName("getStyledAttributesOf")
fun getStyledAttributes(context: Context, attrs: AttributeSet?, styleArray: IntArray, block: TypedArray.() -> Unit) =
    context.withStyledAttributes(attrs, styleArray, block)
