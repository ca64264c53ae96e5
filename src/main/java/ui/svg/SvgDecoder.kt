/*
 * Glide decoder that parses an input stream into an AndroidSVG SVG object. Its output is the input
 * of SvgDrawableTranscoder.
 */
package ui.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/** Lets Glide read an SVG document from a stream. */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {

    /**
     * Accepts every stream without looking at it.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
        try {
            SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            // Wrapped as IOException, the exception ResourceDecoder.decode declares, so Glide
            // reports it as a failed load.
            throw IOException("Cannot load SVG from stream", e)
        }
}
