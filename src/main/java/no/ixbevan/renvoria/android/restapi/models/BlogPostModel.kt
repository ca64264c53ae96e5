/*
 * Gson-mapped blog post read from JSON, where the nested type_tags and author values decode
 * through BlogTypeTagModel and BlogAuthorModel.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BlogPostModel(
        @SerializedName("id")
        var id: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("date_published")
        var datePublished: String?,
        @SerializedName("featured_image")
        var featuredImage: String,
        @SerializedName("tag")
        var tag: String,
        @SerializedName("url")
        var url: String,
        @SerializedName("type_tags")
        var typeTags: List<BlogTypeTagModel>,
        @SerializedName("author")
        var author: BlogAuthorModel
)
