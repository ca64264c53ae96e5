/*
 * Circular organisation badge that starts hidden and, on bindPlayer, loads the logo URL through
 * Glide, staying invisible until the image arrives. A successful load shows the drawable with the
 * background colour. A failed load or a blank URL falls back to the organisation name, and a blank
 * name hides the view. Radii waiting in pendingCallback are applied as a circle background in
 * logoBackgroundColor as soon as one of these paths makes the view visible.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvoria.kids.R
import app.ui.binding.CorpLogoBinding
import app.android.getContextColor
import app.android.getLayoutInflater
import app.android.getStyledAttributes
import app.android.hide
import app.android.isNotBlank
import app.android.makeInvisible
import app.android.makeVisible
import no.ixbevan.renvoria.android.playerid.PlayerId
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundWithRadius

class CorpLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CorpLogoBinding =
        CorpLogoBinding.inflate(this.getLayoutInflater(), this, true)

    /**
     * Colour for the circle background; it is set before each flush so the flushed background uses
     * the current value.
     */
    private var logoBackgroundColor: Int = 0
    /**
     * Holds only the latest radii requested while the view was not visible.
     */
    private var pendingCallback: CornerRadii? = null

    init {
        context.getStyledAttributes(attrs, R.styleable.CorpLogoView) {
            // A nonzero size sets the height of both the logo and the name, so either one fills
            // the same space; 0 keeps the layout's heights.
            val logoSize = getDimensionPixelSize(0, 0)
            if (logoSize != 0) {
                binding.logo.layoutParams.height = logoSize
                binding.name.layoutParams.height = logoSize
            }

            val textSize = getDimensionPixelSize(1, 0)
            if (textSize != 0) {
                // The size is already in pixels, so the PX unit avoids a second density scaling.
                binding.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
        }
        // Hidden until bindPlayer decides what to show.
        hide()
    }

    private fun showLogoDrawable(logoDrawable: Drawable?, color: Int) {
        makeVisible()
        logoBackgroundColor = color
        flushPendingCallback()
        binding.logo.setImageDrawable(logoDrawable)
    }

    private fun runWhenVisible(callback: CornerRadii) {
        // Applies the background at once only when visible; otherwise it stores the radii for the
        // next flush.
        if (this.visibility == View.VISIBLE) {
            binding.root.setBackgroundWithRadius(ShapeType.CIRCLE, logoBackgroundColor, callback)
        } else {
            pendingCallback = callback
        }
    }

    private fun flushPendingCallback() {
        pendingCallback?.let {
            runWhenVisible(it)
            // Callers flush just after makeVisible, so runWhenVisible applies the stored radii at
            // once and the slot can be emptied.
            pendingCallback = null
        }
    }

    private fun setOrgName(orgName: String?) {
        // Null and blank names both count as nothing to show.
        if (orgName == null || orgName.isBlank()) {
            // Nothing to show, just hide
            this.hide()
        } else {
            makeVisible()
            logoBackgroundColor = binding.root.getContextColor(R.color.colorBackground)
            flushPendingCallback()
            binding.logo.hide()
            binding.name.makeVisible()
            binding.name.text = orgName
            binding.name.contentDescription = orgName
        }
    }

    /**
     * Shows the organisation logo when a logo URL is given,
     * falling back to the organisation name.
     */
    private fun loadLogo(orgName: String?, logoUrl: String?, color: Int) {
        if (logoUrl.isNotBlank()) {
            // Stay invisible until the logo has loaded
            makeInvisible()
            binding.logo.makeVisible()
            binding.name.hide()
            GlideHelper.loadImageWithListener(
                logoUrl,
                binding.logo,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        setOrgName(orgName)
                        // Returning true tells Glide the failure is handled, so the target's own
                        // failure handling is skipped after falling back to the name.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            showLogoDrawable(resource, color)
                        } else {
                            setOrgName(orgName)
                        }

                        // Returning false lets Glide still deliver the drawable to the target as
                        // usual.
                        return false
                    }
                })
            binding.logo.contentDescription = orgName
        } else {
            setOrgName(orgName)
        }
    }

    fun bindPlayer(playerId: PlayerId?) {
        loadLogo(
            playerId?.orgName,
            playerId?.orgLogo,
            binding.root.getContextColor(R.color.colorBackground)
        )
    }
}
