/*
 * Shows a bottom sheet that previews one course content item: a header title chosen by content
 * type, a cover image, a hidden-content caption and an upsell card that leads to a purchase.
 * getHeaderData and initializeViews read back the arguments that newInstance stores.
 * initializeViews attaches the upsell card first and then fills the views from the content data.
 * When an inventory item was passed, it also wires the card's purchase callback to startPurchase.
 * Last, it observes the access LiveData, hiding the locked overlay and the upsell card once access
 * is granted.
 */
package app.gamemode

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.android.orFalse
import app.android.setShown
import app.api.loadImageWithListener
import app.api.observeWhen
import app.course.ContentUpsellController
import app.course.viewmodel.CourseAccessViewModel
import app.course.viewmodel.CourseDetailViewModel
import app.ui.binding.CampaignCoursePreviewItemBinding
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionUtil
import no.ixbevan.renvoria.android.account.billing.getPriceWithCurrency
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment

class CourseContentFragment : BaseBottomSheetFragment<CampaignCoursePreviewItemBinding>() {

    companion object{
        /**
         * Stores the content data, the optional inventory item and an optional id in the
         * arguments. When the id is present, startPurchase uses it instead of the inventory item's
         * id.
         */
        fun newInstance(inventoryItem: InventoryItemData?, data: CourseInstanceContentData, id: String? = null): CourseContentFragment =
            CourseContentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_KEY_DATA, data)
                    putSerializable(ARGUMENT_KEY_INVENTORY_ITEM, inventoryItem)
                    putString(ARGUMENT_ID_KEY,id )
                }
            }

        private const val ARGUMENT_KEY_DATA = "argument_key_data"
        private const val ARGUMENT_KEY_INVENTORY_ITEM = "argument_key_inventory_item"
        private const val ARGUMENT_ID_KEY = "argument_id_key"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access through the injected factory, so viewModelFactory, being lateinit,
     * must be set before either view model is read.
     */
    private val inventoryAccessViewModel: CourseAccessViewModel by viewModels { viewModelFactory }
    override fun supportDI() = true
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): CampaignCoursePreviewItemBinding {
        // Keeps the inflated binding in the private field so the other methods can reach the
        // views.
        return CampaignCoursePreviewItemBinding.inflate(inflater).also { binding = it }
    }

    /**
     * Math labs content gets its own caption. Every other type, including null, falls back to the
     * general hidden text.
     */
    private fun getHiddenCourseText(resources: Resources, type: CourseContentType?) : String{
        return when(type) {
            CourseContentType.DRAGONBOX_MATH_LABS->  resources.getString(R.string.campaign_course_hidden_math_labs_text)
            else->  resources.getString(R.string.campaign_course_hidden_text)
        }
    }

    override fun getHeaderData(): HeaderData? {
        // Returns no header when the content data argument is absent.
        val parcelable = arguments?.getParcelable<CourseInstanceContentData?>(ARGUMENT_KEY_DATA) ?: return null
        // The title comes from a type-specific field, e.g. a PDF uses fileTitle and a story uses
        // storyTitle. Any other type uses title.
        val title =
            when (parcelable.type) {
                CourseContentType.PDF -> parcelable.fileTitle
                CourseContentType.DRAGONBOX_MATH_LABS -> parcelable.labTitle
                CourseContentType.STORY -> parcelable.storyTitle
                else -> parcelable.title
            }
        // A null title becomes an empty header text instead of no header.
        return HeaderData.TextHeader(title.orEmpty())
    }

    private val courseDetailViewModel: CourseDetailViewModel by viewModels { viewModelFactory }


    private fun getInventoryViewModel(): CourseAccessViewModel {
        return inventoryAccessViewModel
    }
    private fun getCourseViewModel(): CourseDetailViewModel {
        return courseDetailViewModel
    }
    private lateinit var binding: CampaignCoursePreviewItemBinding
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        val item =
            arguments?.getSerializable(ARGUMENT_KEY_INVENTORY_ITEM) as? InventoryItemData

        // Runs before the content is filled in below, so the card is attached to the controller
        // before updateContentCards is called on it.
        showUpsellCard()

        arguments?.let { args ->
            args.getParcelable<CourseInstanceContentData>(ARGUMENT_KEY_DATA)?.let { data ->
                binding.overlayBinding.unsubscribedTitle.text = getHiddenCourseText(view.resources,data.type)
                binding.image.loadImageWithListener(data.cover?.image)
                // The upsell card only gets content and a purchase callback when an inventory item
                // was passed.
                item?.let { inventoryItem ->
                    val accessProduct = getCourseViewModel()
                        .getProductForItem(inventoryItem)
                    val fallbackPrice = accessProduct?.skuData?.getPriceWithCurrency().orEmpty()
                    upsellHelper.updateContentCards(
                        emptyList(),
                        origin = upsell.ContentType.CONTENT_PAGE,
                        isSubscribed = false,
                        campaign = inventoryItem,
                        emptyList()
                    ) { inventoryItemId, action ->
                        purchaseInventoryItem(inventoryItem, inventoryItemId, action)
                    }
                }
            }
        }
        // A null id is passed as is when no inventory item was given. A null emitted value counts
        // as no access, which keeps the locked views shown.
        getInventoryViewModel().canAccessContentLiveData(item?.id).observeWhen(viewLifecycleOwner) {
            setContentVisibility(it.orFalse())
        }

    }

    /**
     * Created once when the fragment is constructed and handed to every startCourse call.
     */
    private val contentSubscriptionLauncher = with(ContentSubscriptionUtil) { registerForContentSubscriptionResult {} }
    /**
     * One controller per fragment instance, shared by showUpsellCard and the updateContentCards
     * call.
     */
    private val upsellHelper = ContentUpsellController()
    private fun showUpsellCard() {
        // A host that is not an AppCompatActivity yields null here instead of a cast failure.
        val appCompatActivity = activity as? AppCompatActivity
        upsellHelper.attachCards(
            activity = appCompatActivity,
            expandedCard = null,
            secondaryFloatingCard = null,
            contentUpsellFloatingCard = binding.contentUpsellCard,
            origin = upsell.ContentType.CONTENT_PAGE
        )
    }

    private fun purchaseInventoryItem(
        inventoryItem: InventoryItemData,
        inventoryItemId: Any?,
        action: ContentUpsellController.UpsellAction
    ) {
        startPurchase(inventoryItem.id)
    }
    private fun startPurchase(contentId: String) {
        // The explicit id argument wins: newInstance(item, data, "c1") starts course c1 whatever
        // item.id is.
        val id = arguments?.getString(ARGUMENT_ID_KEY) ?: contentId
        // Requires the host activity to be a BaseActivity, because this cast is unchecked.
        getCourseViewModel().startCourse(activity as BaseActivity, contentSubscriptionLauncher, id) {
            onPurchaseDismissed()
        }
    }

    private fun onPurchaseDismissed() {
    }

    /**
     * Both locked-state views follow the same flag: shown when access is false, hidden when it is
     * true.
     */
    private fun setContentVisibility(canAccess: Boolean) {
        binding.unsubscribeContainer.setShown(!canAccess)
        binding.contentUpsellCard.setShown(!canAccess)
    }
}
