/*
 * Shows a detail screen for one campaign: a collapsing header with a cover image, title and
 * creator logo above a grid of kid cards. The campaign id arrives in the arguments bundle built by
 * newInstance and is handed to the fragment-scoped view model before the list and header read from
 * it. initializeViews runs the setup steps in a fixed order. The grid is resubmitted whenever the
 * daily-missions data emits or the configuration changes, and card taps are forwarded to a second,
 * activity-scoped view model.
 */
package dorlano

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.api.addCutoffToMarginTop
import app.api.loadImageWithListener
import app.network2.NetworkModule.ImageUrlBuilder
import app.kids2.KidsAudioObserver
import app.ui.DeviceUtils
import app.ui.binding.DorlaNoDetailsBinding
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import app.android.setGridLayoutManager
import app.android.setSafeClickListener
import kids.collection.KidsCollectionViewModel
import kotlin.math.abs
import no.ixbevan.renvoria.android.common.GlideHelper
import jw.KidsCardAdapter
import jw.RecyclerViewKidsCardData
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class DorlaNoFragment : BaseBindingFragment<DorlaNoDetailsBinding>() {

    /**
     * Scoped to this fragment and built through viewModelFactory; it supplies the header page info
     * and builds the card list.
     */
    private val viewModel: KidsCollectionViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the host activity, so it is a different instance from viewModel even though both
     * have the same type; here it only receives card selections.
     */
    private val kidsViewModel: KidsCollectionViewModel by activityViewModels()

    /**
     * The card width factor is chosen once, when the fragment object is created: 1.5 on large
     * tablets, 1.4 on other tablets and 1.0 on phones.
     */
    private val adapter = KidsCardAdapter(
        cardWidth = if (DeviceUtils.isTablet(activityReference)) {
            if (DeviceUtils.isLargeTablet(activityReference)) {
                1.5f
            } else {
                1.4f
            }
        } else {
            1.0f
        },
        onKidsCardInfoSelected = ::onKidsCardInfoSelected,
        onKidsCardItemSelected = ::onKidsCardItemSelected,
        onProgressIndicatorBound = {},
        onImageSelected = {},
    )

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): DorlaNoDetailsBinding =
        DorlaNoDetailsBinding.inflate(inflater, container, false)

    /**
     * loadCampaignId runs first so that the later steps, which read from the view model, see the
     * requested campaign.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.backImage.addCutoffToMarginTop()
        loadCampaignId()
        setupAppBarScrollListener()
        setupBackButton()
        setupKahootsList()
        bindBrandPageHeader()
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the column count after a rotation or resize and resubmits a freshly built list
        // to the same adapter instance.
        setupKahootsList()
    }

    private fun loadCampaignId() {
        // A missing argument is passed on as an empty string, not null.
        viewModel.setCampaignId(arguments?.getString(ARG_CAMPAIGN_ID).orEmpty())
    }

    // Cross-fades the cover image and the toolbar title as the app bar collapses.
    private fun setupAppBarScrollListener() {
        // The offset math needs totalScrollRange, which is only meaningful after layout, so
        // registration is deferred to the first layout pass when the app bar has not been laid out
        // yet.
        if (ViewCompat.isLaidOut(viewBinding.appBar) && !viewBinding.appBar.isLayoutRequested) {
            viewBinding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange
                // verticalOffset runs from 0 when expanded down to -totalScrollRange when
                // collapsed, so the ratio goes from 0 to 1. For example, an offset of -150 with a
                // range of 300 gives 0.5, which leaves both the title and the image half
                // transparent.
                val percentage = abs(verticalOffset.toFloat() / totalScrollRange.toFloat())

                viewBinding.toolbarTitleText.alpha = percentage
                viewBinding.dorlaNoImage.alpha = 1 - percentage

                // Pins both views to exact alpha values at the fully collapsed and fully expanded
                // ends.
                if (abs(verticalOffset) == totalScrollRange) {
                    viewBinding.dorlaNoImage.alpha = 0f
                    viewBinding.toolbarTitleText.alpha = 1f
                } else if (verticalOffset == 0) {
                    viewBinding.dorlaNoImage.alpha = 1f
                    viewBinding.toolbarTitleText.alpha = 0f
                }
            }
        } else {
            viewBinding.appBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself on its first call, so the offset listener is
                    // added once and not again on every later layout.
                    view?.removeOnLayoutChangeListener(this)
                    viewBinding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                        val totalScrollRange = appBarLayout.totalScrollRange
                        val percentage = abs(verticalOffset.toFloat() / totalScrollRange.toFloat())

                        viewBinding.toolbarTitleText.alpha = percentage
                        viewBinding.dorlaNoImage.alpha = 1 - percentage

                        if (abs(verticalOffset) == totalScrollRange) {
                            viewBinding.dorlaNoImage.alpha = 0f
                            viewBinding.toolbarTitleText.alpha = 1f
                        } else if (verticalOffset == 0) {
                            viewBinding.dorlaNoImage.alpha = 1f
                            viewBinding.toolbarTitleText.alpha = 0f
                        }
                    }
                }
            })
        }
    }

    private fun setupBackButton() {
        viewBinding.backImage.setBackgroundShape(backgroundShape = ShapeType.CIRCLE, color = -1)
        viewBinding.backImage.setSafeClickListener(::onBackClicked)
    }

    /**
     * Plays the back-press sound before closing the screen.
     */
    private fun onBackClicked(view: View) {
        KidsAudioObserver.playBackPress()
        finish()
    }

    private fun setupKahootsList() {
        viewBinding.dorlaNoKahootsList.apply {
            // Large tablets get three columns and all other devices get two.
            val gridCount = if (DeviceUtils.isLargeTablet(activityReference)) 3 else 2
            setGridLayoutManager(gridCount)
            this.adapter = this@DorlaNoFragment.adapter
        }
        // Fills the grid immediately from the view model instead of waiting for the first
        // daily-missions emission.
        adapter.submitList(viewModel.buildRenvoriaItems())
    }

    private fun onKidsCardInfoSelected(card: RecyclerViewKidsCardData) {
        // The card flagged as the first item is posted as live.
        kidsViewModel.postGameParams(kidsViewModel.buildGameParams(card.id), isLive = card.isFirstItem)
    }

    private fun onKidsCardItemSelected(card: RecyclerViewKidsCardData, selectedItemView: View) {
        kidsViewModel.postRenvoriaClick(kidsViewModel.buildGameParams(card.id), selectedItemView, card.isFirstItem)
    }

    private fun bindBrandPageHeader() {
        // When no page info is available yet, the header is left unbound, and nothing in this
        // class binds it later.
        viewModel.pageScreenInfo?.let { page ->
            viewBinding.dorlaNoImage.loadImageWithListener(
                url = page.theme?.coverImageUrl,
                isRounded = true,
            )
            viewBinding.dorlaNoTitleText.text = page.name
            viewBinding.toolbarTitleText.text = page.name

            viewBinding.creatorAvatar.bringToFront()
            // Lifts the avatar above its siblings so it draws over the cover image.
            viewBinding.creatorAvatar.z = LOGO_ELEVATION

            // Uses a URL built from the logo metadata when that metadata exists, and otherwise
            // falls back to logoUrl.
            val logoImageUrl = page.logo?.let { imageMetadata ->
                ImageUrlBuilder.getMediaUrl(imageMetadata)
            } ?: page.logoUrl

            GlideHelper.loadImageFull(
                logoImageUrl,
                viewBinding.creatorAvatar,
                0,
                true,
                null,
            )
        }
    }

    private fun observeViewModel() {
        // Observed with the view lifecycle as owner, so updates stop once the view is destroyed;
        // each emission resubmits the full item list.
        viewModel.dailyMissionsLiveData.observe(viewLifecycleOwner, {
            adapter.submitList(viewModel.buildRenvoriaItems())
        })
    }

    companion object {
        private const val ARG_CAMPAIGN_ID = "CAMPAIGN_ID"
        private const val LOGO_ELEVATION = 8f

        /**
         * Builds the fragment with the campaign id stored in its arguments, which is the value
         * loadCampaignId reads back.
         */
        fun newInstance(campaignId: String) = DorlaNoFragment().apply {
            arguments = bundleOf(
                ARG_CAMPAIGN_ID to campaignId
            )
        }
    }
}
