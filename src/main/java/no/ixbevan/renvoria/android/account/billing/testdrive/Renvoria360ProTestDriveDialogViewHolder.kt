/*
 * Holds one slide page's bound views and fills them from an item: a title from a string resource,
 * a description converted through fromHtmlString, and an image from a drawable resource.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProTestDriveDialogBinding
import app.ui.fromHtmlString

class Renvoria360ProTestDriveDialogViewHolder(private val viewBinding: ProTestDriveDialogBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(item: Renvoria360ProTestDriveDialogViewHolderItem) {
        viewBinding.apply {
            testDriveTitle.setText(item.title)
            testDriveDescription.text = item.description.fromHtmlString()
            testDriveImage.setImageResource(item.image)
        }
    }
}
