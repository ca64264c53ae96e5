/*
 * Shows exactly one game preview row, built from the renvoria_details_game_preview layout and the
 * shared presenter; the holder sets up its description once at creation, rebinds on every bind,
 * and collapses its credits when it leaves the window.
 */
package app.renvoria.options

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R

class RenvoriaDetailsAdapter(private val renvoriaDetailsPresenter: RenvoriaOptionsPresenter) :
    RecyclerView.Adapter<QuestionCreditsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionCreditsViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.renvoria_details_game_preview, parent, false)
        // The cast needs the layout's root to be a LinearLayout, or creating the holder throws.
        return QuestionCreditsViewHolder(root as LinearLayout, renvoriaDetailsPresenter).apply { setupDescription() }
    }

    override fun onBindViewHolder(holder: QuestionCreditsViewHolder, position: Int) = holder.bind()

    override fun getItemCount() = 1

    override fun onViewDetachedFromWindow(holder: QuestionCreditsViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.collapseCredits()
    }
}
