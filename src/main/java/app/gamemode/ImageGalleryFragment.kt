/*
 * Shows a full-screen pager of images with tab indicators, opened at the image whose URL matches a
 * given one. Tapping the close button or the container does not remove the fragment itself.
 * Instead, it posts a close result under a private request key for the parent to act on.
 */
package app.gamemode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.api.addStatusBarTopMargin
import app.api.setOnSafeClickListener
import app.courses2.CoverPagerAdapter
import app.ui.binding.CampaignCoverFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class ImageGalleryFragment : BaseBindingFragment<CampaignCoverFragmentBinding>() {

    private lateinit var binding: CampaignCoverFragmentBinding

    companion object {
        private const val REQUEST_CHILD_BUNDLE_KEY = "request_child_bundle_key"
        /**
         * Public so that the receiver can read the true flag from the result bundle.
         */
        const val REQUEST_CLOSE_KEY = "CLOSE_FRAGMENT_KEY"
        private const val IMAGE_URL_KEY = "image_url_key"
        private const val IMAGE_LIST_KEY = "image_list_key"

        /**
         * Both values are optional; a missing list leaves the pager empty.
         */
        fun newInstance(itemList: List<String?>? = null, imageUrl: String? = null): ImageGalleryFragment =
            ImageGalleryFragment().apply {
                arguments = Bundle().apply {
                    putString(IMAGE_URL_KEY, imageUrl)
                    putStringArray(IMAGE_LIST_KEY, itemList?.toTypedArray())
                }
            }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): CampaignCoverFragmentBinding {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // keeps the binding for initializeViews.
        return CampaignCoverFragmentBinding.inflate(layoutInflater).also { binding = it }
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.addStatusBarTopMargin()
        binding.closeButton.setOnSafeClickListener {
            closeFragment()
        }
        binding.container.setOnSafeClickListener {
            closeFragment()
        }

        arguments?.let { args ->
            val url = args.getString(IMAGE_URL_KEY)
            // A missing list is treated as an empty one.
            val urlList: List<String> = args.getStringArray(IMAGE_LIST_KEY)?.toList().orEmpty()
            val adapter = CoverPagerAdapter(urlList, true)
            binding.coversList.adapter = adapter
            // If the URL is null or not in the list, the first page is shown. With duplicates the
            // last match wins, e.g. [a, b, a] with url a opens index 2.
            var currentIndex = 0
            urlList.forEachIndexed { index, s ->
                if (s == url) {
                    currentIndex = index
                }
            }
            binding.coversList.currentItem = currentIndex
            // The empty configuration leaves the tabs without text, so they act only as position
            // indicators.
            TabLayoutMediator(binding.coversTabLayout, binding.coversList) { tab, position ->
            }.attach()
        }
    }

    private fun closeFragment() {
        setFragmentResult(REQUEST_CHILD_BUNDLE_KEY, bundleOf(REQUEST_CLOSE_KEY to true))
    }

    override fun onBackButtonPressed () {
        // Unlike closeFragment, this pops the activity's back stack directly instead of sending a
        // result.
        activity?.supportFragmentManager?.popBackStack()
    }
}
