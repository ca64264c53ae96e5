/*
 * Shows a non-modal dialog that either lists the study groups the user belongs to or offers a
 * create-group button, depending on the LibraryLeaguesState it is given. In onCreate, the class
 * inflates the layout, sets up the list adapter and the empty button, binds the state once, and
 * then adds a back button to the dialog's root view, aligned just below renvoriaDialogContainer.
 * Picking a group, creating a group, pressing back and dismissing the dialog each remove that
 * button before they run a callback or close. Analytics is injected in init, and it is used only
 * when a group is created.
 */
package app.analytics.injection

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.ui.binding.SelectStudyGroupDialogBinding
import app.device.ScreenUtils
import dialogs.DialogPresenter
import app.android.setOnSafeClick
import app.group.access.GroupType
import javax.inject.Inject
import kotlin.math.min
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.CreateStudyGroupEventPosition
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import leagues.LibraryLeaguesState
import sectionlist.SectionListAdapter
import app.android.DimensionUtils
import app.android.hide
import app.android.makeVisible
import app.android.removeViewsWithId

class SelectStudyGroupDialog(
    private val view: RenvoriaDialog,
    private val state: LibraryLeaguesState,
    private val onBackClick: () -> Unit,
    private val onCreateStudyGroupClick: () -> Unit,
    private val onClick: (StudyGroup) -> Unit
) : DialogPresenter(view) {
    /**
     * This is filled by the injection call in init.
     */
    @Inject
    lateinit var analytics: Analytics

    private val buttonId = 1 // view id of the back button added under the dialog

    init {
        RenvoriaApplication.getComponent(view.context).inject(this)
    }

    private fun addBackButton() {
        // This button goes into the dialog's root view, outside renvoriaDialogContainer, so every
        // exit path has to remove it explicitly.
        val button = RenvoriaButton(view.context, R.string.renvoriaFontBold).apply {
            id = buttonId
            // The 56dp height is converted to pixels and then truncated by toInt().
            height = DimensionUtils.dpToPx(56).toInt()
            setButtonColorId(R.color.white)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            text = view.context.getString(R.string.study_group_create_game_back)

            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Align the button with the renvoriaDialogContainer
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.renvoriaDialogContainer)
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.renvoriaDialogContainer)
            params.addRule(RelativeLayout.BELOW, R.id.renvoriaDialogContainer)
            params.topMargin = DimensionUtils.dpToPx(8).toInt()

            layoutParams = params

            setOnSafeClick(onSafeClick = { onBackButtonClick(it) })
        }

        // If rootView is null, the button is never added, and removeBackButton's null-safe call
        // also does nothing.
        view.rootView?.addView(button)
    }

    private fun onBackButtonClick(view: View) {
        removeBackButton()
        onBackClick()
    }

    // Height of a list showing itemCount cards, capped by the screen height
    private fun calculateListHeight(itemCount: Int, addMargin: Boolean): Int {
        // This space is subtracted from the screen height, together with bottomMargin, to give the
        // maximum list height.
        val defaultMargin =
            view.context.resources.getDimensionPixelSize(R.dimen.margin_default) + DimensionUtils.dpToPx(
                64
            ).toInt()
        // This is one default margin, or two when addMargin is true. It is added to the list
        // height and also subtracted from the cap.
        val bottomMargin = view.context.resources.getDimensionPixelSize(
            R.dimen.margin_default
        ) + if (addMargin) view.context.resources.getDimensionPixelSize(R.dimen.margin_default) else 0

        // Each card counts as its height plus a margin on both sides. For example, with an 80px
        // card, an 8px card margin, a 16px bottom margin and 3 items, the height is 3*(80+16)+16 =
        // 304px, unless the screen height minus both margins is smaller.
        return Math.min(
            ScreenUtils.getScreenHeightPx(view.context.resources) - defaultMargin - bottomMargin,
            (
                itemCount *
                    (
                        view.context.resources.getDimensionPixelSize(
                            R.dimen.study_group_card_height
                        ) + 2 *
                            view.context.resources.getDimensionPixelSize(
                                R.dimen.study_group_card_margin
                            )
                        )
                ) + bottomMargin
        )
    }

    private fun bindState(binding: SelectStudyGroupDialogBinding, state: LibraryLeaguesState) {
        when (state) {
            is LibraryLeaguesState.LeagueStateCreate -> {
                val layoutParams = binding.recyclerList.layoutParams
                // Only groups the user is a member of are counted, which is the same filter used
                // for the items below.
                val memberGroupCount = state.groups.count { it.userIsMember() }
                // The list height is the smaller of a five-card height and the height for the real
                // member count, so the list is never sized for more than five cards. The five-card
                // term gets a second bottom margin only when there are five or more member groups.
                // With no member groups, the height is just one default margin and the list is
                // shown empty.
                layoutParams.height = min(
                    calculateListHeight(5, memberGroupCount >= 5),
                    calculateListHeight(memberGroupCount, false)
                )
                (binding.recyclerList.adapter as SectionListAdapter)
                    .updateItems(
                        state.groups
                            .filter { it.userIsMember() }
                            .map { SectionItem.StudyGroupItem(it) }
                    )

                binding.recyclerList.makeVisible()
                binding.emptyButton.hide()
            }
            is LibraryLeaguesState.LeagueStateLoaded -> {
                binding.recyclerList.hide()
                binding.emptyButton.makeVisible()
            }
            is LibraryLeaguesState.LeagueStateEmpty -> {}
        }
    }

    private fun onItemSelected(item: SectionItem) {
        // Only study group rows respond to clicks. Any other SectionItem kind is ignored, and the
        // back button stays.
        if (item is SectionItem.StudyGroupItem) {
            removeBackButton()
            onClick(item.studyGroup)
        }
    }

    private fun onCreateGroupButtonClick(view: View) {
        removeBackButton()
        onCreateStudyGroupClick()
        // The event is sent after the callback, with the game-mode position and the study group
        // type.
        analytics.sendClickCreateGroupEvent(
            CreateStudyGroupEventPosition.GAME_MODE,
            GroupType.STUDY
        )
    }

    override fun onCreate() {
        // The title and message are null because all of the content comes from the inflated
        // layout.
        view.init(null, null, DialogType.SELECT_STUDY_GROUP)

        // The layout is inflated against dialogView so that it gets matching layout params, but it
        // is not attached here. addContentView attaches it.
        val binding =
            SelectStudyGroupDialogBinding.inflate(
                LayoutInflater.from(view.context),
                view.dialogView,
                false
            )
        view.addContentView(binding.root)
        view.setCloseButtonVisibility(View.GONE)
        view.setModal(false)

        with(binding.recyclerList) {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            adapter = SectionListAdapter().apply {
                setOnItemClickListener { onItemSelected(it) }
            }
        }

        with(binding.emptyButton) {
            setOnSafeClick(onSafeClick = { onCreateGroupButtonClick(it) })
        }

        // The state is bound only once, from the constructor argument. Nothing else in this class
        // binds it again.
        bindState(binding, state)
        addBackButton()

        view.setOnCloseRunnable { onDismissed() }
    }

    private fun onDismissed() {
        // The back button is removed before the dialog closes, the same as on the other exit
        // paths.
        removeBackButton()
        view.close()
    }

    private fun removeBackButton() {
        // The button is looked up by buttonId in the root view, so no reference to it needs to be
        // kept.
        view.rootView?.removeViewsWithId(buttonId)
    }
}
