package no.ixbevan.renvoria.android

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The first view under view (itself included) that passes the test. */
fun findView(view: View, test: (View) -> Boolean): View? = when {
    test(view) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), test) }
    else -> null
}

/** Clicks the Compose node that shows the text, through the compose ui's test root in the window. */
fun clickText(view: View, text: String): Boolean {
    if (view is ViewRootForTest) {
        val node = view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        } ?: return false
        return node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
    return view is ViewGroup && (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
}
