/*
 * Binds one course item card in the nested list. It wires the click, loads a cover, and sets the
 * creator name and title. It also sets a question-count label, which is hidden when no label text
 * is produced.
 */
package app.campaign.courses

import androidx.recyclerview.widget.RecyclerView
import app.android.format2
import app.android.setSafeClickListener
import app.android.setShown
import app.api.loadImageWithListener
import app.badges.CampaignCourseData
import rk.ResourceItem
import app.skin.views.RenvoriaCardSkinHolder
import app.ui.binding.RenvoriaPurchasedCourseItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class CourseInstanceViewHolder(private val binding: RenvoriaPurchasedCourseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: CourseInstanceContentData,
        courseResourceItem: ResourceItem?,
        creatorName: String?,
        campaignData: CampaignCourseData,
        skinDecorator: SkinDecoratorController?,
        onItemClicked: (Pair<CourseInstanceContentData, CampaignCourseData>) -> Unit
    ) {
        // The handler receives the item together with its campaign, so it can act on both without
        // another lookup.
        itemView.setSafeClickListener {
            onItemClicked(
                Pair(
                    data,
                    campaignData
                )
            )
        }
        // Video items take their thumbnail from courseResourceItem, which may be null and then
        // yields a null url; other items use their own cover image.
        binding.renvoriaCoverImageView.loadImageWithListener(
            url = if (data.isVideo()) courseResourceItem?.courseVideoDataItem?.videoThumbnail else data.cover?.image,
            isFitCenter = true
        )
        binding.renvoriaCreatorName.text = creatorName

        binding.renvoriaTitle.text = data.titleByType

        val context = itemView.context
        // A null question count is treated as 0 both for choosing the plural form and for the
        // number filled in by format2.
        val formatQuestionsCount = context.resources.getQuantityString(
            R.plurals.study_screen_question,
            data.renvoriaQuestionsCount ?: 0
        ).format2(
            data.renvoriaQuestionsCount ?: 0
        )

        // The label is shown only when getCountLabelText returns non-null text; the cast requires
        // questionsNumber to be a RenvoriaTextView.
        val countLabelText = data.getCountLabelText(context, formatQuestionsCount)
        (binding.questionsNumber.setShown(countLabelText != null) as RenvoriaTextView).text =
            countLabelText

        // Skinning is skipped when no decorator is passed.
        skinDecorator?.applyDecorators(RenvoriaCardSkinHolder(binding))
    }
}
