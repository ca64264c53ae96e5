/*
 * Groups stateless helpers for the student pass screens. They pull a pass id out of redemption
 * data, decide whether the onboarding popup may appear, show a redeem error dialog and build the
 * styled time-left text. Each function reads only its arguments, the onboarding preference flag
 * and app resources.
 */
package app.onboarding2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.alerts.DialogBuilder
import app.android.format2
import app.device.DurationFormatter
import app.device.TimeDifference
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData

object StudentPassUtils {

    @JvmStatic
    fun getTeltaLinId(data: TeltaLinCreateRedemptionData?): String {
        // Returns an empty string instead of null when the data, its teltaLin or the id is
        // missing.
        return data?.teltaLin?.id ?: ""
    }

    @JvmStatic
    fun canShowStudentPassOnboarding(
        accountManager: AccountManager,
        workspaceManager: RenvoriaWorkspaceManager
    ): Boolean {
        // True only when the popup is not yet marked shown, a user or stub user is logged in, the
        // account has STUDENT_PASS, and the selected profile is not a kids profile. The preference
        // is tested first, so once the popup is marked shown the account checks are never reached.
        return !OnboardingPreferences.isTeacherOnboardingPopupShown() && accountManager.isUserOrStubUserLoggedIn
                && accountManager.hasFeature(Feature.STUDENT_PASS) && !workspaceManager.isSelectedKidsProfile()
    }


    // region PassRedeemError
    @JvmStatic
    fun showRedeemErrorDialog(activity: AppCompatActivity, errorCode: Int) {
        // An errorCode of exactly 400 selects the max-redeem title and message; every other value,
        // including 0 or a negative one, gets the expired texts. The code is also passed as a
        // format argument to the message.
        val title = if (errorCode == 400) {
            activity.getString(R.string.student_pass_max_redeem_error_dialog_title)
        } else {
            activity.getString(R.string.student_pass_expired_error_dialog_title)
        }

        val message = if (errorCode == 400) {
            activity.getString(R.string.student_pass_max_redeem_error_dialog_message, errorCode.toString())
        } else {
            activity.getString(R.string.student_pass_expired_error_dialog_message, errorCode.toString())
        }

        val btnLabel = activity.getString(R.string.ok)
        DialogBuilder.show(
            activity,
            title,
            message,
            btnLabel,
            R.color.white,
            R.color.blue2
        )
    }
    // endregion

    // region PassTimeLeft
    fun formatTimeLeft(
        timeDifferenceData: TimeDifference,
        @StringRes format: Int,
        @StringRes nearFormat: Int,
        @StringRes todayFormat: Int,
        distantColor: Int = R.color.white,
        nearColor: Int = R.color.yellow2
    ): Spannable {
        // Chooses the template in priority order: todayFormat when isToday holds, otherwise
        // nearFormat for 7 days or fewer, otherwise format. Because isToday is tested first, a
        // same-day difference never uses nearFormat.
        val formattedDate = DurationFormatter.formatPeriod(timeDifferenceData)
        val dateStringFormatted: String = if (DurationFormatter.isToday(timeDifferenceData)) {
            RenvoriaApplication.getAppContext().getString(todayFormat, formattedDate).format2()
        } else if (timeDifferenceData.days <= 7) {
            RenvoriaApplication.getAppContext().getString(nearFormat, formattedDate).format2()
        } else {
            RenvoriaApplication.getAppContext().getString(format, formattedDate).format2()
        }

        // The span covers the first place the formatted period appears in the final string. For "3
        // days" inside "Expires in 3 days", start is 11 and end is 17.
        val start = dateStringFormatted.indexOf(formattedDate)
        val end = start + formattedDate.length
        // The colour depends only on the day count, so any difference of 7 days or fewer gets
        // nearColor, including a today result whose days is 0.
        val dateColor = if (timeDifferenceData.days <= 7) {
            RenvoriaApplication.getAppColor(nearColor)
        } else {
            RenvoriaApplication.getAppColor(distantColor)
        }

        // The colour and bold spans cover the same range. With INCLUSIVE_EXCLUSIVE, text inserted
        // at start would take on the style, while text inserted at end would not.
        return SpannableString.valueOf(SpannedString(SpannableStringBuilder().apply {
            append(dateStringFormatted)
            setSpan(ForegroundColorSpan(dateColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }))
    }
    // endregion
}
