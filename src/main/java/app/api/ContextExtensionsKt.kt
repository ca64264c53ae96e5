/*
 * These activity and application hooks have empty bodies, and asBaseContext returns its receiver
 * unchanged.
 */
package app.api

import android.app.Activity
import android.app.Application
import android.content.Context

fun Activity.configureActivity() {}

fun Application.configureApplication() {}

fun Activity.configureActivityWithMode(isDarkTheme: Int) {}

fun Context.asBaseContext(): Context = this
