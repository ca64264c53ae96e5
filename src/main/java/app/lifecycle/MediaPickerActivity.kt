/*
 * Builds the intent that opens the media picker and starts it for a result. launch writes every
 * option into Intent extras under fixed string keys, starts the activity with the caller's request
 * code, then swaps in the slide_in_bottom and hold animations.
 */
package app.lifecycle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class MediaPickerActivity : BaseActivity() {

    companion object {
        fun launch(
            activity: Activity,
            isCoverImage: Boolean,
            showOnlyVideo: Boolean,
            showOnlyAudio: Boolean = false,
            hasVideo: Boolean,
            hasAudio: Boolean,
            hasGif: Boolean,
            questionIndex: Int,
            openTab: Int,
            suggestionString: String? = null,
            autoSearchGetty: Boolean = false,
            videoBundle: Bundle? = null,
            requestCode: Int
        ) {
            // These key strings are the contract with the receiving side: MediaPickerViewModel
            // reads the HAS_AUDIO_EXTRA, HAS_VIDEO_EXTRA and HAS_GIF_EXTRA keys by the same names.
            val intent = Intent(activity, MediaPickerActivity::class.java).apply {
                putExtra("IS_COVER_IMAGE_EXTRA", isCoverImage)
                putExtra("SHOW_ONLY_VIDEO_EXTRA", showOnlyVideo)
                putExtra("SHOW_ONLY_AUDIO_EXTRA", showOnlyAudio)
                putExtra("HAS_VIDEO_EXTRA", hasVideo)
                putExtra("HAS_AUDIO_EXTRA", hasAudio)
                putExtra("HAS_GIF_EXTRA", hasGif)
                putExtra("QUESTION_INDEX_EXTRA", questionIndex)
                putExtra("OPEN_TAB_EXTRA", openTab)
                putExtra("SUGGESTION_STRING_EXTRA", suggestionString)
                putExtra("AUTO_SEARCH_GETTY_EXTRA", autoSearchGetty)
                putExtra("VIDEO_EXTRA_BUNDLE", videoBundle)
            }
            // The picked media comes back through the caller's onActivityResult with this
            // requestCode, which lets a caller tell picker results apart from its other results.
            activity.startActivityForResult(intent, requestCode)
            // This must follow the start call directly so that the animations apply to this
            // transition.
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold)
        }
    }
}
