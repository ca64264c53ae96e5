/*
 * Dialog for sharing a game with chosen users, or for closing it or setting it public. A
 * BottomSheetController reports height index changes, and these resize the dialog while it is in
 * share mode. Typing in the search field schedules throttled searches through the listener;
 * results fill userAdapter, and picking one moves the user into selectedAdapter and enables the
 * Share now button. Focusing the field enters share mode, with a modal look, Back and Share now
 * buttons and maximum height; Back restores the default layout. init must run before any method
 * that touches contentBinding, and close releases the sheet.
 */
package app.renvoria.options

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.applyDimmedState
import app.android.enableView
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.orZero
import app.api.clearText
import app.api.setSafeClickListener
import app.ui.binding.ShareDialogContentBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.BottomSheetController
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel

class ShareRenvoriaDialog(activity: Activity, private val listener: ModerationView?) : RenvoriaDialog(activity) {

    companion object

    /**
     * Started once the window is laid out; its current height is subtracted from the room the
     * dialog may use and sets how far it shifts up.
     */
    private val sheet = BottomSheetController(activity)
    /**
     * True from enterShareMode until resetToDefaultState; only then do sheet index changes resize
     * the dialog.
     */
    private var sharing = false
    /**
     * Text of the last search sent to the listener; it is used to skip repeated searches and to
     * drop replies to older queries.
     */
    private var lastQuery: String? = null
    /**
     * Send time of the last search, used for the 500 ms throttle in scheduleSearch.
     */
    private var lastQueryTime = 0L
    /**
     * Null until share mode is first entered, so updateShareButton does nothing before that.
     */
    private var shareNowButton: View? = null
    private var publicMode: Boolean = false
    private lateinit var contentBinding: ShareDialogContentBinding

    private val userAdapter = UserSearchAdapter { onUserSelected(it) }
    private val selectedAdapter = RecentUserAdapter { onSelectionChanged() }

    /**
     * A single instance, so removeCallbacks can cancel the pending delayed search before a new one
     * is posted.
     */
    private val searchRunnable = Runnable { onDelayedSearch() }

    /**
     * Last index reported by the sheet, compared in onSelectedIndexChanged to ignore repeated
     * reports.
     */
    private var selectedIndex = 0

    init {
        initSheet()
    }

    /**
     * Called from the constructor. The start is posted to the decor view so that it runs after the
     * window is attached, and isStarted is checked both here and in ensureSheetOpen to avoid
     * starting twice.
     */
    fun initSheet() {
        sheet.setOnHeightChangedListener { index ->
            onSelectedIndexChanged(index)
        }
        if (!sheet.isStarted()) {
            window?.decorView?.post {
                ensureSheetOpen()
            }
        }
    }

    override fun init(title: CharSequence?, body: CharSequence?, isOwnerDisplay: RenvoriaDialog.DialogType?) {
        super.init(title, body, isOwnerDisplay)

        // contentBinding is lateinit and assigned only here, so any earlier access throws
        // UninitializedPropertyAccessException.
        contentBinding = ShareDialogContentBinding.inflate(layoutInflater)
        addContentView(contentBinding.root)
    }

    fun setupRecyclerViews(context: Context): ShareDialogContentBinding = contentBinding.apply {
        userListView.adapter = userAdapter
        userListView.layoutManager = LinearLayoutManager(context)
        selectedUsersListView.adapter = selectedAdapter
        selectedUsersListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Public mode gets Close and Set public buttons; otherwise there is a single Done bottom
     * button. This only adds buttons, so callers remove the old ones first, as resetToDefaultState
     * does.
     */
    fun updateButtons() {
        if (publicMode) {
            addButton(
                dialogView.resources.getString(R.string.close),
                R.color.colorText1,
                R.color.white,
                ::onCloseClicked
            ).setBackgroundResource(R.color.colorBackground)

            addButton(
                dialogView.resources.getString(R.string.share_set_to_public),
                R.color.gray5,
                R.color.gray1,
                ::onSetPublicClicked
            )
        } else {
            addBottomButton(dialogView.resources.getString(R.string.done), ::onDoneClicked)
        }
    }

    fun getContentBinding(): ShareDialogContentBinding = contentBinding

    fun clearSheet() {
        sheet.release()
    }

    fun setPublicMode(isPublic: Boolean) {
        publicMode = isPublic
    }

    fun showShareWithUsers(viewToHideOnShareWithUsers: View) {
        // Returns early only when a listener exists and reports itself not visible; with a null
        // listener the setup continues.
        if (listener?.isVisible() == false) return

        contentBinding.apply {
            shareWithUsersTitle.makeVisible()
            shareWithUsersContainer.makeVisible()
            shareWithUsersEditText.startInput("", titleView, null)
            // Focusing the search field switches to share mode and hides the view the caller
            // passed in.
            shareWithUsersEditText.setOnFocusGainedRunnable { onSearchFocused(viewToHideOnShareWithUsers) }
            shareWithUsersEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /** SHOULD BE EMPTY */
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val query = s?.toString()
                    scheduleSearch(query)
                    // INVISIBLE rather than GONE keeps the clear button's space, so the field does
                    // not shift as text comes and goes.
                    clearButton.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
                }

                override fun afterTextChanged(s: Editable?) {
                    /** SHOULD BE EMPTY */
                }

            })
            clearButton.setSafeClickListener { shareWithUsersEditText.clearText() }
        }
    }

    private fun onSetPublicClicked(view: View) {
        // Only asks the listener to hide; no dialog state changes here.
        listener?.hide()
    }

    override fun close(animation: Boolean) {
        super.close(animation)
        clearSheet()
    }

    /**
     * With the keyboard up, rootContainer gets height 0 and weight 1 so it fills whatever space is
     * left; otherwise it matches its parent. The container also slides up by half the sheet
     * height, so a 600 px sheet gives translationY -300. Finally the height is animated from the
     * current height to the measured one.
     */
    private fun applyDialogHeight(height: Int, keyboard: Boolean) {
        dialogView.layoutParams.height = height
        (contentBinding.rootContainer.layoutParams as LinearLayout.LayoutParams).also { params ->
            params.height = if (keyboard) 0 else ViewGroup.LayoutParams.MATCH_PARENT
            params.weight = 1f
        }.also { params ->
            contentBinding.rootContainer.layoutParams = params
        }
        val targetHeight = measuredDialogHeight
        val sheetHeight = sheet.currentHeight()
        val offsetTarget =
            if (keyboard)
                -sheetHeight / 2
            else
                0
        dialogContainer.animate().setInterpolator(AccelerateDecelerateInterpolator()).translationY(offsetTarget.toFloat())
        animateHeight(null, dialogView.height, targetHeight)
    }

    private fun onSearchFocused(viewToHideOnShareWithUsers: View) {
        enterShareMode(viewToHideOnShareWithUsers)
    }

    private fun onBackClicked(viewToHideOnShareWithUsers: View?, view: View) {
        resetToDefaultState(viewToHideOnShareWithUsers)
    }

    private fun onShareClicked(view: View) {
        // Hands the current selection to the listener; the dialog stays open.
        listener?.shareWithUsers(selectedAdapter.getUsers())
    }

    /**
     * Done and Close both run onCloseRunnable, if one is set.
     */
    private fun onDoneClicked(view: View) {
        onCloseRunnable?.run()
    }

    private fun onCloseClicked(view: View) {
        onCloseRunnable?.run()
    }

    private fun onDelayedSearch() = performSearch()

    /**
     * Room left for the dialog: background height minus the sheet minus two vertical margins,
     * capped by the max-height dimension. For example, 2000 - 800 - 2 * 40 = 1120 px, unless the
     * dimension is smaller.
     */
    private fun calculateMaxHeight(): Int {
        val maxHeight = dialogView.resources
            .getDimensionPixelSize(R.dimen.share_renvoria_dialog_max_height)
        val availableHeight = backgroundView.height - sheet.currentHeight() -
                2 * dialogView.resources.getDimensionPixelSize(R.dimen.share_renvoria_dialog_vertical_margin)
        return minOf(availableHeight, maxHeight)
    }

    /**
     * After the user is added, the selected list scrolls back to its start, the results are
     * cleared along with the query, the shadow is hidden, and the share button is refreshed.
     */
    private fun onUserSelected(user: UserAutocompleteModel) {
        selectedAdapter.addUser(user)
        contentBinding.selectedUsersListView.scrollToPosition(0)
        userAdapter.setUsers(ArrayList())
        contentBinding.shareWithUsersEditText.clearText()
        contentBinding.userListViewShadow.makeInvisible()
        updateShareButton()
    }

    /**
     * Searches only while the dialog is showing and the text differs from the last sent query; a
     * null text matches a null lastQuery. The query and time are recorded before the call, so the
     * reply can be matched against lastQuery.
     */
    private fun performSearch() {
        val currentText = contentBinding.shareWithUsersEditText.text?.toString()
        val shouldSearch = isShowing && !currentText.equals(lastQuery)
        if (shouldSearch) {
            lastQuery = currentText
            lastQueryTime = System.currentTimeMillis()
            listener?.searchUsers(currentText) { users ->
                onSearchResults(currentText, users)
            }
        }
    }

    private fun onSearchResults(text: String?, users: MutableList<UserAutocompleteModel>?) {
        // Replies that arrive after the dialog has closed are dropped.
        if (!this.isShowing) return

        // A reply is applied only if it answers the most recently sent query, so
        // results for a shorter, older prefix cannot replace newer ones after the user keeps
        // typing.
        if (text == lastQuery) {
            userAdapter.setUsers(users ?: ArrayList())
        }
        // The shadow follows the adapter's item count, even when a stale reply was ignored above.
        contentBinding.userListViewShadow.visibility = if (userAdapter.itemCount > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Throttles typing. A non-empty query sent less than 500 ms after the last search is posted to
     * run 500 ms after that search. For example, with the last search at t=1000 and typing at
     * t=1200, delta is 200 and the search runs 300 ms later, at t=1500; a keystroke at t=1300
     * reposts for t=1500 too. Empty queries, or queries sent 500 ms or more after the last search,
     * run at once.
     */
    private fun scheduleSearch(query: String?) {
        val delta = System.currentTimeMillis() - lastQueryTime
        val shouldDelaySearch = !query.isNullOrEmpty() && delta < 500
        if (shouldDelaySearch) {
            contentBinding.shareWithUsersEditText.removeCallbacks(searchRunnable)
            contentBinding.shareWithUsersEditText.postDelayed(searchRunnable, 500 - delta)
        } else {
            performSearch()
        }
    }

    /**
     * Acts only when the selection becomes empty, which dims the share button again; additions are
     * handled in onUserSelected.
     */
    private fun checkSelectedEmpty() {
        if (selectedAdapter.getUsers().isNullOrEmpty()) {
            updateShareButton()
        }
    }

    private fun onSelectionChanged() = checkSelectedEmpty()

    /**
     * Resizes only in share mode and only when the index actually changes, but the index is
     * recorded in every case.
     */
    private fun onSelectedIndexChanged(index: Int) {
        if (sharing && index != selectedIndex) {
            /** Allow for full height */
            applyDialogHeight(calculateMaxHeight(), true)
        }
        selectedIndex = index
    }

    /**
     * Undoes enterShareMode. The old buttons are removed before updateButtons so the default
     * buttons are not added twice, and WRAP_CONTENT with no keyboard resets the shift to 0.
     */
    private fun resetToDefaultState(viewToHideOnShareWithUsers: View?) {
        sharing = false
        viewToHideOnShareWithUsers?.makeVisible()
        titleView.makeVisible()
        contentBinding.userListViewContainer.hide()
        contentBinding.selectedUsersListView.hide()
        contentBinding.shareWithUsersEditText.dismissKeyboard()
        setModal(false)
        removeButtons()
        updateButtons()
        applyDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, false)
    }

    private fun enterShareMode(viewToHideOnShareWithUsers: View?) {
        sharing = true

        val resources = dialogView.resources
        viewToHideOnShareWithUsers?.hide()
        titleView.hide()
        setModal(true)
        removeButtons()
        // Back gets the caller's view so that resetToDefaultState can show it again.
        addButton(resources.getString(R.string.back), R.color.gray5, R.color.gray1) { button ->
            onBackClicked(viewToHideOnShareWithUsers, button)
        }
        val shareText = resources.getString(R.string.share_now)
        // Created with no click handler; updateShareButton attaches one only once at least one
        // user is selected.
        shareNowButton = addButton(shareText, R.color.colorTextLight, R.color.blue2, null)
        updateShareButton()

        contentBinding.userListViewContainer.makeVisible()
        contentBinding.selectedUsersListView.makeVisible()

        applyDialogHeight(calculateMaxHeight(), true)
    }

    private fun ensureSheetOpen() {
        if (!sheet.isStarted()) {
            sheet.start()
        }
    }

    /**
     * With no selection the button is only dimmed. Otherwise it is enabled and its click listener
     * is attached again on each call.
     */
    private fun updateShareButton() {
        if (selectedAdapter.getUsers().isNullOrEmpty()) {
            shareNowButton?.applyDimmedState()
        } else {
            shareNowButton?.enableView()
            shareNowButton?.setSafeClickListener { onShareClicked(it) }
        }
    }
}
