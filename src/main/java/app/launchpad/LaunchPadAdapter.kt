/*
 * Feeds a looping carousel of launch-pad app cards. The item count is effectively unbounded, and
 * each position maps back onto the app list by modulo. On attach to a RecyclerView it starts async
 * inflation of card layouts into a pool. onCreateViewHolder drains that pool before inflating
 * synchronously. Attached holders are tracked so new data can stop their animations before a full
 * rebind.
 */
package app.launchpad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LaunchPadAppCardBinding
import com.renvoria.kids.R
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

class LaunchPadAdapter(
    private val onBackgroundClickedListener: () -> Unit,
    private val onSizeChanged: () -> Unit,
) : RecyclerView.Adapter<AppViewHolder>() {
    companion object {
        private const val POOL_SIZE = 6
    }

    private val cachedBindings = mutableListOf<LaunchPadAppCardBinding>()

    /**
     * Starts as a no-op until setOnAppClickedListener replaces it. Bound holders call through
     * notifyAppClicked, which reads this field at click time, so a later replacement also reaches
     * cards that are already bound.
     */
    private var appClickListener: (id: String) -> Unit = ::noOp

    private var apps: List<RecyclerViewLaunchPadAppsCardData> = emptyList()
    private val activeHolders = mutableListOf<AppViewHolder>()

    /**
     * Callback for AsyncLayoutInflater; only the view is used, index and group are ignored.
     */
    private fun cacheBinding(view: View, index: Int, group: ViewGroup?) {
        val binding = LaunchPadAppCardBinding.bind(view)
        cachedBindings.add(binding)
    }

    private fun notifyAppClicked(id: String) {
        appClickListener.invoke(id)
    }

    private fun noOp(id: String) {
        // No-op; placeholder
    }

    /**
     * Example: with 4 apps, position 10 maps to 10 % 4 = 2. The precondition is a non-empty apps
     * list; getItemCount reports 0 when apps is empty, so no position is bound then.
     */
    fun getRealPosition(position: Int): Int = position % apps.size

    override fun getItemCount(): Int = if (apps.isEmpty()) 0 else Int.MAX_VALUE

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(
            apps[getRealPosition(position)],
            onBackgroundClicked = onBackgroundClickedListener,
            onAppClicked = { notifyAppClicked(it) }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // Takes a pre-inflated binding if one is ready, otherwise inflates one on the spot.
        val binding = cachedBindings.removeLastOrNull()
            ?: LaunchPadAppCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppViewHolder(binding, onSizeChanged)
    }

    override fun onViewAttachedToWindow(holder: AppViewHolder) {
        super.onViewAttachedToWindow(holder)
        activeHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: AppViewHolder) {
        super.onViewDetachedFromWindow(holder)
        activeHolders.remove(holder)
    }

    override fun onViewRecycled(holder: AppViewHolder) {
        super.onViewRecycled(holder)
        holder.release()
        activeHolders.remove(holder)
    }

    fun setOnAppClickedListener(listener: (id: String) -> Unit) {
        appClickListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val asyncInflater = AsyncLayoutInflater(recyclerView.context)
        repeat(POOL_SIZE) {
            asyncInflater.inflate(R.layout.view_holder_launch_pad_app_card, recyclerView, ::cacheBinding)
        }
    }

    fun setData(data: List<RecyclerViewLaunchPadAppsCardData>) {
        // Equal lists return early, so holders keep their animations and no rebind happens.
        if (apps == data) {
            return
        }

        apps = data
        // Holders are released before notifying, since every one of them is rebound with the new
        // data.
        activeHolders.forEach { it.release() }
        activeHolders.clear()
        notifyDataSetChanged()
    }
}
