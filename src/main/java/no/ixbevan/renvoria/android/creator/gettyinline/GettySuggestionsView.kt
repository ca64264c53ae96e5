/*
 * Shows a horizontal strip of image suggestions, with a see-more entry, in a layout inflated
 * through a view binding. Image clicks from the adapter go to the presenter, and see-more clicks
 * pass the stored search text to seeMoreClickCallback. onItemClicked clears that text and hands an
 * item to itemClickCallback. The view can also open a platform dialog, and it closes any dialog it
 * opened before.
 */
package no.ixbevan.renvoria.android.creator.gettyinline

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.factories.GettySuggestionsAdapter
import app.account.factories.GettySuggestionsHelper
import app.dialogs.PlatformDialog
import app.ui.binding.LayoutGettySuggestionBinding
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel

class GettySuggestionsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr:Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {
    /**
     * The helper receives this view when it is built. The property is a var, so it can be
     * replaced.
     */
    var presenter: GettySuggestionsHelper = GettySuggestionsHelper(this)
    private lateinit var renvoriaDialog: RenvoriaDialog

    /**
     * Both callbacks start as no-op functions, so a click that comes before a host assigns them
     * does nothing.
     */
    var itemClickCallback: (resultModel: ImageResultInstanceModel) -> Unit = ::noOpItemClick
    var seeMoreClickCallback: (searchTerm: String) -> Unit = ::noOpSeeMoreClick

    var adapter: GettySuggestionsAdapter
    val viewBinding = LayoutGettySuggestionBinding.inflate(LayoutInflater.from(context), this, true)
    private var searchText = ""

    init {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        adapter = GettySuggestionsAdapter()
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        // The binding was inflated in an earlier initializer, so its recyclerView already exists
        // when init runs.
        adapter.onItemClick = ::onImageSelected
        adapter.onSeeMoreClick = ::onSeeMoreClicked
    }

    private fun onImageSelected(resultModel: ImageResultInstanceModel) {
        presenter.onImageSelected(resultModel)
    }

    private fun onSeeMoreClicked() {
        seeMoreClickCallback.invoke(searchText)
    }

    private fun noOpItemClick(item: ImageResultInstanceModel) {

    }

    private fun noOpSeeMoreClick(searchTerm: String) {

    }

    fun onItemClicked(item: ImageResultInstanceModel) {
        searchText = ""
        itemClickCallback.invoke(item)
    }

    private fun dismissDialog() {
        renvoriaDialog.close()
    }

    fun showPlatformDialog(platform: String) {
        // On the first call the lateinit field has no value yet, and reading it would throw.
        if (::renvoriaDialog.isInitialized) {
            renvoriaDialog.close()
        }
        // The view's context must be an Activity, or the cast throws. The dialog's close action
        // closes whichever dialog the field holds at that time.
        renvoriaDialog = PlatformDialog((context as Activity), { dismissDialog() }, platform)
        renvoriaDialog.present(false)
    }
}
