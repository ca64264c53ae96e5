package app.device

import android.content.Context

/**
 * Holds a text that is resolved later against a context, so string resources follow the context's
 * configuration.
 */
class EvaluateWrapper(val evaluate: (Context) -> String) {
    operator fun invoke(context: Context): String = evaluate(context)
}
