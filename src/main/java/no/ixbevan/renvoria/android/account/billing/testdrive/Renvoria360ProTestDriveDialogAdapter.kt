/*
 * Feeds a list of slide items to a RecyclerView, inflating one ProTestDriveDialogBinding per view
 * holder and binding each position's item into it. The adapter keeps its own list, so later
 * changes to the caller's list do not reach it until setData is called again.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProTestDriveDialogBinding
import app.android.getLayoutInflater
import app.api.replaceAll

class Renvoria360ProTestDriveDialogAdapter :
        RecyclerView.Adapter<Renvoria360ProTestDriveDialogViewHolder>() {

    private val adapterData = mutableListOf<Renvoria360ProTestDriveDialogViewHolderItem>()

    override fun onBindViewHolder(
        holder: Renvoria360ProTestDriveDialogViewHolder,
        position: Int
    ) {
        holder.bindData(adapterData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            Renvoria360ProTestDriveDialogViewHolder {
        val viewBinding = ProTestDriveDialogBinding.inflate(
            parent.getLayoutInflater(),
            parent,
            false
        )
        return Renvoria360ProTestDriveDialogViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    /**
     * The whole list is replaced and a full data change is reported, so no per-item change
     * animations run.
     */
    fun setData(data: List<Renvoria360ProTestDriveDialogViewHolderItem>) {
        adapterData.replaceAll(data)
        notifyDataSetChanged()
    }
}
