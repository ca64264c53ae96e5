/*
 * True only if the text is Spanned and holds a SearchTagSkin span.
 */
package app.ui

import android.text.Spanned

fun CharSequence?.hasCustomSpans(): Boolean =
    (this as? Spanned)?.let { it.getSpans(0, it.length, SearchTagSkin::class.java).isNotEmpty() } == true
