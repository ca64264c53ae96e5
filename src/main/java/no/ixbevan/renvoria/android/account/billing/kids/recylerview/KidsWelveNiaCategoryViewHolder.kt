/*
 * Binds an app row with its icon, short name, age label and up to three bullet lines. The tinted
 * bullet icon is set up once per holder in init, while bind refills the texts and visibility each
 * time the holder is reused for another AppData.
 */
package no.ixbevan.renvoria.android.account.billing.kids.recylerview

import android.view.View
import androidx.core.content.ContextCompat
import app.android.setStartDrawableWithSize
import app.ui.binding.AppListItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class KidsWelveNiaCategoryViewHolder(
    private val binding: AppListItemBinding,
) : KidsWelveNiaBaseViewHolder(binding.root) {

    /**
     * Fixed order of the bullet views, so bullet text index i goes to the view at index i.
     */
    private val bulletPoints: List<RenvoriaTextView> = listOf(
        binding.bulletPoint1,
        binding.bulletPoint2,
        binding.bulletPoint3
    )

    init {
        binding.root.context.apply {
            // All three bullet views share one Drawable instance. The resource must resolve, or
            // the non-null assertion throws.
            ContextCompat.getDrawable(this, R.drawable.ic_correct)!!.let {  bullet ->
                bullet.setTint(ContextCompat.getColor(this, R.color.gray3))
                val bulletSize = resources.getDimensionPixelSize(R.dimen.kids_subscription_flow_icon_size)
                bulletPoints.forEach { bulletPoint ->
                    bulletPoint.setStartDrawableWithSize(bullet, bulletSize)
                }
            }
        }
    }

    override fun bind(data: KidsWelveNiaData) {
        (data as KidsWelveNiaData.AppData).app.let {  learningApp ->
            binding.appIcon.setImageResource(learningApp.appIcon)
            binding.appTitle.setText(learningApp.shortAppName)
            binding.root.context.apply {
                // An ageFrom of 0 shows the all-ages label; any other value, for example 6, is
                // formatted into the age-plus string.
                binding.minimumAge.text = if (learningApp.ageFrom == 0) {
                    getString(R.string.kids_subscriptions_product_all_ages)
                } else {
                    getString(R.string.kids_subscriptions_product_age_plus, learningApp.ageFrom)
                }
            }
            val bulletStringIds = with(FamilyAppsHelper) { learningApp.getBulletStringIds() }
            // With two ids, the first two views show text and the third is hidden; ids beyond the
            // third are ignored.
            bulletPoints.forEachIndexed { index, bulletPoint ->
                val stringId = bulletStringIds.getOrNull(index)

                // Bullet points without a text are hidden
                stringId?.let {
                    bulletPoint.setText(it)
                    bulletPoint.setVisibility(View.VISIBLE)
                } ?: bulletPoint.setVisibility(View.GONE)
            }
        }
    }
}
