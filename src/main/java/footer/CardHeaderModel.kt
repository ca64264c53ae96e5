package footer

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Builds the view shown in a card's header container. The current binding is passed in so that an
 * implementation can hand it back unchanged when it still fits (the card then skips the relayout).
 */
interface CardHeaderModel {
    fun createBinding(container: ViewGroup, current: ViewBinding?): ViewBinding
}
