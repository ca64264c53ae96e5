/*
 * Sets a purchase button's label and a trial note from a trial length in days. When there is a
 * trial, the note is shown with the date that many days from now, formatted as a numeric date.
 */
package no.ixbevan.renvoria.android.account.billing.kids.utils

import android.content.Context
import android.text.format.DateUtils
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.renvoria.kids.R
import java.util.concurrent.TimeUnit

object TrialHandler {

    fun handleTrial(trialDays: Int, actionButton: MaterialButton, cancelAnytime: TextView) {
        val context = actionButton.context
        // Any nonzero count, negative included, takes the trial branch.
        val hasTrial = trialDays != 0
        if (hasTrial) {
            actionButton.setText(R.string.kids_subscriptions_product_next_button_with_trial)
            cancelAnytime.isVisible = true
            cancelAnytime.text = context.getString(
                R.string.kids_subscriptions_product_free_trial_text,
                formatFutureDate(trialDays, context)
            )
        } else {
            actionButton.setText(R.string.kids_subscriptions_product_next_button_without_trial)
            cancelAnytime.isVisible = false
        }
    }

    private fun formatFutureDate(trialDays: Int, context: Context): String {
        // Example: trialDays 7 adds 7 × 86,400,000 ms to the current time, so the note names the
        // date one week ahead.
        return DateUtils.formatDateTime(
            context,
            System.currentTimeMillis() + TimeUnit.DAYS.toMillis(trialDays.toLong()),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
        )
    }
}
