/*
 * A bottom-sheet dialog that shows a spinning list of suggested nicknames, lets the user pick one
 * and submit it to join a game. It builds a NicknamePresenter with itself and the callbacks,
 * forwards spin and submit taps to it, and exposes public methods that update the list and
 * buttons. The list uses NameratorLayoutManager with an endless NameListAdapter. Because of that,
 * some methods take absolute list positions, which can far exceed the name count, while others
 * take name indexes.
 */
package nickname

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import app.android.getNavigationBarHeight
import app.android.hide
import app.android.makeVisible
import app.android.setNoOpClickListener
import app.api.setOnSafeClickListenerFlagged
import app.device.ScreenUtils
import app.ui.binding.NameratorDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import java.util.Random
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.game.namerator.NameratorLayoutManager

class NameratorDialog(
    val activity: Activity,
    nickname: String?,
    setNickname: (newName: String) -> Unit,
    joinGame: (newName: String) -> Unit
) : BottomSheetDialog(activity) {

    private val binding = NameratorDialogBinding.inflate(LayoutInflater.from(activity))

    private val layoutManager = NameratorLayoutManager(activity)

    private val presenter = NicknamePresenter(this, nickname, setNickname, joinGame)

    private val adapter: NameListAdapter = NameListAdapter()

    /**
     * The short scale-up's end action starts the slower scale-down. The overshoot interpolator on
     * the scale-down makes the view bounce back to normal size.
     */
    private fun animateScaleUp(view: View) {
        view.animate()
            .scaleX(SCALE_UP_AMOUNT)
            .scaleY(SCALE_UP_AMOUNT)
            .setDuration(SCALE_UP_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { animateScaleDown(view) }
    }

    private fun animateScaleDown(view: View) {
        view.animate()
            .scaleX(SCALE_DEFAULT)
            .scaleY(SCALE_DEFAULT)
            .setDuration(SCALE_DOWN_DURATION)
            .setInterpolator(OvershootInterpolator(4f))
    }

    private fun firstVisiblePosition() = layoutManager.findFirstVisibleItemPosition()

    init {
        presenter.showSuggestions()

        val screenSize = ScreenUtils.getScreenSize(activity.resources)
        // Margin on each side is a small fraction of the screen width
        val sideMargins = (OVERLAY_WIDTH_MULTIPLIER * screenSize.width.toFloat()).toInt()

        // Example: a 1080px-wide screen at density 2.625 gives sideMargins 27 and a width of
        // min(1080, 1260) - 54 = 1026px. The 480dp cap only limits wider screens.
        addContentView(binding.root, FrameLayout.LayoutParams(
            Integer.min(screenSize.width, (screenSize.density * OVERLAY_MAX_WIDTH).toInt()) - sideMargins * 2,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = getNavigationBarHeight()
        })

        binding.nameratorList.setLayoutManager(layoutManager)
        binding.nameratorList.setAdapter(adapter)
        binding.outside.setOnSafeClickListenerFlagged(false) { dismissOnOutsideClick(it) }
        binding.submitButton.setOnSafeClickListenerFlagged { submitNickname(it) }
        // The form gets a listener that does nothing, so taps on it are consumed there.
        binding.nameratorForm.setNoOpClickListener()
        binding.spinButton.setOnSafeClickListenerFlagged { spinNamerator(it) }
    }

    private fun updateSpinButton() {
        val state = presenter.getStateValue()
        // Example: state 1 shows the last-spin text, state 2 shows the spin text with " (2)", and
        // 3 or more shows it plain. State 0 or below also takes the middle branch, but the button
        // is then hidden.
        binding.spinButton.text = when {
            state == 1 -> activity.resources.getString(R.string.namerator_last_spin)
            state < 3 -> activity.resources.getString(R.string.namerator_spin) + " ($state)"
            else -> activity.resources.getString(R.string.namerator_spin)
        }
        when {
            state > 0 -> binding.spinButton.makeVisible()
            else -> binding.spinButton.hide()
        }
    }

    private fun dismissOnOutsideClick(view: View) {
        dismiss()
    }

    private fun submitNickname(view: View) {
        presenter.requestJoin()
        dismiss()
    }

    private fun spinNamerator(view: View) {
        // This passes the absolute first visible position, not a name index.
        presenter.generateNickname(firstVisiblePosition())
    }

    /**
     * This indexes items with no modulo, so the argument must already be a name index below
     * items.size, not an absolute list position.
     */
    fun getNameAt(firstVisibleItem: Int) = adapter.items[firstVisibleItem]

    fun scrollToPosition(absolutePosition: Int) {
        binding.nameratorList.smoothScrollToPosition(absolutePosition)
    }

    fun spinToRandomPosition() {
        // This picks a position from 1 to size - 1, inside the first loop and never 0. It needs at
        // least two names, because nextInt rejects a bound of 0 or less.
        val randomItem = Random().nextInt(adapter.items.size - 1) + 1
        scrollToPosition(randomItem)
    }

    fun setNicknameAt(indexOfChosen: Int, chosenName: String) {
        adapter.replaceItem(indexOfChosen, chosenName)
        // Besides selecting the name, this reveals the submit button and refreshes the spin
        // button's remaining-spin text and visibility.
        binding.submitButton.makeVisible()
        updateSpinButton()
    }

    fun showForm() {
        // This clears the highlight so no name stays marked while the generating view shows.
        adapter.clearSelection()

        binding.buttonContainer.hide()
        binding.generatingNickname.makeVisible()
    }

    fun showGenericError() {
        RenvoriaDialog.showGeneric(activity)
    }

    fun setNames(names: ArrayList<String>) {
        adapter.items = names
        // A full refresh is used because the reported count stays Int.MAX_VALUE, so no narrower
        // change can be described.
        adapter.notifyDataSetChanged()
    }

    fun spinTo(itemPosition: Int) {
        binding.buttonContainer.makeVisible()
        binding.generatingNickname.hide()

        // Move forward into the next loop of the endless list to land on the chosen item
        val firstVisibleItem = firstVisiblePosition()
        val numberOfItems = adapter.items.size
        // Example: with 10 names, first visible 23 and itemPosition 4, this gives 23 - 3 + 10 + 4
        // = 34. Because the next loop starts past the first visible row, the scroll always moves
        // forward.
        val destination = firstVisibleItem - firstVisibleItem % numberOfItems + numberOfItems + itemPosition
        scrollToPosition(destination)
    }

    fun animateSpinner() = animateScaleUp(binding.nameratorSpinner)

    companion object {
        private const val SCALE_UP_AMOUNT = 1.03f
        private const val SCALE_UP_DURATION = 50L
        private const val SCALE_DEFAULT = 1.0f
        private const val SCALE_DOWN_DURATION = 150L
        private const val OVERLAY_WIDTH_MULTIPLIER = 0.025
        private const val OVERLAY_MAX_WIDTH = 480f
    }
}
