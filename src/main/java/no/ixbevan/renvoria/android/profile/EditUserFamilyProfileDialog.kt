/*
 * A debug dialog that lets a user pick a family profile and a learning app, enter a last play time
 * in milliseconds and a duration in minutes, and save them through updatePlaytime on the storage
 * repository. Two state flows hold the chosen profile and app. Adapter callbacks write to them,
 * and the update handler and on-screen labels read them. show() must run after create() has called
 * init. It wires the views, starts three coroutines on the activity's lifecycleScope and then
 * presents the dialog. Dismissing the dialog cancels those coroutines.
 */
package no.ixbevan.renvoria.android.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renvoria.kids.R
import app.ui.binding.DebugLearningPathProgressBinding
import app.ui.binding.KidsProfileViewHolderBinding
import decoration.DirectionalSpacingDecoration
import app.android.dpToPxRounded
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.family.KidsProfileInfoData
import app.device.DurationFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioAppData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import profilelist.KidsProfileAdapter
import profilelist.ProfileListItems
import seltefen.AppListAdapter
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.collection.UserFamilyManager
import app.api.isLtrLanguage
import app.api.showToast
import app.ui.setLayoutHeight
import app.ui.setTextColorRes
import app.ui.setWidth

/**
 * The constructor is private, so instances come only from Factory.create, which guarantees init
 * runs before show.
 */
class EditUserFamilyProfileDialog private constructor(
    private val activity: AppCompatActivity,
    private val userFamilyManager: UserFamilyManager,
    private val accountManager: AccountManager,
    private val userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository,
    private val reactionAssetsRepository: ReactionAssetsRepository
) : RenvoriaDialog(activity) {

    companion object Factory {
        /**
         * Builds the dialog, initialises it as the DEBUG_UPDATE_LEARNING_PATH type with null as
         * the first two init arguments, and hides the close button; the caller still has to call
         * show() to display it.
         */
        fun create(
            activity: AppCompatActivity,
            userFamilyManager: UserFamilyManager,
            accountManager: AccountManager,
            userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository,
            reactionAssetsRepository: ReactionAssetsRepository
        ): EditUserFamilyProfileDialog {
            return EditUserFamilyProfileDialog(
                activity = activity,
                userFamilyManager = userFamilyManager,
                accountManager = accountManager,
                userFamilyProfileStorageRepository = userFamilyProfileStorageRepository,
                reactionAssetsRepository = reactionAssetsRepository
            ).apply {
                init(null, null, RenvoriaDialog.DialogType.DEBUG_UPDATE_LEARNING_PATH)
                setCloseButtonVisibility(View.GONE)
            }
        }
    }

    /**
     * Inflated once per dialog instance, so show() attaches this same root view every time.
     */
    private val binding = DebugLearningPathProgressBinding.inflate(activity.layoutInflater)
    /**
     * The three jobs are kept so onDismiss can cancel them; they run on the activity's
     * lifecycleScope and would otherwise keep running after the dialog closes, until the activity
     * is destroyed.
     */
    private var updateJob: Job? = null
    private var profilesJob: Job? = null
    private var learningAppJob: Job? = null

    /**
     * Stays null until the first non-empty profile list is preselected or the user taps a row.
     */
    private val selectedProfile = MutableStateFlow<KidsProfileInfoData?>(null)
    /**
     * Has a default value, so the update handler always has an app package name even if no app was
     * tapped.
     */
    private val selectedLearningApp = MutableStateFlow(LearningApp.DRAGONBOX_NUMBERS)

    private val profilesAdapter = KidsProfileAdapter(
        createViewHolder = ::createProfileViewHolder,
        onSelectedProfileChanged = ::onSelectedProfileChanged,
        onActionClick = ::emptyAction,
        reactionAssetsRepository = reactionAssetsRepository
    )

    /**
     * Writing the chosen app into selectedLearningApp drives both the label collector in
     * setupWelveNia and the appId used on update.
     */
    private val welveNiaAdapter = AppListAdapter(
        null,
        onAppSelected = { selectedLearningApp.value = it }
    )

    override fun show() {
        // Clears whatever the base dialog's content container held before the binding root is
        // inserted at index 0.
        getDialogView()?.removeAllViews()
        addContentView(binding.root, 0)

        // The adapters, collectors and button listeners are set up before present, so the dialog
        // is already wired when it appears.
        setupWelveNia()
        loadProfiles()
        startTimeDifferenceUpdates()
        bindButtons()

        present(true)
        setOnDismissListener { onDismiss(it) }
    }

    private fun loadProfiles() {
        binding.profiles.setLinearLayoutManager().adapter = profilesAdapter

        // Add spacing between items
        binding.profiles.addItemDecoration(DirectionalSpacingDecoration(16.dpToPxRounded(), ::isLtrLanguage))

        // Any new emission from either combinedFlow or selectedProfile rebuilds the whole item
        // list, and a row is marked selected when its userFamilyProfileData equals the selected
        // one. For example, with three profiles and the second one selected, the flags come out as
        // false, true, false.
        val mappedFlow = userFamilyManager.combinedFlow
            .combine(selectedProfile) { profiles, selectedProfile ->
                profiles.map {
                    ProfileListItems.ProfileItem(
                        it.userFamilyProfileData == selectedProfile?.userFamilyProfileData,
                        it
                    )
                }
            }

        profilesJob = activity.lifecycleScope.launch {
            // Preselect the first profile of the first non-empty profile list
            selectedProfile.value = userFamilyManager.combinedFlow
                .filter { it.isNotEmpty() }
                .first()
                .first()

            // flowWithLifecycle stops collection while the activity is below STARTED and restarts
            // it afterwards, and collectLatest drops an older list if a newer one arrives first.
            mappedFlow
                .flowWithLifecycle(activity.lifecycle)
                .collectLatest { profilesAdapter.submitList(it) }
        }
    }

    private fun bindButtons() {
        binding.cancelButton.setSafeClickListener { onCancelClicked() }
        binding.updateButton.setSafeClickListener { onUpdateClicked() }
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onUpdateClicked() {
        activity.lifecycleScope.launch {
            // The minutes field is parsed with toLongOrNull, so blank or non-numeric input shows an
            // error instead; e.g. "5" becomes 300000 ms.
            val lastPlayDurationMinutes = binding.lastPlayDurationValue.text.toString().toLongOrNull()
            val lastPlayTime = binding.lastPlayTimeValue.text.toString().toLongOrNull()
            if (lastPlayDurationMinutes == null || lastPlayTime == null) {
                activity.showToast("Error: invalid number")
                return@launch
            }
            val lastPlayDuration = TimeUnit.MINUTES.toMillis(lastPlayDurationMinutes)

            // The profile id and the user id each fall back to the elvis default when their value
            // is null, and the app id is the package name of the selected learning app.
            val result = userFamilyProfileStorageRepository.updatePlaytime(
                userId = accountManager.getUuidOrStubUuid() ?: "",
                familyProfileId = selectedProfile.value?.userFamilyProfileData?.id ?: "",
                appId = selectedLearningApp.value.packageName,
                lastPlayTime = lastPlayTime,
                lastPlayDuration = lastPlayDuration
            )

            // On success, dismiss runs onDismiss, which cancels the jobs; on failure the dialog
            // stays open so the fields can be corrected and submitted again.
            if (result.isSuccess()) {
                activity.showToast("Success!")
                dismiss()
            } else {
                activity.showToast("Error: ${result.errorOrNull()?.description}")
            }
        }
    }

    private fun startTimeDifferenceUpdates() {
        // Prefilling the field with the current time makes the ticker start at about zero
        // difference.
        binding.lastPlayTimeValue.setText(System.currentTimeMillis().toString())
        updateJob = activity.lifecycleScope.launch {
            // The loop only ends when updateJob is cancelled; delay is where that cancellation
            // takes effect.
            while (true) {
                // The field is re-read on each tick, so edits to the last play time show up within
                // a second; a blank or non-numeric value skips the tick until a number is typed.
                val lastPlayTime = binding.lastPlayTimeValue.text.toString().toLongOrNull()
                if (lastPlayTime != null) binding.lastPlayTimeTicker.setText("Relative time difference: " +
                        DurationFormatter.formatRelativeTime(
                            activity,
                            lastPlayTime
                        ))
                delay(1000L)
            }
        }
    }

    private fun setupWelveNia() {
        binding.welveNia.setLinearLayoutManager().adapter = welveNiaAdapter
        // Every LearningApp entry is listed, each paired with false.
        val data = LearningApp.entries.map { TorsaRioAppData(it, false) }
        welveNiaAdapter.submitList(data)

        learningAppJob = activity.lifecycleScope.launch {
            selectedLearningApp.flowWithLifecycle(activity.lifecycle).collectLatest { learningApp ->
                val name = learningApp.simpleName?.let { activity.getString(it) } ?: "drops"
                binding.learningAppLabel.text = "Selected learning app: $name"
            }
        }
    }

    /**
     * Passed to the adapter as its view holder factory, so every profile row wraps its content,
     * uses a gray nickname and has a 40 dp square avatar.
     */
    private fun createProfileViewHolder(parent: ViewGroup): KidsProfileViewHolderBinding {
        return KidsProfileAdapter.inflateBinding(parent).apply {
            root.layoutParams = root.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            nickname.setTextColorRes(R.color.colorGray5)
            avatar.setWidth(40.dpToPxRounded())
            avatar.setLayoutHeight(40.dpToPxRounded())
        }
    }

    /**
     * Updating the state flow makes mappedFlow emit again, which moves the selection mark in the
     * list.
     */
    private fun onSelectedProfileChanged(kidsProfileInfoData: ProfileListItems.ProfileItem) {
        selectedProfile.value = kidsProfileInfoData.profile
    }

    /**
     * A no-op passed to the adapter as onActionClick, so row action clicks do nothing in this
     * dialog.
     */
    private fun emptyAction() {}

    /**
     * Each job is null-checked because one may never have been launched if show() did not run.
     */
    private fun onDismiss(dialog: DialogInterface?) {
        updateJob?.cancel()
        profilesJob?.cancel()
        learningAppJob?.cancel()
    }
}
