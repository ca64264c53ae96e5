/*
 * Callback contract with one method that receives a theme id and a single-argument Kotlin
 * function.
 */
package app.provider.fonts;

import kotlin.jvm.functions.Function1;

public interface FontLoadListener {
    void onFontLoaded(String themeId, Function1 callback);
}
