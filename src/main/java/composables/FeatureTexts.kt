/*
 * Two shared text styles for feature cards, both in the theme's text colour: a bold body1 name and
 * a regular-weight caption line. Callers supply the modifier and the string.
 */
package composables

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.renvoria.kids.R

/**
 * The feature's name on a [FeatureCard], in bold.
 */
@Composable
fun FeatureNameText(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
        color = colorResource(R.color.colorText),
        text = text
    )
}

/**
 * The line under a [FeatureCard]'s name or title.
 */
@Composable
fun FeatureSubtitleText(modifier: Modifier = Modifier, text: String) {
    // FontWeight.Normal is set explicitly, so the subtitle stays regular even if the theme's
    // caption style is bolder.
    Text(
        modifier = modifier,
        style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Normal),
        color = colorResource(R.color.colorText),
        text = text
    )
}
