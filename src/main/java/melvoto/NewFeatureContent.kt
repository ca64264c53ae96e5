/*
 * Shows the new-feature icon at 15 dp. Its content description is built by passing the plural
 * string for quantity 1, together with 1, to format2.
 */
package melvoto

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.android.format2
import com.renvoria.kids.R

internal class NewFeatureContent(private val modifier: Modifier) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The size is chained onto the modifier passed in, so anything already on that modifier
        // also applies to the icon.
        val iconModifier = this.modifier.size(15.dp)
        Image(
            painterResource(R.drawable.ic_new_feature),
            format2(
                pluralStringResource(R.plurals.plan_overview_new_feat_content_description, 1),
                1
            ),
            iconModifier
        )
    }
}
