/*
 * Paging load-state footer that always shows the same inflated loading view whatever the load
 * state. Its height is MATCH_PARENT when fullWidth is true and WRAP_CONTENT otherwise.
 */
package decoration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.setLayoutHeight
import ui.binding.LoadingBinding

class LoadStateFooterAdapter(private val fullWidth: Boolean) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    private class LoadStateViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Left empty because the loading view has no content that depends on loadState.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {}

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is not attached here, because RecyclerView adds holder views to the parent
        // itself.
        val binding = LoadingBinding.inflate(inflater, parent, false)
        binding.root.setLayoutHeight(if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        return LoadStateViewHolder(binding.root)
    }

}
