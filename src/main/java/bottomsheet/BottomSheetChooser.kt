/*
 * Shows a BottomSheetDialog whose list has one row per entry of the items passed in, built by an
 * inner adapter that reads that list directly. A tap on a row dismisses the sheet first and then
 * runs that item's handler. The cancel button and the outside view only dismiss. The binding is
 * inflated once per dialog and is protected, so subclasses can reach its views.
 */
package bottomsheet

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BottomChooserDialogBinding
import app.ui.binding.BottomChooserItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet listing items: a tap on one closes the sheet and runs its handler; cancel and a
 * tap outside only close it.
 */
open class BottomSheetChooser(
    activity: Activity,
    private val items: List<BottomSheetItem>,
    showPrivacyWarning: Boolean = false,
) : BottomSheetDialog(activity) {

    /**
     * Inflated with no parent; setContentView in init attaches it.
     */
    protected val binding = BottomChooserDialogBinding.inflate(activity.layoutInflater, null, false)

    init {
        setContentView(binding.root)
        binding.privacyWarningText.isVisible = showPrivacyWarning
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.outside.setOnClickListener { dismiss() }
        binding.chooserList.layoutManager = LinearLayoutManager(activity)
        binding.chooserList.adapter = ItemAdapter()
    }

    private class ItemHolder(val itemBinding: BottomChooserItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(BottomChooserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            holder.itemBinding.textView.text = item.title
            // The listener is set on every bind, so a recycled holder drops the handler of the
            // item it showed before.
            holder.itemBinding.root.setOnClickListener {
                // Dismissing comes before the handler, so the handler runs with this sheet already
                // closing.
                dismiss()
                item.handler()
            }
        }
    }
}
