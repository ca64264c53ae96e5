/*
 * Fills an app-store style card for one LearningApp and handles taps on its image gallery. bind is
 * the entry point: it sets the gradient background, shows the layout, then fills the header (icon,
 * name and age label), the description, the horizontal gallery and the optional review, replacing
 * whatever an earlier bind left. Gallery taps go through the adapter to onImageSelected, which
 * toggles the expandImage view through an ExpandedImageController. That controller shares this
 * binding, so both classes act on the same view, and hideExpandedImage lets the owner close it.
 */
package app.solverel

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.android.setHorizontalLinearLayoutManager
import app.audio2.SoundManager
import app.layout.Insets
import app.learningpath.LearningPathAppUiData
import app.learningpath.LearningPathStatus
import jw.RecyclerViewImageData
import app.ui.binding.SolveRelBinding
import app.ui.widgets.GradientFactory
import app.ui.widgets.ShapeType
import app.ui.widgets.applyShape
import com.renvoria.kids.R
import imagepicker.ImageSelectionAdapter
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class FamilyAppCardController(
    private val viewBinding: SolveRelBinding,
    audioPlayer: SoundManager,
) {

    /**
     * Card size in pixels, converted once at construction from 164 x 94 dp and given to every
     * gallery item.
     */
    private val cardWidth = 164.dpToPxRounded()
    private val cardHeight = 94.dpToPxRounded()
    /**
     * Overwritten by each bind; holds RENVORIA_KIDS until the first bind.
     */
    private var selectedApp: LearningApp = LearningApp.RENVORIA_KIDS
    /**
     * One adapter serves every bind, and each bind submits a new list to it.
     */
    private val adapter: ImageSelectionAdapter =
        ImageSelectionAdapter(::onImageSelected)
    private val expandController = ExpandedImageController(viewBinding, audioPlayer)

    /**
     * Each id from getAppIds is used as the item id, the content description and the image URL.
     * For example, three ids give three cards: the first has empty Insets and the other two have
     * Insets(16). An empty id list gives an empty gallery.
     */
    private fun buildGalleryItems(app: LearningApp): List<RecyclerViewImageData> {
        val images: List<String> = FamilyAppsHelper.getAppIds(app)
        return images.mapIndexed { index, image ->
            RecyclerViewImageData(
                id = image,
                contentDescription = image,
                imageUrl = image,
                width = cardWidth,
                height = cardHeight,
                cornerRadius = 16,
                // Every item except the first is spaced from its predecessor
                marginData = if (index == 0) Insets() else Insets(16),
            )
        }
    }

    /**
     * Works as a toggle: tapping any card while an image is expanded only closes it, and the next
     * tap opens the card that was tapped.
     */
    private fun onImageSelected(item: RecyclerViewImageData) {
        val image = viewBinding.expandImage
        if (image.isVisible) {
            expandController.hideImage()
        } else {
            expandController.showImage(item.imageUrl)
        }
    }

    /**
     * With TOP_BOTTOM the first color is drawn at the top of the gradient.
     */
    private fun setBackgroundGradient(colors: IntArray) {
        viewBinding.appStoreLayout.bgGradient.background = GradientFactory.createGradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors.toList(),
        )
    }

    /**
     * isEnabled only decides whether the play icon is shown. The chevron is hidden for every app.
     */
    private fun bindAppHeader(
        app: LearningApp,
        isEnabled: Boolean,
    ) {
        val card = viewBinding.appStoreLayout.appCard
        // Only the two Renvoria apps get a tinted circular icon background; other apps keep the
        // icon's current shape.
        when (app) {
            LearningApp.RENVORIA_KIDS -> {
                card.ivAppIcon.applyShape(
                    shapeType = ShapeType.CIRCLE,
                    fillColor = rootView.getContextColor(R.color.kids_purple2),
                    paddingPx = 16.toFloat(),
                )
            }

            LearningApp.RENVORIA -> {
                card.ivAppIcon.applyShape(
                    shapeType = ShapeType.CIRCLE,
                    fillColor = rootView.getContextColor(R.color.colorBrandPurple2),
                    paddingPx = 16.toFloat(),
                )
            }

            else -> {}
        }
        card.ivAppIcon.setImageResource(app.appIcon)
        card.chevron.hide()
        card.ivPlayIcon.isVisible = isEnabled
        card.appName.text = getStringRes(app.appName)
        card.appName.setTextColor(card.root.getContextColor(R.color.colorGray5))
        // RENVORIA shows no age label. Other apps show "from ageFrom", or a range when ageTo is set.
        when (app) {
            LearningApp.RENVORIA -> card.status.hide()
            else -> {
                card.status.makeVisible()
                card.status.setTextColor(card.root.getContextColor(R.color.colorGray4))
                // Example: ageFrom 3 with ageTo null formats app_age_range_no_max with "3".
                // ageFrom 3 with ageTo 8 formats app_age_range with "3" and "8".
                card.status.text = if (app.ageTo == null) {
                    RenvoriaApplication.getInstance().getString(
                        R.string.app_age_range_no_max,
                        app.ageFrom.toString(),
                    )
                } else {
                    RenvoriaApplication.getInstance().getString(
                        R.string.app_age_range,
                        app.ageFrom.toString(),
                        app.ageTo.toString(),
                    )
                }
            }
        }
    }

    /**
     * Sets the layout manager and attaches the shared adapter again on every call, then replaces
     * its list with this app's images.
     */
    private fun bindGallery(app: LearningApp) {
        viewBinding.appStoreLayout.rvFamilyAppGallery
            .setHorizontalLinearLayoutManager()
            .setAdapter(adapter)
        adapter.submitList(buildGalleryItems(app))
    }

    /**
     * A null review hides the whole review block. Otherwise the block is shown with a gray circle
     * shape padded by 8 dp, and the review text and reviewer name are filled in.
     */
    private fun bindDetails(app: LearningApp) {
        val review = FamilyAppsHelper.getAppReview(app)
        val reviewBinding = viewBinding.appStoreLayout.review
        if (review != null) {
            reviewBinding.root.makeVisible()
            reviewBinding.root.applyShape(
                shapeType = ShapeType.CIRCLE,
                fillColor = rootView.getContextColor(R.color.colorGray1),
                paddingPx = 8.dpToPx().toFloat(),
            )
            reviewBinding.tvReview.text = review.review
            reviewBinding.tvReviewerName.text = review.reviewer
        } else {
            reviewBinding.root.hide()
        }
    }

    /**
     * Strings are resolved through the application instance instead of a view context.
     */
    private fun getStringRes(
        @StringRes stringRes: Int,
    ): String {
        return RenvoriaApplication.getInstance().getString(stringRes)
    }

    /**
     * Every view this method touches is overwritten on each call, so the same controller can be
     * rebound to another app. shouldShow is passed on only to control the play icon.
     */
    fun bind(
        app: LearningApp,
        shouldShow: Boolean,
    ) {
        selectedApp = app
        setBackgroundGradient(
            intArrayOf(
                rootView.getContextColor(R.color.kids_water_color),
                rootView.getContextColor(R.color.colorGray0),
            ),
        )
        val appStoreBinding = viewBinding.appStoreLayout
        appStoreBinding.root.makeVisible()
        bindAppHeader(app, shouldShow)
        // A description of -1 means the app has no description text
        val description = LearningPathAppUiData(app, LearningPathStatus.PlayForFunStatus).descriptionRes ?: -1
        appStoreBinding.tvDescription.text =
            if (description != -1) {
                getStringRes(description)
            } else {
                ""
            }
        bindGallery(app)
        bindDetails(app)
    }

    /**
     * Does nothing when the image is already hidden, because hideImage checks visibility first.
     */
    fun hideExpandedImage() {
        expandController.hideImage()
    }

    /**
     * Supplies the context used for the color lookups above.
     */
    private val rootView: View
        get() = viewBinding.root
}
