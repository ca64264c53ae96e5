/*
 * Shows a mixed list of home card items (app icons, labels, grouped app cards and buttons). Each
 * item's runtime class is mapped to a view type, a matching holder is created for it, and the item
 * is cast back to its class when bound. getItemViewType and onCreateViewHolder must agree on the
 * companion's constants. Items of any other class get UnknownType, which creation reports to
 * CrashReporter and renders as an empty view. List diffs match items by id and compare their
 * contents with equals.
 */
package welvenia.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.recyclerview.RecyclerViewButtonData
import app.recyclerview.RecyclerViewLabelData
import app.ui.binding.LearningAppIconBinding
import app.ui.binding.WelveNiaListCardBinding
import app.home.HomeCardItem
import jw.ButtonViewHolder
import jw.LabelViewHolder
import learning.recycler.RecyclerViewLearningAppItemData
import learning.recycler.RecyclerViewLearningAppIconsData
import learning.recycler.RecyclerViewWelveNiaModelGroupData
import ui.binding.CompatLinearTextBinding
import ui.binding.SingleButtonBinding

/**
 * A list adapter containing Learning Apps.
 */
class WelveNiaAdapter(
	private val onGroupModelSelected: (RecyclerViewWelveNiaModelGroupData<RecyclerViewLearningAppItemData>) -> Unit = {},
	private val onButtonSelected: (RecyclerViewButtonData) -> Unit = {},
	private val onLearningAppItemDataSelected: (RecyclerViewLearningAppItemData) -> Unit = {},
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(diffCallback) {
	override fun getItemViewType(position: Int): Int {
		val item = getItem(position)
		// The first matching branch wins, so the order only matters for an item that implements
		// more than one of these types.
		return when (item) {
			is RecyclerViewLearningAppIconsData -> AppIconType
			is RecyclerViewLabelData -> LabelType
			is RecyclerViewWelveNiaModelGroupData<*> -> AppsGroupType
			is RecyclerViewButtonData -> ButtonType
			else -> UnknownType
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The casts rely on the holder having been created from the same item's class;
		// EmptyViewHolder has no branch, so unknown items stay unbound.
		when (holder) {
			is LearningAppIconViewHolder -> holder.bind(getItem(position) as RecyclerViewLearningAppIconsData)
			is LabelViewHolder -> holder.bind(getItem(position) as RecyclerViewLabelData)
			is GroupViewHolder -> holder.bind(getItem(position) as RecyclerViewWelveNiaModelGroupData<RecyclerViewLearningAppItemData>)
			is ButtonViewHolder -> holder.bind(getItem(position) as RecyclerViewButtonData)
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		val inflater = parent.getLayoutInflater()

		return when (viewType) {
			AppIconType -> LearningAppIconViewHolder(LearningAppIconBinding.inflate(inflater, parent, false))
			LabelType -> LabelViewHolder(CompatLinearTextBinding.inflate(inflater, parent, false))
			// Group holders get both callbacks; the per-app callback is passed down to each row
			// inflated inside the card.
			AppsGroupType -> GroupViewHolder(WelveNiaListCardBinding.inflate(inflater, parent, false), onGroupModelSelected, onLearningAppItemDataSelected)
			ButtonType -> ButtonViewHolder(SingleButtonBinding.inflate(inflater, parent, false), onButtonSelected)
			else -> {
				// The error is reported instead of thrown, so the list still renders, with a blank
				// view in that slot.
				CrashReporter.captureException(UnsupportedViewTypeException())
				EmptyViewHolder(View(parent.context))
			}
		}
	}

	private companion object {
		private const val AppIconType = 1
		private const val LabelType = 2
		private const val AppsGroupType = 3
		private const val ButtonType = 4
		/**
		 * Any value distinct from the four known constants works here.
		 */
		private const val UnknownType = 99

		private val diffCallback = object : DiffUtil.ItemCallback<HomeCardItem>() {
			override fun areItemsTheSame(
				oldItem: HomeCardItem,
				newItem: HomeCardItem
			): Boolean {
				// Equal ids mark the same item across updates, so it is moved or changed rather
				// than removed and re-added.
				return oldItem.id == newItem.id
			}

			override fun areContentsTheSame(
				oldItem: HomeCardItem,
				newItem: HomeCardItem
			): Boolean {
				return oldItem == newItem
			}
		}
	}

	private class UnsupportedViewTypeException() : Exception()
}
