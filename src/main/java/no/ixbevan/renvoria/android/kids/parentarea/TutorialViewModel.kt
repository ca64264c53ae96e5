/*
 * Holds the tutorial's fixed page sequence and the current page for fragments in the account
 * graph. advancePage moves the current page forward, first updating the LiveData and then emitting
 * the new index on pageFlow. hasNextPage tells whether that move is valid. getPage lets each page
 * fragment look up its content by index.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvoria.kids.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class TutorialViewModel : ViewModel() {

    /**
     * values() returns the pages in declaration order, so FIRST is 0, SECOND 1 and THIRD 2;
     * pageCount is therefore 3.
     */
    private val pages = TutorialPage.values()
    private val currentPageState: MutableLiveData<TutorialPage>
    val currentPage: LiveData<TutorialPage>
    /**
     * With one extra buffer slot and DROP_OLDEST, emit never suspends; a slow collector sees only
     * the latest index, and with no collector the index is dropped, since there is no replay.
     */
    private val nextPageEvents = MutableSharedFlow<Int>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val pageFlow = nextPageEvents.asSharedFlow()

    val pageCount = pages.size

    init {
        val initialPage = TutorialPage.FIRST
        currentPageState = MutableLiveData(initialPage)
        currentPage = currentPageState
    }

    /**
     * Compares against the last page, THIRD, so it is true on FIRST and SECOND and false on THIRD.
     */
    fun hasNextPage(): Boolean = currentPageState.value != pages.last()

    /**
     * The index is used directly, so anything outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getPage(index: Int): TutorialPage = TutorialPage.values()[index]

    /**
     * Call only while hasNextPage is true. From FIRST, index 0 becomes 1, SECOND is stored and 1
     * is emitted. From THIRD, index 3 is out of range, and pages[3] throws inside the coroutine.
     * The state is set before the emit, so collectors of pageFlow already see the new page in
     * currentPage.
     */
    fun advancePage() {
        viewModelScope.launch {
            val currentIndex = pages.indexOf(currentPageState.value)
            val nextIndex = currentIndex + 1
            val nextPage = pages[nextIndex]
            currentPageState.value = nextPage
            nextPageEvents.emit(nextIndex)
        }
    }

    /**
     * Each page carries the label and colour of its action button plus its title, image and
     * optional message, all as Android resource ids.
     */
    enum class TutorialPage(
        @StringRes val buttonLabelRes: Int,
        @ColorRes val buttonColorRes: Int,
        @StringRes val titleRes: Int,
        @DrawableRes val imageRes: Int,
        @StringRes val messageRes: Int?,
    ) {
        FIRST(
            buttonLabelRes = R.string.kids_playlists_create_playlist_tutorial,
            buttonColorRes = R.color.blue2,
            titleRes = R.string.kids_playlists_create_playlist_tutorial_page_one_title,
            imageRes = R.drawable.kids_playlist_tutorial_page_one,
            messageRes = R.string.kids_playlists_create_playlist_tutorial_page_one_message
        ),
        SECOND(
            buttonLabelRes = R.string.next,
            buttonColorRes = R.color.gray0,
            titleRes = R.string.kids_playlists_create_playlist_tutorial_page_two_title,
            imageRes = R.drawable.kids_playlist_tutorial_page_two,
            messageRes = null
        ),
        THIRD(
            buttonLabelRes = R.string.got_it,
            buttonColorRes = R.color.blue2,
            titleRes = R.string.kids_playlists_create_playlist_tutorial_page_three_title,
            imageRes = R.drawable.kids_playlist_tutorial_page_three,
            messageRes = null
        );
    }
}
