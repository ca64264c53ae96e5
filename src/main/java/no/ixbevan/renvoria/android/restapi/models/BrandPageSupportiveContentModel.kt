package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * A group of links under one title; both may be null.
 */
@Keep
data class BrandPageSupportiveContentModel(
    @c_2("title") var title: String?,
    @c_2("links") var links: List<BrandPageLinkModel>?,
)
