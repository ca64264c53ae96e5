/*
 * Feeds a tag-flow list of suggestions. When keywords exist, position 0 is a header that holds the
 * shared keyword tag layout, and the rest are the collection's categories; otherwise every
 * position is a category. Tags are not selectable, and tapping one forwards its text to the
 * listener that also receives category picks.
 */
package medialibrary.imagecategories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.search4.ImageCategoryListener
import app.search4.TagFlowAdapter
import app.ui.binding.ImageLibraryCategoryBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel

internal class SuggestionAdapter(
    private val onSuggestionClickListener: ImageCategoryListener,
    private val keywords: List<String>,
    private val collectionModel: ImageCollectionModel
) : TagFlowAdapter<CategoryViewHolder>() {

    init {
        setSelectable(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ImageLibraryCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (viewType == 0) {
            if (this.hasKeywords()) {
                // The keyword scroll view is shared, so detach it from any previous parent first
                if (scrollView == null) {
                    // The tag layout is created on first use and reused by later headers. That is
                    // why it must leave its old parent before being added again, since addView
                    // rejects a view that already has a parent.
                    createTagLayout(parent)
                } else if (scrollView.parent != null) {
                    (scrollView.parent as ViewGroup).removeView(scrollView)
                }
                // The returned holder wraps a fresh category binding whose card holds the header
                // with the keyword layout.
                createKeywordHeaderHolder(parent, scrollView)
            } else {
                CategoryViewHolder(binding, onSuggestionClickListener)
            }
        } else {
            CategoryViewHolder(binding, onSuggestionClickListener)
        }
    }

    private fun createKeywordHeaderHolder(parent: ViewGroup, keywordLayout: View): CategoryViewHolder {
        val binding = ImageLibraryCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The header is inflated without attaching and then added to the card root, so the keyword
        // layout sits inside the card.
        val header = LayoutInflater.from(parent.context).inflate(R.layout.image_library_title_suggestions, parent, false)
        val title = header.findViewById<View>(R.id.text) as TextView
        title.text = parent.resources.getString(R.string.suggestions_title)

        val container = header.findViewById<View>(R.id.container) as ViewGroup
        container.addView(keywordLayout)
        binding.root.addView(header)
        return CategoryViewHolder(binding, onSuggestionClickListener)
    }

    private fun getKeywordRowCount(): Int = if (this.hasKeywords()) 1 else 0

    private fun hasKeywords(): Boolean = keywords.isNotEmpty()

    /**
     * One slot per category is reported, e.g. 0 categories plus keywords gives 1 item.
     */
    override fun getItemCount(): Int =
        getKeywordRowCount() + collectionModel.categoryCount

    /**
     * With 2 keywords and 3 categories the list has 4 items: position 0 is type 0, and positions 1
     * to 3 are type 1.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < getKeywordRowCount()) 0 else 1

    protected override fun onTagSelected(tagString: String, selected: Boolean) {
        onSuggestionClickListener.onTagChosen(tagString)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categories: List<ImageCategoryModel>? = collectionModel.categories
        val viewType = getItemViewType(position)
        if (viewType == 1) {
            // The keyword row is subtracted to index the categories, so position 2 with keywords
            // binds categories[1]. A null category list binds nothing.
            categories?.get(position - getKeywordRowCount())?.let { holder.bind(it) }
        } else if (viewType == 0) {
            // The header holder is never passed to bind; only the tags are set, from the keywords
            // and an empty second list.
            setTags(this.keywords, ArrayList<String>())
        }
    }

    companion object
}
