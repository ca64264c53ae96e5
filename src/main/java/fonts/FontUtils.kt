package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.renvoria.kids.R

/**
 * Typefaces from the app's font resources. A font may be given as a font resource, or as one of the font
 * name strings (R.string.renvoriaFont and the like): a name ending in Bold gives the bold font, any other the
 * regular one.
 */
object FontUtils {

    @JvmStatic
    fun getFont(context: Context, fontRes: Int): Typeface? = getTypeface(context, fontRes)

    @JvmStatic
    fun getTypeface(context: Context, fontRes: Int): Typeface? {
        val resources = context.resources
        if (resources.getResourceTypeName(fontRes) != "string") {
            return ResourcesCompat.getFont(context, fontRes)
        }
        val bold = resources.getResourceEntryName(fontRes).endsWith("Bold")
        return typefaceForWeight(context, if (bold) FontWeight.BOLD else FontWeight.NORMAL)
    }

    @JvmStatic
    fun getTypeface(context: Context, weight: FontWeight): Typeface? = typefaceForWeight(context, weight)

    @JvmStatic
    fun getWeightedFont(context: Context, weight: FontWeight): Typeface? = typefaceForWeight(context, weight)

    /**
     * BLACK has no font of its own and uses the bold one.
     */
    @JvmStatic
    fun typefaceForWeight(context: Context, weight: FontWeight): Typeface? =
        ResourcesCompat.getFont(context, if (weight == FontWeight.NORMAL) R.font.regular else R.font.bold)

    @JvmStatic
    fun deriveTypeface(context: Context, original: Typeface?, weight: FontWeight): Typeface? =
        typefaceForWeight(context, weight)
            ?: Typeface.create(original, if (weight == FontWeight.NORMAL) Typeface.NORMAL else Typeface.BOLD)

    /**
     * textStyle is a Typeface style (Typeface.BOLD and so on).
     */
    @JvmStatic
    fun loadTypeface(context: Context, textStyle: Int): Typeface? =
        typefaceForWeight(context, if (textStyle and Typeface.BOLD != 0) FontWeight.BOLD else FontWeight.NORMAL)
}
