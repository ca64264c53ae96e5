package api

import android.app.Activity

/**
 * What SettingsPresenter.onStart calls after refreshing the settings list. Nothing in the code says what it sets up
 * (the only other KidsCardRowData is the plan-overview limit in app.featureflags), so it sets up nothing.
 */
object KidsCardRowData {
    fun setUp(activity: Activity) = Unit
}
