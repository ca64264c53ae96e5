/*
 * Lists the images of one category in a staggered grid and passes a chosen image through the image
 * editor back to the caller. onCreate reads the category, image id and cover mode from the intent
 * extras, asks the view model to load the local collection, and observes two live data streams. A
 * collection result either fills the grid with the category's image ids or shows the search error
 * view. An added image goes to the view model, whose ImageSelected event opens
 * ImageEditorActivity. An OK result from the editor is copied into this activity's result and the
 * activity finishes.
 */
package no.ixbevan.renvoria.android.creator.medialibrary.images.categories

import medialibrary.imagecategories.ImageListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renvoria.kids.R
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.ImageCategoriesBinding
import app.ui.DeviceUtils
import app.api.observeWhen
import dagger.android.AndroidInjection
import javax.inject.Inject
import creator.media.CreatorMediaCallback
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorActivity
import no.ixbevan.renvoria.android.creator.imagelibrary.SearchErrorView
import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel
import app.android.format2
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import imagelibrary.FreeCollectionLoaded
import imagelibrary.ImageCollectionState
import imagelibrary.ImageLibraryViewModel
import imagelibrary.ImageSelected
import imagelibrary.NoImageCollection
import imagelibrary.SearchUpsellState

class ImageCategoriesActivity : BaseActivity(), CreatorMediaCallback {

    /**
     * Set by AndroidInjection.inject in onCreate; the viewModel delegate reads it on first access,
     * so injection must come first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ImageCategoriesBinding

    /**
     * Read from the intent extras; null when the activity starts without them.
     */
    private var category: ImageCategoryModel? = null
    private var imageId: String? = null
    /**
     * Copied from the category, so the grid shows only the ids that category lists.
     */
    private var imageIds: List<String>? = null
    /**
     * Sent along with every added image to selectFreeImage.
     */
    private var coverMode: Boolean = false

    private val viewModel by viewModels<ImageLibraryViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ImageCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        category = extras?.getParcelable("IMAGE_CATEGORY_MODEL_EXTRA")
        imageId = extras?.getString("IMAGE_ID_EXTRA")
        imageIds = category?.imageIds

        // False when there are no extras or no coverMode key.
        coverMode = extras?.getBoolean("coverMode", false) ?: false

        // The collection is loaded before observers are attached. Its result arrives through
        // the free collection live data as FreeCollectionLoaded or NoImageCollection.
        viewModel.loadLocalCollection()

        // Null values are skipped. Only the collection state reaches handleCategoryEvent.
        viewModel.getFreeCollectionLiveData().observeWhen(this) { if (it != null) handleCategoryEvent(it) }
        viewModel.upsellLiveData.observeWhen(this) { handleViewModelEvent(it) }

        binding.imageLibraryCategoryTitle.text = category?.getTitle()
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    /**
     * The view model receives the image together with the cover flag. Its answer comes back on
     * upsellLiveData as ImageSelected, which opens the editor.
     */
    override fun onImageAdded(imageUrl: String, model: ImageDataModel?) {
        viewModel.selectFreeImage(imageUrl, model, coverMode)
    }

    /**
     * This screen handles only images, so video and audio additions are ignored.
     */
    override fun onVideoAdded(
        giphyId: String,
        originalUrl: String,
        originalWidth: Int,
        originalHeight: Int,
        withText: Boolean,
        originalStillUrl: String
    ) {
        // NOOP
    }

    override fun onAudioAdded(imageId: String, imageUrl: String, languages: Boolean, filename: String?) {
        // NOOP
    }

    private fun handleViewModelEvent(event: SearchUpsellState?) {
        when (event) {
            is ImageSelected -> {
                val intent = Intent(this, ImageEditorActivity::class.java)
                // The editor receives the selected model under extra_model. It returns its result
                // under the same key, which onEditorResult reads.
                intent.putExtra("extra_model", event.model)
                imageEditorLauncher.launch(intent)
            }
            // The other upsell states belong to the library screen.
            else -> Unit
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as registerForActivityResult requires.
     */
    private val imageEditorLauncher = registerForActivityResult(StartActivityForResult()) { onEditorResult(it) }

    private fun onEditorResult(result: ActivityResult) {
        // Any result other than OK, such as a cancel, leaves this screen open so another image can
        // be picked.
        if (result.resultCode == Activity.RESULT_OK) {
            // The model is passed on under the same key. If the editor returned none, a null extra
            // is forwarded.
            val model = result.data?.extras?.getSerializable("extra_model")
            val data = Intent();
            data.putExtra("extra_model", model)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun showResults(binding: ImageCategoriesBinding, imageIds: List<String>?, collection: ImageCollectionModel) {
        // The adapter gets a mutable copy of the ids, or null when the category has none.
        val adapter = ImageListAdapter(imageIds?.toMutableList(), this, collection)

        // The result count is formatted into the string resource; for example, 12 ids give the
        // value 12. A null list passes null.
        val imageResults = format2(
            resources.getString(R.string.media_image_library_results),
            imageIds?.size
        )
        binding.imagesCount.text = imageResults

        // Uses 4 columns on tablets and 3 on other devices, as given by getGridSpanCount.
        val layoutManager = StaggeredGridLayoutManager(getGridSpanCount(), StaggeredGridLayoutManager.VERTICAL)
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS)
        binding.imageRecyclerView.layoutManager = layoutManager
        binding.imageRecyclerView.adapter = adapter
    }

    private fun getGridSpanCount(): Int = if (DeviceUtils.isTablet(this)) 4 else 3

    private fun handleCategoryEvent(categoryEvent: ImageCollectionState) {
        when (categoryEvent) {
            is FreeCollectionLoaded -> {
                binding.progress.hide()
                showResults(binding, imageIds, categoryEvent.collection)
            }
            // The progress indicator is hidden in both branches. show() then picks the
            // no-connection or no-results state from the current connectivity.
            NoImageCollection -> {
                binding.progress.hide()
                binding.searchErrorView.makeVisible<SearchErrorView>().show()
                binding.imageRecyclerView.makeInvisible()
            }
        }
    }

    companion object
}
