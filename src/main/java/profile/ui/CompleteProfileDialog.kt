/*
 * Shows a dialog in which the user completes or updates their name and avatar image. onCreate
 * inflates the content and fills it from the account manager. It picks the title and label texts
 * by whether an image and a name exist, enables the confirm button and may add a promotion banner
 * above the dialog container. Typing keeps a trimmed name, and taps on the image or the banner go
 * to the constructor callbacks. Confirming removes the banner and hands the current image metadata
 * and name to onDataReady. binding is set only in onCreate, so the methods that touch views must
 * not run before it.
 */
package profile.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.android.applyDimmedState
import app.android.dpToPx
import app.android.enableView
import app.android.hide
import app.android.makeVisible
import app.android.removeViewsWithId
import app.api.addTextValueListener
import app.api.hideKeyboard
import app.api.loadImage
import app.api.setOnSafeClickListener
import app.featureflags.SolterexPromotionSplitTest
import app.studygroups.mapper.toImageMetadata
import app.ui.binding.CompleteProfileDialogBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvoria.kids.R
import dialogs.DialogPresenter
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.solterex.SolterexBanner
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

open class CompleteProfileDialog(
    private val activity: Activity,
    private val view: RenvoriaDialog,
    private val onImageClick: () -> Unit,
    private val onSolterexClick: () -> Unit,
    private val onDataReady: (ImageMetadata?, String) -> Unit
) : DialogPresenter(view) {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analytics: Analytics

    private lateinit var binding: CompleteProfileDialogBinding

    private var name = ""

    /**
     * Only showImage sets this and clearImage resets it, so null at confirm time means no image
     * was set or it was removed.
     */
    private var imageMetadata: ImageMetadata? = null

    /**
     * Id given to the banner so that updateRootView can find it in the root view and remove it.
     */
    private val bannerViewId = 1

    init {
        RenvoriaApplication.getAppComponent(activity).inject(this)
    }

    fun showImage(imageMetadata: ImageMetadata? = null, onImageLoaded: (Drawable) -> Unit = { }) {
        // Null metadata, or metadata without an image, changes nothing and leaves the views and
        // the stored metadata as they were.
        imageMetadata?.image?.let { image ->
            binding.imageParent.makeVisible()
            binding.imagePlaceholder.hide()

            this.imageMetadata = imageMetadata

            binding.image.loadImage(image)

            // This second load carries the listener, so onImageLoaded gets the Drawable once this
            // request is ready.
            GlideHelper.loadImageWithOptions(
                image,
                binding.image,
                true,
                false,
                true,
                0,
                ImageLoadListener(onImageLoaded)
            )

            // A Solterex image makes the promotion banner pointless, so the banner is removed.
            if (imageMetadata.isSolterexImage) {
                updateRootView()
            }
        }
    }

    private fun updateName(s: String) {
        // Runs on every text change, so name holds the trimmed current text.
        name = s.trim()
    }

    fun setNameText(s: String?) {
        binding.username.setText(s ?: "")
    }

    private fun updateRootView() {
        view.rootView?.removeViewsWithId(bannerViewId)
    }

    private fun showSolterexBanner() {
        // resolve() may give null; only an explicit true shows the banner.
        if (SolterexPromotionSplitTest.INSTANCE.resolve() == true) {
            if (!accountManager.userHasSolterexAvatar()) {
                // Show banner
                SolterexBanner(activity).apply {
                    id = bannerViewId
                    // The banner spans the dialog container's left and right edges and sits 8 dp
                    // above it.
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.ALIGN_LEFT, R.id.renvoriaDialogContainer)
                        addRule(RelativeLayout.ALIGN_RIGHT, R.id.renvoriaDialogContainer)
                        addRule(RelativeLayout.ABOVE, R.id.renvoriaDialogContainer)
                        bottomMargin = 8.dpToPx().toInt()
                    }

                    setOnSafeClickListener { onSolterexClick() }
                }.also { banner ->
                    view.rootView?.addView(banner)
                }
            }
        }
    }

    private fun confirmName() {
        updateRootView()
        onDataReady.invoke(imageMetadata, name.trim())

        analytics.renvoriaEvent(Analytics.EventType.CLICK_EDIT_NAME_CONFIRM)
    }

    fun showPlaceholder() {
        binding.imageParent.hide()
        binding.imagePlaceholder.makeVisible()
    }

    private fun clearImage() {
        imageMetadata = null
        showPlaceholder()
    }

    fun enableCreateButton() {
        // Acts only while the button is not clickable, so a button that is already enabled is left
        // alone.
        if (!binding.createButton.isClickable) {
            binding.createButton.enableView()
            binding.createButton.setOnSafeClickListener { confirmName() }
        }
    }

    fun hideCreateButton() = binding.createButton.applyDimmedState()

    private fun handleImageClick() = onImageClick()

    override fun onCreate() {
        super.onCreate()

        view.init(null, null, RenvoriaDialog.DialogType.COMPLETE_PROFILE)

        // Inflated with attachToRoot false and then added through addContentView, so the dialog
        // decides where the content goes.
        binding = CompleteProfileDialogBinding.inflate(
            LayoutInflater.from(view.context),
            view.dialogView,
            false
        ).apply {
            root.setOnSafeClickListener {
                username.hideKeyboard()
            }

            cancelButton.setOnSafeClickListener { view.close(true) }

            username.addTextValueListener { updateName(it) }

            imagePlaceholder.setOnSafeClickListener { handleImageClick() }

            removeContent.setOnClickListener { clearImage() }

            username.setSelectAllOnFocus(false)

        }

        view.addContentView(binding.root)

        view.setCloseButtonVisibility(View.GONE)

        // The user may be null, so the avatar and its metadata are read null-safely.
        val user = accountManager.getUserOrStubAccount()

        val image = user?.avatar?.toImageMetadata()

        val name = accountManager.getName()

        showImage(image)

        setNameText(name)

        // The title asks to complete the profile when either the image or the name is missing, and
        // to update it only when both exist; a name with no avatar image gives the complete title.
        binding.titleLabel.setText(
            activity.getString(
                if (image?.image == null || name.isNullOrEmpty()) R.string.complete_profile_title_complete
                else R.string.complete_profile_title_update
            )
        )

        binding.usernameLabel.setText(
            activity.getString(
                if (name.isNullOrEmpty()) R.string.complete_profile_label_add_name
                else R.string.complete_profile_label_update_name
            )
        )

        enableCreateButton()
        // The banner is added last, once the dialog content exists, and only when the split test
        // is on and the user has no Solterex avatar.
        showSolterexBanner()
    }

    private class ImageLoadListener(
        private val onImageLoaded: (Drawable) -> Unit
    ) : RequestListener<Any> {
        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (resource is Drawable) {
                onImageLoaded(resource)
            }
            // Returning false lets Glide go on and set the resource on the target itself;
            // onLoadFailed below returns false in the same way.
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean = false
    }
}
