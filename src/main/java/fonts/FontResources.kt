package fonts

import com.renvoria.kids.R

/** The font resources that the ui components read by role. */
object FontResources {
    @JvmField val primaryFont = R.font.regular
    @JvmField val secondaryFont = R.font.bold
    @JvmField val titleFont = R.font.bold
    @JvmField val labelText = R.font.bold
    @JvmField val rulerFont = R.font.regular
}
