/*
 * Shows an empty-state panel for a search, choosing between a no-connection state and a no-results
 * state each time it is shown. The view starts hidden; show() fills in the title, text color,
 * animation and button for one state and then makes the panel visible, and hide() collapses it
 * again. Button clicks go to two settable callbacks whose defaults do nothing. The no-connection
 * button calls its callback only if the device is connected at the moment of the click.
 */
package no.ixbevan.renvoria.android.creator.imagelibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.ui.binding.SearchErrorBinding
import app.api.animateTumbleweed
import app.api.loadAnimationAsset
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class SearchErrorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot set to true, so the layout's children are added straight into
     * this LinearLayout.
     */
    private val binding = SearchErrorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Callers assign these to react to the button; until then a click does nothing.
     */
    var noInternetConnectionButtonCallback: () -> Unit = { defaultNoInternetAction() }
    var noResultsButtonCallback: () -> Unit = { defaultNoResultsAction() }

    private fun defaultNoInternetAction() = Unit

    private fun defaultNoResultsAction() = Unit

    init {
        // The panel is hidden from construction, so it takes no layout space until show() is
        // called.
        hide()
    }

    // Offline shows the no-connection state, otherwise the no-results state.
    fun show(textColor: Int? = null) {
        // Connectivity is checked once per call, so the chosen state stays on screen until show()
        // is called again.
        if (!RenvoriaApplication.isConnected()) {
            showNoInternetState(textColor)
        } else {
            showNoResultsState(textColor)
        }
        visibility = View.VISIBLE
    }

    private fun showNoInternetState(textColor: Int?) {
        with(binding) {
            searchErrorTitle.text = context.getString(R.string.search_no_connection)
            // A null textColor falls back to the gray5 color resource.
            searchErrorTitle.setTextColor(textColor ?: ContextCompat.getColor(context, R.color.gray5))
            noNetworkAnimation.loadAnimationAsset("satellite.json", true)
            noNetworkAnimation.visibility = View.VISIBLE
            // Each state sets both animations' visibility, so switching states leaves only that
            // state's animation showing.
            tumbleweedAnimation.visibility = View.GONE
            searchErrorButton.text = context.getString(R.string.search_no_connection_button)
            // The click handler is set each time a state is shown, so the button follows the state
            // currently on screen.
            searchErrorButton.setSafeClickListener(onSafeClick = ::onNoInternetButtonClicked)
        }
    }

    private fun onNoInternetButtonClicked(view: View) {
        // Connectivity is checked again at click time; if the device is still offline, the click
        // is ignored and the panel stays as it is.
        if (RenvoriaApplication.isConnected()) {
            noInternetConnectionButtonCallback()
        }
    }

    private fun showNoResultsState(textColor: Int?) {
        with(binding) {
            searchErrorTitle.text = context.getString(R.string.no_search_results)
            searchErrorTitle.setTextColor(textColor ?: ContextCompat.getColor(context, R.color.gray5))
            noNetworkAnimation.visibility = View.GONE
            tumbleweedAnimation.visibility = View.VISIBLE
            searchErrorButton.text = context.getString(R.string.no_search_results_button)
            searchErrorButton.setSafeClickListener(onSafeClick = ::onNoResultsButtonClicked)
            tumbleweedAnimation.animateTumbleweed()
        }
    }

    private fun onNoResultsButtonClicked(view: View) {
        noResultsButtonCallback()
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hidden panel gives up its layout space.
        visibility = View.GONE
    }
}
