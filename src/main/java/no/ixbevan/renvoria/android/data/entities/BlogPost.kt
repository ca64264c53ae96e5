/*
 * Holds one blog post as a persistable model, with getters that derive a tag list and a full web
 * address from stored strings.
 */
package no.ixbevan.renvoria.android.data.entities

import android.net.Uri
import androidx.annotation.Keep
import com.raizlabs.android.dbflow.structure.BaseModel
import no.ixbevan.renvoria.android.data.Constants

@Keep
data class BlogPost (
    var id: String = "",
    var title: String = "",
    var date: Long? = null,
    var image: String = "",
    var tag: String = "",
    var url: String = "",
    var typeTags: String = "",
    var authorName: String = "",
    var authorImage: String = "") : BaseModel() {

    /**
     * Splits on Constants.PREFIX at every read; an empty typeTags gives a one-element list holding
     * an empty string.
     */
    val typeTagsAsListOfString:List<String>
        get() = typeTags.split(Constants.PREFIX)

    val uri: Uri
        get() {
            // An empty url opens the blog page; "/a" is joined to the host as is and "a" gets a
            // slash added, so both become host plus "/a".
            return Uri.parse(when {
                url.isEmpty() -> "http://site.example/blog"
                url.startsWith("/") -> "http://site.example" + url
                else -> "http://site.example/" + url
            })
        }
}
