/*
 * Reads system-bar and keyboard insets, dispatches window-inset changes to several callbacks on
 * one view, and styles the status and navigation bars. addInsetListener keeps its callbacks in a
 * list stored as a view tag and installs one window-insets listener on first use, which refreshes
 * InsetsHelper and then calls every callback with its top and bottom values. The colour setters do
 * nothing when there is no window or the colour resource is -1.
 */
package app.android

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.insets.InsetsHelper
import no.ixbevan.renvoria.android.common.ViewIds

val WindowInsetsCompat.topSystemBarsInset: Int
    get() = getInsets(WindowInsetsCompat.Type.systemBars()).top

val WindowInsetsCompat.bottomSystemBarsInset: Int
    get() = getInsets(WindowInsetsCompat.Type.systemBars()).bottom

/**
 * Gives 0 when the view has no root insets, as happens before it is attached to a window.
 */
val View.bottomInset: Int
    get() = ViewCompat.getRootWindowInsets(this)?.bottomInset.orZero()

val WindowInsetsCompat.bottomInset: Int
    get() = getInsets(WindowInsetsCompat.Type.systemBars()).bottom

val WindowInsetsCompat.topNavigationBarInset: Int
    get() = getInsets(WindowInsetsCompat.Type.navigationBars()).top

/**
 * Always returns true, since alwaysAllowed has no condition.
 */
fun isEdgeToEdgeEnabled(): Boolean = alwaysAllowed()

private fun alwaysAllowed(): Boolean = true

fun View.hideSystemBars() {
    ViewCompat.getWindowInsetsController(this)?.apply {
        systemBarsBehavior = 2
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

fun View.addInsetListener(onInset: (insets: WindowInsetsCompat, top: Int, bottom: Int) -> Unit) {
    // The list lives in a tag so that later calls on the same view append to it instead of
    // installing another window-insets listener.
    var listeners = getTag(ViewIds.viewIdNoDispose) as MutableList<(insets: WindowInsetsCompat, top: Int, bottom: Int) -> Unit>?
    if (listeners == null) {
        listeners = mutableListOf()
    }

    // Only an empty list installs the listener; the lambda captures this list object, so callbacks
    // added later are still reached. If every callback was removed, the next add installs the
    // listener again and re-requests insets.
    if (listeners.isEmpty()) {
        val effectiveListeners = listeners
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            InsetsHelper.update(insets)

            effectiveListeners.forEach {
                it(insets, InsetsHelper.topInset, InsetsHelper.bottomInset)
            }

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }

        // Requests a fresh insets pass so the newly registered callbacks run soon after
        // registration.
        requestInsetsWhenAttached()
    }

    listeners.add(onInset)
    setTag(ViewIds.viewIdNoDispose, listeners)
}

/**
 * Removal matches by equals, so the same lambda instance that was added must be passed; the
 * window-insets listener itself stays installed.
 */
fun View.removeInsetListener(onInset: (insets: WindowInsetsCompat, top: Int, bottom: Int) -> Unit) {
    (getTag(ViewIds.viewIdNoDispose) as MutableList<(WindowInsetsCompat, Int, Int) -> Unit>?)?.remove(onInset)
}

private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself so the insets request happens only on the first
                // attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // no-ops
            }
        })
    }
}

fun View.applyInsetPadding(inset: WindowInsetsCompat) {
    val imeBottom = inset.getInsets(WindowInsetsCompat.Type.ime()).bottom
    val topNavigation = inset.topNavigationBarInset

    // Left and right padding are kept; padding is set only when top or bottom differs, so repeated
    // insets passes with the same values do not relayout the view.
    if (paddingTop != topNavigation || paddingBottom != imeBottom) {
        setPadding(
            paddingLeft,
            topNavigation,
            paddingRight,
            imeBottom
        )
    }
}

fun View.setNavigationBarColor(
    window: Window?,
    @ColorRes colorRes: Int = android.R.color.transparent,
    isLight: Boolean = false,
    enforceContrast: Boolean = false
) {
    window?.also {
        // Only a colorRes of -1 skips styling here, because isEdgeToEdgeEnabled is always true;
        // with alwaysAllowed true, the navigation bar colour is the one set.
        if (colorRes != -1 && isEdgeToEdgeEnabled()) {
            if(!alwaysAllowed()) {
                it.statusBarColor = Color.parseColor("#80000000")
            }else {
                it.navigationBarColor = ContextCompat.getColor(context, colorRes)
            }
            // The contrast-enforcement flag exists only from API 29 (Q), so older versions keep
            // the system default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.isNavigationBarContrastEnforced = enforceContrast
            }

            // isLight selects the light navigation-bar appearance, which draws dark icons.
            ViewCompat.getWindowInsetsController(this)?.also { controller ->
                controller.isAppearanceLightNavigationBars = isLight
            }
        }
    }
}

fun View.setStatusBarColor(
    window: Window?,
    @ColorRes colorRes: Int = android.R.color.transparent,
    isLight: Boolean = false,
    enforceContrast: Boolean = false
) {
    window?.also {
        if (colorRes != -1) {
            it.statusBarColor = ContextCompat.getColor(context, colorRes)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.isStatusBarContrastEnforced = enforceContrast
            }

            ViewCompat.getWindowInsetsController(this)?.also { controller ->
                controller.isAppearanceLightStatusBars = isLight
            }
        }
    }
}

fun View.onApplySystemBarInsets(onInset: (insets: WindowInsetsCompat, top: Int, bottom: Int) -> Unit) =
    addInsetListener(onInset)

/**
 * Keeps the default transparent status bar and only chooses whether its icons are dark.
 */
fun View.applyStatusBarStyle(window: Window?, statusBarIconsDark: Boolean) =
    setStatusBarColor(window, isLight = statusBarIconsDark)

/**
 * Without transparency the system keeps its contrast scrim behind the navigation bar.
 */
fun View.applyNavigationBarStyle(window: Window?, navigationBarIconsDark: Boolean, useTransparency: Boolean = true) =
    setNavigationBarColor(window, isLight = navigationBarIconsDark, enforceContrast = !useTransparency)

val Context.statusBarHeight: Int get() = getStatusBarHeight()
