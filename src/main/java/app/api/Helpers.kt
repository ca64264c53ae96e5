/*
 * The top-level checks use the default Locale, while Context.isRtl reads the resources
 * configuration, so the two can disagree.
 */
package app.api

import android.content.Context
import android.text.TextUtils
import android.view.View
import java.util.Locale

fun isLtrLanguage(): Boolean =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

fun isRtl(): Boolean = !isLtrLanguage()

fun Context.isRtl(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
