/*
 * Shows a player's organisation as a logo image when a logo URL exists, otherwise as its name, and
 * hides itself when neither is present.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CorpLogoBigBinding
import app.android.hide
import app.android.makeVisible
import no.ixbevan.renvoria.android.playerid.PlayerId

class CorpLogoBigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CorpLogoBigBinding =
        CorpLogoBigBinding.inflate(LayoutInflater.from(context), this, true)

    private fun updateContent(orgName: String?, orgLogo: String?) = binding.apply{
        // A logo URL takes precedence over the name; each branch shows one child and hides the
        // other, and the name also becomes the accessibility description.
        if (orgLogo != null) {
            makeVisible()
            logo.makeVisible()
            name.hide()
            GlideHelper.loadImageAnimated(orgLogo, logo, true, -1)
            logo.contentDescription = orgName
        } else if (orgName != null) {
            makeVisible()
            logo.hide()
            name.makeVisible()
            name.text = orgName
            name.contentDescription = orgName
        } else {
            // Nothing to show, just hide
            this@CorpLogoBigView.hide()
        }
    }

    /**
     * A null player yields two nulls and hides the view.
     */
    fun bindPlayer(playerId: PlayerId?) = updateContent(playerId?.orgName, playerId?.orgLogo)
}
