/*
 * Adds two settings rows that change or redo the account's age-gate answers. The spinner row shows
 * a label derived from the stored primary usage. When a different label is picked, it resets the
 * subscription and image repositories, clears the age-gate fields, writes the new usage, style and
 * birthday, saves, and restarts into RefreshableScreen. The button row runs the same reset and
 * clear, stores the default age limit, then opens onboarding and finishes the task's activities.
 * Both flows reset repositories before clearing values and set the birthday last, so
 * updateAgeGateSettings saves what the earlier steps wrote.
 */
package app.profile2

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.hints.OnboardingHintManager
import cards.RefreshableScreen
import gettyimages.GettyImagesRepository
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.util.AgeGateUtil
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.profile.SettingItemType
import no.ixbevan.renvoria.android.profile.SettingsItem
import timber.log.Timber

object AgeGateHelper2 {
    /**
     * The selected label is computed once, when the row is built. The callback compares each pick
     * against that captured label, so choosing the same label again does nothing.
     */
    fun addPrimaryUsageItem(
        list: MutableList<SettingsItem>,
        activity: AppCompatActivity,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        gettyImagesRepository: GettyImagesRepository,
    ) {
        val storedSetting = resolvePrimaryUsageLabel(accountManager)
        Timber.d("Previously selected age gate time is - $storedSetting")

        // These labels must match the strings in resolvePrimaryUsageLabel and in the when of
        // applyPrimaryUsageChange exactly, since both compare by text.
        val spinnerItems =
            listOf(
                "Business",
                "Social",
                "Student",
                "Teacher (School)",
                "Teacher (Higher Ed)",
                "Young Student",
            ).toTypedArray()

        list.add(
            SettingsItem(
                type = SettingItemType.SPINNER,
                spinnerOptions = spinnerItems,
                spinnerSelectedOption = storedSetting,
                spinnerCallback = { newItem ->
                    if (newItem is String) {
                        // The spinner hands back an untyped value. Only String selections reach
                        // the change logic; anything else is logged and ignored.
                        applyPrimaryUsageChange(
                            activity = activity,
                            manager = accountManager,
                            repository = subscriptionRepository,
                            newItem = newItem,
                            previousItem = storedSetting,
                            gettyImagesRepository = gettyImagesRepository,
                        )
                    } else {
                        Timber.d("Age gate: Selected item is not String. No Action")
                    }
                },
            ),
        )
    }

    /**
     * Clears the onboarding age-gate hint, resets the repositories and clears the account fields,
     * then saves the default limit from AgeGateUtil as the birthday age. finishAffinity then
     * closes this activity and those beneath it in the task after onboarding has been launched.
     */
    fun addRestartButton(
        activity: AppCompatActivity,
        accountManager: AccountManager,
        onBoardingManager: OnboardingHintManager,
        subscriptionRepository: SubscriptionRepository,
        gettyImagesRepository: GettyImagesRepository,
        list: MutableList<SettingsItem>,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        list.add(
            SettingsItem(
                type = SettingItemType.BUTTON,
                name = "Restart Age Gate",
                clickCallback = {
                    Timber.d("Re start age gate: Starting application")
                    onBoardingManager.clearAgeGateHint()

                    resetRepositories(
                        subscriptionRepository = subscriptionRepository,
                        gettyImagesRepository = gettyImagesRepository,
                    )
                    clearAgeGateValues(accountManager)
                    updateAgeGateSettings(
                        account = accountManager,
                        ageGateUserAge = AgeGateUtil.getAgeLimit(),
                    )
                    OnBoardingComposableActivity.startForResult(activity, launcher)
                    activity.finishAffinity()
                },
            ),
        )
    }

    /**
     * Empties the style, level and usage-type strings and nulls the chosen usage. A later switch
     * to Student therefore leaves style and level empty rather than keeping a teacher's values.
     */
    private fun clearAgeGateValues(account: AccountManager) {
        account.studentLevelTaught = ""
        account.ageGateUsageStyle = ""
        account.ageGateChosenPrimaryUsage = null
        account.ageGatePrimaryUsage
        account.ageGatePrimaryUsageType = ""
        Timber.d("Age gate values cleared.")
    }

    /**
     * Maps the stored usage back to a spinner label. Teacher is split by usage style: Higher
     * Education gives Teacher (Higher Ed), Business gives Business, and any other style, including
     * an empty one, gives Teacher (School). Any usage not listed, such as BUSINESS, falls to the
     * else and gives Business.
     */
    private fun resolvePrimaryUsageLabel(account: AccountManager) =
        when (account.ageGatePrimaryUsage) {
            PrimaryUsage.STUDENT -> "Student"
            PrimaryUsage.YOUNGSTUDENT -> "Young Student"
            PrimaryUsage.TEACHER -> {
                when (account.ageGateUsageStyle) {
                    "Business" -> "Business"
                    "Higher Education" -> "Teacher (Higher Ed)"
                    else -> "Teacher (School)"
                }
            }

            PrimaryUsage.SOCIAL -> "Social"
            else -> "Business"
        }

    /**
     * Does nothing when the label is unchanged. Otherwise it resets and clears first, so each
     * branch writes onto empty fields. Example: Teacher (Higher Ed) stores TEACHER as the chosen
     * usage, HIGHER_EDUCATION as the level and Higher Education as the style.
     */
    private fun applyPrimaryUsageChange(
        activity: AppCompatActivity,
        manager: AccountManager,
        repository: SubscriptionRepository,
        newItem: String,
        previousItem: String,
        gettyImagesRepository: GettyImagesRepository,
    ) {
        Timber.d("Previous and new items: $previousItem - $newItem")
        if (!newItem.contentEquals(previousItem)) {
            resetRepositories(
                subscriptionRepository = repository,
                gettyImagesRepository = gettyImagesRepository,
            )

            clearAgeGateValues(manager)
            // Starts from the default limit; only the Young Student branch replaces it.
            var ageLimit = AgeGateUtil.getAgeLimit()
            when (newItem) {
                "Business" -> {
                    manager.ageGateChosenPrimaryUsage = PrimaryUsage.BUSINESS
                    manager.ageGateUsageStyle = "Other"
                }

                "Social" -> {
                    manager.ageGateChosenPrimaryUsage = PrimaryUsage.SOCIAL
                    manager.ageGateUsageStyle = "Other"
                }

                "Student" -> {
                    manager.ageGateChosenPrimaryUsage = PrimaryUsage.STUDENT
                }

                "Young Student" -> {
                    manager.ageGateChosenPrimaryUsage = PrimaryUsage.YOUNGSTUDENT
                    // Fixed value used instead of the default limit when the birthday is saved for
                    // this choice.
                    ageLimit =
                        5
                }

                "Teacher (School)" -> {
                    manager.ageGateChosenPrimaryUsage = PrimaryUsage.TEACHER
                    manager.studentLevelTaught = "SCHOOL"
                    manager.ageGateUsageStyle = "School"
                }

                "Teacher (Higher Ed)" -> {
                    manager.ageGateChosenPrimaryUsage = PrimaryUsage.TEACHER
                    manager.studentLevelTaught = "HIGHER_EDUCATION"
                    manager.ageGateUsageStyle = "Higher Education"
                }
            }

            updateAgeGateSettings(manager, ageLimit)

            Timber.d("Starting home activity after changing primary usage type.")

            // Opens RefreshableScreen with the reset extra set to true. Finishing this activity
            // removes it from the back stack.
            val intent = Intent(activity, RefreshableScreen::class.java)
            intent.putExtra("EXTRA_RESET_AGE_GATE_USER", true)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * Shared by both flows; each calls it before clearing the account values.
     */
    private fun resetRepositories(
        subscriptionRepository: SubscriptionRepository,
        gettyImagesRepository: GettyImagesRepository,
    ) {
        subscriptionRepository.resetConfig()
        gettyImagesRepository.reset()
    }

    /**
     * Sets the birthday from the given age, then saves. Callers write every other field first, so
     * the save comes after all changes. The logs below read the values back after the save.
     */
    private fun updateAgeGateSettings(
        account: AccountManager,
        ageGateUserAge: Int,
    ) {
        account.setAgeGateBirthday(ageGateUserAge)
        account.saveAgeGateData()
        Timber.d("******************************************************")
        Timber.d("New age gate values after change in primary usage.")
        Timber.d("--------------------------------------------------")
        Timber.d("ageGateChosenPrimaryUsage: ${account.ageGateChosenPrimaryUsage}")
        Timber.d("ageGateUsageStyle: ${account.ageGateUsageStyle}")
        Timber.d("studentLevelTaught: ${account.studentLevelTaught}")
        Timber.d("ageGatePrimaryUsageType: ${account.ageGatePrimaryUsageType}")
        Timber.d("ageGateBirthday: ${account.ageGateAge}")
        Timber.d("******************************************************")
    }
}
