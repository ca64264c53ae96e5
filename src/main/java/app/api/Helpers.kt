package app.api

import android.content.Context
import android.text.TextUtils
import android.view.View
import java.util.Locale
import no.ixbevan.renvoria.android.restapi.models.FeatureModel

fun isLtrLanguage(): Boolean =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

fun isRtl(): Boolean = !isLtrLanguage()

fun Context.isRtl(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

fun Context.isContextValid(): Boolean = !isActivityDestroyed()

@Suppress("UNCHECKED_CAST")
fun FeatureModel?.splitQuantifiers(): List<String> = FeatureModelKt2.splitQuantifiers(this) as List<String>
